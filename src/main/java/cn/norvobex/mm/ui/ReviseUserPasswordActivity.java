/*
 * Changes the account password. Submit needs both trimmed fields to be at least 8 characters, the
 * old one to equal the password held by AccountManager, and the new one to be longer than 8. Only
 * then is a GET sent with the user's sysid, the URL-encoded new password and the account token,
 * answered by ChangePasswordCallback. A second button switches both fields between visible and
 * masked input. The user record comes from the application's getSibuUsers map under the key
 * "user".
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.SibuUser;
import cn.norvobex.mm.display.ToastUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.account.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ReviseUserPasswordActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.activity_set_password_edt)
	private EditText oldPassword;
	
	@ViewInject(R.id.hint_wrong_password)
	private TextView wrongPassword;
	
	@ViewInject(R.id.activity_set_new_password_edt)
	private EditText newPassword;
	
	@ViewInject(R.id.submit_button)
	private Button submit;
	
	@ViewInject(R.id.revise_show_or_hide_password)
	private ImageView showOrHidePassword;
	
	@ViewInject(R.id.revise_show_or_hide_password_text)
	private TextView showOrHidePasswordText;

	private HashMap<String, SibuUser> getSibuUsers;
	private SibuUser user;

	/**
	 * Flips on each tap of the toggle: a tap while true makes both fields visible, and a tap while
	 * false masks them.
	 */
	private boolean isHide = false;

	/**
	 * UTF-8 is always supported, so the checked exception is only rethrown as an unchecked one.
	 * URLEncoder turns "a b&c" into "a+b%26c".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public static void launch(Context context)
	{
		Intent it = new Intent(context,ReviseUserPasswordActivity.class);
		
		context.startActivity(it);
	}
	private void initViews(){
		
		getSibuUsers = BaseApplication.getInstance().getSibuUsers();
		// The submit path dereferences this record for getSysid, so it depends on the map holding
		// a "user" entry.
		user = getSibuUsers.get("user");
		
		showOrHidePassword.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	int maxAttempts = 3;
	
	
	Handler handler = new LogoutCountdownHandler(this);

	ToastUtils tipHelper;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revise_user_password);
        ViewUtils.inject(this);
               
        initViews();
    }
	
	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.revise_show_or_hide_password){
		
				if(isHide){
					showOrHidePassword.setImageResource(R.drawable.password_botton_show);
					showOrHidePasswordText.setText(R.string.showpassword);
					// VISIBLE_PASSWORD shows the characters and WEB_PASSWORD masks them.
					// invalidate asks each field to redraw with its new type.
					oldPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					newPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					oldPassword.invalidate();
					newPassword.invalidate();
					isHide = false;
				}else {
					showOrHidePassword.setImageResource(R.drawable.password_botton_hide);
					showOrHidePasswordText.setText(R.string.hidepassword);
					oldPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
					newPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
					oldPassword.invalidate();
					newPassword.invalidate();
					isHide = true;
				}
			}
		
		if(v.getId() == R.id.submit_button){
				
			// Fetched on every submit tap, before either tip branch uses it.
			tipHelper = ToastUtils.getInstance();
			
			// Both trimmed lengths must be at least 8; otherwise the general tip at the end is
			// shown.
			if(oldPassword.getText().toString().trim().length() >=8 && newPassword.getText().toString().trim().length()  >= 8){
				//start to change the password, connect with the server
				if(!oldPassword.getText().toString().trim().equals(AccountManager.getInstance(1).getPassword())){
					   // On a mismatch, the inline wrong-password hint appears and no request is
					   // sent.
					   wrongPassword.setVisibility(View.VISIBLE);
				}else if(newPassword.getText().toString().trim().length() > 8){
						wrongPassword.setVisibility(View.GONE);
						// Only the password is URL-encoded; the sysid and token go in as their
						// plain string values.
						String url = String.format("http://api.chatapp.example/b17173/wfio9e.m?U=%s&P=%s&token=%s",user.getSysid(),
								encodeParam(newPassword.getText().toString().trim()),
								AccountManager.getInstance(1).getToken());
						HttpUtils http = new HttpUtils();
						HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
						http.send(method, url, new ChangePasswordCallback(ReviseUserPasswordActivity.this)); 
						}else {
							// Hides any wrong-password hint left from an earlier tap before the
							// length tip is shown.
							wrongPassword.setVisibility(View.GONE);
							 
							tipHelper.show(ReviseUserPasswordActivity.this,(ViewGroup)findViewById(R.id.chat2_root_layout),"密码必须大于八位",null);
						}
			}else{
				 tipHelper.show(ReviseUserPasswordActivity.this,(ViewGroup)findViewById(R.id.chat2_root_layout),"密码不能为空，必须大于八位",null);
			}
			
		}
	
		
	}
	
	
}
