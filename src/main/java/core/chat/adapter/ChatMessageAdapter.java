/*
 * Builds the chat rows for one conversation held in MessageCache. getView takes a message by
 * position and either reuses a row or inflates one whose layout depends on type and direction. It
 * keeps the row's MessageViewHolder as a view tag keyed by getMessageHintResId, fills in the
 * avatar and sender name, then calls a per-type bind method and sets the timestamp. Image and
 * voice binding may start uploads whose callbacks change the message's dealStatus, and video rows
 * may start a VideoThumbnailTask. updateSendStatus shows progress or failure views for sent
 * messages and, once a pending one is ready, saves and sends it.
 */
package core.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.emoji.ui.EmojiTextView;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.NotificationHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.account.AccountManager;
import core.chat.media.MessageLongClickListener;
import core.chat.media.VideoPlayClickListener;
import core.chat.media.VoicePlayClickListener;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.DealStatus;
import core.chat.message.ImageMessageBody;
import core.chat.message.Direction;
import core.chat.message.MessageType;
import core.chat.message.MessageStatus;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.message.VideoMessageBody;
import core.chat.message.VoiceMessageBody;
import core.chat.analytics.MessageStore;
import core.chat.video.VideoThumbnailTask;
import core.chat.utils.SixinLog;
import core.chat.utils.TimeFormatter;
import core.chat.utils.image.SmartImageView;
import core.chat.utils.image.XQRoundProgressBar;
import core.chat.utils.video.XQVideoView;

import java.sql.Date;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Log tag, also read by the upload callbacks in this package.
     */
    static String TAG = "ChatMessageAdapter";
    /**
     * Set once in the constructor. When true, received rows look up the group member named by
     * whosayId and use that member's avatar, name and click target.
     */
    private boolean isGroupChat = false;

    /**
     * Package-private so the click listeners in this package can start activities with it.
     */
    Context context;
    /**
     * Passed as the first argument of each upload, to the thumbnail task and to
     * MessageCache.sendMessage, and sent as "userId" in the photo viewer intent.
     */
    String conversationId;

    /**
     * Fetched from MessageCache in the constructor. getCount and getView use it without a null
     * check, so the cache must already hold this id when the adapter is built.
     */
    SixinConversation conversation;

    /**
     * 记录当前item的View
     */
    private View currentView = null;

    private LayoutInflater inflater;

    /**
     * Overwritten by each getView call, so it refers only to the row being bound during that call.
     */
    private MessageViewHolder currentHolder;

    /**
     * Inflated once in the constructor and reused as the content of every popup created in
     * showCopyPaste.
     */
    private View copyPasteView;
    /**
     * Replaced with a new PopupWindow each time a text row is bound.
     */
    private PopupWindow copyPopup;

    public ChatMessageAdapter(Context context, String conversationId, boolean isGroupChat) {
        this.inflater = LayoutInflater.from(context);
        this.conversationId = conversationId;
        this.context = context;
        this.conversation = MessageCache.getInstance().getConversation(conversationId);
        this.isGroupChat = isGroupChat;

        copyPasteView = inflater.inflate(R.layout.chat_msg_copy_paste_popwindow_bg, null);

    }

    /**
     * Returns a freshly inflated row. IMAGE, VOICE and VIDEO each have their own received and sent
     * layouts, while LOCATION, FILE and any other type share the plain message layouts. Layouts
     * are inflated with a null parent, which is the lint warning being suppressed.
     */
    @SuppressLint("InflateParams")
    private View inflateItemView(SixinMessage message, int position) {
        View view;
        switch (message.type) {
            case IMAGE:
                view = message.direction == Direction.RECEIVE ? inflater.inflate(
                        R.layout.chat_received_picture, null) : inflater.inflate(
                        R.layout.chat_send_picture, null);
                break;
            case LOCATION:
                view = message.direction == Direction.RECEIVE ? inflater.inflate(
                        R.layout.chat_received_message, null) : inflater.inflate(
                        R.layout.chat_send_message, null);
                break;
            case VOICE:
                view = message.direction == Direction.RECEIVE ? inflater.inflate(
                        R.layout.chat_received_voice, null) : inflater.inflate(
                        R.layout.chat_send_voice, null);
                break;
            case VIDEO:
                view = message.direction == Direction.RECEIVE ? inflater.inflate(
                        R.layout.chat_received_video, null) : inflater.inflate(
                        R.layout.chat_send_video, null);
                break;
            case FILE:
                view = message.direction == Direction.RECEIVE ? inflater.inflate(
                        R.layout.chat_received_message, null) : inflater.inflate(
                        R.layout.chat_send_message, null);
                break;
            default:

                view = message.direction == Direction.RECEIVE ? inflater.inflate(
                        R.layout.chat_received_message, null) : inflater.inflate(
                        R.layout.chat_send_message, null);
                break;
        }
        return view;
    }

    /**
     * Looks up the child views that a row of this type and direction needs. It then stores the
     * holder on the row under the key from getMessageHintResId, the same key getView reads to
     * decide reuse. All lookups sit in one try block: if one throws, the stack trace is printed
     * and the holder, filled up to that point, is still tagged and returned.
     */
    private MessageViewHolder createViewHolder(View view, SixinMessage message) {

        MessageViewHolder holder = new MessageViewHolder();
        try {
            // 用户头像
            holder.avatarView = (SmartImageView) view.findViewById(R.id.iv_userhead);
            // 消息跟踪回执
            holder.ackText = (TextView) view.findViewById(R.id.tv_ack);
            // 消息状态图标
            holder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
            // 发送进度条
            holder.sendProgress = (ProgressBar) view.findViewById(R.id.pb_sending);
            // 接收：消息用户名
            if (message.direction == Direction.SEND) {
            } else {
                // Only received rows have a sender name view, so userIdText stays null on sent
                // rows and getView checks it before use.
                if (message.direction == Direction.RECEIVE) {
                    holder.userIdText = (TextView) view.findViewById(R.id.tv_userid);
                }
            }
            //根据消息类型加载气泡项对应类型的组件元素
            if (message.type == MessageType.TXT) {
                holder.contentText = (EmojiTextView) view.findViewById(R.id.tv_chatcontent);
            } else if (message.type == MessageType.IMAGE) {
                holder.sendProgress = (ProgressBar) view.findViewById(R.id.pb_sending);
                holder.pictureView = (SmartImageView) view.findViewById(R.id.iv_sendPicture);
            } else if (message.type == MessageType.VOICE) {
                holder.voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
                holder.voiceLengthText = (TextView) view.findViewById(R.id.tv_length);
                holder.voiceBackground = (LinearLayout) view
                        .findViewById(R.id.chat_voice_contetn_bg);
                if (message.direction == Direction.RECEIVE) {
                    holder.unreadVoiceIcon = (ImageView) view.findViewById(R.id.iv_unread_voice);
                    // On received voice rows, sendProgress points at the receive progress bar
                    // rather than the sending one.
                    holder.sendProgress = (ProgressBar) view.findViewById(R.id.chat_receive_pb);
                }

            } else if (message.type == MessageType.VIDEO) {
                holder.videoView = (XQVideoView) view.findViewById(R.id.chatting_content_video);
                holder.videoLogoView = (SmartImageView) view.findViewById(R.id.chatting_content_video_logo);
                holder.pictureView = (SmartImageView) view.findViewById(R.id.chatting_content_iv);
                holder.clickArea = view.findViewById(R.id.chatting_click_area);
                holder.videoLengthText = (TextView) view.findViewById(R.id.chatting_length_iv);
                holder.videoProgress = (XQRoundProgressBar) view.findViewById(R.id.chatting_video_roundPb);
                if (message.direction == Direction.RECEIVE) {

                }
                // Video rows clear the progress bar reference, so the null checks in
                // updateSendStatus leave it alone.
                holder.sendProgress = null;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag key depends on type and direction, so a row built here is reused later only for
        // messages that produce the same key.
        view.setTag(getMessageHintResId(message), holder);
        return holder;
    }

    /**
     * Binds a text row: sets the emoji text, attaches the long-press listener, marks the message
     * DEALOK and updates its send state. A fresh PopupWindow around copyPasteView is built and
     * kept in copyPopup, but this method does not display it.
     */
    private void showCopyPaste(final SixinMessage message, final MessageViewHolder holder, int pos) {

        // 设置Popwindow穿透点击
        copyPopup = new PopupWindow(copyPasteView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions, outside touches dismiss a popup only when it also has a
        // background drawable, which is why the BitmapDrawable on the next line is needed.
        copyPopup.setOutsideTouchable(true);
        copyPopup.setBackgroundDrawable(new BitmapDrawable());
        // 聊天界面最后一条数据是动态表情类，其它只显示静态表情图
        if (pos == getCount() - 1) {
            holder.contentText.setAnimated(true);
            SixinLog.logError("TAG", pos + "设置为动态图");
        } else {
            holder.contentText.setAnimated(false);
            SixinLog.logError("TAG", pos + "设置为静态图");
        }
        holder.contentText.setText(((TextMessageBody) message.body).getText(),
                TextView.BufferType.SPANNABLE);

        // 设置内容view的长按listener
        holder.contentText.setOnLongClickListener(new MessageLongClickListener(context, message,
                this));

        // Setting DEALOK before updateSendStatus means that a sent text whose status is not
        // SUCCESS, FAIL or INPROGRESS is saved and handed to MessageCache.sendMessage during this
        // bind.
        message.dealStatus = DealStatus.DEALOK;

        updateSendStatus(message, holder);
    }

    private void bindFileMessage(SixinMessage message, MessageViewHolder holder,
                                 final int position, View convertView) {

    }


    /**
     * bind 视频数据 <br/>
     * <b>function:</b> 绑定视频消息
     */
    private void bindVideoMessage(final SixinMessage message, final MessageViewHolder holder,
                                  final int position, View convertView) {
        // Rows in the last ten positions play their video inline; older rows show only a thumbnail
        // with a play badge. The click area always gets a VideoPlayClickListener.
        final VideoMessageBody videoBody = (VideoMessageBody) message.body;

        holder.clickArea.setOnClickListener(new VideoPlayClickListener(holder.videoView, message,
                holder.videoProgress, context, ChatMessageAdapter.this));


        // 最后10条消息内的视频直接播放，更早的只显示缩略图
        if (position > getCount() - 11) {

            holder.videoLogoView.setVisibility(View.GONE);
            // A received video shows its remote thumbnail until dealStatus is DEALOK. At that
            // point the thumbnail is hidden, the round progress bar is hidden, and the local file
            // plays looped and muted.
            if (message.direction == Direction.RECEIVE) {
                holder.videoView.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(videoBody.getThumbnailUrl(),
                        holder.pictureView, ImageOptions.pictureOptions());
                if (holder.videoLengthText != null) {
                    holder.videoLengthText.setText(videoBody.getVideoLengthText());
                }
                if (message.dealStatus == DealStatus.DEALOK) {
                    holder.pictureView.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoView.setVideoSource(videoBody.getLocalUrl());
                    holder.videoView.setPreparedListener(new ReceivedVideoPreparedListener(this));
                    holder.videoView.play();
                    if (holder.videoProgress != null) {
                        holder.videoProgress.setVisibility(View.GONE);
                    }

                }
            } else {
                // A sent video plays only when a local file, a video view and DEALOK are all
                // present.
                if (videoBody.getLocalUrl() != null && holder.videoView != null && message.dealStatus == DealStatus.DEALOK) {
                    holder.videoView.setVideoSource(videoBody.getLocalUrl());
                    holder.videoView.setPreparedListener(new SentVideoPreparedListener(this));
                    holder.videoView.play();
                }
                if (videoBody.getThumbnailLocalPath() != null && holder.mediaInfo != null) {
                }
                // Switching to DEALING before starting the task stops a rebind of this row, while
                // the task runs, from starting a second one.
                if (message.dealStatus == DealStatus.DEALFAIL) {
                    message.dealStatus = DealStatus.DEALING;
                    new VideoThumbnailTask(conversationId, message, holder.videoProgress, context, ChatMessageAdapter.this).execute();
                } else if (message.dealStatus == DealStatus.DEALOK) {
                    updateSendStatus(message, holder);
                }
            }
        } else {

            // Older received rows change visibility and load the thumbnail only when a thumbnail
            // URL exists; otherwise the views keep their current state.
            if (message.direction == Direction.RECEIVE) {
                if (!TextUtils.isEmpty(videoBody.getThumbnailUrl())) {
                    holder.videoView.setVisibility(View.GONE);
                    holder.pictureView.setVisibility(View.VISIBLE);
                    holder.videoLogoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(videoBody.getThumbnailUrl(),
                            holder.pictureView, ImageOptions.pictureOptions());
                }
            } else {
                if (videoBody.getThumbnailLocalPath() != null) {
                    holder.videoView.setVisibility(View.GONE);
                    holder.pictureView.setVisibility(View.VISIBLE);
                    holder.videoLogoView.setVisibility(View.VISIBLE);

                    final String thumbnailLocalPath = videoBody.getThumbnailLocalPath();
                    ImageLoader.getInstance().displayImage(
                            String.format("file://%s", thumbnailLocalPath), holder.pictureView,
                            ImageOptions.pictureOptions());

                }


            }
        }

    }

    private void bindVoiceMessage(final SixinMessage message, final MessageViewHolder holder,
                                  final int position, View convertView) {
        // Shows the voice length, makes the bubble play on click and manages the unread dot. It
        // may also restart the upload before updating the send state.
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.body;

        holder.voiceLengthText.setText(voiceBody.getVoiceLengthText());
        holder.voiceBackground.setOnClickListener(new VoicePlayClickListener(message, holder,
                holder.unreadVoiceIcon, this, context));

        // Only received messages that are acked hide the unread dot; all others fall through, sent
        // ones included. Sent rows have no unread icon, so the null check skips that step for
        // them.
        if (message.isAcked && message.direction == Direction.RECEIVE) {
            if (holder.unreadVoiceIcon != null) {
                if (holder.unreadVoiceIcon.getVisibility() == View.VISIBLE) {
                    holder.unreadVoiceIcon.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.unreadVoiceIcon != null) {
                holder.unreadVoiceIcon.setVisibility(View.VISIBLE);
            }

            // The upload starts only when there is no server URL and dealStatus is DEALFAIL.
            // Moving to DEALING first stops a rebind during the upload from starting another one.
            if (voiceBody.getServerUrl() == null && message.dealStatus == DealStatus.DEALFAIL) {
                message.dealStatus = DealStatus.DEALING;
                AccountManager.getInstance(1).uploadToQiniu(
                        conversationId,
                        voiceBody.getLocalUrl(),
                        new VoiceUploadCallback(this, voiceBody, message, holder));
            }
        }
        updateSendStatus(message, holder);
    }


    private void bindLocationMessage(final SixinMessage message, final MessageViewHolder holder,
                                     final int position, View convertView) {

    }

    /**
     * 图片消息绑定
     */
    private void bindImageMessage(final SixinMessage message, final MessageViewHolder holder,
                                  final int position, View convertView) {

        // Sent images load from the local path and may be uploaded; received images load from the
        // server URL, if there is one. Both get the same long-press and click listeners.
        final ImageMessageBody imageBody = (ImageMessageBody) message.body;
        if (message.direction == Direction.SEND) {
            //发送出去的消息始终有回显，直接拿本地地址进行加载；
            if (imageBody.getLocalUrl() != null) {

                String url = "file:/" + imageBody.getLocalUrl();
                SixinLog.logError(TAG, "发送图片路径=" + url);

                holder.pictureView.setImagePath(imageBody.getLocalUrl());
                //尚未上传成功的图片异步上传到七牛
                if (imageBody.getServerUrl() == null && message.dealStatus == DealStatus.DEALFAIL) {
                    message.dealStatus = DealStatus.DEALING;
                    AccountManager.getInstance(1).uploadToQiniu(
                            conversationId,
                            imageBody.getLocalUrl(),
                            new ImageUploadCallback(this, imageBody, message, holder));
                }
            }
        } else {
            if (imageBody.getServerUrl() != null) {
                ImageLoader.getInstance().displayImage(imageBody.getServerUrl(), holder.pictureView,
                        ImageOptions.pictureOptions());
                SixinLog.logError(TAG, "接收的图片的地址" + imageBody.getServerUrl());
            }
        }

        // ConsumeLongClickListener returns false, leaving the long press unconsumed.
        holder.pictureView.setOnLongClickListener(new ConsumeLongClickListener(this));
        // The row position lets the photo viewer open on this image.
        holder.pictureView.setOnClickListener(new OpenPhotoViewListener(this, position));

    }


    /**
     * 得到提示内容的资源id
     */
    public int getMessageHintResId(SixinMessage message) {

        // Returns the per-row tag key. The key differs for TXT, IMAGE, VOICE and VIDEO in each
        // direction; every other type gets -1.
        if (message.type == MessageType.TXT) { // 文本
            return message.direction == Direction.RECEIVE ? R.string.scan_text
                    : R.string.xlistview_header_hint_normal;
        } else if (message.type == MessageType.IMAGE) { // 图片
            return message.direction == Direction.RECEIVE ? 2131493995
                    : 2131493985;
        } else if (message.type == MessageType.VOICE) { // 语音消息
            return message.direction == Direction.RECEIVE ? 2131493035
                    : 2131493025;
        } else if (message.type == MessageType.VIDEO) {
            // Any resource id can serve as a tag key; video uses its two layout ids.
            return message.direction == Direction.RECEIVE ? R.layout.chat_received_video
                    : R.layout.chat_send_video;
        }
        return -1;
    }


    /**
     * 刷新UI
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    /**
     * 更新消息发送状态
     */
    public void updateSendStatus(SixinMessage message, MessageViewHolder holder) {
        // Only sent messages change anything, and received messages leave the row untouched. The
        // null checks are needed because video rows have no sendProgress and other views depend on
        // the layout.
        if (message.direction == Direction.SEND) {
            switch (message.status) {
                case SUCCESS:
                    if (holder.sendProgress != null) {
                        holder.sendProgress.setVisibility(View.GONE);
                    }
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setVisibility(View.GONE);
                    }

                    break;
                case FAIL:
                    if (holder.sendProgress != null) {
                        holder.sendProgress.setVisibility(View.GONE);
                    }
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    }

                    break;
                case INPROGRESS:
                    if (holder.sendProgress != null) {
                        holder.sendProgress.setVisibility(View.VISIBLE);
                    }
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                    // A msgTime of 0 skips the timeout. Example: a message sent at t and bound at
                    // t + 6000 ms gives 6000 > 5000, so the status becomes FAIL. The views still
                    // show progress until the row is bound again, when the FAIL branch shows the
                    // status icon.
                    if (message.msgTime != 0) {
                        long time = System.currentTimeMillis() - message.msgTime;
                        SixinLog.logErrorDefault("发送超时time=" + time);
                        if (time > 5000) {
                            message.status = MessageStatus.FAIL;
                        }
                    }
                    break;
                // For any other status the message is saved. Once dealStatus is DEALOK (the upload
                // has finished or the text has been marked ready), it is saved again and sent
                // through MessageCache.
                default:
                    if (holder.sendProgress != null) {
                        holder.sendProgress.setVisibility(View.VISIBLE);
                    }
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                    MessageStore.getInstance().saveMessage(message);
                    if (message.dealStatus == DealStatus.DEALOK) {
                        MessageStore.getInstance().saveMessage(message);
                        MessageCache.getInstance().sendMessage(conversationId, message);
                    }


            }

        } else {
            if (!message.isDelivered) {

            }
        }
    }

    /**
     * Runs on every call, which ListView makes often. While the app is in the foreground, it
     * cancels all notifications and clears NotificationHelper.userIds before returning the
     * conversation's message count.
     */
    @Override
    public int getCount() {
        // 聊天界面在前台时清除通知
        if (core.account.AppContext.isAppInForeground()) {
            if (NotificationHelper.notificationManager != null) {
                NotificationHelper.notificationManager.cancelAll();
                NotificationHelper.userIds.clear();
            }
        }
        return conversation.getMessageCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The contact looked up next for fromId is used without a null check, so ContactManager
        // must return one for every message's sender.
        SixinMessage message = conversation.getMessage(position);

        //先寻找私聊或者群聊的角色，然后再回显示哪位成员在与你聊天
        SixinContact contact = ContactManager.getInstance(1).getContact(message.fromId);
        MessageCache.getInstance().getConversation(message.fromId);
        SixinLog.logInfoTag(TAG, "联系人群--message=" + message);
        // 获取容器中对应的convertView没拿到说明convertView必须新添一个通过inflate
        if (convertView == null || (convertView.getTag(getMessageHintResId(message))) == null) {

            // A recycled row is reused only if it holds a holder under this message's tag key. For
            // example, a sent-image row offered for a received voice message lacks the voice key,
            // so a new row is inflated.
            convertView = inflateItemView(message, position);
            currentHolder = createViewHolder(convertView, message);

        } else {
            currentHolder = (MessageViewHolder) convertView.getTag(getMessageHintResId(message));
        }

        currentView = convertView;

        String avatarUrl = contact.getTouxiangUrl();
        String userName = contact.getUserid();

        // Sent rows show the avatar of the fromId contact and get a click that opens the fixed
        // contact detail in ChatAvatarClickListener.
        if (message.direction == Direction.SEND) { // 发送的消息
            Log.i(TAG, "我的头像地址：" + avatarUrl);
            if (avatarUrl != null) {
                ImageLoader.getInstance().displayImage(avatarUrl, currentHolder.avatarView,
                        ImageOptions.avatarOptions());
            }
            currentHolder.avatarView.setOnClickListener(new ChatAvatarClickListener(this));
        } else {
            //显示内容用户名昵称
            if (currentHolder.userIdText != null) {
                // The name shows only when getMembersname() is 1 and a username exists. If it is 1
                // but the username is null, visibility is left as it was.
                if (contact.getMembersname() == 1) {
                    if (contact.getUsername() != null) {
                        currentHolder.userIdText.setVisibility(View.VISIBLE);
                        currentHolder.userIdText.setText(contact.getUsername());
                    }
                } else {
                    currentHolder.userIdText.setVisibility(View.GONE);
                }
            }

            // The default click target is the fromId contact's user id; a group row with a numeric
            // whosayId replaces it below.
            currentHolder.avatarView.setOnClickListener(new OpenContactListener(this, userName));

            if (isGroupChat) {
                String whosayId = message.whosayId;
                if (!TextUtils.isEmpty(whosayId)) {
                    // Only all-digit ids are looked up. "10023" switches avatar, name and click
                    // target to that member, while "abc" keeps the fromId contact's values. The
                    // member contact is used without a null check.
                    if (TextUtils.isDigitsOnly(whosayId)) {
                        SixinContact mContact = ContactManager.getInstance(1).getContact(whosayId);
                        String whosayidTouxiang = mContact.getTouxiangUrl();
                        // An empty member avatar keeps the fromId avatar.
                        if (!TextUtils.isEmpty(whosayidTouxiang)) {
                            avatarUrl = whosayidTouxiang;
                        }
                        Log.i(TAG, "联系人群whosayId--" + message.whosayId + "--头像地址whosayidTouxiang：" + whosayidTouxiang);
                        currentHolder.userIdText.setText(mContact.getUsername());
                        currentHolder.avatarView.setOnClickListener(new OpenWhosayListener(this, whosayId));
                    }
                }
            }
            Log.i(TAG, "联系人from_id-" + message.fromId + "--头像地址：" + avatarUrl);
            if (avatarUrl != null) {
                ImageLoader.getInstance().displayImage(avatarUrl, currentHolder.avatarView,
                        ImageOptions.avatarOptions());
            }
        }

        // TXT rows are bound by showCopyPaste. Unsupported types get only the avatar, name and
        // timestamp.
        switch (message.type) {
            case IMAGE:
                bindImageMessage(message, currentHolder, position, convertView);
                break;
            case TXT:
                showCopyPaste(message, currentHolder, position);
                break;
            case LOCATION:
                bindLocationMessage(message, currentHolder, position, convertView);
                break;
            case VOICE:
                bindVoiceMessage(message, currentHolder, position, convertView);
                break;
            case VIDEO:
                bindVideoMessage(message, currentHolder, position, convertView);
                break;
            case FILE:
                bindFileMessage(message, currentHolder, position, convertView);
                break;
            default:
                // not supported
                break;
        }

        // 与上一条消息时间接近时不显示时间戳
        TextView timestampView = (TextView) convertView.findViewById(R.id.timestamp);
        // The first row always shows its time. Later rows compare their time with the message just
        // above and hide the stamp when isWithinThirtySeconds reports the two as close.
        if (position == 0) {
            timestampView.setText(TimeFormatter.formatChatTime(new Date(message.msgTime)));
            timestampView.setVisibility(View.VISIBLE);
        } else if (TimeFormatter.isWithinThirtySeconds(message.msgTime, conversation.getMessage(position - 1).msgTime)) {
            timestampView.setVisibility(View.GONE);
        } else {
            timestampView.setText(TimeFormatter.formatChatTime(new Date(message.msgTime)));
            timestampView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
