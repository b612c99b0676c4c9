/*
 * Edits the nickname of the contact stored under id "0". initViews fills the field with the
 * current name and puts the cursor at the end. The save text checks the trimmed input, sets it on
 * that contact and sends it through updateMessage with the key "N". A clear icon empties the
 * field, and the back area closes the screen.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

public class ReviseUserName extends BaseActivity {
	@ViewInject(R.id.actionbar_title)
	private TextView title;
	@ViewInject(R.id.actionbar_left_title)
	private TextView left;
	@ViewInject(R.id.actionbar_add)
	private ImageView right;
	@ViewInject(R.id.tv_actionbar_add)
	private TextView edit;
	@ViewInject(R.id.edit_user_name)
	private EditText edit_name;
	
	/**
	 * Fetched once in initViews; a save changes this same object.
	 */
	SixinContact contact;
	
	@OnClick({R.id.actionbar_leftll,R.id.tv_actionbar_add,R.id.delete_edit})
	private void myClick(View v) {
		if (v.getId() == R.id.actionbar_leftll) {
			finish();
		}
		if (v.getId() == R.id.tv_actionbar_add) {
			String myName = edit_name.getText().toString().trim();
			// Logs the name joined with its length, so "Tom" gives "Tom3".
			SixinLog.logInfoTag("myName", myName+myName.length());
			// Allows 1 to 15 ASCII letters, digits or characters in the range U+4E00 to U+9FA5.
			// Spaces, punctuation and a 16-character name fail. The length test is already implied
			// by the lower bound of 1.
			if (myName.matches("^[A-Za-z0-9\u4e00-\u9fa5]{1,15}+$") && myName.length() > 0) {
				contact.setUsername(myName);
				SixinServiceUtil.getInstance(1).updateMessage("N", myName);
				ToastUtil.show("已修改");
			} else {
				ToastUtil.showWithDuration(this, "名字不能为空或超过15个字", 2000);
			}
		}
		if(v.getId() == R.id.delete_edit){
			edit_name.setText("");
		}
	}
	
	private void initViews() {
		contact = ContactManager.getInstance(1).getContact("0");
		edit_name.setText(contact.getUsername());
		// Placing the selection at the text length puts the cursor after the existing name.
		edit_name.setSelection(edit_name.getText().toString().length());
		right.setVisibility(View.GONE);
		title.setVisibility(View.GONE);
		edit.setVisibility(View.VISIBLE);
		left.setText("昵称");
		edit.setText("保存");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.revise_user_name);
		ViewUtils.inject(this);
		initViews();
	}
}
