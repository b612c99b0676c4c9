package cn.norvobex.mm;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout in R.layout inflates with the app's own view classes.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		List<String> failed = new ArrayList<String>();
		Field[] fields = R.layout.class.getFields();
		for (Field field : fields) {
			try {
				inflater.inflate(field.getInt(null), null);
			} catch (Throwable e) {
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				failed.add(field.getName() + ": " + cause);
			}
		}
		assertTrue(fields.length > 100);
		assertTrue("layouts that do not inflate:\n" + String.join("\n", failed), failed.isEmpty());
	}
}
