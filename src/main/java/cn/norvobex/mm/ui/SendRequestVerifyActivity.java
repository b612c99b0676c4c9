/*
 * Screen where the user writes a message for a friend request. The target's sysid comes from the
 * Friendsysid extra. Tapping send passes it and the typed text to SixinApi.applyFriend with a
 * SendVerifyHandler for the reply, and cancel closes the screen.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.request.SixinApi;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.AppManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SendRequestVerifyActivity extends BaseActivity implements View.OnClickListener{
	
	private String friendSysId;
	
	@ViewInject(R.id.request_content)
	private EditText requestContent;
	@ViewInject(R.id.verify_send)
	private TextView sendButton;
	@ViewInject(R.id.verify_canlce)
	private TextView cancelButton;
	
	private void initViews(){
		Intent intent = getIntent();
		friendSysId = intent.getStringExtra("Friendsysid");
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// With no Friendsysid extra, send does nothing.
		if(v.getId() == R.id.verify_send && friendSysId != null){
			SixinApi mSixinApi =  BaseApplication.getSixinApi();
			String reasonDetail = requestContent.getText().toString();
			mSixinApi.applyFriend(friendSysId, reasonDetail, new SendVerifyHandler(this));
		}
		if(v.getId() == R.id.verify_canlce){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_verify_layout);
		AppManager.getInstance().pushActivity(this);
		// Injection must follow setContentView so the annotated views exist, and must precede
		// initViews, which sets listeners on them.
		ViewUtils.inject(this);
		initViews();
	}
	
}
