/*
 * Starts the app with the stored account and checks the login flag, the stored userId and the chat
 * user, then checks that the home tab, its bottom bar and the home title are shown.
 */
package com.velnoria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;

import org.junit.Test;

/** J1: the start logs in with the stored account, logs into chat and hands over to the home tab. */
public class LogoActivityTest extends Harness {
	@Test
	public void logsInAndShowsHome() throws Exception {
		MainActivity main = launch();
		assertTrue(prefs().getBoolean("isLoging", false));
		assertEquals(userId, prefs().getString("userId", ""));
		// The chat login uses the userId as its user name.
		assertEquals(userId, EMClient.getInstance().getCurrentUser());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof HomeFragment);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fgt_bottom) instanceof MainBottomFragment);
		assertTrue(texts(main.getWindow().getDecorView()).contains(homeTitle()));
	}
}
