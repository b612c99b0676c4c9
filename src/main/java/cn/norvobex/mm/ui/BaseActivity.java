/*
 * Common parent for the app's screens. Each instance registers itself with AppManager on create
 * and is handed back to it on destroy. JPush is told of every pause and resume, and subclasses can
 * call initJPush to initialise it with the application context.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;
import cn.norvobex.mm.display.AppManager;

public class BaseActivity extends FragmentActivity {

	private Activity activity;

	protected void initJPush() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		AppManager.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

}
