/*
 * First registration step. It checks the typed phone number and asks the server for a verification
 * code, then verifies that code and accepts a password. The register button takes one of two paths
 * depending on codeVerified. While it is false, the code and phone are posted to the verify
 * endpoint; once it is true, submitPassword stores the password and opens RegisterActivityName.
 * submitPassword also writes "uphone" and clears "sxname" in the "imageUrl" preferences that
 * RegisterActivityName reads. An SmsObserver is given the code field and watches the SMS provider
 * from onCreate until onDestroy.
 */
package cn.norvobex.mm.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.request.SixinApi;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.DeviceInfo;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.display.SmsObserver;
import cn.norvobex.mm.view.SecondLoginFailDialog;
import cn.norvobex.mm.view.ErrorDialog;
import cn.norvobex.mm.view.ErrorDialog2;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import core.account.AccountManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterInputPhoneActivity extends BaseActivity implements View.OnClickListener {

	static int STATE_IDLE = 0;
	static int STATE_SENDING = 1;

	@ViewInject(R.id.activity_register_input_phone_btn_send_identifing_code)
	Button sendCodeButton;

	@ViewInject(R.id.activity_register_input_phone_btn_register)
	private Button registerButton;

	@ViewInject(R.id.activity_register_input_phone_et_input_phone)
	private EditText phoneInput;
	
	@ViewInject(R.id.activity_register_input_phone_et_input_identifing_code)
	private EditText codeInput;
	@ViewInject(R.id.activity_register_input_phone_et_password)
	private EditText passwordInput;
	

	String phone;
	private String password;
	private String code;

	int countdown = 120;

	@ViewInject(R.id.delete_phone)
	ImageView deletePhoneIcon;

	private void initViews() {
		deletePhoneIcon.setVisibility(View.INVISIBLE);
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
	}

	@OnClick(R.id.activity_register_input_phone_tv_term)
	public void gotoProtoal(View view){
		
		IntentLauncher.startActivity(this,ProtocalWebView.class);
	}
	@OnClick(R.id.activity_register_input_phone_tv_login)
	public void gotoLoginPage(View view){
		
		
		IntentLauncher.startActivity(this,LoginActivityEnter.class);
	}
	/**
	 * Starts false, so the first register tap goes to verifyCode rather than submitPassword.
	 */
	boolean codeVerified = false;
 
	final void submitPassword() {

		password = passwordInput.getText().toString().trim();
        
		// The checks use the trimmed text. "abc12" (5 characters) fails, a 17-character entry
		// fails, and "abc 123" fails because of its inner space.
		if ((password.length() >= 6 && password.length() <= 16) && !password.contains(" ")) {

		 
			AccountManager.getInstance(1).setPassword(password);
			SharedPreferences preferences = this.getSharedPreferences("imageUrl", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("uphone", phone);

			// Emptied so that the next screen's onCreate finds no leftover nickname to restore.
			editor.putString("sxname", "");
			// commit finishes the write before the next activity is launched and reads these keys.
			editor.commit();
			IntentLauncher.startActivityWithPhone(this, RegisterActivityName.class, phone);
	
		}else{
			
			new ErrorDialog2(this, "密码格式错误，请重新输入").show();
		}

	}
	private void uploadDeviceInfo(String phone) {

		SixinApi api = BaseApplication.getSixinApi();
	
		DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext());
	
		String version = deviceInfo.getAppVersionName();
		String imei = deviceInfo.getDeviceId();
		String device = deviceInfo.getDeviceModel();
		// The last argument is filled from Build.MODEL.
		String versionOfOs = android.os.Build.MODEL; 
		Log.i("install mobile info", phone + "--" + version + "---" + imei + "--" + device);		
		api.updateUserProfile(phone, version, imei, device, versionOfOs);	
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_input_phone2);
		ViewUtils.inject(this);

		AppManager.getInstance().pushActivity(this);

		// Observe the SMS content provider on behalf of the code input
		smsObserver = new SmsObserver(this, new Handler(), codeInput);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		initViews();
	}

	private SmsObserver smsObserver;

	private boolean autoSend = true;

	@SuppressLint("HandlerLeak")
	final android.os.Handler smsHandler = new CountdownHandler(this);

	private void requestCode() {
		// The phone goes into the query without encoding. This method is only reached after the
		// phone has passed the pattern check in onClick.
		String url = "http://api.chatapp.example/mm189o.m?M=" + phone;

		RequestParams params = new RequestParams("utf-8");
		params.addHeader("Content-Type", "text/html");
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new PhoneCheckCallback(this));

	}

	public void verifyCode(String code, String phone) {

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("C", code);
		params.addBodyParameter("M", phone);

		HttpUtils httpUtils = new HttpUtils();
		HttpMethod method = HttpMethod.POST;

		// The submitted code is also handed to VerifyCodeCallback along with this activity.
		httpUtils.send(method, "http://api.chatapp.example/a4bhio.m", params, new VerifyCodeCallback(this, code));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.activity_register_input_phone_btn_send_identifing_code:

			phone = phoneInput.getText().toString().trim();
			if (TextUtils.equals(phone, "")) {
				Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else {
				// Matches eleven characters: a leading 1, one character from the class, then nine
				// digits. "13812345678" matches, while "12812345678" and any 10-digit number do
				// not.
				Pattern pattern = Pattern.compile("^1[3|4|5|8][0-9]{9}$");
				Matcher matcher = pattern.matcher(phone);

				if (!matcher.matches()) {
					new ErrorDialog(this, "手机号码格式错误", "你输入的是一个无效的手机号码").show();
				} else {

								
					requestCode();
				}
			}

			break;

		case R.id.activity_register_input_phone_btn_register:

			
			code = codeInput.getText().toString().trim();
			
			if(codeVerified==true){
				
				submitPassword();
			}else{
				
				verifyCode(this.code,this.phone);
			}
			// Runs after either branch on every register tap. phone is whatever the last send-code
			// tap stored, and null if that button was never pressed.
			uploadDeviceInfo(phone);
			break;
		}

	}

	/**
	 * Splits an 11-character number into groups of 3, 4 and 4, so "13812345678" shows as "138 1234
	 * 5678". A shorter string makes substring throw.
	 */
	public void showPhoneConfirm(String title, String code, String phone) {
		String ph0 = phone.substring(0, 3);
		String ph1 = phone.substring(3, 7);
		String ph3 = phone.substring(7, 11);

		String phoneDisplay = ph0 + " " + ph1 + " " + ph3;
		new SecondLoginFailDialog(this, "确认手机号码", "我们将发送验证码短信到这个号码：" + "                                              \r\n  +86 " + phoneDisplay + "         ", "确认",
				new SendCodeConfirmCallback(this, phone)).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// The event still goes to the superclass after finish, and its result is returned.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			// Matches the registration in onCreate, so the provider stops calling into a destroyed
			// activity.
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

}
