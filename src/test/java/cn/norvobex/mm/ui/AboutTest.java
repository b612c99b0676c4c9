package cn.norvobex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norvobex.mm.R;
import core.chat.analytics.ClickCountStore;

/**
 * Settings → About → terms: screens built by xUtils injection (@ContentView, @ViewInject, private @OnClick).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutOpensFromSettingsShowsVersionAndOpensTerms() throws Exception {
		MySettingMoreActivity settings = Robolectric.buildActivity(MySettingMoreActivity.class).setup().get();
		assertEquals("更多", ((TextView) settings.findViewById(R.id.chat2_tv_title)).getText().toString());
		int before = clicks("关于");
		settings.findViewById(R.id.about_sixin_linearlayout).performClick();
		assertEquals(before + 1, clicks("关于"));
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutSixinActivity.class.getName(), intent.getComponent().getClassName());

		AboutSixinActivity about = Robolectric.buildActivity(AboutSixinActivity.class, intent).setup().get();
		assertEquals("v1.0", ((TextView) about.findViewById(R.id.current_version)).getText().toString());
		about.findViewById(R.id.user_resign).performClick();
		assertEquals(ProtocalWebView.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	private static int clicks(String name) throws Exception {
		return ClickCountStore.getInstance().getMeBean(name) == null ? 0
				: ClickCountStore.getInstance().getMeBean(name).getClickSum();
	}
}
