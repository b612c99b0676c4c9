/*
 * Displays a list backed by ChatNotifyAdapter on top of the lock screen. onCreate builds the list,
 * registers the adapter with AppContext and sets window flags to show when locked, dismiss the
 * keyguard, turn the screen on and keep it on. onResume acquires a wake lock that also wakes the
 * device, and onPause releases it, so the lock is held only while the screen is in the foreground.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.ChatNotifyAdapter;
import core.account.AppContext;

public class ChatNotifyActivity extends BaseActivity {

	private PowerManager.WakeLock wakeLock;
	public static String userIdKey = "userid";
	private ListView listView;
	ChatNotifyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_info);
		listView = (ListView) findViewById(R.id.activity_chat_info_list);
		adapter = new ChatNotifyAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatNotifyItemClickListener(this));
		AppContext.getInstance().setChatAdapter(adapter);

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume can run many times, so the null check means the lock is created only once per
		// instance; it is acquired on every resume and released on pause.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
		}
		// The isHeld check avoids taking a second count on the reference-counted lock if resume
		// runs again without a matching pause.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

}
