/*
 * Builds the rows of a new-friends list from three sources in a fixed order: phone contacts,
 * recommended contacts and pending friend ids. Each row's kind is chosen by comparing its position
 * with two bounds captured in the constructor. Avatar and name always come from ContactManager by
 * sys id. Phone rows get an add button wired to AddFriendClickListener, whose handlers set the
 * contact's isadd flag and call notifyDataSetChanged. Pending rows use their GroupClickListener
 * holder as the receive button's listener.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFriendAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor and notifyDataSetChanged replace this list as a whole and never edit it.
     */
    private List<String> pendingSysIds;
    private List<ContactsInfo> recommendContacts;
    /**
     * Package-visible so AddFriendClickListener can read the contact for its row.
     */
    List<ContactsInfo> phoneContacts;
    /**
     * Captured once at construction. Later changes to phoneContacts or recommendContacts move
     * neither the row bounds nor the part of getCount they contribute.
     */
    private int phoneCount;
    private int phoneAndRecommendCount;

    public NewFriendAdapter(Context context, List<ContactsInfo> phoneContacts, List<ContactsInfo> recommendContacts) {
        super();
        this.pendingSysIds = new ArrayList<String>();
        this.context = context;
        this.recommendContacts = recommendContacts;
        this.phoneContacts = phoneContacts;
        this.phoneCount = phoneContacts.size();
        // For example, 3 phone, 2 recommended and 4 pending contacts give rows 0-2 phone, 3-4
        // recommended and 5-8 pending, 9 rows in all.
        this.phoneAndRecommendCount = phoneContacts.size() + recommendContacts.size();
        // Pending ids start from SixinServiceUtil's friend list; later refreshes read
        // ContactManager's friend ids instead.
        this.pendingSysIds = SixinServiceUtil.getInstance(1).getFriendList();
    }

    /**
     * Counts the current lists, so pending ids that arrive after the adapter is built add rows.
     */
    @Override
    public int getCount() {
        return this.phoneAndRecommendCount + this.pendingSysIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items, so every position gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row holder also serves as the receive button's click listener and carries that row's
        // sys id.
        GroupClickListener holder = null;
        String sysId = null;
        // A new row inflates the layout, looks up its views once and stores the holder as the
        // view's tag for reuse.
        if(convertView == null) {
            holder = new GroupClickListener(this);
            convertView = View.inflate(this.context, R.layout.activity_new_friend_item, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.item_new_friend_iv_head);
            holder.name = (TextView)convertView.findViewById(R.id.item_new_friend_tv_name);
            holder.content = (TextView)convertView.findViewById(R.id.item_new_friend_tv_content);
            holder.add = (TextView)convertView.findViewById(R.id.item_new_friend_tv_add);
            holder.receive = (TextView)convertView.findViewById(R.id.item_new_friend_tv_receive);
            holder.alreadyAdd = (TextView)convertView.findViewById(R.id.item_new_friend_tv_already_add);
            holder.waitConfirm = (TextView)convertView.findViewById(R.id.item_new_friend_tv_wait_confirm);
            holder.invite = (TextView)convertView.findViewById(R.id.item_new_friend_tv_invite);
            holder.divider = convertView.findViewById(R.id.item_new_friend_view);
            convertView.setTag(holder);
        }
        else if(convertView != null && (convertView instanceof RelativeLayout)) {
            // A recycled row reuses the holder stored in its tag.
            holder = (GroupClickListener)convertView.getTag();
        }

        // rows: phone contacts, then recommended contacts, then pending friend ids
        if(position < this.phoneCount) {
            sysId = this.phoneContacts.get(position).getSysid();
            // 8 is View.GONE and 0 is View.VISIBLE. Each branch sets all five status views,
            // because a recycled row still shows the previous row's state.
            holder.receive.setVisibility(8);
            holder.alreadyAdd.setVisibility(8);
            holder.invite.setVisibility(8);
            holder.content.setText("手机联系人：" + this.phoneContacts.get(position).getName());
            // AddFriendHandler sets isadd when the detail reply arrives, which switches the row
            // from the add button to the waiting label.
            if(!this.phoneContacts.get(position).isadd) {
                holder.add.setVisibility(0);
                holder.waitConfirm.setVisibility(8);
                // The listener captures this position and uses it to index phoneContacts on click.
                holder.add.setOnClickListener(new AddFriendClickListener(this, position));
            }
            else {
                holder.add.setVisibility(8);
                holder.waitConfirm.setVisibility(0);
            }
        }
        else if(position >= this.phoneCount && position < this.phoneAndRecommendCount) {
            // The recommended index is position minus the phone count. With 3 phone contacts, row
            // 4 reads recommendContacts[1].
            sysId = this.recommendContacts.get(position - this.phoneContacts.size()).getSysid();
            holder.add.setVisibility(8);
            holder.waitConfirm.setVisibility(8);
            holder.receive.setVisibility(8);
            holder.invite.setVisibility(8);
            // Recommended rows show only the already-added label and get no click action.
            holder.alreadyAdd.setVisibility(0);
            holder.content.setText("手机联系人：" + this.recommendContacts.get(position - this.phoneContacts.size()).getName());
        }
        else if(position >= this.phoneAndRecommendCount && position < getCount()) {
            // With 5 phone and recommended rows, row 7 reads pendingSysIds[2].
            sysId = this.pendingSysIds.get(position - this.phoneAndRecommendCount);
            // 接受: adding the requester back accepts the request
            holder.sysId = sysId;
            // The holder is the listener, so a click acts on the sysId just stored for this row.
            holder.receive.setOnClickListener(holder);
            holder.add.setVisibility(8);
            holder.waitConfirm.setVisibility(8);
            holder.receive.setVisibility(0);
            holder.invite.setVisibility(8);
            holder.alreadyAdd.setVisibility(8);
            holder.content.setText(ContactManager.getInstance(1).getContact(sysId).getIdentify());
        }

        // Shared by all three row kinds: the contact is looked up by sys id, and ImageLoader loads
        // its avatar URL into the reused image view.
        SixinContact contact = ContactManager.getInstance(1).getContact(sysId);
        ImageLoader.getInstance().displayImage(contact.getTouxiangUrl(), holder.avatar, ImageOptions.getDisplayOptions());
        holder.name.setText(contact.getUsername());
        // Only the first row hides its divider, whichever list that row comes from.
        if(position == 0) {
            holder.divider.setVisibility(8);
        }
        else {
            holder.divider.setVisibility(0);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Pending ids are reloaded from ContactManager's friend ids before redrawing; the list
        // held is kept while none are loaded.
        if (ContactManager.getInstance(1).getFriendIds() != null) {
            this.pendingSysIds = ContactManager.getInstance(1).getFriendIds();
        }
        super.notifyDataSetChanged();
    }
}
