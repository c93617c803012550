/*
 * Drives the friends screens end to end under Robolectric against the server that Harness starts
 * once per class. Each test first sets up accounts and friendships with direct server calls, then
 * starts the app logged in, clicks through the screens and checks shown texts, list rows, started
 * intents, toasts and notifications. The helpers build on one another: myFriends opens the list,
 * addFriends goes on to the add page, and search fills its field and waits in settle for the
 * request dialog to close. pull and pullOffline drive pull-to-refresh with synthetic touches.
 * Accounts one test registers stay on the server for the next, so every test uses its own account
 * numbers.
 */
package com.velnoria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.YSApplication;
import com.velnoria.health.model.Friend;
import com.velnoria.health.personal.FriendDataActivity;
import com.velnoria.health.personal.MyFriendsListFragment;
import com.velnoria.health.personal.RecommendOrCityFriendActivity;
import com.velnoria.health.utils.ChatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J30-J32, J34: my friends, add friends, friend data, chat (J33 friend requests: HomeTest.messageCentre). */
public class FriendsTest extends Harness {
	/** A user with PASSWORD. */
	static String register(String account, String nick, String city, int gender) throws Exception {
		// Sends the same userRegister request Harness uses for USER, with the md5 of the shared
		// PASSWORD, and returns the userID from the server's reply.
		return new JSONObject(server.call("userRegister", new JSONObject().put("userName", account).put("nickName", nick).put("userPwd", CommonUtils.md5(PASSWORD))
				.put("location", city).put("gender", gender).toString())).getString("userID");
	}

	/**
	 * Links the two users through the server's acceptAddRoster call, so a test gets a friendship
	 * without going through the request screens.
	 */
	static void befriend(String user, String other) throws Exception {
		server.call("acceptAddRoster", new JSONObject().put("userID", user).put("fUserID", other).toString());
	}

	/** The server's reply to getMyRoster, holding each friend's id in quotes. */
	static String roster(String user) {
		// The JSON is built by concatenation, so the id goes in as given; callers test membership
		// by searching the reply for the quoted id.
		return server.call("getMyRoster", "{\"userID\":\"" + user + "\"}");
	}

	/** Idles until the request's progress dialog has closed. */
	static void settle() throws InterruptedException {
		// Returns at once if no dialog was ever shown. Only the most recent dialog is checked, and
		// since idleUntil returns false instead of failing on timeout, a dialog still open
		// surfaces later as a failed assertion.
		idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The personal tab, then My friends until its list has come. */
	static ExpandableListView myFriends(MainActivity main) throws Exception {
		// The friend entry exists only once the personal tab's content is built, so each click
		// waits for the view the previous one creates.
		main.findViewById(R.id.img_personal).performClick();
		idleUntil(() -> main.findViewById(R.id.lyt_myfriend) != null);
		main.findViewById(R.id.lyt_myfriend).performClick();
		// Waiting for the fragment type in fgt_context shows the replacement has gone through;
		// settle then waits for the roster request.
		idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof MyFriendsListFragment);
		settle();
		return (ExpandableListView) main.findViewById(R.id.elist);
	}

	/**
	 * Child data are strings of the form "name:…". The colon in the prefix keeps "张三" from
	 * matching a "张三丰:" row. Every match is clicked, with the packed child position converted to
	 * the flat position that performItemClick expects.
	 */
	static void tapFriend(ExpandableListView list, String name) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++)
			for (int c = 0; c < a.getChildrenCount(g); c++)
				if (((String) a.getChild(g, c)).startsWith(name + ":"))
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
	}

	/** Drags a pull-to-refresh layout by dy (negative: up, load more) and lets go. */
	static void pull(View layout, float dy) {
		// Starts at x 10, halfway down the layout, and moves in ten equal steps with event times 1
		// to 10. For example, dy -600 on a 1000-high layout goes down at 500, then 440, 380 …
		// -100, and lets go at -100.
		float y = layout.getHeight() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 10; i++)
			layout.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	/** Pulls up while the network fails: the load ends and the layout takes the next pull. */
	static void pullOffline(View layout) throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so the load request
		// fails. The real base URL is restored only after the assertion passes.
		AppConstants.useServer("http://127.0.0.1:1/");
		pull(layout, -600);
		// The footer showing its idle pull-up prompt again shows that the failed load has ended
		// and the layout is ready for another pull.
		assertTrue(idleUntil(() -> texts(layout).contains("上拉加载更多")));
		AppConstants.useServer(server.baseUrl());
	}

	/**
	 * Every item must be a Friend; the cast fails on anything else.
	 */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			out.add(((Friend) list.getItemAtPosition(i)).getName());
		return out;
	}

	@Test
	public void myFriendsGroupedSearchedAndOpened() throws Exception {
		// The logged-in user here is this account, not USER, so its credentials are stored
		// directly before startApp instead of calling launch.
		String me = register("13711110000", "阿静", "深圳市", 2);
		for (String n : new String[] { "张三", "李四", "刘备", "Amy" }) {
			// Builds each account from the name's length and first character, for example "张三"
			// gives "13711112张" and "Amy" gives "13711113A". These are distinct only because the
			// four first characters differ.
			String id = register("1371111" + n.length() + n.charAt(0), n, "深圳市", 1);
			befriend(me, id);
			// Only 李四 gets a 9x7 picture, which is the size the recycled check looks for.
			if (n.equals("李四"))
				server.call("modifyUserInfo", new JSONObject().put("userID", id).put("userIcon", java.util.Base64.getEncoder().encodeToString(PersonalTest.png(9, 7))).toString());
		}
		// commit writes at once, so LogoActivity finds these credentials when it starts.
		prefs().edit().putString("userName", "13711110000").putString("userPassword", PASSWORD).commit();
		MainActivity main = startApp();
		ExpandableListView list = myFriends(main);
		// The list shows each letter group's header followed by its children, so the texts run
		// group by group: A, then L holding both L names, then Z.
		assertEquals(Arrays.asList("A", "Amy", "L", "李四", "刘备", "Z", "张三"), texts(list));
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Group 1 is L. Child 0 (李四) has the 9x7 picture and child 1 does not. A row view bound to
		// 李四 and at once reused for 刘备 must not end up showing 李四's late picture.
		assertNotEquals("9x7", recycled((i, v) -> a.getChildView(1, i, false, v, list), 0, 1, R.id.lyt_head, "9x7"));
		((TextView) main.findViewById(R.id.edt_search)).setText("li");
		// An always-true condition idles the looper exactly once, letting the filter's text
		// watcher run.
		idleUntil(() -> true);
		// The Latin query "li" keeps both names in the L group and drops the A and Z groups.
		assertEquals(Arrays.asList("L", "李四", "刘备"), texts(list));
		((TextView) main.findViewById(R.id.edt_search)).setText("");
		// Clearing the query first restores all three groups, so the letter bar can jump to group
		// 2.
		View bar = main.findViewById(R.id.assort);
		// Touches the middle of the 26th of 27 equal bands of the letter bar. The test expects
		// this to select group 2 (Z) and to show "Z" in the bar's popup.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
		// For an ExpandableListView the selected position is a packed position, so it is compared
		// with the packed position of group 2.
		assertEquals(ExpandableListView.getPackedPositionForGroup(2), list.getSelectedPosition());
		assertEquals(Arrays.asList("Z"), texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
		tapFriend(list, "张三");
		FriendDataActivity data = follow(main, FriendDataActivity.class);
		// The city registered for 张三 appears after the "来自：" prefix.
		assertEquals(Arrays.asList("好友资料", "张三", "来自：深圳市", "发消息", "TA的日记"), texts(data.getWindow().getDecorView()));
	}

	@Test
	public void addFriendsSearchPagedAndRecommended() throws Exception {
		List<String> all = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			all.add("寻友" + i);
			// Gives accounts 13722220011 to 13722220022, all in 北京市. Only 寻友1 gets the 9x7
			// picture.
			String id = register("137222200" + (10 + i), "寻友" + i, "北京市", 2);
			if (i == 1)
				server.call("modifyUserInfo", new JSONObject().put("userID", id).put("userIcon", java.util.Base64.getEncoder().encodeToString(PersonalTest.png(9, 7))).toString());
		}
		MainActivity main = launch();
		addFriends(main);
		ListView list = search(main, "寻友");
		// A search returns pages of ten, so the first page holds 寻友1 to 寻友10.
		assertEquals(all.subList(0, 10), names(list));
		assertNotEquals("9x7", recycled((i, v) -> list.getAdapter().getView(i, v, list), 0, 1, R.id.lyt_head, "9x7"));
		// Selecting the last loaded row scrolls to the bottom, where a pull-up loads the next
		// page.
		list.setSelection(9);
		idleUntil(() -> true);
		// Runs a failing load first, so the real pull that follows also shows the layout recovers
		// from a failed load.
		pullOffline(main.findViewById(R.id.refresh_view));
		pull(main.findViewById(R.id.refresh_view), -600);
		// The second page brings the remaining two, making 12.
		idleUntil(() -> list.getCount() == 12);
		assertEquals(all, names(list));
		main.findViewById(R.id.img_search_friend).performClick();
		// The search matches by substring, so "寻友1" finds 寻友1, 寻友10, 寻友11 and 寻友12.
		assertEquals(Arrays.asList("寻友1", "寻友10", "寻友11", "寻友12"), names(search(main, "寻友1")));
		main.findViewById(R.id.img_search_friend).performClick();
		main.findViewById(R.id.relativeLayout_recommend_friend).performClick();
		Activity rec = follow(main, RecommendOrCityFriendActivity.class);
		settle();
		ListView shown = (ListView) rec.findViewById(R.id.lv_add_friend);
		// The recommendation page shows ten accounts.
		assertEquals(10, shown.getCount());
		Friend first = (Friend) shown.getItemAtPosition(0);
		// Befriending the first recommended account on the server, and then refreshing, tests that
		// new friends drop out of the recommendations.
		befriend(userId, first.getJid());
		rec.findViewById(R.id.fragment_clear).performClick();
		settle();
		assertEquals(10, shown.getCount());
		for (int i = 0; i < 10; i++) {
			String id = ((Friend) shown.getItemAtPosition(i)).getJid();
			// Each refreshed row must be neither the user nor on the user's current roster.
			// Quoting the id keeps one id from matching as part of another.
			assertFalse(id.equals(userId) || roster(userId).contains("\"" + id + "\""));
		}
	}

	@Test
	public void cityFriendsFilteredByProvinceCityAndGenderAndPaged() throws Exception {
		for (int i = 1; i <= 11; i++)
			register("137333300" + (10 + i), "杭友" + i, "杭州市", i <= 4 ? 2 : 1);
		// One gender-2 account in another city, so the city filter has something to switch to.
		register("13733330099", "甬友", "宁波", 2);
		MainActivity main = launch();
		addFriends(main);
		main.findViewById(R.id.relativeLayout_city_friend).performClick();
		Activity city = follow(main, RecommendOrCityFriendActivity.class);
		ListView list = (ListView) city.findViewById(R.id.content_view);
		// Drop-down row 1 of the province list picks 浙江省. The city then defaults to 杭州市 and gender
		// to 全部.
		pick(city, R.id.linearLayout_chose_province, 1);
		assertEquals(Arrays.asList("浙江省", "杭州市", "全部"), Arrays.asList(text(city, R.id.textView_chose_province), text(city, R.id.textView_chose_city), text(city, R.id.textView_chose_gender)));
		// First page of ten out of the eleven 杭州市 accounts; the pull below brings the eleventh.
		assertEquals(10, list.getCount());
		list.setSelection(9);
		idleUntil(() -> true);
		pullOffline(city.findViewById(R.id.refresh_view));
		pull(city.findViewById(R.id.refresh_view), -600);
		idleUntil(() -> list.getCount() == 11);
		// Gender row 2 keeps only the accounts registered with gender 2.
		pick(city, R.id.linearLayout_chose_gender, 2);
		assertEquals(Arrays.asList("杭友1", "杭友2", "杭友3", "杭友4"), names(list));
		// City row 1 shows only 甬友. The gender filter is still set, and 甬友 also has gender 2.
		pick(city, R.id.linearLayout_chose_city, 1);
		assertEquals(Arrays.asList("甬友"), names(list));
	}

	@Test
	public void friendDataSendsMessageOpensDiaryAndAddsFriend() throws Exception {
		// 周瑜 is made a friend of USER and 小乔 is not, so the detail screen shows its friend form
		// and its stranger form.
		String zhou = register("13744440001", "周瑜", "广州市", 1), qiao = register("13744440002", "小乔", "广州市", 2);
		befriend(userId, zhou);
		MainActivity main = launch();
		tapFriend(myFriends(main), "周瑜");
		FriendDataActivity data = follow(main, FriendDataActivity.class);
		data.findViewById(R.id.btn_send_add).performClick();
		Intent chat = shadowOf(data).getNextStartedActivity();
		// Joining the class name and the extra checks both the target and the user id in one
		// assertion.
		assertEquals(ChatActivity.class.getName() + zhou, chat.getComponent().getClassName() + chat.getStringExtra("userId"));
		data.findViewById(R.id.btn_friend_diary).performClick();
		Intent diary = shadowOf(data).getNextStartedActivity();
		// is_my_diary is read with the default true, so false proves the extra was set.
		assertEquals(DiaryActivity.class.getName() + zhou + false, diary.getComponent().getClassName() + diary.getStringExtra("friend_id") + diary.getBooleanExtra("is_my_diary", true));
		Friend noPlace = new Friend(); // a friend whose record has no location
		noPlace.setJid(zhou);
		noPlace.setName("周瑜");
		noPlace.setIcon("");
		// Builds the detail screen straight from an intent whose "to" extra is the hand-made
		// Friend, so it is shown without a location.
		Activity shown = Robolectric.buildActivity(FriendDataActivity.class, new Intent(main, FriendDataActivity.class).putExtra("to", noPlace)).setup().get();
		assertEquals(Arrays.asList("好友资料", "周瑜", "来自：未知", "发消息", "TA的日记"), texts(shown.getWindow().getDecorView()));
		addFriends(main);
		ListView found = search(main, "小乔");
		found.performItemClick(null, 0, 0);
		FriendDataActivity add = follow(main, FriendDataActivity.class);
		// A non-friend gets only the add button, without the message and diary buttons.
		assertEquals(Arrays.asList("好友资料", "小乔", "来自：广州市", "加为好友"), texts(add.getWindow().getDecorView()));
		add.findViewById(R.id.btn_send_add).performClick();
		// Sending the request closes the detail screen.
		assertTrue(add.isFinishing());
		YSApplication.currentUserId = qiao; // 小乔's next chat login brings the request
		// Logging the chat in as 小乔 delivers the pending request. 静心 is USER's nickname,
		// registered in Harness.
		ChatUtils.loginChat(qiao, "x");
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(idleUntil(() -> "静心申请加您为好友".equals(HomeTest.notified(nm))));
	}

	@Test
	public void addingYourselfIsRefused() throws Exception {
		MainActivity main = launch();
		addFriends(main);
		// Searching by USER's own account lists the logged-in user, so opening row 0 shows the
		// user's own detail screen.
		search(main, USER).performItemClick(null, 0, 0);
		FriendDataActivity add = follow(main, FriendDataActivity.class);
		add.findViewById(R.id.btn_send_add).performClick();
		assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
		// After the refusal toast the screen stays open, unlike a real request, which finishes it.
		assertFalse(add.isFinishing());
	}

	@Test
	public void chatListUnreadCountAndReply() throws Exception {
		String sun = register("13766660001", "孙权", "广州市", 1);
		// The message is sent as 孙权 before the app starts. launch then logs the chat in as USER,
		// so the home badge counts it as one unread message.
		ChatUtils.loginChat(sun, "x");
		EMMessage hello = EMMessage.createTxtSendMessage("你好", userId);
		hello.setAttribute("userName", "孙权");
		EMClient.getInstance().chatManager().sendMessage(hello);
		MainActivity main = launch();
		assertEquals("1", ((TextView) main.findViewById(R.id.rel_chat_list).findViewById(R.id.tv_chat_message_count)).getText().toString());
		main.findViewById(R.id.rel_chat_list).performClick();
		ChatListActivity chats = follow(main, ChatListActivity.class);
		ListView list = (ListView) chats.findViewById(R.id.lv_seneschal_group);
		// text(ListView, …) reads the first row: sender name, last message and unread count.
		assertEquals(Arrays.asList("孙权", "你好", "1"), Arrays.asList(text(list, R.id.tv_group_name), text(list, R.id.tv_group_message), text(list, R.id.tv_group_item_count)));
		list.performItemClick(null, 0, 0);
		ChatActivity chat = follow(chats, ChatActivity.class);
		View root = chat.getWindow().getDecorView();
		// The first EditText and the first Button found in the chat window are used as the input
		// field and the send button.
		first(root, EditText.class).setText("收到");
		first(root, Button.class).performClick();
		idleUntil(() -> true);
		// A positive dy pulls the chat list down to reload it, so its last message becomes the
		// reply just sent.
		pull(chats.findViewById(R.id.seneschal_refresh_view), 600);
		assertTrue(idleUntil(() -> "收到".equals(text(list, R.id.tv_group_message))));
		// Switching tabs away and back rebuilds the home view, so the badge is read fresh: hidden
		// now that the message is read.
		main.findViewById(R.id.img_personal).performClick();
		main.findViewById(R.id.img_home).performClick();
		idleUntil(() -> main.findViewById(R.id.tv_chat_message_count) != null);
		assertEquals(View.GONE, main.findViewById(R.id.tv_chat_message_count).getVisibility());
		// Logging in as 孙权 again makes the conversation with USER hold the reply. It must carry
		// USER's nickname in its userName attribute.
		ChatUtils.loginChat(sun, "x");
		EMMessage reply = EMClient.getInstance().chatManager().getConversation(userId).getLastMessage();
		assertEquals("收到 静心", reply.getBody().getMessage() + " " + reply.getStringAttribute("userName", ""));
		// Reads the chat manager's private listeners list. An activity that is created and then
		// destroyed must leave the list the size it was.
		List<?> listening = ReflectionHelpers.getField(EMClient.getInstance().chatManager(), "listeners");
		int n = listening.size();
		Robolectric.buildActivity(ChatListActivity.class).setup().destroy(); // a chat list closed no longer listens
		assertEquals(n, listening.size());
		String zhou = register("13766660002", "周瑜", "广州市", 1);
		server.call("modifyUserInfo", new JSONObject().put("userID", zhou).put("userIcon", java.util.Base64.getEncoder().encodeToString(PersonalTest.png(9, 7))).toString());
		ChatUtils.loginChat(zhou, "x");
		EMMessage hi = EMMessage.createTxtSendMessage("幸会", userId);
		hi.setAttribute("userName", "周瑜");
		hi.setAttribute("userIcon", "icon/" + zhou + ".jpg");
		EMClient.getInstance().chatManager().sendMessage(hi);
		// 周瑜's message, with its userIcon attribute, is sent while 周瑜 is logged in. Logging back
		// in as USER before refreshing lets the list pick it up.
		ChatUtils.loginChat(userId, "x");
		pull(chats.findViewById(R.id.seneschal_refresh_view), 600);
		// Two conversations, with the newest sender, 周瑜, in row 0.
		assertTrue(idleUntil(() -> list.getCount() == 2 && "周瑜".equals(text(list, R.id.tv_group_name))));
		assertNotEquals("9x7", recycled((i, v) -> list.getAdapter().getView(i, v, list), 0, 1, R.id.iv_group_icon, "9x7")); // a sender's picture arriving late stays off a reused row
	}

	/** My friends, then its add button. */
	static void addFriends(MainActivity main) throws Exception {
		myFriends(main);
		// fragment_home is the button on the friends page that opens the add page. Waiting for its
		// name field shows the page is in place.
		main.findViewById(R.id.fragment_home).performClick();
		idleUntil(() -> main.findViewById(R.id.edt_add_friend_name) != null);
	}

	static ListView search(MainActivity main, String text) throws Exception {
		((TextView) main.findViewById(R.id.edt_add_friend_name)).setText(text);
		// The list is returned only after settle, so callers read the search results, not an empty
		// or earlier list.
		main.findViewById(R.id.img_search_friend).performClick();
		settle();
		return (ListView) main.findViewById(R.id.content_view);
	}

	/** Picks a row of a filter's drop-down. */
	static void pick(Activity a, int filter, int row) throws InterruptedException {
		a.findViewById(filter).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, row, row);
		settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(ListView list, int id) {
		// Only the first laid-out row is read, so callers check whatever is at the top of the
		// list.
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}

	static <T extends View> T first(View v, Class<T> c) {
		// A depth-first search in child order: it stops descending as soon as v itself is of the
		// type, and it returns the first match found in a subtree.
		for (int i = 0; !c.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = first(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		// Returns v when it matches, and null when neither v nor any descendant is of the type.
		return c.isInstance(v) ? c.cast(v) : null;
	}
}
