/*
 * Plain holder for the child views of one chat row, filled by ChatMessageAdapter.createViewHolder
 * and stored as a view tag. Only the fields matching the row's type and direction are set and the
 * rest stay null, which is why the binding code null-checks several of them.
 */
package core.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvobex.mm.emoji.ui.EmojiTextView;

import core.chat.utils.image.ImageDisplayInfo;
import core.chat.utils.image.SmartImageView;
import core.chat.utils.image.XQRoundProgressBar;
import core.chat.utils.video.XQVideoView;

/**
 * 封装内容容器view
 */
public class MessageViewHolder {

    /**
     * 用户头像
     */
    SmartImageView avatarView;

    /**
     * 消息内容 ==TXT
     */
    EmojiTextView contentText;
    /**
     * 消息发送进度条
     */
    public ProgressBar sendProgress;
    /**
     * 消息发送状态图标
     */
    ImageView statusIcon;

    /**
     * 显示消息回执
     */
    TextView ackText;
    /**
     * 接收：消息用户名
     */
    TextView userIdText;

    /**
     * ==image
     */
    SmartImageView pictureView;

    /**
     * Voice icon, set only for voice rows.
     */
    public ImageView voiceIcon;
    /**
     * ==VOICE
     */
    TextView voiceLengthText;
    /**
     * ==VOICE
     */
    LinearLayout voiceBackground;
    /**
     * ==VOICE
     */

    ImageView unreadVoiceIcon;


    /**
     * ==VIDEO
     */
    TextView videoLengthText;

    /**
     * Video rows only: the tap target that starts playback through VideoPlayClickListener.
     */
    View clickArea;
    /**
     * ==VIDEO
     */
    XQVideoView videoView;
    /**
     * ==VIDEO
     */
    XQRoundProgressBar videoProgress;
    /**
     * ==VIDEO
     */
    ImageDisplayInfo mediaInfo;
    /**
     * Video rows only: the play badge shown over the thumbnail on older rows and hidden on the
     * last ten.
     */
    SmartImageView videoLogoView;
}
