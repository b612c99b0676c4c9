/*
 * Shows a contact's details as a four-row list: area, signature and social-profile rows read from
 * the SixinContact, then an action button row. The button's label and its action both depend on
 * ContactPersonDetailActivity2's static addFriends flag. When the flag is unset the button adds
 * the contact as a friend; when set it opens a chat with chatUserId. The button row is wired to an
 * ItemClickListener built with this adapter, and onDetailButtonClick performs the matching action.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.ui.ContactPersonDetailActivity2;
import cn.norvobex.mm.ui.SendRequestVerifyActivity;

import core.account.NotifyManager;
import core.chat.analytics.ClickCountStore;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.ui.ChatActivity;

public class PersonalDetailAdapter extends BaseAdapter {
    /**
     * Set from outside through setChatUserId. The chat action does nothing while it is null.
     */
    public String chatUserId;
    private Context context;
    SixinContact contact;
    /**
     * Row titles indexed by position. The last entry is never shown as a title, because row 3
     * returns as the button before any title is set.
     */
    String[] labels;

    public PersonalDetailAdapter(Context context, SixinContact contact) {
        super();
        this.labels = new String[]{"所在地区", "个性签名", "社交资料", "发消息"};
        this.context = context;
        this.contact = contact;
    }

    public String getChatUserId() {
        return this.chatUserId;
    }

    @Override
    public int getCount() {
        return this.labels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over from another row.
        convertView = View.inflate(this.context, R.layout.activity_personal_detail, null);
        TextView titleView = (TextView)convertView.findViewById(R.id.ll_tv_personal_title);
        TextView nameView = (TextView)convertView.findViewById(R.id.ll_tv_personal_name);
        TextView buttonTextView = (TextView)convertView.findViewById(R.id.tv_toChat);
        LinearLayout infoLayout = (LinearLayout)convertView.findViewById(R.id.list_ll_personal);
        LinearLayout buttonLayout = (LinearLayout)convertView.findViewById(R.id.list_ll_personal_button);
        // Row 3 hides the info part and shows only the button.
        if(position == 3) {
            buttonLayout.setVisibility(0);
            infoLayout.setVisibility(8);
            if(!ContactPersonDetailActivity2.addFriends) {
                buttonTextView.setText("添加为好友");
            }
            else {
                buttonTextView.setText("发消息");
            }

            buttonLayout.setOnClickListener(new ItemClickListener(this));
            return convertView;
        }

        buttonLayout.setVisibility(8);
        infoLayout.setVisibility(0);
        titleView.setText(this.labels[position]);
        // Rows 0 to 2 leave the value text unset when the contact field is null or empty.
        if(position == 2) {
            if(!TextUtils.isEmpty(this.contact.getSixinNum())) {
                nameView.setText(this.contact.getSixinNum());
                return convertView;
            }
        }
        else if(position == 1) {
            if(!TextUtils.isEmpty(this.contact.getShowWord())) {
                nameView.setText(this.contact.getShowWord());
                return convertView;
            }
        }
        else if(position == 0 && !TextUtils.isEmpty(this.contact.getArea())) {
            nameView.setText(this.contact.getArea());
        }

        return convertView;
    }

    public void onDetailButtonClick() {
        if(!ContactPersonDetailActivity2.addFriends) {
            ClickCountStore.getInstance().recordChatClick("个人详细界面添加好友");
            // openVerify "1" opens the verification screen, passing the contact's user id as
            // "Friendsysid". "0" clears NotifyManager's searchActivity and friendAdapter, then
            // adds the friend directly. Any other value does nothing beyond recording the click.
            if(this.contact.getOpenVerify().equals("1")) {
                Intent addFriendIntent = new Intent(this.context, SendRequestVerifyActivity.class);
                addFriendIntent.putExtra("Friendsysid", this.contact.getUserid());
                this.context.startActivity(addFriendIntent);
            }

            if(this.contact.getOpenVerify().equals("0")) {
                NotifyManager.getInstance().searchActivity = null;
                NotifyManager.getInstance().friendAdapter = null;
                SixinServiceUtil.getInstance(1).addFriend(this.contact.getUserid());
            }

            return;
        }

        // With the friend flag set, the chat opens only if sayHello is unset and a chat user id
        // has been given.
        if(ContactPersonDetailActivity2.sayHello) {
            return;
        }

        if(this.getChatUserId() == null) {
            return;
        }

        ChatActivity.startChat(this.context, this.getChatUserId());
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }
}
