package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.RegistrationUploader;
import cn.norvobex.mm.display.SmsObserver;
import cn.norvobex.mm.view.ErrorDialog;
import cn.norvobex.mm.view.ErrorDialog2;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import core.account.AccountManager;

import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.actionbar_leftll)	private LinearLayout backLayout;
	@ViewInject(R.id.actionbar_left_title)	private TextView leftTitleView;//标题
	@ViewInject(R.id.actionbar_title)	private TextView titleView;//标题
	@ViewInject(R.id.actionbar_add)	private ImageView addView;
	@ViewInject(R.id.activity_forget_password_et_phone_number) private EditText phoneEditText;
	@ViewInject(R.id.activity_forget_password_btn_get_identifing_code) Button getCodeButton;
	@ViewInject(R.id.activity_forget_password_et_input_identifing_code)	private EditText codeEditText;
	@ViewInject(R.id.activity_forget_password_et_new_password)	private EditText newPasswordEditText;
	@ViewInject(R.id.complete_reset_password)	private Button completeButton;
	@ViewInject(R.id.iv_delete_phone) ImageView deletePhoneView;
	
	boolean resetMode = false;
	
	private String phoneNumber, identifyingCode, newPassword;
	private RegisterInputPhoneActivity registerActivity;
	int countdown;
	private SmsObserver smsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password2);
		ViewUtils.inject(this);
		AppManager.getInstance().pushActivity(this);

		smsObserver = new SmsObserver(this, new Handler(), codeEditText);

		// 注册短信变化监听
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		registerActivity = new RegisterInputPhoneActivity();
		initViews();
	}

	private void initViews()
	{
		deletePhoneView.setVisibility(View.GONE);
		leftTitleView.setText("忘记密码");
		titleView.setVisibility(View.GONE);
		addView.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(ForgetPasswordActivity.this));
	}
	
	public void resetPassword()
	{
		newPassword = newPasswordEditText.getText().toString().trim();
		if (newPassword.length() >= 6 && newPassword.length() <= 16 && !newPassword.contains(" ")) {
			AccountManager.getInstance(1).setPassword(newPassword);

			SharedPreferences sp = getSharedPreferences("imageUrl", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("uphone", phoneNumber);
			edit.commit();//提交修改
			
			BaseApplication.getSixinApi().resetPassword(phoneNumber, newPassword, identifyingCode, new ResetPasswordCallback(ForgetPasswordActivity.this));
		}else {
			ErrorDialog2 rg2 = new ErrorDialog2(ForgetPasswordActivity.this, "密码格式错误，请重新输入");
			rg2.show();
		}
	}
	
	public void verifyCode(String code, String phone)
	{
		String url = String.format("http://api.messenger.example/a4bhio.m?C=%s&M=%s", code, phone);		
		RequestParams params = new RequestParams("utf-8");
		params.addHeader("Content-Type", "text/html");

		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.GET, url, params, new VerifyCodeCallback2(ForgetPasswordActivity.this));
	}
	
	@OnClick(R.id.iv_delete_phone) public void delete_all(View v){
		phoneEditText.setText("");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.actionbar_leftll:
				finish();
				break;
			case R.id.activity_forget_password_btn_get_identifing_code:
				phoneNumber = phoneEditText.getText().toString().trim();
				if (!TextUtils.equals(phoneNumber, ""))
				{
					if (Pattern.compile("^1[3|4|5|8][0-9]{9}$").matcher(phoneNumber).matches())
					{
						RegistrationUploader.uploadRegistration(phoneNumber);
						handler.sendEmptyMessage(100);
						countdown = 120;
						getCodeButton.setClickable(false);
						getCodeButton.setFocusable(false);
						getCodeButton.setEnabled(false);
						getCodeButton.setBackgroundResource(R.drawable.ic2_verify_unfocus);
						getCodeButton.setTextColor(Color.rgb(33, 33, 33));
					}
					else
					{
						ErrorDialog ed = new ErrorDialog(ForgetPasswordActivity.this, "手机号码格式错误", "你输入的是一个无效的手机号码");
						ed.show();
					}					
				}
				break;
			case R.id.complete_reset_password:
				identifyingCode = codeEditText.getText().toString().trim();//验证码
				if (resetMode)
					resetPassword();
				else
					verifyCode(identifyingCode, phoneNumber);
				break;
			default:
				break;
		}
	}

	Handler handler = new CountdownHandler2(ForgetPasswordActivity.this);
	
	/**
     * 按返回键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}
}
