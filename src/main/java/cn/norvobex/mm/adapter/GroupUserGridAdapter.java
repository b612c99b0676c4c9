/*
 * Backs a group-details grid with the group's member ids from ContactManager, followed by two
 * marker entries "a" and "d" that getView draws as an add button and a delete-mode toggle. Each
 * cell's listener works through this adapter's package fields. ToggleDeleteListener flips
 * deleteMode. RemoveMemberListener stores pendingDeleteIndex. The next notifyDataSetChanged
 * refetches the list, applies the pending removal, reports it through the handler and re-appends
 * the markers before the grid redraws.
 */
package cn.norvobex.mm.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;
import core.chat.utils.image.SmartImageView;

import java.util.List;

public class GroupUserGridAdapter extends BaseAdapter {

    /**
     * When true, the members' delete icons are hidden; ToggleDeleteListener flips it, and false
     * shows them.
     */
    boolean deleteMode = true;

    /**
     * Member ids, plus the trailing "a" and "d" markers once notifyDataSetChanged has run; stays
     * null if the group had no members at construction.
     */
    List<String> members;

    Activity activity;

    String groupId;

    /**
     * Position, as decimal text, of the member a delete was just requested for;
     * RemoveMemberListener sets it, and notifyDataSetChanged consumes and clears it.
     */
    String pendingDeleteIndex = null;

    private GroupUserViewHolder holder;

    /**
     * Receives a what=4 message after each applied removal, so setHandler must be called before a
     * delete is processed.
     */
    private Handler handler;

    public GroupUserGridAdapter(Activity activity, String groupId) {

        this.activity = activity;
        // The group's contact entry must exist; a null or empty member list leaves members null,
        // so getCount reports zero.
        SixinContact groupInfo = ContactManager.getInstance(1).getContact(groupId);
        List<String> list = groupInfo.getGroupMembers();
        if (null != list && list.size() > 0) {
            members = list;
        }
        SixinLog.logInfoTag("GroupUserGridViewAdapter", "群详细资料groupId=：" + groupId
                + "  list=" + members);
        this.groupId = groupId;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {

        return members != null ? members.size() : 0;

    }

    @Override
    public Object getItem(int i) {
        return members != null ? members.get(i) : null;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new GroupUserViewHolder(this);

            view = LayoutInflater.from(activity).inflate(
                    R.layout.activity_group_user_item, null);

            holder.avatar = (SmartImageView) view.findViewById(R.id.group_user);
            holder.nameText = (TextView) view.findViewById(R.id.group_user_name);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
            // A new cell hides its delete icon until the member branch below decides its
            // visibility.
            holder.deleteIcon.setVisibility(View.INVISIBLE);
            view.setTag(holder);
        } else {
            holder = (GroupUserViewHolder) view.getTag();

        }
        if (null != members && members.size() > 0) {
            // The last two positions are drawn as buttons whatever their content, which is why
            // notifyDataSetChanged keeps "a" and "d" at the end; with [u1, u2, a, d], position 3
            // is the toggle and position 2 the add button.
            if (i == members.size() - 1) {
                // 头像为删除按钮
                holder.avatar.setImageResource(R.drawable.ic2_chat_detail_delete);
                holder.nameText.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                // 设置删除模式
                holder.avatar.setOnClickListener(new ToggleDeleteListener(this));

            } else if (i == members.size() - 2) {
                // 设置添加按钮
                holder.avatar.setImageResource(R.drawable.ic2_chat_detail_add);
                holder.nameText.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                // 添加成员
                holder.avatar.setOnClickListener(new AddMemberListener(this));
            } else {

                // Every other entry is a member id, looked up in ContactManager for its avatar URL
                // and username.
                SixinContact user = ContactManager.getInstance(1).getContact(members.get(i));
                Log.i("head", "user" + user.toString() + "---" + members.size() + "--" + user.getTouxiangUrl());

                ImageLoader.getInstance().displayImage(user.getTouxiangUrl(), holder.avatar, ImageOptions.getDisplayOptions());

                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(user.getUsername());

                holder.deleteIcon.setImageResource(R.drawable.group_me_button_before);

                // 设置删除模式

                if (deleteMode) {
                    Log.i("isDelete", deleteMode + "");
                    holder.deleteIcon.setVisibility(View.INVISIBLE);

                } else {
                    Log.i("isDelete", deleteMode + "");
                    holder.deleteIcon.setVisibility(View.VISIBLE);

                }

                // A fresh listener on each bind captures the current position, so a recycled cell
                // never removes the member it showed before.
                holder.deleteIcon.setOnClickListener(new RemoveMemberListener(this, i));

            }

        }
        return view;
    }

    /**
     * Refetches the member list on every call so changes in ContactManager show up, then applies
     * any pending removal before re-adding the markers.
     */
    @Override
    public void notifyDataSetChanged() {
        // 更新当前数据
        members = ContactManager.getInstance(1).getContact(groupId).getGroupMembers();
        SixinLog.logInfoTag("GroupUserGridViewAdapter", "群详细页面groupId=：" + groupId
                + "  list=" + members);
        // 删除一个组员
        if (pendingDeleteIndex != null && null != members) {

            // parseInt yields an int, so List.remove(int) removes by position rather than by
            // value; for example, pending "1" on [u1, u2, u3, a, d] leaves [u1, u3, a, d].
            members.remove(Integer.parseInt(pendingDeleteIndex));

            // Subtracting two leaves out the markers, so in that example the group's user count
            // becomes "2", while the message's obj carries the full size at this point, 4.
            if (members.size() > 2) {
                ContactManager.getInstance(1).getContact(groupId).setUserCount(String.valueOf(members.size() - 2));
            }

            Message msg = handler.obtainMessage();

            msg.obj = members.size();
            msg.what = 4;

            handler.sendMessage(msg);
            pendingDeleteIndex = null;
        }

        // 重本地加上添加和删除按钮
        if (null != members && members.size() > 0) {
            // Appends the markers only when the list does not already end with them, so repeated
            // calls do not stack extra buttons; [u1, u2] becomes [u1, u2, a, d], while [u1, a, d]
            // is left alone.
            if (!members.get(members.size() - 1).equals("d")
                    && (members.size() < 2 || !members.get(members.size() - 2).equals("a"))) {
                members.add("a");
                members.add("d");
            }

        }
        super.notifyDataSetChanged();

    }


}
