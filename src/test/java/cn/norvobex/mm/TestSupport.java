package cn.norvobex.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.ui.LoginActivityEnter;
import cn.norvobex.mm.ui.MainActivity;
import core.chat.manager.ContactManager;
import stubserver.StubServer;

/** Shared test plumbing: the main looper is paused under Robolectric, so waiting means idling it. */
public final class TestSupport {
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

	private TestSupport() {
	}

	/** A job test's start: the stand-in server, Alice's account (me, myPhone, pw123456) and the app with its chat service. */
	public abstract static class WithAccount {
		protected Application app;
		protected StubServer server;
		protected String me, myPhone;

		@Before
		public void startServerAndApp() {
			server = StubServer.start();
			app = RuntimeEnvironment.getApplication();
			myPhone = newPhone();
			me = server.register(myPhone, "pw123456", "Alice");
			Host.bindChatService(app);
		}
	}

	/** Idles the main looper until the condition holds; fails after the timeout. */
	public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A phone number no account of this run has. */
	public static String newPhone() {
		return String.format("139%08d", PHONES.incrementAndGet());
	}

	/** The first not yet seen start of an activity of that type, or null. */
	public static Intent started(Class<? extends Activity> type) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** Waits until the app starts an activity of the given type and returns its intent. */
	public static Intent nextStarted(Class<? extends Activity> type) {
		Intent[] found = new Intent[1];
		waitUntil(type.getSimpleName() + " started", 15000, () -> (found[0] = started(type)) != null);
		return found[0];
	}

	/** Waits until the app starts an activity of the given type and builds it. */
	public static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
	}

	/** Fills in the login screen and taps the login button. */
	public static LoginActivityEnter submitLogIn(String phone, String password) {
		LoginActivityEnter login = Robolectric.buildActivity(LoginActivityEnter.class).setup().get();
		text(login, R.id.activity_change_login_number_editview, phone);
		text(login, R.id.activity_change_login_password_editview, password);
		login.findViewById(R.id.login_changed_button).performClick();
		return login;
	}

	/** Logs in through the login screen and returns the main screen the app opens. */
	public static MainActivity logIn(String phone, String password) {
		submitLogIn(phone, password);
		return open(MainActivity.class);
	}

	public static void text(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** The texts the screen shows, in layout order. */
	public static List<String> texts(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** Taps the shown text as a user would: the tap lands on its row or its clickable parent. */
	public static void clickText(Activity activity, String text) {
		waitUntil("\"" + text + "\" shown", 5000, () -> texts(activity).contains(text));
		View view = find(activity.getWindow().getDecorView(), text);
		while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The ids of the friends in the app's contact list. */
	public static List<String> friendIds() {
		List<String> ids = new ArrayList<String>();
		for (SortModel m : ContactManager.getInstance(1).getFriendList(0)) {
			ids.add(m.getContactId());
		}
		return ids;
	}

	/**
	 * The device's media store and contacts: what the album, the media scanner and the phone's contacts
	 * of a device hold. Rows are column/value pairs of a table ("images", "video", "phones");
	 * "scan_file" (MediaStore.scanFile) files a video as the scanner would.
	 */
	public static final class MediaStoreSeed extends ContentProvider {
		private static final List<Map<String, Object>> rows = new CopyOnWriteArrayList<>();

		/** Registers the store, empty, as the device's "media" and contacts providers. */
		public static void install() {
			rows.clear();
			Robolectric.setupContentProvider(MediaStoreSeed.class, "media");
			Robolectric.setupContentProvider(MediaStoreSeed.class, ContactsContract.AUTHORITY);
		}

		public static void add(String table, Object... pairs) {
			Map<String, Object> row = new HashMap<>();
			row.put("table", table);
			for (int i = 0; i < pairs.length; i += 2) {
				row.put((String) pairs[i], pairs[i + 1]);
			}
			rows.add(row);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			String table = uri.getPathSegments().get(1);
			Set<String> columns = new LinkedHashSet<>();
			if (projection != null) {
				columns.addAll(Arrays.asList(projection));
			}
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> row : rows) {
				if (table.equals(row.get("table")) && !uri.getLastPathSegment().equals("thumbnails")) {
					found.add(row);
					if (projection == null) {
						columns.addAll(row.keySet());
					}
				}
			}
			MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
			for (Map<String, Object> row : found) {
				MatrixCursor.RowBuilder builder = cursor.newRow();
				for (String column : columns) {
					builder.add(row.get(column));
				}
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			File file = new File(arg);
			add("video", "_id", 9, "_data", arg, "mime_type", "video/mp4", "_size", file.length(), "date_modified",
					(int) (file.lastModified() / 1000));
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/9"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
