/*
 * Drives the meditation timer, the records screen, the sitting-guide screens and the sit detail
 * page under Robolectric, checking what each shows and what the server's sits list holds.
 * meditation opens the timer from the home button. sessions and last read the stored sessions of
 * the Harness user, and playing reads which raw sounds the shadow players are really playing. The
 * hook that runs before each test gives every sound an hour's length, so playback never ends on
 * its own. Time is moved through Robolectric's clock and looper, with one short real sleep where a
 * tick must not yet be due.
 */
package com.velnoria.health;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.healthlife.HealthLifeItemDetailFragment;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.healthlife.MeditationGestureFragment;
import com.velnoria.health.home.HealthSitActivity;
import com.velnoria.health.home.MeditationActivity;
import com.velnoria.health.home.RecordActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J10-J13: the meditation timer, its records, the sitting guides, the sit detail page and its share. The timer's wall clock is Robolectric's. */
@Config(instrumentedPackages = "com.velnoria.health.home")
public class MeditationTest extends Harness {
	/** The raw sounds play as an hour long each (Robolectric knows no media of its own). */
	@Before
	public void sounds() {
		// Every source reports a length of 3600000 ms with no preparation delay, longer than any
		// session here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	static ActivityController<MeditationActivity> meditation(MainActivity main) {
		main.findViewById(R.id.lyt_start_meditation).performClick();
		// The activity is rebuilt from the intent the home button started and taken through
		// create, start and resume by setup.
		return Robolectric.buildActivity(MeditationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/**
	 * Gives the resource ids of players that are really playing, in creation order. Paused or
	 * stopped players are left out.
	 */
	static List<Integer> playing(List<ShadowMediaPlayer> players) {
		List<Integer> out = new ArrayList<>();
		for (ShadowMediaPlayer p : players)
			if (p.isReallyPlaying())
				out.add(p.getSourceResId());
		return out;
	}

	static int sessions() {
		// Zero when the user has no sessions yet, so the counts taken at the start of a test may
		// begin at 0.
		return server.sits.getOrDefault(userId, new JSONArray()).length();
	}

	static JSONObject last() throws Exception {
		// Needs at least one stored session. With none, the index is -1 and the call throws.
		return server.sits.get(userId).getJSONObject(sessions() - 1);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view under root whose text is t. */
	static boolean tap(View root, String t) {
		// Searches depth-first: the first TextView, Buttons included, whose text matches in child
		// order is clicked, and the search stops there.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(t))
			return root.performClick();
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (tap(((ViewGroup) root).getChildAt(i), t))
				return true;
		return false;
	}

	/** The page HealthSitActivity's guide shows, once the looper is idle. */
	static Fragment guide() {
		// Idling first lets a pending fragment transaction commit, so the static current fragment
		// is the one now shown.
		shadowOf(getMainLooper()).idle();
		return HealthLifeMainFragment.getCurrentFragment();
	}

	/** J10: a 30-minute session with music runs to its end; the session with 20 points is stored; the next one keeps its music; the choices come back. */
	@Test
	public void timedSessionIsSavedAndChoicesRemembered() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records every player's shadow as it is created, including the players the activity makes
		// later.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity main = launch();
		ActivityController<MeditationActivity> c = meditation(main);
		MeditationActivity m = c.get();
		int n = sessions();
		// lyt_ds followed by txt_m00 opens the time selector at zero minutes; the next test
		// confirms this when it tries to confirm that zero.
		m.findViewById(R.id.lyt_ds).performClick();
		m.findViewById(R.id.txt_m00).performClick();
		shadowOf(getMainLooper()).idle();
		// drag the minute picker 30 places up
		View minutes = m.findViewById(R.id.pv_m);
		// Each place is taken as a fifth of the picker's height, so the move and up events land 30
		// such steps above its centre.
		float y = minutes.getHeight() / 2f;
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, -30 }, { MotionEvent.ACTION_UP, -30 } })
			minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, y + e[1] * minutes.getHeight() / 5f, 0));
		m.findViewById(R.id.txt_time_ok).performClick();
		m.findViewById(R.id.lyt_bgm).performClick();
		((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_choose_person_view)).performItemClick(null, 1, 1);
		// Item 1 of the music list was chosen above, and starting plays its sound, R.raw.yscx.
		m.findViewById(R.id.start_button).performClick();
		assertEquals(Arrays.asList(R.raw.yscx), playing(players));
		// the user leaves and comes back 899 s later, twice: onResume takes the elapsed time from the clock; the thread's ticks go on
		for (String shown : new String[] { "00:15:00", "00:30:00" }) {
			ShadowSystemClock.advanceBy(Duration.ofSeconds(899));
			c.pause().resume();
			// 899 s from the clock plus one tick of the thread makes 900 s, so the display reads
			// 15 minutes and then 30. The second pass reaches the set time.
			idleUntil(() -> text(m, R.id.txt_time).equals(shown));
		}
		// Reaching the set time stores the session without any tap.
		assertTrue(idleUntil(() -> sessions() == n + 1));
		// At the end only the ending sound plays.
		assertEquals(Arrays.asList(R.raw.yinqing), playing(players));
		// A full 30-minute session earns 20 points.
		assertEquals(20, last().getInt("point"));
		// a new session started within the ring's 5 s keeps its music
		m.findViewById(R.id.start_button).performClick();
		m.findViewById(R.id.start_button).performClick();
		// Once 5 s of looper time have passed, only the remembered music plays.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Arrays.asList(R.raw.yscx), playing(players));
		m.findViewById(R.id.start_button).performClick();
		// Stopping this session stores a second one.
		assertTrue(idleUntil(() -> sessions() == n + 2));
		MeditationActivity again = meditation(main).get();
		// A fresh timer screen shows the last choices: 30 minutes and the chosen music's title.
		assertEquals("30分钟", text(again, R.id.txt_settime));
		assertEquals("云水禅心", text(again, R.id.txt_bgm));
		again.findViewById(R.id.lyt_bgm).performClick(); // no music is remembered too
		((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_choose_person_view)).performItemClick(null, 0, 0);
		// Item 0 chooses no music. A start and a stop remember that, so the next screen's music
		// title is empty.
		again.findViewById(R.id.start_button).performClick();
		again.findViewById(R.id.start_button).performClick();
		assertEquals("", text(meditation(main).get(), R.id.txt_bgm));
	}

	/** J10's rules: an all-zero custom time is refused and cancelling keeps the set time; no tick before its second; stopping early or leaving a running session (confirmed) saves it without points. */
	@Test
	public void zeroTimeRefusedAndEarlyEndSavedWithoutPoints() throws Exception {
		MainActivity main = launch();
		MeditationActivity m = meditation(main).get();
		int n = sessions();
		m.findViewById(R.id.lyt_ds).performClick();
		m.findViewById(R.id.txt_m00).performClick();
		m.findViewById(R.id.txt_time_ok).performClick();
		// An all-zero time shows a toast and leaves the selector open.
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, m.findViewById(R.id.lyt_timeSelect).getVisibility());
		m.findViewById(R.id.txt_time_cancel).performClick();
		m.findViewById(R.id.back_button).performClick();
		// Cancelling and going back keeps the default of 15 minutes.
		assertEquals("15分钟", text(m, R.id.txt_settime));
		m.findViewById(R.id.start_button).performClick();
		// Half a real second is less than one tick, so the display below still reads zero.
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		assertEquals("00:00:00", text(m, R.id.txt_time)); // a tick follows its second
		assertTrue(idleUntil(() -> text(m, R.id.txt_time).equals("00:00:02")));
		// Stopping after about 2 s stores the session with 0 points.
		m.findViewById(R.id.start_button).performClick();
		assertTrue(idleUntil(() -> sessions() == n + 1));
		assertEquals(0, last().getInt("point"));
		// The button is back to its start label.
		assertEquals("开始", text(m, R.id.start_button));
		m.findViewById(R.id.start_button).performClick();
		m.findViewById(R.id.img_back).performClick();
		// Back during a running session asks for confirmation. Answering no keeps the screen open
		// and the session running.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), m.getString(R.string.main_no));
		assertTrue(!m.isFinishing() && "停止".equals(text(m, R.id.start_button)));
		m.findViewById(R.id.img_back).performClick();
		// Answering yes closes the screen and also stores the session, again without points.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), m.getString(R.string.main_yes));
		assertTrue(m.isFinishing());
		assertTrue(idleUntil(() -> sessions() == n + 2));
		assertEquals(0, last().getInt("point"));
	}

	/** J11: the records screen lists the stored sessions newest first, with the latest and the total minutes. */
	@Test
	public void recordsListStoredSessions() throws Exception {
		// Two sessions stored through the server: 30 min 40 s with 20 points, and 15 minutes with
		// 10.
		for (String[] s : new String[][] { { "2026-12-01 08:00:00", "2026-12-01 08:30:40", "20" }, { "2026-12-02 07:00:00", "2026-12-02 07:15:00", "10" } })
			server.call("updateSitStatu", new JSONObject().put("userID", userId).put("startTime", s[0]).put("endTime", s[1]).put("point", s[2]).toString());
		long total = 0;
		// The expected total is the sum of the server's own minutes over every session of the
		// user, including any stored earlier in the run.
		for (int i = 0; i < sessions(); i++)
			total += server.sits.get(userId).getJSONObject(i).getLong("minutes");
		MeditationActivity m = meditation(launch()).get();
		m.findViewById(R.id.txt_record).performClick();
		RecordActivity r = Robolectric.buildActivity(RecordActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		String all = "累计打坐：" + total + "分钟";
		assertTrue(idleUntil(() -> texts(r.getWindow().getDecorView()).contains(all)));
		List<String> t = texts(r.getWindow().getDecorView());
		// The later session comes first. The 30 min 40 s session shows as 30 minutes, and the rows
		// follow the latest and total lines.
		assertEquals(Arrays.asList("最近一次打坐：15分钟", all, "2026-12-02 07:00", "15分钟", "2026-12-01 08:00", "30分钟"), t.subList(t.indexOf(all) - 1, t.indexOf(all) + 5));
		// One row per stored session.
		assertEquals(sessions(), ((ListView) r.findViewById(R.id.lst_list)).getAdapter().getCount());
	}

	/** J12: the home's gestures and tips open HealthSitActivity; an item opens its page from the server; back steps out. */
	@Test
	public void sittingGuidesOpenTheirPages() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.lyt_sit_gesture).performClick();
		// The gestures entry opens HealthSitActivity, whose first page is the gesture grid.
		ActivityController<HealthSitActivity> c = Robolectric.buildActivity(HealthSitActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		HealthSitActivity g = c.get();
		AbsListView grid = (AbsListView) guide().getView();
		assertTrue(guide() instanceof MeditationGestureFragment);
		// Tapping the first item asks the server for its page.
		grid.performItemClick(null, 0, 0);
		c.pause().saveInstanceState(new Bundle()).stop(); // the user leaves before the reply comes, and returns
		// The reply arrives while the activity is stopped with its state saved, and the detail
		// page must still appear after the restart.
		afterRequests();
		c.restart().resume();
		assertTrue(idleUntil(() -> HealthLifeMainFragment.getCurrentFragment() instanceof HealthLifeItemDetailFragment));
		String page = new JSONObject(server.call("getSitGesture", "{\"sitMode\":\"1\"}")).getJSONArray("data").getJSONObject(0).getString("url");
		// The loaded page is the server's url for the first gesture of sitMode 1, under the file
		// base URL.
		assertEquals(AppConstants.fileBaseUrl + page, shadowOf((WebView) guide().getView()).getLastLoadedUrl());
		// Back once returns to the grid, and back again finishes the activity.
		g.onBackPressed();
		assertTrue(guide() instanceof MeditationGestureFragment);
		g.onBackPressed();
		assertTrue(g.isFinishing());
		main.findViewById(R.id.lyt_sit_common_sense).performClick();
		HealthSitActivity t = Robolectric.buildActivity(HealthSitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		JSONArray tips = new JSONObject(server.call("getSitRelate", "{\"type\":\"0\"}")).getJSONArray("data");
		ListView list = (ListView) guide().getView();
		// The tips list is filled from getSitRelate type 0; the wait is for the same count the
		// server gives.
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == tips.length()));
		list.performItemClick(null, 1, 1);
		assertTrue(idleUntil(() -> HealthLifeMainFragment.getCurrentFragment() instanceof HealthLifeItemDetailFragment));
		// The second tip loads its url, and its title shows on the screen.
		assertEquals(AppConstants.fileBaseUrl + tips.getJSONObject(1).getString("url"), shadowOf((WebView) guide().getView()).getLastLoadedUrl());
		assertTrue(texts(t.getWindow().getDecorView()).contains(tips.getJSONObject(1).getString("title")));
	}

	/** J13: the home's sit material opens its article page from the server; the share popup sends it to QQ, WeChat (once installed) and Moments. */
	@Test
	public void sitDetailPageAndShare() throws Exception {
		MainActivity main = launch();
		List<Bundle> qq = new ArrayList<>();
		// Replaces the static Tencent client with one that only records its share parameters, so
		// the QQ share is checked without the SDK sending anything.
		MainActivity.tencent = new Tencent() {
			@Override
			public void shareToQQ(Activity a, Bundle params, IUiListener l) {
				qq.add(params);
			}
		};
		main.findViewById(R.id.lyt_sit_detail).performClick();
		shadowOf(getMainLooper()).idle();
		JSONObject sit = new JSONObject(server.call("getHomeData", "{\"userID\":\"\"}")).getJSONObject("meterial");
		// The material's uuid_image is split on colons, and its third part is the path under the
		// file base URL. The page's title comes from the same entry.
		String url = AppConstants.fileBaseUrl + sit.getString("uuid_image").split(":")[2], title = sit.getString("title");
		Fragment f = main.getFragmentManager().findFragmentById(R.id.fgt_context);
		WebView web = (WebView) f.getView().findViewById(R.id.webView_sit_detail);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		for (String link : new String[] { url, url + "#2", url + "#3" }) // two links followed in the page; back steps back one
			shadowOf(web).pushEntryToHistory(link);
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener"); // the host's WebView hands no key to it
		// A down and then an up of the back key, giving exactly one goBack.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The served page itself contains the title.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(title));
		assertEquals(title, text(main, R.id.fragment_title));
		// The header's home button opens the share popup.
		main.findViewById(R.id.fragment_home).performClick();
		View share = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		share.findViewById(R.id.imageView_QQShare).performClick();
		assertEquals(Arrays.asList(url, title, sit.getString("summary")), Arrays.asList(qq.get(0).getString("targetUrl"), qq.get(0).getString("title"), qq.get(0).getString("summary")));
		share.findViewById(R.id.imageView_WeChatShare).performClick();
		// WeChat is reported as not installed at first, so a toast appears instead of a send.
		assertEquals(main.getString(R.string.uninstall_weixin), ShadowToast.getTextOfLatestToast());
		// From here the factory reports WeChat as installed and records the last request. The
		// finally block resets this so later tests see it uninstalled.
		WXAPIFactory.setInstalledForTest(true);
		try {
			for (int id : new int[] { R.id.imageView_WeChatShare, R.id.imageView_friendCricleShare }) {
				share.findViewById(id).performClick();
				SendMessageToWX.Req req = WXAPIFactory.lastSentForTest;
				// Scene 0 is the chat share and WXSceneTimeline is Moments; both carry the page's
				// url and title.
				assertEquals(Arrays.asList(url, title, id == R.id.imageView_WeChatShare ? 0 : SendMessageToWX.Req.WXSceneTimeline),
						Arrays.asList(((WXWebpageObject) req.message.mediaObject).webpageUrl, req.message.title, req.scene));
			}
		} finally {
			WXAPIFactory.setInstalledForTest(false);
		}
		share.findViewById(R.id.textView_cancle_share).performClick();
		// After cancelling, the window's alpha is back at 1.
		assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
		main.findViewById(R.id.fragment_back).performClick();
		shadowOf(getMainLooper()).idle();
		// Back from the detail page returns the home tab to fgt_context.
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof HomeFragment);
	}
}
