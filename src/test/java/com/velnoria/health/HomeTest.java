/*
 * Drives the app under Robolectric through the home screen, the daily sign-in calendar and the
 * message centre. Each test registers fresh accounts against the test server and logs in as one of
 * them by storing its credentials before the app starts. register and startAs decide who is logged
 * in. openDaySign, tapDay, sitDays and day drive and read the sign calendar, while requestFrom and
 * notified send friend requests and read the resulting notification. Assertions check both what
 * the screens show and what the server holds afterwards, read back through server.call.
 */
package com.velnoria.health;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.YSApplication;
import com.velnoria.health.home.MeditationActivity;
import com.velnoria.health.utils.ChatUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 home data, J9 daily sign-in, J14 message centre and J33 friend requests; each test with accounts of its own. */
public class HomeTest extends Harness {
	/**
	 * Shared by every test in the class: register reads and increments it, so each generated user
	 * name differs within one run.
	 */
	static int accounts;

	/** Registers an account with that nickname: {userName, userID}. */
	static String[] register(String nick) throws Exception {
		// The suffix starts at 1000. The seventh registration in a run sees accounts 6 and gets
		// 1390000 followed by 1006, an eleven-digit name.
		String name = "1390000" + (1000 + accounts++);
		// The password goes over as the MD5 of PASSWORD, the same form the logins in these tests
		// send. The reply's userID becomes element 1, and the generated user name is element 0.
		return new String[] { name, new JSONObject(server.call("userRegister", new JSONObject().put("userName", name).put("nickName", nick)
				.put("userPwd", CommonUtils.md5(PASSWORD)).put("location", "西安").put("gender", "2").toString())).getString("userID") };
	}

	static MainActivity startAs(String[] account) throws Exception {
		// The name and plain password are stored before the app starts, so the start logs in as
		// this account. commit is used rather than apply so the write is complete before startApp
		// runs.
		prefs().edit().putString("userName", account[0]).putString("userPassword", PASSWORD).commit();
		return startApp();
	}

	static MainActivity openDaySign(MainActivity main) throws Exception {
		// The calendar page fills its count from a server reply. Waiting for a non-empty sit-days
		// text means that reply has been shown before callers read or tap anything.
		main.findViewById(R.id.rlt_day_sign).performClick();
		idleUntil(() -> sitDays(main).length() > 0);
		return main;
	}

	static String sitDays(MainActivity main) {
		TextView v = (TextView) main.findViewById(R.id.tv_sit_day);
		// Gives an empty string while the sign page's view does not exist yet, so openDaySign's
		// wait can poll before the page is attached.
		return v == null ? "" : v.getText().toString();
	}

	/** Taps that day of this month on the calendar. */
	static void tapDay(MainActivity main, int day) {
		View cal = main.findViewById(R.id.calendar);
		// Counts cells from the weekday of the 1st. DAY_OF_WEEK is 1 for Sunday, so pos is the
		// 0-based cell in a Sunday-first grid. If the 1st is a Wednesday (4), day 10 gives 4 - 2 +
		// 10 = 12, which is row 1, column 5.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		int pos = c.get(Calendar.DAY_OF_WEEK) - 2 + day;
		// Cells are taken as square, so the same width / 7 also sets the row height.
		float cell = cal.getWidth() / 7f;
		// A lone ACTION_UP at the centre of cell (pos % 7, pos / 7) is the tap; no down event is
		// sent.
		cal.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, (pos % 7 + 0.5f) * cell, (pos / 7 + 0.5f) * cell, 0));
		// Runs whatever the tap posted, such as a toast or a dialog, before the caller looks for
		// it.
		shadowOf(getMainLooper()).idle();
	}

	static String day(int d) {
		// Formats day d of the current month as yyyy-MM-dd and pads single digits, so 5 becomes
		// 05. day(1).substring(0, 7) gives the yyyy-MM month key.
		return new SimpleDateFormat("yyyy-MM-").format(new Date()) + (d < 10 ? "0" : "") + d;
	}

	/** J8: banners with dots and auto-advance, the sit material, the sign reminder; a banner tap opens its type's screen. */
	@Test
	public void homeData() throws Exception {
		MainActivity main = startAs(register("晨光"));
		// The home tab sits in the fgt_context container. Its fields pageDrawables, sit_summary
		// and pagerAdapter are read directly to compare with what is shown.
		HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentById(R.id.fgt_context);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, home.pageDrawables.size());
		assertTrue(texts(main.findViewById(R.id.lyt_sit_detail)).contains(home.sit_summary));
		// A new account has not signed today, so the sign reminder is visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.img_day_sign_remind).getVisibility());
		// Just over 3 s of looper time lets one auto-advance fire, moving from page 0 to page 1
		// and selecting the second dot.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.pageselect, shadowOf(((ImageView) main.findViewById(R.id.img_pager2)).getDrawable()).getCreatedFromResId());
		// Pager children are not kept in page order, so the child showing the second banner's
		// drawable is found by identity and clicked.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (((ImageView) pager.getChildAt(i)).getDrawable() == home.pageDrawables.get(1))
				pager.getChildAt(i).performClick();
		// That banner's type leads to the meditation screen, which is seen as the next started
		// activity.
		assertEquals(MeditationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Object shown = home.pagerAdapter; // a network change reloads the home data: the banners are not doubled
		// Two broadcasts in a row must replace the banners rather than append to them.
		for (int i = 0; i < 2; i++)
			main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Waiting for a different adapter object shows the reload has finished before the banner
		// count is checked again.
		assertTrue(idleUntil(() -> home.pagerAdapter != shown));
		assertEquals(3, home.pageDrawables.size());
		main.findViewById(R.id.lyt_sit_detail).performClick(); // away and back: the view made again shows the data, with one count receiver
		shadowOf(getMainLooper()).idle();
		// Coming back from the sit detail page makes the home view again. The wait checks both the
		// summary text and that the new pager already has an adapter.
		main.findViewById(R.id.fragment_back).performClick();
		assertTrue(idleUntil(() -> texts(main.findViewById(R.id.lyt_sit_detail)).contains(home.sit_summary) && ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null));
		// Receivers are counted on the application. Making the view again must not leave a second
		// registration for the count action.
		assertEquals(1, shadowOf(main.getApplication()).getRegisteredReceivers().stream().filter(w -> w.getIntentFilter().hasAction("com.velnoria.health.count")).count());
		for (int i = 0; i < 2; i++) // paused and resumed: still one page in 3 s
			mainController.pause().resume();
		// The position is read after the two pause/resume pairs. A doubled auto-advance timer
		// would move two pages in the next 3.1 s and fail the check.
		int at = ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(at + 1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the data asked for again, another tab shown before it comes
		shadowOf(getMainLooper()).idle();
		// Another tab is shown before the reloaded data arrives. afterRequests then lets the late
		// reply land while the home fragment is no longer shown.
		main.findViewById(R.id.img_health_life).performClick();
		main.getFragmentManager().executePendingTransactions();
		afterRequests();
	}

	/** J9: sign today and repair yesterday; the counts, what the server keeps, the home reminder gone. */
	@Test
	public void signAndRepair() throws Exception {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Repairing yesterday needs a yesterday in this month, so the test is skipped on the 1st.
		assumeTrue(today > 1);
		String[] me = register("晚霞");
		MainActivity main = openDaySign(startAs(me));
		assertEquals("已签到0天", sitDays(main));
		// Tapping the state text signs today, and the count text changes once the server replies.
		main.findViewById(R.id.tv_sign_state).performClick();
		idleUntil(() -> sitDays(main).equals("已签到1天"));
		assertEquals("今日已签到", ((TextView) main.findViewById(R.id.tv_sign_state)).getText().toString());
		// Tapping yesterday's cell asks whether to repair it, which opens a confirmation dialog.
		tapDay(main, today - 1);
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "是", View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText can also return a plain text view, so only a Button with the text 是 is
		// clicked.
		found.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
		assertTrue(idleUntil(() -> sitDays(main).equals("已签到2天")));
		// The server's month list holds today's sign as type 0, then yesterday's repair as type 1.
		// On the 15th it would read signed 15, then 14.
		assertEquals("[{\"type\":\"0\",\"signed\":\"" + today + "\"},{\"type\":\"1\",\"signed\":\"" + (today - 1) + "\"}]", new JSONObject(server.call("getSignList",
				new JSONObject().put("userID", me[1]).put("signMonth", day(1).substring(0, 7)).toString())).getJSONArray("data").toString());
		main.findViewById(R.id.fragment_back).performClick();
		String title = homeTitle();
		idleUntil(() -> texts(main.getWindow().getDecorView()).contains(title));
		// Today is now signed, so the home reminder is gone.
		assertEquals(View.GONE, main.findViewById(R.id.img_day_sign_remind).getVisibility());
	}

	/** J9 rules: a sign flag left from an earlier day yields to the server; five repairs a month at most; a signed day is not signed again. */
	@Test
	public void signRules() throws Exception {
		// Days 1 to 6 must already exist this month, so the test runs only from the 7th.
		assumeTrue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 6);
		String[] me = register("细雨");
		// Days 1 to 5 are signed directly on the server with signMode 1 and numbers 1 to 5,
		// reaching the month's limit of five repairs.
		for (int d = 1; d <= 5; d++)
			server.call("sign", new JSONObject().put("userID", me[1]).put("signTime", day(d)).put("signNum", "" + d).put("signMode", "1").toString());
		// A leftover local flag claims today is already signed. The page must follow the server
		// instead, so the button below still offers to sign.
		prefs().edit().putBoolean("isSigning", true).commit();
		MainActivity main = openDaySign(startAs(me));
		assertEquals("已签到5天", sitDays(main));
		assertEquals("立即签到", ((TextView) main.findViewById(R.id.tv_sign_state)).getText().toString());
		// Day 6 is unsigned, but five repairs are already spent, so the repair is refused with a
		// toast.
		tapDay(main, 6);
		assertEquals(main.getString(R.string.addsigned_remind), ShadowToast.getTextOfLatestToast());
		// Day 2 is already signed, which gives a different toast.
		tapDay(main, 2);
		assertEquals(main.getString(R.string.signed_remind), ShadowToast.getTextOfLatestToast());
	}

	/** Another user's friend request through the chat stand-in, as the user of that userID. */
	static void requestFrom(String from) throws Exception {
		// The current chat user is saved first so it can be restored. The request is sent as from,
		// and then the chat logs in again as the original user, with the password x both times.
		String me = EMClient.getInstance().getCurrentUser();
		ChatUtils.loginChat(from, "x");
		EMClient.getInstance().contactManager().addContact(me, "你好");
		ChatUtils.loginChat(me, "x");
	}

	/** The text of the notification showing, "" if none. */
	static String notified(NotificationManager nm) {
		// Reads notification id 1 only. A missing notification gives an empty string, so callers
		// can poll.
		Notification n = shadowOf(nm).getNotification(1);
		return n == null ? "" : "" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	/** J14, J33: friend requests become stored notices and a notification with the home mark; newest first; accept tells both sides, each notice of its own kind; clear all. */
	@Test
	public void messageCentre() throws Exception {
		// Three fresh accounts: the receiver and two senders.
		String[] me = register("静水"), b = register("清风"), c = register("明月");
		MainActivity main = startAs(me);
		// Must be set before the requests arrive, since the notices are stored for the user in
		// this field.
		YSApplication.currentUserId = me[1]; // read at the app's start, when an earlier login has stored it
		requestFrom(b[1]);
		// The home mark appears once the first request arrives.
		assertTrue(idleUntil(() -> main.findViewById(R.id.img_push_icon).getVisibility() == View.VISIBLE));
		// A few milliseconds between the two requests give them distinct times, so the
		// newest-first order can be decided.
		Thread.sleep(5);
		requestFrom(c[1]);
		NotificationManager nm = (NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The notification now carries the second sender's request.
		assertTrue(idleUntil(() -> "明月申请加您为好友".equals(notified(nm))));
		main.findViewById(R.id.rel_push_info).performClick();
		// The message centre is built from the intent that the click started.
		PushInfoActivity push = Robolectric.buildActivity(PushInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) push.findViewById(R.id.pushList);
		shadowOf(getMainLooper()).idle();
		List<String> rows = texts(list);
		// The later sender's row comes before the earlier sender's.
		assertTrue(rows.indexOf("明月") >= 0 && rows.indexOf("明月") < rows.indexOf("清风"));
		((com.velnoria.health.model.Notice) list.getAdapter().getItem(0)).setMills(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-16 15:30").getTime());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("2026-12-16 15:30:00")); // an afternoon notice shows its 24-hour time
		// Row 1 is the earlier sender's request. Accepting it hides its accept button once the
		// server has replied.
		list.getChildAt(1).findViewById(R.id.img_yes).performClick();
		assertTrue(idleUntil(() -> list.getChildAt(1).findViewById(R.id.img_yes).getVisibility() == View.GONE));
		// Both rosters now list the other side, checked directly on the server.
		assertEquals(b[1], new JSONObject(server.call("getMyRoster", "{\"userID\":\"" + me[1] + "\"}")).getJSONArray("roster").getJSONObject(0).getString("userID"));
		assertEquals(me[1], new JSONObject(server.call("getMyRoster", "{\"userID\":\"" + b[1] + "\"}")).getJSONArray("roster").getJSONObject(0).getString("userID"));
		ChatUtils.loginChat(c[1], "x"); // 明月 asks 清风 too: the sender's next chat login brings both, each with its own kind
		EMClient.getInstance().contactManager().addContact(b[1], "你好");
		// currentUserId is switched to the second account before its chat login, so the notices
		// brought by that login are stored for it.
		YSApplication.currentUserId = b[1];
		ChatUtils.loginChat(b[1], "x");
		assertTrue(idleUntil(() -> "明月申请加您为好友".equals(notified(nm))));
		// The new message centre reads its owner from the stored userId, so that is switched
		// before it is built.
		prefs().edit().putString("userId", b[1]).commit();
		ListView theirs = (ListView) Robolectric.buildActivity(PushInfoActivity.class).setup().get().findViewById(R.id.pushList);
		shadowOf(getMainLooper()).idle();
		// The second account sees both the acceptance notice and the new request, each as its own
		// kind of notice.
		assertTrue(texts(theirs).containsAll(java.util.Arrays.asList("静水同意了您的好友请求", "明月申请加您为好友")));
		push.findViewById(R.id.fragment_clear).performClick();
		// Clearing empties the first centre's adapter at once, without waiting for any reply.
		assertEquals(0, list.getAdapter().getCount());
	}
}
