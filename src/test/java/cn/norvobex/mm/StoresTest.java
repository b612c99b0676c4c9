package cn.norvobex.mm;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.chat.analytics.ClickCountStore;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;

/**
 * The app's local stores (xUtils DbUtils over SQLite): a contact and the click counts survive a round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	@Test
	public void savedContactIsLoadedBackWithItsGroupMembers() throws Exception {
		SixinContact group = new SixinContact("周末爬山", "g" + System.nanoTime());
		group.setGroupMembers(Arrays.asList("u1", "u2"));
		ContactStore.getInstance(0).saveContact(group);
		SixinContact back = ContactStore.getInstance(0).loadContacts().get(group.getUserid());
		assertEquals("周末爬山", back.getUsername());
		// stored as the list's text "[u1, u2]" and split on "," when read back
		assertEquals(Arrays.asList("u1", " u2"), back.getGroupMembers());
	}

	@Test
	public void everyClickAddsOneToItsCount() throws Exception {
		String name = "扫一扫" + System.nanoTime();
		ClickCountStore.getInstance().recordFindClick(name);
		ClickCountStore.getInstance().recordFindClick(name);
		assertEquals(2, ClickCountStore.getInstance().getFindBean(name).getClickSum());
	}
}
