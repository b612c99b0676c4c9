/*
 * Login form for a phone number and password. initViews pre-fills the number of contact "0" when
 * one exists and attaches text watchers. The login button checks the network and rejects empty or
 * non-digit input. It then asks SixinServiceUtil to log in and hands a progress dialog to
 * NotifyManager. onCreate also registers the screen with AppManager and sets
 * AccountManager.tokenRefreshEnabled to false.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.display.NetworkUtils;
import cn.norvobex.mm.view.LoginProgressDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import core.account.AccountManager;
import core.account.NotifyManager;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

public class LoginActivityEnter extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.login_changed_button)
	private Button loginButton;
	@ViewInject(R.id.activity_enter_forget_password)
	private TextView forgetPasswordText;
	@ViewInject(R.id.activity_change_login_number_editview)
	private EditText phoneEdit;
	@ViewInject(R.id.activity_change_login_password_editview)
	private EditText passwordEdit;
	
	@ViewInject(R.id.delete_icon_phone)
	ImageView deletePhoneIcon;
	@ViewInject(R.id.delete_icon_password)
	ImageView deletePasswordIcon;
	
	/**
	 * Overwritten from the text fields on each login press.
	 */
	private String username="";
	private String draft = "";
	private String password="";
	
	private void initViews() {
		// Disabling long click blocks the long-press text menu on the password field.
		passwordEdit.setLongClickable(false);
		loginButton.setOnClickListener(this);
		// Both clear icons start hidden; the phone icon is shown below only when a number was
		// pre-filled.
		deletePhoneIcon.setVisibility(View.GONE);
		deletePasswordIcon.setVisibility(View.GONE);
		forgetPasswordText.setOnClickListener(this);
		deletePhoneIcon.setOnClickListener(this);
		deletePasswordIcon.setOnClickListener(this);
		String phoneNumber = null;
		SixinContact contact;
		// A NullPointerException anywhere in this block is swallowed, leaving the phone field
		// empty and skipping the focus request.
		try {
			// contact "0" is the logged-in user
			contact = ContactManager.getInstance(1).getContact("0");
			if (contact != null) {
				phoneNumber = contact.getMobile();
				SixinLog.logInfoTag("LoginActivityEnter", phoneNumber);
			}
			if (!TextUtils.isEmpty(phoneNumber))  {
				phoneEdit.setText(phoneNumber);
				deletePhoneIcon.setVisibility(View.VISIBLE);
			}
			// Focus goes to the password field whether or not a number was filled in.
			passwordEdit.requestFocus();
		} catch (NullPointerException e) {

		}

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	@OnClick(R.id.activity_change_login_rigment)
	public void gotoRegisterUser(View v){
		IntentLauncher.startActivity(LoginActivityEnter.this, RegisterInputPhoneActivity.class);
	}
	
	  
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.delete_icon_phone:
			phoneEdit.setText("");
			break;
		case R.id.delete_icon_password:
			passwordEdit.setText("");
			break;
		case R.id.login_changed_button:
			if(!NetworkUtils.isNetworkAvailable(this)){
				NetworkUtils.showNetworkSettingsDialog(this);
				return;
			}
			// Both inputs are trimmed, so "  13800 " is checked and sent as "13800".
			username = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				ToastUtil.show(LoginActivityEnter.this, "用户名或密码不能为空");
				return;
			}
			// The name must be all digits, so "138a" is rejected; empty input was already caught
			// above.
			if(!TextUtils.isDigitsOnly(username)){
				ToastUtil.show(LoginActivityEnter.this, "用户名错误");
				return;
			}
			// If the first login call throws, the service is bound to the application and login is
			// tried once more; a second failure only shows a toast.
			try {
				SixinServiceUtil.getInstance(1).login(username, password);
			} catch (Exception e) {
				try {
					SixinServiceUtil.getInstance(1).bind(getApplication());
					SixinServiceUtil.getInstance(1).login(username, password);
				} catch (Exception e1) {
					e1.printStackTrace();
					ToastUtil.show("登录异常，请退出重试");
				}
			}
			// The dialog is shown after the attempt whatever its outcome and handed to
			// NotifyManager; nothing in this class dismisses it.
			LoginProgressDialog progress = new LoginProgressDialog(LoginActivityEnter.this);
			progress.show();
			NotifyManager.getInstance().setLoadingDialog(progress);
			break;
		case R.id.activity_enter_forget_password:
			IntentLauncher.startActivity(LoginActivityEnter.this, ForgetPasswordActivity.class);
			break;		
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_login_number);
		ViewUtils.inject(this);
		AppManager.getInstance().pushActivity(this);
		initViews();	
		AccountManager.tokenRefreshEnabled=false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with no repeat, closes the screen here; repeated key events
		// go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
