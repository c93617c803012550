/*
 * Drives the circle screens end to end under Robolectric. Helpers seed users, friendships and
 * moments straight through server.call. Each test then opens the app, switches to the circle tab
 * and works its list, popups, dialogs and send screen, checking both the views and the server's
 * feed. call packs alternating key/value arguments into one JSON request; user and post wrap it to
 * return new ids, and feed reads the current user's moments back for cross-checks. circle, pull,
 * confirm and pick are the UI steps the tests chain; pull waits for the pull layout to be at rest,
 * and pick needs a built send screen.
 */
package com.velnoria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.circle.SendStatusActivity;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.model.HealthRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20-J22: the circle feed with paging and read count, praise, comment and reply, delete, send a moment with a picture. */
public class CircleTest extends Harness {
	/**
	 * Builds the request from pairs: kv[0] is a key and kv[1] its value, and so on, so kv must
	 * have an even length. Values keep their type, so picNum 1 goes as a number. The server's
	 * reply string is parsed back so callers can pick fields such as userID or msgID.
	 */
	static JSONObject call(String method, Object... kv) throws Exception {
		JSONObject q = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			q.put((String) kv[i], kv[i + 1]);
		return new JSONObject(server.call(method, q.toString()));
	}

	static String user(String name, String nick) throws Exception {
		// Registers a new account whose password is the md5 of PASSWORD and returns its userID;
		// feedPagesAndRefreshes later saves such an account's name with the plain PASSWORD in
		// prefs before starting the app.
		return call("userRegister", "userName", name, "nickName", nick, "userPwd", CommonUtils.md5(PASSWORD), "location", "西安", "gender", "1").getString("userID");
	}

	static String post(String user, String text) throws Exception {
		// A text-only moment by user; the returned msgID is what picture uploads, comments and
		// deletes refer to.
		return call("recordLife", "userID", user, "msgTxt", text).getString("msgID");
	}

	/** USER's feed as the server holds it now. */
	static JSONArray feed() throws Exception {
		// Page 1 with size 50 and an empty createTime covers every moment these tests post; the
		// tests read index 0 as the latest moment.
		return call("myLifeList", "userID", userId, "pageNum", "1", "pageSize", "50", "createTime", "").getJSONArray("data");
	}

	/** The start, then the circle tab in the bottom bar, until its first page is shown. */
	static ListView circle(MainActivity main) throws Exception {
		// The tap swaps the fragment in fgt_context. The first wait is for CircleMainFragment to
		// be there, the second for its first load to end with either rows or the no-moments text,
		// so an empty feed does not hang.
		main.findViewById(R.id.img_circle).performClick();
		idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof CircleMainFragment);
		View v = main.getFragmentManager().findFragmentById(R.id.fgt_context).getView();
		ListView list = (ListView) v.findViewById(R.id.content_view);
		idleUntil(() -> list.getCount() > 0 || v.findViewById(R.id.textView_no_friendStatus).getVisibility() == View.VISIBLE);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A finger drag of dy px down (up when negative) on the list's pull layout, once it is back at rest. */
	static void pull(ListView list, int dy) throws Exception {
		// Touches go to the list's parent, the pull layout, not to the list itself.
		View layout = (View) list.getParent();
		// Both idle hint texts showing again means no earlier refresh or load is still under way.
		idleUntil(() -> texts(layout).containsAll(Arrays.asList("下拉刷新", "上拉加载更多")));
		long t = SystemClock.uptimeMillis();
		// DOWN at i=0, twenty MOVEs, then UP at i=21. y goes from 200 to 200+dy in steps of dy/20.
		// For dy=-600 each move is 30 px up, reaching y=-400 at i=20, and min(i,20) keeps the UP
		// at that same point.
		for (int i = 0; i <= 21; i++)
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 200 + dy * Math.min(i, 20) / 20f, 0));
	}

	static void confirm() {
		// Taps the positive button of the newest AlertDialog, as the delete prompts need.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** J20: own and friends' moments (no stranger's) newest first, ten a page, the next page on pull-up until all are loaded, a new one on pull-down, and a praise tapped while it comes counts on its moment; a friend's picture arriving late stays off a reused row; opening marks them read. */
	@Test
	public void feedPagesAndRefreshes() throws Exception {
		// Only me and friend become friends, so the stranger's moment, posted first, must never
		// show.
		String me = user("13800000010", "明月"), friend = user("13800000011", "竹影"), stranger = user("13800000012", "路人");
		call("acceptAddRoster", "userID", me, "fUserID", friend);
		// Gives the friend a 9x7 icon, the size the recycled check below looks for.
		call("modifyUserInfo", "userID", friend, "userIcon", Base64.getEncoder().encodeToString(PersonalTest.png(9, 7)));
		post(stranger, "陌生人的动态");
		// Eleven moments alternating: odd i by me, even i by friend, so 动态11 is me's and 动态10 the
		// friend's; eleven is one more than a page.
		for (int i = 1; i <= 11; i++)
			post(i % 2 == 0 ? friend : me, "动态" + i);
		// Logs in as me instead of the harness user by saving its credentials before startApp.
		prefs().edit().putString("userName", "13800000010").putString("userPassword", PASSWORD).commit();
		MainActivity main = startApp();
		// The unread badge is forced visible so the later wait can show that opening the circle
		// hides it.
		View badge = main.findViewById(R.id.imageView_circle_unread);
		badge.setVisibility(View.VISIBLE);
		ListView list = circle(main);
		// Only ten of the eleven moments come with page 1.
		assertEquals(10, list.getCount());
		assertEquals("动态11", text(list.getChildAt(0), R.id.textView_content_text));
		// Row 1 is 动态10, the friend's moment.
		assertEquals("竹影", text(list.getChildAt(1), R.id.textView_user_name));
		// recycled gets this list's getView, rows 1 and 0, the icon view and 9x7; the friend's
		// icon, arriving late, must not end up on the row the view was reused for.
		assertNotEquals("9x7", recycled((i, v) -> list.getAdapter().getView(i, v, list), 1, 0, R.id.imageView_user_icon, "9x7"));
		idleUntil(() -> badge.getVisibility() != View.VISIBLE);
		// INVISIBLE exactly, not GONE.
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// Showing the tenth row puts the list at its end, so a drag up asks for page 2.
		list.setSelection(9);
		idleUntil(() -> list.getLastVisiblePosition() == 9);
		pull(list, -600);
		idleUntil(() -> list.getCount() > 10);
		assertEquals(11, list.getCount());
		// Page 2 holds only the oldest moment; getDoctor of item 10 is compared with 动态1.
		assertEquals("动态1", ((HealthRecord) list.getItemAtPosition(10)).getDoctor());
		list.setSelection(10);
		idleUntil(() -> list.getLastVisiblePosition() == 10);
		pull(list, -600);
		// A further drag finds nothing new and only shows this toast, checked right after the
		// drag.
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
		// Posted on the server behind the app's back, so only a pull-down can bring it.
		post(friend, "新动态");
		list.setSelection(0);
		idleUntil(() -> list.getFirstVisiblePosition() == 0);
		pull(list, 600);
		// The praise is tapped on row 0, 动态11, while the refresh is loading; after the reload 动态11
		// is row 1 and must still carry its count.
		list.getChildAt(0).findViewById(R.id.imageView_circle_praise).performClick();
		// The refresh replaces the list with page 1 again: ten rows headed by 新动态.
		idleUntil(() -> list.getCount() == 10);
		assertEquals("新动态", text(list.getChildAt(0), R.id.textView_content_text));
		idleUntil(() -> text(list.getChildAt(1), R.id.textView_circle_praise_number).equals("1"));
		assertEquals("动态11|1", text(list.getChildAt(1), R.id.textView_content_text) + "|" + text(list.getChildAt(1), R.id.textView_circle_praise_number));
	}

	/** J21: praise once, comment, reply to a friend's comment, delete the own comment and then the own moment by long press. */
	@Test
	public void praiseCommentReplyDelete() throws Exception {
		String friend = user("13800000021", "松风");
		// The harness user is the one acting; the reply text asserted below names it 静心.
		call("acceptAddRoster", "userID", userId, "fUserID", friend);
		String id = post(userId, "今天静坐一小时");
		// An empty toID makes this a plain comment by the friend, the one the app will reply to.
		call("coterieComment", "userID", friend, "msgTxt", "真好", "msgID", id, "fromID", friend, "toID", "");
		ListView list = circle(launch());
		list.getChildAt(0).findViewById(R.id.imageView_circle_praise).performClick();
		idleUntil(() -> text(list.getChildAt(0), R.id.textView_circle_praise_number).equals("1"));
		// The server's count must match the view's.
		assertEquals("1", feed().getJSONObject(0).getString("praiseNum"));

		ListView comments = (ListView) list.getChildAt(0).findViewById(R.id.listView_comment);
		// Tapping the friend's comment opens the input popup addressed to the friend.
		comments.performItemClick(comments.getChildAt(0), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		EditText input = (EditText) popup.getContentView().findViewById(R.id.inputComment);
		assertEquals("回复松风", input.getHint().toString());
		input.setText("同喜");
		popup.getContentView().findViewById(R.id.send).performClick();
		idleUntil(() -> ((ListView) list.getChildAt(0).findViewById(R.id.listView_comment)).getCount() == 2);
		assertTrue(texts(list.getChildAt(0)).contains("静心 回复 松风：同喜"));
		// The reply is stored as the second comment, with toID the friend.
		assertEquals(friend, feed().getJSONObject(0).getJSONArray("comments").getJSONObject(1).getString("toID"));

		ListView replies = (ListView) list.getChildAt(0).findViewById(R.id.listView_comment);
		// Long-presses the second comment, the own reply, by calling the list's listener with
		// position 1.
		replies.getOnItemLongClickListener().onItemLongClick(replies, replies.getChildAt(1), 1, 1);
		confirm();
		idleUntil(() -> ((ListView) list.getChildAt(0).findViewById(R.id.listView_comment)).getCount() == 1);
		assertEquals(1, feed().getJSONObject(0).getJSONArray("comments").length());

		// A long press on the own moment asks to delete it; confirm accepts.
		list.getChildAt(0).performLongClick();
		confirm();
		// Done when the list is empty or getDate of its first item is no longer id.
		idleUntil(() -> list.getCount() == 0 || !id.equals(((HealthRecord) list.getItemAtPosition(0)).getDate()));
		assertFalse(feed().toString().contains(id));
	}

	/** J22: the post button, text and a gallery picture, send; the moment with its picture, served back by the server, heads the feed; an earlier moment's pictures stay in their own cells. */
	@Test
	public void sendMomentWithPicture() throws Exception {
		// A first moment with one 11x9 picture; picNum is the picture's slot.
		call("uploadImg", "userID", userId, "msgID", post(userId, "一张图"), "type", "jpg", "picNum", 1, "picData", Base64.getEncoder().encodeToString(PersonalTest.png(11, 9)));
		String two = post(userId, "两张图");
		// A second, newer moment with two pictures: 9x7 in slot 1, 5x3 in slot 2.
		for (int i = 1; i <= 2; i++)
			call("uploadImg", "userID", userId, "msgID", two, "type", "jpg", "picNum", i, "picData", Base64.getEncoder().encodeToString(PersonalTest.png(i == 1 ? 9 : 5, i == 1 ? 7 : 3)));
		MainActivity main = launch();
		ListView list = circle(main);
		// The button opens the send screen for a result; the shadow hands back the intent so the
		// screen can be built from it.
		main.findViewById(R.id.fragment_home).performClick();
		ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
		SendStatusActivity send = Robolectric.buildActivity(SendStatusActivity.class, start.intent).setup().get();
		((EditText) send.findViewById(R.id.editText_msgText_content)).setText(" 雨后静坐 ");
		// Puts a red 40x30 picture in slot 0.
		pick(send, 0, "rain.jpg");
		send.findViewById(R.id.fragment_home).performClick();
		idleUntil(send::isFinishing);
		// The send screen finishes with code 112, which is then delivered to main as the system
		// would.
		assertEquals(112, shadowOf(send).getResultCode());
		shadowOf(main).receiveResult(start.intent, 112, null);
		// The text shows without the spaces typed around it.
		idleUntil(() -> list.getCount() > 0 && text(list.getChildAt(0), R.id.textView_content_text).equals("雨后静坐"));
		ImageView pic = (ImageView) list.getChildAt(0).findViewById(R.id.imageView_content_pic);
		// Waits for a bitmap 40 wide, then checks its height, so the shown picture is the uploaded
		// 40x30 one.
		idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 40);
		assertEquals(30, ((BitmapDrawable) pic.getDrawable()).getBitmap().getHeight());
		// Selecting row 1 makes the two-picture moment child 0.
		list.setSelection(1);
		idleUntil(() -> list.getFirstVisiblePosition() == 1);
		GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.gridView_msg_pics);
		// Within that moment's grid, recycled over cells 0 and 1 must give 5x3, cell 1's own
		// picture, not cell 0's 9x7.
		assertEquals("5x3", recycled((i, v) -> grid.getAdapter().getView(i, v, grid), 0, 1, R.id.imageView_circle_msg_pic, "9x7"));
		// Likewise the 11x9 picture of row 2 must not show when its view is rebound to row 0,
		// which shows 40x30.
		assertEquals("40x30", recycled((i, v) -> list.getAdapter().getView(i, v, list), 2, 0, R.id.imageView_content_pic, "11x9"));
	}

	/** A second praise of one moment is refused by the server and the count stays; a friend's moment offers no delete. */
	@Test
	public void praiseOnceAndNoDeleteOfOthers() throws Exception {
		String friend = user("13800000041", "清泉");
		call("acceptAddRoster", "userID", userId, "fUserID", friend);
		post(friend, "晨练归来");
		ListView list = circle(launch());
		list.getChildAt(0).findViewById(R.id.imageView_circle_praise).performClick();
		idleUntil(() -> text(list.getChildAt(0), R.id.textView_circle_praise_number).equals("1"));
		// The second tap reaches the server, which refuses it; the app shows this toast and keeps
		// the count.
		list.getChildAt(0).findViewById(R.id.imageView_circle_praise).performClick();
		idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(list.getChildAt(0), R.id.textView_circle_praise_number));
		assertEquals("1", feed().getJSONObject(0).getString("praiseNum"));
		list.getChildAt(0).performLongClick();
		// No dialog at all means no delete prompt on a friend's moment.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Slot i's picture: a red 40x30 one named so in the gallery, picked into it. */
	static void pick(SendStatusActivity send, int i, String name) throws Exception {
		((ViewGroup) send.findViewById(R.id.lyt_picture_first)).getChildAt(i).findViewById(R.id.imageView_fileDetail_photo_add).performClick();
		// Item 0 of the choice dialog must lead to a gallery pick, asserted next.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Inserts a media row with the name; its DATA column gives the path the picture file is
		// written to, so the app finds the file behind the returned URI.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		Uri picked = send.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor media = send.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		media.moveToFirst();
		File file = new File(media.getString(0));
		// The folder may not exist yet.
		file.getParentFile().mkdirs();
		// A solid red 40x30 JPEG at quality 100; sendMomentWithPicture checks these sizes.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (OutputStream o = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, o);
		}
		// Returns the URI as the gallery's result, as if the user chose it.
		shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** J22's failures: a refused post or picture closes its dialog, and the screen can go back, letting go of its pictures. */
	@Test
	public void refusedSends() throws Exception {
		MainActivity main = launch();
		circle(main);
		main.findViewById(R.id.fragment_home).performClick();
		// This screen keeps two pictures for the later send.
		SendStatusActivity send = Robolectric.buildActivity(SendStatusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		pick(send, 0, "hill.jpg");
		pick(send, 1, "lake.jpg");

		// Only the screen built while prefs hold the unknown id sees it; prefs are restored at
		// once so feed and the other screen keep the real user.
		String me = prefs().getString("userId", "");
		prefs().edit().putString("userId", "gone").commit(); // an account the server no longer has
		SendStatusActivity refused = Robolectric.buildActivity(SendStatusActivity.class).setup().get();
		prefs().edit().putString("userId", me).commit();
		((EditText) refused.findViewById(R.id.editText_msgText_content)).setText("无效账号");
		refused.findViewById(R.id.fragment_home).performClick();
		idleUntil(() -> main.getString(R.string.recordLife_send_failed).equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog closes although the post failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		refused.onBackPressed();
		assertTrue(refused.isFinishing());

		// The count before sending lets the poll spot the new moment by the length growing.
		int n = feed().length();
		send.findViewById(R.id.fragment_home).performClick();
		String id = null;
		// Polls the server up to 500 times, 20 ms apart, about 10 s, for the moment this send
		// creates; id stays null if none appears.
		for (int i = 0; i < 500 && (id = feed().length() > n ? feed().getJSONObject(0).getString("msgID") : null) == null; i++)
			Thread.sleep(20);
		call("delMoment", "userID", userId, "momentID", id, "type", "1"); // deleted before its pictures come
		// Remembers the toast count so the wait needs a new toast, not the earlier failure's.
		int toasts = ShadowToast.shownToastCount();
		idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(main.getString(R.string.recordLife_send_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		send.onBackPressed();
		assertTrue(send.isFinishing());
		// After leaving, each slot must hold either no bitmap or one not recycled.
		for (int i = 0; i < 2; i++) {
			Bitmap b = ((BitmapDrawable) ((ImageView) ((ViewGroup) send.findViewById(R.id.lyt_picture_first)).getChildAt(i).findViewById(R.id.imageView_fileDetail_photo_add)).getDrawable()).getBitmap();
			assertTrue(b == null || !b.isRecycled());
		}
	}

	/** Neither an empty comment nor a moment without text and pictures is sent. */
	@Test
	public void emptyCommentAndMomentRefused() throws Exception {
		post(userId, "空白测试");
		MainActivity main = launch();
		ListView list = circle(main);
		// The comment button opens the input popup with nothing typed.
		list.getChildAt(0).findViewById(R.id.imageView_circle_comment).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.send).performClick();
		assertEquals(main.getString(R.string.send_content_no_empty), ShadowToast.getTextOfLatestToast());
		// The refused comment leaves the popup open.
		assertTrue(popup.isShowing());
		main.findViewById(R.id.fragment_home).performClick();
		SendStatusActivity send = Robolectric.buildActivity(SendStatusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) send.findViewById(R.id.editText_msgText_content)).setText("  ");
		send.findViewById(R.id.fragment_home).performClick();
		assertEquals(main.getString(R.string.circle_send_status_no_empty), ShadowToast.getTextOfLatestToast());
		// The send screen stays open after the refusal.
		assertFalse(send.isFinishing());
	}
}
