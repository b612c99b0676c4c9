package cn.norvobex.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import core.chat.socket.SixinService;

/**
 * The host's part for the app's chat service under Robolectric, whose bindService creates no service:
 * what Android does after Application.onCreate bound and started SixinService. Nothing past that.
 */
public final class Host {

	private Host() {
	}

	/**
	 * Creates and starts SixinService and hands its onBind binder to the app's ServiceConnection.
	 * The app bound before the service existed, so Robolectric's posted callback carries no binder:
	 * it is let run first, then the connection is made again, as Android makes it once the service is up.
	 */
	public static ServiceController<SixinService> bindChatService(Application app) {
		// a new process starts with empty contact caches; Robolectric keeps statics between tests
		core.bridge.ContactManager.getInstance(0);
		core.chat.manager.ContactManager.getInstance(0);
		// a device plays the sounds the app bundles (new-message sound): every source it opens exists
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent intent = new Intent(app, SixinService.class);
		ServiceController<SixinService> controller = Robolectric.buildService(SixinService.class, intent).create();
		ComponentName name = new ComponentName(app, SixinService.class);
		IBinder binder = controller.get().onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
		controller.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			connection.onServiceConnected(name, binder);
		}
		return controller;
	}
}
