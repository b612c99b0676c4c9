package cn.norvobex.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvobex.mm.ui.SplashActivity;

/**
 * Starts the app in its host: Robolectric plays Android. It creates the manifest's Application,
 * binds the chat service as the system would, launches the launcher activity, runs the main
 * looper (timers included) and opens each activity the app starts, then prints the screen reached.
 * Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		Host.bindChatService(app);
		Activity screen = run(Robolectric.buildActivity(SplashActivity.class).setup().get(), 10);
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : texts(screen.getWindow().getDecorView(), new ArrayList<String>())) {
			System.out.println("  " + text);
		}
	}

	/** Runs the app for up to the given seconds of its clock, opening every activity it starts. */
	public static Activity run(Activity current, int seconds) {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < seconds * 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				try {
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class);
					current = Robolectric.buildActivity(type, next).setup().get();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		return current;
	}

	/** The texts that are shown on screen, in layout order. */
	public static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
