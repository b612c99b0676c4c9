/*
 * Service that shows a draggable overlay with the last message and avatar of a contact. onCreate
 * registers a receiver for the notify action, which calls showFloatWindow. That call builds the
 * window at a saved position, attaches the touch and click listeners, and starts a thread that
 * hides it again later. The listeners and the hide thread share this service's package fields:
 * windowManager, layoutParams, floatView, prefs and contactId. hideFloatWindow nulls windowManager
 * and floatView, so it is a no-op when no window is shown.
 */
package cn.norvobex.mm.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.CacheCleaner;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.MessageType;
import core.chat.message.SixinContact;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;

public class FloatWindowService extends Service {

	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	View floatView;
	SharedPreferences prefs;

	/**
	 * Read by the click listener to decide which chat to open.
	 */
	String contactId = "";

	private static FloatWindowReceiver receiver;

	public static String notifyAction = "com.sixin.notify";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new FloatWindowReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(notifyAction);
		this.registerReceiver(receiver, intentFilter);
		CacheCleaner.clearCache(this);
	}

	private void setupTouchListener() {
		floatView.setOnTouchListener(new FloatWindowTouchListener(this));
	}

	/**
	 * Created along with the service and reused for every window it shows.
	 */
	private View.OnClickListener clickListener = new FloatWindowClickListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (windowManager != null && floatView != null) {
			windowManager.removeView(floatView);
			windowManager = null;
			floatView = null;
		}
	}

	/**隐藏浮动框*/
	public void hideFloatWindow(){
		if (windowManager != null && floatView != null) {
			windowManager.removeView(floatView);
			windowManager = null;
			floatView = null;
		}
	}


	/**
	 * 显示浮动窗
	 * @param uid 用户id
	 */
	public void showFloatWindow(String uid) {

		// Each call starts its own hide timer.
		contactId = uid;

		new HideWindowThread(this).start();
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = View.inflate(getApplicationContext(), R.layout.toast_float_window, null);

		SixinContact fromContact = ContactManager.getInstance(1)
				.getContact(uid);
		TextView tv_name = (TextView) floatView.findViewById(R.id.tv_name);
		ImageView iv_head = (ImageView) floatView.findViewById(R.id.iv_headimageview);

		MessageCache cache = MessageCache.getInstance();
		// The conversation must exist and have a last message. Message types other than text and
		// image leave the name view as the layout inflated it.
		SixinMessage msg = cache.getConversation(uid).getLastMessage();
		if (msg.type == MessageType.TXT) {
			TextMessageBody body = (TextMessageBody) msg.body;
			tv_name.setText(body.getText());
		} else if (msg.type == MessageType.IMAGE) {
			tv_name.setText("[图片]");
		}
		if (!TextUtils.isEmpty(fromContact.getTouxiangUrl()))
			ImageLoader.getInstance().displayImage(fromContact.getTouxiangUrl(),
					iv_head, ImageOptions.getAvatarOptions());
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The saved position comes from the touch listener on finger up; the default is 100, 100.
		layoutParams.x = prefs.getInt("lastX", 100);
		layoutParams.y = prefs.getInt("lastY", 100);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 指定对象的高度
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 指定对象的宽度
		// A window that is not focusable leaves key input to the app underneath while the screen
		// stays on.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// TYPE_PHONE places the view above other apps, so it shows even when none of this app's
		// activities is in front.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowManager.addView(floatView, layoutParams);

		setupTouchListener();
		floatView.setOnClickListener(clickListener);
	}

}
