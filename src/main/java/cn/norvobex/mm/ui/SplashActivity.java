package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.IntentLauncher;

import core.chat.manager.ContactManager;
import core.chat.utils.SixinLog;
import core.account.AccountManager;

/**
 * Entry screen. It sends the user to the guide when nothing is stored; otherwise it waits 2 s and
 * lets SplashHandler continue.
 */
public class SplashActivity extends BaseActivity {

	String savedUserId;
	String savedToken;
	Handler handler;
	boolean loggedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initJPush();

		savedUserId = AccountManager.getInstance(1).getPhoneNumber();
		savedToken = AccountManager.getInstance(1).getPassword();



        // The password is masked in the log, so the log shows only whether it is empty.
        SixinLog.logInfoFor(getClass(), savedUserId+"-----"+(TextUtils.isEmpty(savedToken) ? "" : "******"));
		// The guide opens only when both values are empty. A single stored value still takes the
		// splash path, and SplashHandler sends it to the log-in screen.
		if (TextUtils.isEmpty(savedToken) && TextUtils.isEmpty(savedUserId)) {
			IntentLauncher.startActivityAndFinish(this, GuideActivity.class);
		} else {
			setContentView(R.layout.activity_splash);

			if (!TextUtils.isEmpty(savedToken)
					&& !TextUtils.isEmpty(savedUserId)) {
				// Contacts are loaded only when both phone and password are stored.
				ContactManager manager = ContactManager.getInstance(1);
				manager.init();
			}
			loggedIn = true;

			handler = new SplashHandler(this);
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}
}
