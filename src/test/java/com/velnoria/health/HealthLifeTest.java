/*
 * Tests the health tab: moving between its knowledge, sport and food pages, the login screen that
 * guards the plan pages, knowledge lists that open web pages and share them, and marking plan
 * items done. Expected values are fetched straight from the server with data() and compared with
 * what the screens show. content() reads the page on show through HealthLifeMainFragment's static
 * accessor, so each check follows whatever page the tab last put in place.
 */
package com.velnoria.health;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.healthlife.FoodHealthFragment;
import com.velnoria.health.healthlife.HealthLifeCommonListFragment;
import com.velnoria.health.healthlife.HealthLifeItemDetailFragment;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.healthlife.MeditationGestureFragment;
import com.velnoria.health.healthlife.MeditationKnowledgeFragment;
import com.velnoria.health.healthlife.SportFitnessFragment;
import com.velnoria.health.personal.LoginFragment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16-J19: the health life tab with its tabs and login, the knowledge lists and pages with share, the sit gestures, the sport and food plans. */
public class HealthLifeTest extends Harness {
	/** The bottom bar's health icon. */
	static void healthTab(MainActivity main) {
		main.findViewById(R.id.img_health_life).performClick();
		// One idle is enough here, since switching to the tab makes no network wait.
		shadowOf(getMainLooper()).idle();
	}

	static Fragment content() {
		return HealthLifeMainFragment.getCurrentFragment();
	}

	/** Taps a cell of a grid or list and idles until the page it opens (or the reply it waits for) is there. */
	static void tap(AbsListView list, int pos, Class<?> next) throws Exception {
		// A fresh item view from the adapter is passed as the clicked view, for click handlers
		// that read it.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		assertTrue(idleUntil(() -> next.isInstance(content())));
	}

	static AbsListView list(Fragment f) {
		// The page's root view is itself the grid or list.
		return (AbsListView) f.getView();
	}

	static JSONArray data(String method, JSONObject q) throws Exception {
		// Returns the "data" array of the server's reply to the named method.
		return new JSONObject(server.call(method, q.toString())).getJSONArray("data");
	}

	/** Idles until the plan list shows the names of the server's items of that type. */
	static ListView plans(String type) throws Exception {
		JSONArray items = data("getHealthPlan", new JSONObject().put("userID", userId).put("type", type));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < items.length(); i++)
			names.add(items.getJSONObject(i).getString("itemName"));
		ListView lv = (ListView) content().getView();
		// The child count must equal the number of items, so the wait ends only when every item is
		// laid out with its name.
		assertTrue(idleUntil(() -> lv.getChildCount() == names.size() && texts(lv).containsAll(names)));
		return lv;
	}

	@Test
	public void tabsAskForLoginThenShowPlans() throws Exception {
		MainActivity main = startApp();
		// isLoging is read with the default true, so false shows a logged-out state was actually
		// stored.
		assertTrue(!prefs().getBoolean("isLoging", true));
		healthTab(main);
		assertTrue(content() instanceof MeditationKnowledgeFragment);
		assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("打坐姿势", "打坐常识", "注意事项", "打坐好处")));
		// The sport page requires login, so the login screen takes the content area and the bottom
		// bar is hidden while it is shown.
		main.findViewById(R.id.textView_sport_fitness).performClick();
		shadowOf(getMainLooper()).idle();
		LoginFragment login = (LoginFragment) main.getFragmentManager().findFragmentById(R.id.fgt_context);
		assertEquals(View.GONE, main.findViewById(R.id.fgt_bottom).getVisibility());
		((EditText) login.getView().findViewById(R.id.user_num)).setText(USER);
		((EditText) login.getView().findViewById(R.id.user_psw)).setText(PASSWORD);
		login.getView().findViewById(R.id.user_login).performClick();
		// After login the tab goes straight to the sport page that was asked for, and the user's
		// id is stored.
		assertTrue(idleUntil(() -> content() instanceof SportFitnessFragment));
		assertEquals(userId, prefs().getString("userId", ""));
		assertTrue(main.findViewById(R.id.textView_sport_fitness).isSelected());
		// Plan type "1" belongs to the sport page and "2" to the food page.
		plans("1");
		main.findViewById(R.id.textView_food_health).performClick();
		assertTrue(idleUntil(() -> content() instanceof FoodHealthFragment));
		plans("2");
		main.findViewById(R.id.textView_meditation_knowledge).performClick();
		assertTrue(idleUntil(() -> content() instanceof MeditationKnowledgeFragment));
		main.replaceFragment(new Fragment(), true); // a screen over it, and back: the sport page its login asked for again
		shadowOf(getMainLooper()).idle();
		main.back();
		assertTrue(idleUntil(() -> content() instanceof SportFitnessFragment));
	}

	@Test
	public void tipsListOpensPageAndShares() throws Exception {
		MainActivity main = launch();
		healthTab(main);
		// Cell 1 of the knowledge grid opens the list of tips of type "0".
		tap(list(content()), 1, HealthLifeCommonListFragment.class);
		JSONArray tips = data("getSitRelate", new JSONObject().put("type", "0"));
		ListView lv = (ListView) list(content());
		assertTrue(idleUntil(() -> lv.getAdapter().getCount() == tips.length()));
		for (int i = 0; i < tips.length(); i++)
			assertTrue(texts(main.getWindow().getDecorView()).contains(tips.getJSONObject(i).getString("title")));
		// The first tip of type "1" must not be listed, which shows that the list holds only its
		// own type.
		assertTrue(!texts(main.getWindow().getDecorView()).contains(data("getSitRelate", new JSONObject().put("type", "1")).getJSONObject(0).getString("title")));
		JSONObject tip = tips.getJSONObject(1);
		tap(lv, 1, HealthLifeItemDetailFragment.class);
		// A detail page loads the file base URL followed by the item's url.
		String url = AppConstants.fileBaseUrl + tip.getString("url");
		assertEquals(url, shadowOf((WebView) content().getView()).getLastLoadedUrl());
		// Fetches the page over HTTP and checks that it contains the tip's title.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(tip.getString("title")));
		assertTrue(texts(main.getWindow().getDecorView()).contains(tip.getString("title")));
		// On the detail page this button opens the share popup.
		main.findViewById(R.id.fragment_home).performClick();
		View share = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		share.findViewById(R.id.imageView_friendCricleShare).performClick();
		// With no messaging app reported as installed, sharing only shows the
		// R.string.uninstall_weixin toast.
		assertEquals(main.getString(R.string.uninstall_weixin), ShadowToast.getTextOfLatestToast());
		// The installed flag is set for a single click and cleared again, so later tests see it
		// unset.
		WXAPIFactory.setInstalledForTest(true);
		share.findViewById(R.id.imageView_friendCricleShare).performClick();
		WXAPIFactory.setInstalledForTest(false);
		// The shared message must carry the page URL and the tip's summary.
		assertEquals(url, ((WXWebpageObject) WXAPIFactory.lastSentForTest.message.mediaObject).webpageUrl);
		assertEquals(tip.getString("summary"), WXAPIFactory.lastSentForTest.message.description);
		share.findViewById(R.id.textView_cancle_share).performClick();
		// Cancelling the share restores the window to full opacity.
		assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key returns from the detail page to the list it was opened from.
		assertTrue(idleUntil(() -> content() instanceof HealthLifeCommonListFragment));
	}

	@Test
	public void gestureOpensItsPage() throws Exception {
		MainActivity main = launch();
		healthTab(main);
		tap(list(content()), 0, MeditationGestureFragment.class);
		assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.healthlife_meditation_gesture)));
		// The third gesture cell loads the page of the first item the server gives for sitMode
		// "3".
		tap(list(content()), 2, HealthLifeItemDetailFragment.class);
		String page = data("getSitGesture", new JSONObject().put("sitMode", "3")).getJSONObject(0).getString("url");
		assertEquals(AppConstants.fileBaseUrl + page, shadowOf((WebView) content().getView()).getLastLoadedUrl());
		assertTrue(texts(main.getWindow().getDecorView()).contains("散盘打坐"));
	}

	@Test
	public void planItemDetailAndDone() throws Exception {
		MainActivity main = launch();
		healthTab(main);
		main.findViewById(R.id.textView_food_health).performClick();
		assertTrue(idleUntil(() -> content() instanceof FoodHealthFragment));
		ListView lv = plans("2");
		JSONObject item = data("getHealthPlan", new JSONObject().put("userID", userId).put("type", "2")).getJSONObject(1);
		// Tapping a row opens a dialog with the item's itemInfo.
		lv.getChildAt(1).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(item.getString("itemInfo")));
		// Marking row 1 done makes its plus-one image show, and the server's statuses are then
		// checked by index.
		lv.getChildAt(1).findViewById(R.id.button_sportState).performClick();
		assertTrue(idleUntil(() -> lv.getChildAt(1).findViewById(R.id.imageView_plusOne).getVisibility() == View.VISIBLE));
		assertEquals("0", stat("2", 1));
		assertEquals("1", stat("2", 0));
		// Moving to the sport page and back reloads the food plans from the server, so the button
		// labels come from the stored statuses.
		main.findViewById(R.id.textView_sport_fitness).performClick();
		assertTrue(idleUntil(() -> content() instanceof SportFitnessFragment));
		main.findViewById(R.id.textView_food_health).performClick();
		assertTrue(idleUntil(() -> content() instanceof FoodHealthFragment));
		ListView again = plans("2");
		assertEquals(main.getString(R.string.health_plan_complete), ((Button) again.getChildAt(1).findViewById(R.id.button_sportState)).getText().toString());
		assertEquals(main.getString(R.string.health_plan_uncomplete), ((Button) again.getChildAt(0).findViewById(R.id.button_sportState)).getText().toString());
		// Tapping a completed item again only shows the R.string.update_healthplan_finish toast.
		again.getChildAt(1).findViewById(R.id.button_sportState).performClick();
		assertTrue(idleUntil(() -> main.getString(R.string.update_healthplan_finish).equals(ShadowToast.getTextOfLatestToast())));
	}

	static String stat(String type, int i) throws Exception {
		// Returns the itemStatu string of the item at index i in the server's plan list of that
		// type.
		return data("getHealthPlan", new JSONObject().put("userID", userId).put("type", type)).getJSONObject(i).getString("itemStatu");
	}
}
