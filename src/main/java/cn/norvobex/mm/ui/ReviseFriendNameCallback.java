/*
 * Applies a new remark name typed into the rename dialog. A valid name updates the detail screen
 * label and the contact object. It is sent to the server as "friendId,name" under the rename key,
 * and the shared contacts adapter is refreshed. The dialog closes whether or not the name is
 * accepted.
 */
package cn.norvobex.mm.ui;

import android.app.Dialog;
import android.widget.EditText;

import cn.norvobex.mm.R;
import cn.norvobex.mm.contract.ContactsAdapter;
import cn.norvobex.mm.view.ReviseListener;
import core.chat.constants.ChatKeys;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ToastUtil;

class ReviseFriendNameCallback implements ReviseListener {

    private final ActivitySetPersonDetail activity;

    ReviseFriendNameCallback(ActivitySetPersonDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(final Dialog dialog) {
        EditText EditName = (EditText) dialog
                .findViewById(R.id.revise_friend_name);

        // The pattern allows 1 to 15 Latin letters or CJK characters from U+4E00 to U+9FA5.
        // Digits, spaces and punctuation are rejected, so "Amy李" passes but "Amy 2" fails.
        if (EditName.getText().toString() != null
                && EditName.getText().toString()
                .matches("^[A-Za-z\u4e00-\u9fa5]{1,15}+$")
                && EditName.getText().toString().length() <= 15) {
            String personName = EditName.getText().toString(); //新备注名称
            String input = String.format("%s,%s", activity.friendId, personName);
            activity.rightText.setText(personName);
            activity.contact.setNoteName(personName);
            SixinServiceUtil.getInstance(1).updateMessage(
                    ChatKeys.reNameKey, input);
            ContactsAdapter.getInstance(activity).notifyDataSetChanged();
            ToastUtil.show("已修改");

        } else
            ToastUtil.show("备注名最多为由十五位中英文符号组成");

        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

}
