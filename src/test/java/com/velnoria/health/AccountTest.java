/*
 * Robolectric tests that drive MainActivity through its real screens. Fields are typed, views are
 * tapped and the main looper is idled. Then the shown fragment, toasts, dialogs, shared
 * preferences and the chat client's current user are checked. The Harness server object answers
 * the app's requests, and tests also call it directly to check or change what it holds. Steps that
 * wait on a server reply poll with idleUntil, while purely local checks read their result after a
 * single idle.
 */
package com.velnoria.health;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.home.CircleChatActivity;
import com.velnoria.health.home.DaySignFragment;
import com.velnoria.health.home.MeditationActivity;
import com.velnoria.health.personal.FindPassWordFragment;
import com.velnoria.health.personal.LoginFragment;
import com.velnoria.health.personal.RegisterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J2-J7: register, log in, log out, forced logout, the tabs, the version check. */
public class AccountTest extends Harness {
	static Fragment shown(MainActivity main) {
		// The fragment currently in the main container, or null when nothing has been placed
		// there.
		return main.getFragmentManager().findFragmentById(R.id.fgt_context);
	}

	/** Taps the view of that id (the shown screen's first, then the activity's) and idles. */
	static void tap(MainActivity main, int id) {
		// shown(main) must not be null here, or getView fails. The idle runs whatever the click
		// posted, so the next assertion already sees it.
		View v = shown(main).getView().findViewById(id);
		(v != null ? v : main.findViewById(id)).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Only sets the text; nothing is submitted until a later tap.
	 */
	static void type(MainActivity main, int id, String text) {
		((EditText) shown(main).getView().findViewById(id)).setText(text);
	}

	static void back(MainActivity main) {
		// Dispatches only the key-down; the idle then runs anything it posted, such as the exit
		// toast checked in the tabs test.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
	}

	/** Taps the latest dialog's button of that text. */
	static boolean dialogShows(String text) {
		// Returns whether the latest dialog is showing and holds a view with that text. It clicks
		// nothing, so idleUntil can poll it repeatedly.
		ArrayList<View> found = new ArrayList<>();
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
			ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	static void tapDialog(String text) {
		ArrayList<View> found = new ArrayList<>();
		// Assumes a latest dialog exists; with none, this call fails.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks only Buttons whose whole text matches exactly, skipping the partial matches that
		// findViewsWithText also returns.
		for (View v : found)
			if (v instanceof Button && text.equals(((Button) v).getText().toString()))
				v.performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Fills the register form and taps register. */
	static void register(MainActivity main, String account, String name, String psw, String psw2) {
		type(main, R.id.phone_num, account);
		type(main, R.id.reg_name, name);
		type(main, R.id.reg_psw, psw);
		type(main, R.id.reg_psw_too, psw2);
		tap(main, R.id.user_quest_register);
	}

	static void login(MainActivity main, String account, String psw) {
		type(main, R.id.user_num, account);
		type(main, R.id.user_psw, psw);
		tap(main, R.id.user_login);
	}

	@Test
	public void registerGoesBackToLoginWithTheAccount() throws Exception {
		MainActivity main = startApp();
		tap(main, R.id.tv_register_name);
		register(main, "19900000001", "新用户", "abc12345", "abc12345");
		// Registration waits on the server, so the test polls until the login screen is back
		// before reading the prefilled account.
		assertTrue(idleUntil(() -> shown(main) instanceof LoginFragment));
		assertEquals("19900000001", ((EditText) shown(main).getView().findViewById(R.id.user_num)).getText().toString());
		// Logs in directly on the server, with the password passed through CommonUtils.md5, to
		// check that the new account exists with the nickname entered.
		JSONObject r = new JSONObject(server.call("userLogin", new JSONObject().put("userName", "19900000001")
				.put("userPwd", CommonUtils.md5("abc12345")).put("deviceId", "x").toString()));
		assertEquals("新用户", r.getString("nickName"));
		// The same credentials through the UI must then reach HomeFragment with isLoging set in
		// prefs.
		login(main, "19900000001", "abc12345");
		assertTrue(idleUntil(() -> shown(main) instanceof HomeFragment && prefs().getBoolean("isLoging", false)));
	}

	@Test
	public void loginFromCircleTabOpensCircle() throws Exception {
		// Logs the chat client out first, so the login below has to sign it in again; the last
		// assertion checks that.
		EMClient.getInstance().logout(true);
		MainActivity main = startApp();
		tap(main, R.id.img_circle);
		// The circle tab shows the login form first; after login, the app goes on to the circle
		// screen rather than home.
		assertTrue(shown(main) instanceof LoginFragment);
		login(main, USER, PASSWORD);
		assertTrue(idleUntil(() -> shown(main) instanceof CircleMainFragment));
		assertTrue(prefs().getBoolean("isLoging", false));
		assertEquals(userId, prefs().getString("userId", ""));
		// The profile values saved on login are joined into one string, so a single assertion
		// checks nickname, gender and city.
		assertEquals("静心|1|西安", prefs().getString("nickName", "") + "|" + prefs().getInt("gender", -1) + "|" + prefs().getString("city", ""));
		assertEquals(userId, EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void logoutKeepsOnlyTheUserName() throws Exception {
		MainActivity main = launch();
		tap(main, R.id.img_personal);
		tap(main, R.id.btn_quit_system);
		// Confirms the quit dialog by its yes-button text.
		tapDialog(main.getString(R.string.person_quit_yes));
		assertTrue(shown(main) instanceof LoginFragment);
		assertEquals(USER, ((EditText) shown(main).getView().findViewById(R.id.user_num)).getText().toString());
		// Exactly these three keys may remain in prefs after logout; any other leftover key fails
		// the test.
		assertEquals(new HashSet<>(Arrays.asList("userName", "isQuit", "isUpdate")), prefs().getAll().keySet());
		assertNull(EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void loginElsewhereForcesLogoutOnce() throws Exception {
		MainActivity main = launch();
		// The same user logs in on the server under deviceId other-phone while the app still holds
		// its earlier session.
		server.call("userLogin", new JSONObject().put("userName", USER).put("userPwd", CommonUtils.md5(PASSWORD)).put("deviceId", "other-phone").toString());
		// Toasts are reset so the count below covers only those caused by the change.
		ShadowToast.reset();
		tap(main, R.id.img_home);
		String notice = main.getString(R.string.id_change);
		assertTrue(idleUntil(() -> notice.equals(ShadowToast.getTextOfLatestToast())));
		afterRequests();
		// Even after afterRequests, the notice must have been shown exactly once.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(USER, prefs().getString("userName", ""));
		// The user name survives, but the user ID and login flag are gone.
		assertFalse(prefs().contains("userId"));
		assertFalse(prefs().getBoolean("isLoging", false));
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		// The activity finished and started another MainActivity; building one from that intent
		// must open on the login form.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(shown(again) instanceof LoginFragment);
	}

	@Test
	public void tabsShowTheirScreensAndBackTwiceExits() throws Exception {
		MainActivity main = launch();
		tap(main, R.id.img_health_life);
		assertTrue(shown(main) instanceof HealthLifeMainFragment);
		tap(main, R.id.img_circle);
		assertTrue(shown(main) instanceof CircleMainFragment);
		tap(main, R.id.img_personal);
		assertTrue(shown(main) instanceof PersonalMainFragment);
		// The personal screen must show the user's nickname somewhere among the window's texts.
		assertTrue(texts(main.getWindow().getDecorView()).contains("静心"));
		tap(main, R.id.img_home);
		assertTrue(shown(main) instanceof HomeFragment);
		back(main);
		// The first back on home only warns with a toast; the second finishes the activity.
		assertEquals(main.getString(R.string.exit_again), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		// Version 2 is above the 1 that sameVersionIsTheNewest treats as current, so launching
		// alone must bring up an update dialog.
		server.setVersion(2);
		MainActivity main = launch();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		String apk = server.baseUrl() + "yangsheng/apk/health.apk";
		// Accepting queues a DownloadManager request whose ID the activity keeps in the static
		// downloadId; its URI must be the APK path under the server's base URL.
		assertEquals(apk, shadowOf(shadowOf(dm).getRequest(MainActivity.downloadId)).getUri().toString());
		tap(main, R.id.img_personal);
		// Clears recorded dialogs so dialogShows sees only the one opened by the manual check.
		ShadowDialog.reset();
		tap(main, R.id.lyt_version_update);
		String yes = main.getString(R.string.update_yes);
		assertTrue(idleUntil(() -> dialogShows(yes)));
		tapDialog(yes);
		// The manual check adds a second request, and downloadId now refers to it.
		assertEquals(2, shadowOf(dm).getRequestCount());
		assertEquals(apk, shadowOf(shadowOf(dm).getRequest(MainActivity.downloadId)).getUri().toString());
		server.setVersion(1);
	}

	@Test
	public void sameVersionIsTheNewest() throws Exception {
		server.setVersion(1);
		// Reads the server's private seed JSON by reflection so the version entry can be edited in
		// place.
		JSONObject version = ((JSONObject) ReflectionHelpers.getField(server, "seed")).getJSONObject("version");
		version.put("forceUpDate", "0"); // the forced-update flag with no newer version: the app goes on
		MainActivity main = launch();
		HomeFragment home = (HomeFragment) shown(main);
		tap(main, R.id.img_personal);
		tap(main, R.id.lyt_version_update);
		String newest = main.getString(R.string.newest_version);
		assertTrue(idleUntil(() -> newest.equals(ShadowToast.getTextOfLatestToast())));
		// No update dialog may appear, only the newest-version toast.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		version.put("forceUpDate", "1");
		assertEquals(1, home.forceUpdateFlag);
	}

	@Test
	public void registerChecksFieldsAndRefusesATakenAccount() throws Exception {
		MainActivity main = startApp();
		tap(main, R.id.tv_register_name);
		// Each row holds account, name, password, confirmation and the string resource of the
		// expected toast. For example, a 7-digit account gets phone_irregular, and matching
		// all-digit passwords get psw_irregular.
		Object[][] cases = { { "", "小明", "abc123", "abc123", R.string.phone_empty }, { "1390000", "小明", "abc123", "abc123", R.string.phone_irregular },
				{ "a@b", "小明", "abc123", "abc123", R.string.mail_irregular }, { "13900000002", "", "abc123", "abc123", R.string.name_empty },
				{ "13900000002", "小", "abc123", "abc123", R.string.reg_name_irregular }, { "13900000002", "小明", "", "abc123", R.string.pass_empty },
				{ "13900000002", "小明", "123456", "123456", R.string.psw_irregular }, { "13900000002", "小明", "abc123", "", R.string.pass_too_empty },
				{ "13900000002", "小明", "abc123", "abc124", R.string.psw_difference } };
		for (Object[] c : cases) {
			register(main, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
			// Field checks are expected to answer at once: the toast is read without idleUntil.
			assertEquals(main.getString((Integer) c[4]), ShadowToast.getTextOfLatestToast());
		}
		// A valid form for the account that already exists must be refused by the server and leave
		// the register screen showing.
		register(main, USER, "小明", "abc123", "abc123");
		assertTrue(idleUntil(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(shown(main) instanceof RegisterFragment);
	}

	@Test
	public void loginChecksFieldsAndRefusesAWrongPassword() throws Exception {
		MainActivity main = startApp();
		tap(main, R.id.img_personal);
		// Same table pattern: account, password and the expected toast's resource. A 10-digit
		// account and a letters-only password are both rejected.
		Object[][] cases = { { "", PASSWORD, R.string.phone_empty }, { "2380000000", PASSWORD, R.string.phone_irregular }, { USER, "", R.string.pass_empty },
				{ USER, "abcdef", R.string.psw_irregular } };
		for (Object[] c : cases) {
			login(main, (String) c[0], (String) c[1]);
			assertEquals(main.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
		}
		// Opens the find-password screen directly with replaceFragment, then checks that its back
		// button returns to the login form.
		main.replaceFragment(new FindPassWordFragment(), true);
		shadowOf(getMainLooper()).idle();
		assertTrue(shown(main) instanceof FindPassWordFragment);
		tap(main, R.id.fragment_back);
		assertTrue(shown(main) instanceof LoginFragment);
		// A wrong password gets the server's refusal toast and no login flag. The right one then
		// lands on the personal screen, the tab that asked for the login.
		login(main, USER, "abc999");
		assertTrue(idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(prefs().getBoolean("isLoging", false));
		login(main, USER, PASSWORD);
		assertTrue(idleUntil(() -> shown(main) instanceof PersonalMainFragment));
	}

	@Test
	public void loginGoesOnToTheHomeTileItWasAskedFor() throws Exception {
		// Each row pairs a home tile with the activity it should start after login, or with null
		// where DaySignFragment should be shown instead.
		Object[][] tiles = { { R.id.lyt_start_meditation, MeditationActivity.class }, { R.id.rel_circle_chat, CircleChatActivity.class }, { R.id.rlt_day_sign, null } };
		for (Object[] t : tiles) {
			// Prefs are cleared each round so no earlier login carries over.
			prefs().edit().clear().commit();
			MainActivity main = startApp();
			tap(main, (Integer) t[0]);
			login(main, USER, PASSWORD);
			if (t[1] == null)
				assertTrue(idleUntil(() -> shown(main) instanceof DaySignFragment));
			else
				assertTrue(idleUntil(() -> {
					// peek leaves the intent in place, so repeated polling by idleUntil keeps
					// seeing the same one.
					Intent it = shadowOf(main).peekNextStartedActivity();
					return it != null && it.getComponent().getClassName().equals(((Class<?>) t[1]).getName());
				}));
		}
	}
}
