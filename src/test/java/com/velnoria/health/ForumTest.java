/*
 * Exercises the forum screens: from home into CircleChatActivity, whose fragments in
 * flt_friend_circle_container move from the groups to a group's posts, the new-post form and a
 * post with its replies. Tests seed posts and replies through server.call, then read what the
 * lists show through their adapters' items, titles for the post list and thread for the reply
 * list, and compare them with the server. forum is set by openForum and replaced when the screen
 * is rebuilt, so every helper that looks up views goes through it.
 */
package com.velnoria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velnoria.health.home.CircleChatActivity;
import com.velnoria.health.home.CircleChatFragment;
import com.velnoria.health.home.CircleChatListFragment;
import com.velnoria.health.home.CirclePostListFragment;
import com.velnoria.health.home.CirclePostSendFragment;
import com.velnoria.health.model.ClinicInfo;
import com.velnoria.health.model.UserProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J15 forum: groups, a group's posts (paging, refresh), a new post, a post with its replies, a reply; J23 picture viewer. */
public class ForumTest extends Harness {
	/**
	 * Set by openForum, which must run first; list, shown and type all read from it.
	 */
	CircleChatActivity forum;

	/** From home (rel_circle_chat) into the forum, once its groups show. */
	void openForum() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.rel_circle_chat).performClick();
		forum = Robolectric.buildActivity(CircleChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idleUntil(() -> list(R.id.lv_circle_list).getCount() > 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, forum.getPackageManager().getActivityInfo(forum.getComponentName(), 0).screenOrientation); // its fragments can't be rebuilt on a turn
	}

	/**
	 * The fragment now in the container; tests poll it to know which page is up.
	 */
	Fragment shown() {
		return forum.getFragmentManager().findFragmentById(R.id.flt_friend_circle_container);
	}

	ListView list(int id) {
		return (ListView) forum.findViewById(id);
	}

	void tapRow(int listId, int position) {
		ListView lv = list(listId);
		// Builds a fresh row view for the position, so a row off screen can be tapped too.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
	}

	/** The titles of the posts the post list shows. */
	List<String> titles() {
		List<String> out = new ArrayList<>();
		Adapter a = list(R.id.lv_circle_list).getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((ClinicInfo) a.getItem(i)).getLevel());
		return out;
	}

	/** The texts (opening post, then replies) the post page shows. */
	List<String> thread() {
		List<String> out = new ArrayList<>();
		Adapter a = list(R.id.lv_circle_chat_list).getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((UserProfile) a.getItem(i)).getRemark());
		return out;
	}

	void post(String group, String title, String content) throws Exception {
		// Posts as the harness user straight to the server, not through the app.
		server.call("createPost", new JSONObject().put("userID", userId).put("groupID", group).put("postTitle", title).put("postContent", content).toString());
	}

	JSONArray posts(String group) throws Exception {
		// The first 100 posts of a group; the tests read index 0 as the newest.
		return new JSONObject(server.call("getPostList", "{\"groupID\":\"" + group + "\",\"pageNum\":\"1\",\"pageSize\":\"100\",\"createTime\":\"\"}")).getJSONArray("data");
	}

	void replies(String postId, int from, int to, List<String> want) throws Exception {
		for (int i = from; i <= to; i++) {
			// Each reply goes through updatePost and is appended to want, so want stays the
			// expected thread in order.
			server.call("updatePost", new JSONObject().put("userID", userId).put("groupID", "1").put("postID", postId).put("postContent", "回复" + i).toString());
			want.add("回复" + i);
		}
	}

	/** A new user with a 9x7 picture, its userID. */
	static String withPicture(String account, String nick) throws Exception {
		// This account only posts on the server and never logs in here.
		String id = new JSONObject(server.call("userRegister", new JSONObject().put("userName", account).put("nickName", nick).put("userPwd", "x").put("location", "西安").put("gender", "1").toString())).getString("userID");
		// The 9x7 icon is the size the recycled checks look for.
		server.call("modifyUserInfo", new JSONObject().put("userID", id).put("userIcon", java.util.Base64.getEncoder().encodeToString(PersonalTest.png(9, 7))).toString());
		return id;
	}

	void type(int id, String text) {
		((EditText) forum.findViewById(id)).setText(text);
	}

	/** J15: from home to the groups, a new post in the first group shows in its list; the post opens with its text and takes a reply; a replier's picture arriving late stays off a reused row. */
	@Test
	public void postsAndReplies() throws Exception {
		openForum();
		// Both group names must be on the screen.
		assertTrue(texts(forum.getWindow().getDecorView()).containsAll(List.of("静坐交流", "饮食养生")));
		tapRow(R.id.lv_circle_list, 0);
		idleUntil(() -> shown() instanceof CirclePostListFragment);
		forum.findViewById(R.id.tv_send_post).performClick();
		idleUntil(() -> shown() instanceof CirclePostSendFragment);
		// A padded title; the list must show it trimmed.
		type(R.id.edt_post_title, " 早起静坐 ");
		type(R.id.edt_post_content, "每天清晨静坐二十分钟。");
		forum.findViewById(R.id.tv_send_post_now).performClick();
		idleUntil(() -> shown() instanceof CirclePostListFragment && titles().contains("早起静坐"));
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = posts("1").getJSONObject(0);
		assertEquals("早起静坐", stored.getString("postTitle"));
		// The post is stored under the harness user's nickname.
		assertEquals("静心", stored.getString("nickName"));

		tapRow(R.id.lv_circle_list, titles().indexOf("早起静坐"));
		idleUntil(() -> shown() instanceof CircleChatFragment && thread().size() == 1);
		assertEquals("每天清晨静坐二十分钟。", thread().get(0));
		type(R.id.edt_chat_message, "坚持一个月了");
		forum.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> thread().size() == 2);
		assertEquals(List.of("每天清晨静坐二十分钟。", "坚持一个月了"), thread());
		// The reply sets the post's lastUserName.
		assertEquals("静心", posts("1").getJSONObject(0).getString("lastUserName"));
		Bundle saved = new Bundle(); // the system rebuilds the screen (e.g. a language change): the post page comes back with its post
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(forum, saved);
		// Rebuilt from the saved bundle as a new activity; forum now points at it.
		forum = Robolectric.buildActivity(CircleChatActivity.class).setup(saved).get();
		assertTrue(shown() instanceof CircleChatListFragment); // it opens on the groups, over the rebuilt pages
		// back leaves the groups for the restored post page, which must load both messages again.
		forum.back();
		idleUntil(() -> shown() instanceof CircleChatFragment && thread().size() == 2);
		assertEquals(List.of("每天清晨静坐二十分钟。", "坚持一个月了"), thread());
		// A reply on the server by a new user with a 9x7 icon; the app's own reply after it
		// reloads the thread to four entries.
		server.call("updatePost", new JSONObject().put("userID", withPicture("13800000301", "书生")).put("groupID", "1").put("postID", stored.getString("postID")).put("postContent", "同修").toString());
		type(R.id.edt_chat_message, "再接再厉");
		forum.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> thread().size() == 4);
		ListView lv = list(R.id.lv_circle_chat_list);
		// recycled over rows 2 and 1 of the reply list: the new user's icon must not land on the
		// reused row.
		assertNotEquals("9x7", recycled((i, v) -> lv.getAdapter().getView(i, v, lv), 2, 1, R.id.cir_user_icon, "9x7"));
	}

	/** Pages of 10, newest first; the next page follows the last loaded post even when a new post came in meanwhile; pull-down reloads page 1, a poster's picture arriving late stays off a reused row. */
	@Test
	public void postPagingAndRefresh() throws Exception {
		// Twelve posts in group 2: page 1 is 帖子12 down to 帖子3, page 2 is 帖子2 and 帖子1.
		for (int i = 1; i <= 12; i++)
			post("2", "帖子" + i, "内容" + i);
		openForum();
		// Row 1 of the group list opens group 2.
		tapRow(R.id.lv_circle_list, 1);
		idleUntil(() -> shown() instanceof CirclePostListFragment && titles().size() == 10);
		assertEquals(List.of("帖子12", "帖子3"), List.of(titles().get(0), titles().get(9)));
		// A 13th post after page 1 has loaded; the next page must still follow 帖子3 and bring only
		// 帖子2 and 帖子1.
		server.call("createPost", new JSONObject().put("userID", withPicture("13800000300", "画师")).put("groupID", "2").put("postTitle", "帖子13").put("postContent", "内容13").toString());
		ListView lv = list(R.id.lv_circle_list);
		// Reaching the tenth row loads the next page.
		lv.setSelection(9);
		idleUntil(() -> titles().size() == 12);
		assertEquals("帖子1", titles().get(11));
		// No title twice: the new post did not push 帖子3 into page 2.
		assertEquals(12, new HashSet<>(titles()).size());
		lv.setSelection(0);
		idleUntil(() -> lv.getFirstVisiblePosition() == 0);
		// A drag from y=10 to y=300 at x=50 pulls the list down to refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
			lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		idleUntil(() -> titles().size() == 10);
		// The refresh gives page 1 again, now headed by 帖子13.
		assertEquals(List.of("帖子13", "帖子4"), List.of(titles().get(0), titles().get(9)));
		// The poster's 9x7 picture on row 0 must not land on the reused row.
		assertNotEquals("9x7", recycled((i, v) -> lv.getAdapter().getView(i, v, lv), 0, 1, R.id.img_circle_post_photo, "9x7"));
	}

	/** A post's first page is the post and 20 replies: with 19 the list's end loads nothing more and a reply reloads that page; then the end loads the replies after the last loaded one; a blank reply is refused. */
	@Test
	public void replyPagingAndReply() throws Exception {
		post("1", "长帖", "正文");
		String id = posts("1").getJSONObject(0).getString("postID");
		List<String> want = new ArrayList<>(List.of("正文"));
		// The post and 19 replies make 20 entries, one short of a full first page of 21.
		replies(id, 1, 19, want);
		openForum();
		tapRow(R.id.lv_circle_list, 0);
		idleUntil(() -> titles().contains("长帖"));
		tapRow(R.id.lv_circle_list, titles().indexOf("长帖"));
		idleUntil(() -> shown() instanceof CircleChatFragment && thread().size() == 20);
		ListView lv = list(R.id.lv_circle_chat_list);
		// At the list's end a short page means nothing more to load.
		lv.setSelection(19);
		idleUntil(() -> lv.getLastVisiblePosition() == 19);
		afterRequests(); // a load the list's end started is handled by then
		assertEquals(want, thread());
		// A single space is refused with the not-empty toast.
		type(R.id.edt_chat_message, " ");
		forum.findViewById(R.id.btn_send).performClick();
		assertEquals(forum.getString(R.string.chat_message_not_empty), ShadowToast.getTextOfLatestToast());
		type(R.id.edt_chat_message, "回复20");
		// This reply makes 21 entries; the page is reloaded, not appended.
		forum.findViewById(R.id.btn_send).performClick();
		want.add("回复20");
		idleUntil(() -> thread().size() == 21);
		assertEquals(want, thread());
		// Five more replies on the server, after 回复20.
		replies(id, 21, 25, want);
		// Reaching the end of the now full page loads the replies after 回复20.
		lv.setSelection(20);
		idleUntil(() -> thread().size() == 26);
		assertEquals(want, thread());
	}

	/** The new-post form refuses a blank title, then a blank content. */
	@Test
	public void postFormChecks() throws Exception {
		openForum();
		tapRow(R.id.lv_circle_list, 0);
		idleUntil(() -> shown() instanceof CirclePostListFragment);
		forum.findViewById(R.id.tv_send_post).performClick();
		idleUntil(() -> shown() instanceof CirclePostSendFragment);
		// Each case holds a title, a content and the name of the string the toast must show,
		// looked up by name through getIdentifier.
		for (String[] c : new String[][] { { " ", "内容", "post_title_remind" }, { "标题", " ", "post_content_remind" } }) {
			type(R.id.edt_post_title, c[0]);
			type(R.id.edt_post_content, c[1]);
			forum.findViewById(R.id.tv_send_post_now).performClick();
			assertEquals(forum.getString(forum.getResources().getIdentifier(c[2], "string", forum.getPackageName())), ShadowToast.getTextOfLatestToast());
		}
	}
}
