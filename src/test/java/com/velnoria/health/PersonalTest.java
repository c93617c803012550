/*
 * Drives the personal tab and the screens it opens under Robolectric, checking what they show as
 * well as what the test server and the stored preferences hold afterwards. personal opens the tab,
 * and start builds the next started activity. choose, shoot, pick and delete work the picture row
 * shared by the diary and feedback screens, with Media answering the media store's lookups. me,
 * fetch, register and sit read from and seed the server. Most tests act as the Harness user, so
 * the hook that runs after each test clears the location properties and sets that user's password
 * back to the MD5 of PASSWORD.
 */
package com.velnoria.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.FileUpdatePhotActivity;
import com.velnoria.health.model.ContactDetail;
import com.velnoria.health.model.Friend;
import com.velnoria.health.model.Order;
import com.velnoria.health.personal.ChangeNameActivity;
import com.velnoria.health.personal.ChangePasswordActivity;
import com.velnoria.health.personal.ChangePhotoActivity;
import com.velnoria.health.personal.FriendDataActivity;
import com.velnoria.health.personal.PersonalRankActivity;
import com.velnoria.health.personal.UserFeedbackActivity;
import com.velnoria.health.personal.UserinfoFargment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J24-J29: the personal tab, user info, experience, ranking, diary and feedback. */
public class PersonalTest extends Harness {
	/** The start, logged in, then the bottom bar's personal icon. */
	static MainActivity personal() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.img_personal).performClick();
		// The tab counts as open once fgt_context holds the personal fragment.
		idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof PersonalMainFragment);
		return main;
	}

	/** A w x h PNG. */
	static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// A blank RGB image encoded with the desktop ImageIO, so only the size differs between
		// calls.
		ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", o);
		return o.toByteArray();
	}

	@After
	public void reset() throws Exception {
		// Clears the three location properties a test may set, then puts the user's password back,
		// so the next test's login with PASSWORD still works.
		for (String k : new String[] { "province", "city", "address" })
			System.clearProperty("health.location." + k);
		server.call("modifyUserInfo", new JSONObject().put("userID", userId).put("userPwd", CommonUtils.md5(PASSWORD)).toString());
	}

	/** The view id under a, once it shows up. */
	@SuppressWarnings("unchecked")
	static <T extends View> T view(Activity a, int id) throws Exception {
		// Polls until the view exists and then casts it to whatever type the caller assigns. A
		// wrong type only fails at the caller, with a ClassCastException.
		idleUntil(() -> a.findViewById(id) != null);
		return (T) a.findViewById(id);
	}

	/** The nicknames in a ranking list. */
	static List<String> names(ListView l) {
		List<String> n = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			n.add(((Order) l.getAdapter().getItem(i)).getNickName());
		return n;
	}

	/** The media store: the scanner names a shot by its file, a picked picture's path is the uri's "path". */
	public static class Media extends ContentProvider {
		/**
		 * For any method, returns a file uri built from the path in arg under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		/**
		 * Returns one row whose DATA column is the uri's path query parameter, and ignores
		 * projection, selection and order. pick builds its uri with that parameter.
		 */
		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { uri.getQueryParameter("path") });
			return c;
		}

		/**
		 * The remaining members return fixed values, because this provider keeps no data.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** External storage mounted and the media store in place. */
	static void media() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers Media under the media store authority, so the app's lookups against it reach
		// the provider above.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** The next activity from started, built. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Fails unless the next started activity is of class c. It then builds it through setup
		// and returns the controller, so the caller can pause, recreate or destroy it.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	/** Taps picture slot i of a's row, then item of the source dialog (0 gallery, 1 camera). */
	static void choose(Activity a, int i, int item) {
		((ViewGroup) a.findViewById(R.id.lyt_picture_first)).getChildAt(i).findViewById(R.id.imageView_fileDetail_photo_add).performClick();
		// Clicks the item in the latest alert dialog, so that dialog must be the source choice
		// that the tap just opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * Counted over the whole run, so each shot's PNG is one pixel wider than the previous one and
	 * the files' bytes always differ.
	 */
	static int shots;

	/** Answers the camera a started with a picture (each one another) in its output file; the file. */
	static File shoot(Activity a) throws Exception {
		// Takes the camera intent the activity started for a result and writes the PNG to the file
		// named by its EXTRA_OUTPUT. It then answers RESULT_OK with an empty intent, so the app
		// must read the shot from that file.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(shot.toPath(), png(400 + shots++, 300));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		return shot;
	}

	/** Picks a picture from the gallery into slot i of a's row; the picked file stays as it was. */
	static void pick(Activity a, int i) throws Exception {
		// The picture is written under the cache dir and returned as a content uri whose path
		// parameter leads Media's query back to it. The last check fails if the app wrote into the
		// picked file.
		File picked = new File(a.getCacheDir(), "picked.png");
		byte[] original = png(700, 500);
		Files.write(picked.toPath(), original);
		choose(a, i, 0);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1?path=" + picked.getPath())));
		assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
	}

	/** The server's account of USER, logged in with that password from this installation. */
	static JSONObject me(String password) throws Exception {
		// Logs in as USER with the MD5 of password and this installation's id, and returns the
		// whole reply, retCode included.
		return new JSONObject(server.call("userLogin", new JSONObject().put("userName", USER).put("userPwd", CommonUtils.md5(password))
				.put("deviceId", CommonUtils.getInstallationId(RuntimeEnvironment.getApplication())).toString()));
	}

	static byte[] fetch(String path) throws Exception {
		// Reads a stored file back from the test server under the yangsheng path, as raw bytes to
		// compare with what was sent.
		return new URL(server.baseUrl() + "yangsheng/" + path).openStream().readAllBytes();
	}

	/** A new account, its userID. */
	static String register(String name, String nick) throws Exception {
		// The password here is a plain x. These accounts are only seeded and read on the server,
		// never logged in as.
		return new JSONObject(server.call("userRegister", new JSONObject().put("userName", name).put("nickName", nick).put("userPwd", "x")
				.put("location", "杭州市").put("gender", "1").toString())).getString("userID");
	}

	/** A sitting session of id from start for minutes, with its points. */
	static void sit(String id, String start, int minutes, int point) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The end time is start plus minutes, computed in long arithmetic: 30 minutes from
		// 08:00:00 gives 08:30:00.
		server.call("updateSitStatu", new JSONObject().put("userID", id).put("startTime", start)
				.put("endTime", f.format(new Date(f.parse(start).getTime() + minutes * 60000L))).put("point", point).toString());
	}

	@Test
	public void personalCentreShowsProfile() throws Exception {
		// Nickname, gender 2 and a 9 x 7 icon are set on the server before the tab opens.
		server.call("modifyUserInfo", new JSONObject().put("userID", userId).put("nickName", "云游").put("gender", "2").put("userIcon", Base64.getEncoder().encodeToString(png(9, 7))).toString());
		MainActivity main = personal();
		TextView name = main.findViewById(R.id.txt_name);
		assertEquals("云游", name.getText().toString());
		// Gender 2 shows the woman drawable at the left of the name.
		assertEquals(R.drawable.gender_woman, shadowOf(name.getCompoundDrawables()[0]).getCreatedFromResId());
		ImageView photo = main.findViewById(R.id.img_photo);
		// The icon loads later, so the wait checks that the bitmap is the one 9 pixels wide.
		assertTrue(idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 9));
	}

	@Test
	public void userInfoChangesNameGenderPasswordAddressPhoto() throws Exception {
		media();
		MainActivity main = personal();
		main.findViewById(R.id.lyt_personal_data).performClick();
		idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof UserinfoFargment);
		main.findViewById(R.id.lyt_name_modification).performClick();
		ChangeNameActivity name = follow(main, ChangeNameActivity.class);
		((EditText) name.findViewById(R.id.edt_name)).setText("清风");
		name.findViewById(R.id.img_ok).performClick();
		// OK sends the new name, and the screen finishes once it is saved.
		assertTrue(idleUntil(name::isFinishing));
		main.findViewById(R.id.lyt_gender_modification).performClick();
		// The gender choice opens as its own activity, and tapping woman finishes it.
		SharePopupWindow gender = follow(main, SharePopupWindow.class);
		gender.findViewById(R.id.tv_gender_woman).performClick();
		assertTrue(idleUntil(gender::isFinishing));
		main.findViewById(R.id.lyt_psw_modification).performClick();
		ChangePasswordActivity pwd = follow(main, ChangePasswordActivity.class);
		((EditText) pwd.findViewById(R.id.edt_old_password)).setText(PASSWORD);
		((EditText) pwd.findViewById(R.id.edt_new_password_one)).setText("xyz789");
		((EditText) pwd.findViewById(R.id.edt_new_password_two)).setText("xyz789");
		// The new password xyz789 mixes letters and digits and differs from the old one, so it
		// passes every rule the other test checks.
		pwd.findViewById(R.id.img_ok).performClick();
		assertTrue(idleUntil(pwd::isFinishing));

		// Sets the location the address screen is expected to report; the hook that runs after
		// each test clears it.
		System.setProperty("health.location.province", "浙江省");
		System.setProperty("health.location.city", "宁波市");
		System.setProperty("health.location.address", "中国浙江省宁波市海曙区");
		main.findViewById(R.id.lyt_address_modification).performClick();
		ActivityController<ChangeAddressActivity> ac = start(main, ChangeAddressActivity.class);
		ChangeAddressActivity address = ac.get();
		// The address screen is declared portrait-only.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, address.getPackageManager().getActivityInfo(address.getComponentName(), 0).screenOrientation);
		TextView located = address.findViewById(R.id.tv_auto_location);
		// The located city shows once the location arrives.
		assertTrue(idleUntil(() -> located.getText().toString().equals("宁波市")));
		((ListView) address.findViewById(R.id.lv_set_address)).performItemClick(null, 2, 2);
		// Waits for the city list of the third province before recreating the screen.
		view(address, R.id.lv_set_city);
		address = ac.recreate().get(); // the system recreates the screen while the city list shows
		((ListView) view(address, R.id.lv_set_address)).performItemClick(null, 2, 2);
		// After recreation the province is tapped again; its second city is 深圳市.
		ListView cities = view(address, R.id.lv_set_city);
		assertEquals("深圳市", cities.getAdapter().getItem(1));
		cities.performItemClick(null, 1, 1);
		assertTrue(idleUntil(address::isFinishing));

		main.findViewById(R.id.lyt_photo_modification).performClick();
		ChangePhotoActivity photo = follow(main, ChangePhotoActivity.class);
		photo.findViewById(R.id.lyt_camera).performClick();
		File shot = shoot(photo);
		Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
		// The crop request receives the camera shot's file as its data uri.
		assertEquals(shot.getPath(), crop.getData().getPath());
		// The crop answers with a 320 x 320 bitmap in its data extra.
		shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		assertTrue(idleUntil(photo::isFinishing));

		main.findViewById(R.id.img_back).performClick();
		idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof PersonalMainFragment);
		main.findViewById(R.id.lyt_personal_data).performClick();
		// Re-entering user info shows the new name and city.
		assertTrue(idleUntil(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("清风", "深圳市"))));
		TextView shownName = main.findViewById(R.id.txt_name);
		assertEquals(R.drawable.gender_woman, shadowOf(shownName.getCompoundDrawables()[0]).getCreatedFromResId());
		JSONObject me = me("xyz789");
		// A login with the new password succeeds and returns the name, gender 2 and the city.
		assertEquals("0|清风|2|深圳市", me.getString("retCode") + "|" + me.getString("nickName") + "|" + me.getInt("gender") + "|" + me.getString("city"));
		// The server's icon holds the camera shot's bytes, not the crop bitmap.
		assertArrayEquals(Files.readAllBytes(shot.toPath()), fetch(me.getString("iconUrl")));
		// The preferences hold the same values, with the password in plain form and the icon as
		// the server's url.
		assertEquals("清风|2|深圳市|xyz789|" + me.getString("iconUrl"), prefs().getString("nickName", "") + "|" + prefs().getInt("gender", 0) + "|"
				+ prefs().getString("city", "") + "|" + prefs().getString("userPassword", "") + "|" + prefs().getString("userIcon", ""));
	}

	@Test
	public void experienceShowsPointsRankAndLevel() throws Exception {
		// The expected total is the user's current points plus 250 from the session below.
		int points = new JSONObject(server.call("getPoint", "{\"userID\":\"" + userId + "\"}")).getInt("pointValue") + 250;
		sit(userId, "2020-01-01 08:00:00", 30, 250);
		String rival = register("rival@example.com", "对手");
		// The rival has 10 more points than the user, so the user ranks second.
		sit(rival, "2020-01-01 08:00:00", 30, points + 10);
		MainActivity main = personal();
		main.findViewById(R.id.lyt_myexperience).performClick();
		TextView value = view(main, R.id.tv_experience_value);
		assertTrue(idleUntil(() -> value.getText().toString().equals(points + "经验")));
		assertEquals("经验排名：第2名", ((TextView) main.findViewById(R.id.tv_experience_rank)).getText().toString());
		// Level is 1 + points / 100 in integer division: 250 points give level 3, and 99 give
		// level 1.
		assertEquals((1 + points / 100) + "级", ((TextView) main.findViewById(R.id.tv_current_grade)).getText().toString());
	}

	@Test
	public void rankingTodayMonthAllOpensFriend() throws Exception {
		// Today's date is used for the day and month sessions. The date one month back is for a
		// session that counts only in the all-time list.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		String friend = register("friend@example.com", "道友"), other = register("other@example.com", "远客");
		// The friend is on the user's roster and has a 9 x 7 icon.
		server.call("acceptAddRoster", new JSONObject().put("userID", userId).put("fUserID", friend).toString());
		server.call("modifyUserInfo", new JSONObject().put("userID", friend).put("userIcon", Base64.getEncoder().encodeToString(png(9, 7))).toString());
		// The friend sits 10000 minutes today, the other account 5000 minutes last month, and the
		// user 30 minutes today.
		sit(friend, day + " 00:00:00", 10000, 0);
		sit(other, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 08:00:00", 5000, 0);
		sit(userId, day + " 00:00:00", 30, 0);
		// Thirty more accounts with one minute each today make the list longer than its first
		// page.
		for (int i = 0; i < 30; i++)
			sit(register("r" + i + "@example.com", "排" + i), day + " 00:00:00", 1, 0);
		// The number the server ranks for mode 1 with a page size of 100; the list must reach this
		// count after loading more.
		int ranked = new JSONObject(server.call("getRankingList", new JSONObject().put("userID", userId).put("mode", "1").put("pageSize", "100").put("pageNum", "1").toString())).getJSONArray("data").length();
		MainActivity main = personal();
		main.findViewById(R.id.tv_ranking).performClick();
		PersonalRankActivity rank = follow(main, PersonalRankActivity.class);
		TextView time = rank.findViewById(R.id.tv_sit_time);
		assertTrue(idleUntil(() -> time.getText().toString().equals("今日打坐：30分钟")));
		// Today the user's 30 minutes rank second, behind the friend.
		assertEquals("今日排名：第2名", ((TextView) rank.findViewById(R.id.tv_sit_time_rank)).getText().toString());
		ListView list = rank.findViewById(R.id.lv_personal_ranklist);
		assertEquals(Arrays.asList("道友", me(PASSWORD).getString("nickName")), names(list).subList(0, 2));
		// The first page holds 30 rows, with the friend first and the user second.
		assertEquals(30, names(list).size());
		// A row view reused for another position must not keep the friend's 9 x 7 icon.
		assertNotEquals("9x7", recycled((i, v) -> list.getAdapter().getView(i, v, list), 0, 2, R.id.rank_user_icon, "9x7"));
		list.setSelection(29);
		// Selecting the last row loads further pages until the count matches the server's.
		assertTrue(idleUntil(() -> names(list).size() == ranked));
		rank.findViewById(R.id.tv_month).performClick();
		assertTrue(idleUntil(() -> ((TextView) rank.findViewById(R.id.tv_sit_time_rank)).getText().toString().startsWith("本月排名")));
		// The other account's session lies in last month, so the user stays second this month.
		assertEquals("本月排名：第2名", ((TextView) rank.findViewById(R.id.tv_sit_time_rank)).getText().toString());
		rank.findViewById(R.id.tv_all).performClick();
		// In the all-time list the other account's 5000 minutes move the user down to third.
		assertTrue(idleUntil(() -> ((TextView) rank.findViewById(R.id.tv_sit_time_rank)).getText().toString().equals("累计排名：第3名")));
		ListView all = rank.findViewById(R.id.lv_personal_ranklist);
		assertEquals(Arrays.asList("道友", "远客"), names(all).subList(0, 2));
		all.performItemClick(null, 0, 0);
		Intent data = shadowOf(rank).getNextStartedActivity();
		// Tapping the first row passes the friend as a Friend extra named to, whose jid is the
		// friend's userID.
		assertEquals(friend, ((Friend) data.getSerializableExtra("to")).getJid());
	}

	/** The number of pictures the server keeps for USER's diary. */
	static int pics() {
		// Reads the diaries while holding the server's lock, so a concurrent write cannot change
		// the map during the loop.
		synchronized (server) {
			for (JSONObject d : server.diaries.values())
				if (d.optString("userID").equals(userId))
					return d.optJSONArray("pics").length();
		}
		// -1 when the user has no diary on the server.
		return -1;
	}

	static void delete(Activity a, int slot) {
		((ViewGroup) a.findViewById(R.id.lyt_picture_first)).getChildAt(slot).findViewById(R.id.imageView_fileDetail_photo_delete).performClick();
	}

	/** J28; pictures: two shots, the first deleted, one more, one from the gallery (whose file stays as it was); in the edit one deleted, one added. */
	@Test
	public void diaryNewWithPictureDetailEditDelete() throws Exception {
		media();
		MainActivity main = personal();
		main.findViewById(R.id.lyt_personal_diary).performClick();
		ActivityController<DiaryActivity> lc = start(main, DiaryActivity.class);
		DiaryActivity list = lc.get();
		// On the diary list, fragment_clear opens the new-diary screen.
		list.findViewById(R.id.fragment_clear).performClick();
		ActivityController<NewDiaryActivity> ac = start(list, NewDiaryActivity.class);
		choose(ac.get(), 0, 1); // the screen recreated while the camera is open takes the shot all the same
		// The shot is written before the screen is recreated. The result then goes to the new
		// instance, which must still know the camera's output file.
		Intent camera = shadowOf(ac.get()).getNextStartedActivityForResult().intent;
		Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png(300, 300));
		NewDiaryActivity add = ac.recreate().get();
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
		String content = "今日静坐半小时，心静如水，呼吸绵长，身心舒畅。";
		((EditText) add.findViewById(R.id.et_diary_title)).setText("静坐");
		((EditText) add.findViewById(R.id.et_diary_content)).setText(content);
		// Marks the diary as public; the list item's avatar field later reads 1.
		add.findViewById(R.id.lyt_public_diary).performClick();
		// The first shot is in slot 0, and this one goes to slot 1. Deleting slot 0 shifts it
		// down, so the next shot again fills slot 1, and the gallery picture fills slot 2.
		choose(add, 1, 1);
		byte[] shot = Files.readAllBytes(shoot(add).toPath());
		delete(add, 0);
		choose(add, 1, 1);
		byte[] shot2 = Files.readAllBytes(shoot(add).toPath());
		pick(add, 2);
		add.findViewById(R.id.fragment_clear).performClick();
		// Saving uploads three pictures, and the screen finishes.
		assertTrue(idleUntil(() -> add.isFinishing() && pics() == 3));
		// Pausing and resuming the list makes it load again.
		lc.pause().resume();
		ListView rows = list.findViewById(R.id.lv_diary);
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1));
		ContactDetail d = (ContactDetail) rows.getAdapter().getItem(0);
		// The ContactDetail fields phone, email and avatar hold the title, the content and the
		// public flag.
		assertEquals("静坐|" + content + "|1", d.getPhone() + "|" + d.getEmail() + "|" + d.getAvatar());
		// The first two stored pictures are the two shots, in their slot order.
		assertArrayEquals(shot, fetch(d.getAttachments().get(0)));
		assertArrayEquals(shot2, fetch(d.getAttachments().get(1)));

		rows.performItemClick(null, 0, 0);
		DiaryDetailActivity detail = follow(list, DiaryDetailActivity.class);
		assertEquals(content, ((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString());
		// The detail page shows all three pictures.
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.lyt_picture_first)).getChildCount());
		// On the detail page, fragment_clear opens the editor filled with this diary.
		detail.findViewById(R.id.fragment_clear).performClick();
		NewDiaryActivity edit = follow(detail, NewDiaryActivity.class);
		((EditText) edit.findViewById(R.id.et_diary_title)).setText("[晨课]\"静坐\"");
		((EditText) edit.findViewById(R.id.et_diary_content)).setText(content + "明日再来。");
		// After slot 0 is deleted, slot 0 holds the second stored picture. Tapping it opens the
		// viewer at that picture's url instead of adding a new one.
		delete(edit, 0);
		edit.findViewById(R.id.lyt_picture_first).findViewById(R.id.imageView_fileDetail_photo_add).performClick();
		Intent viewer = shadowOf(edit).getNextStartedActivity();
		assertTrue(viewer.getStringArrayListExtra("urls").get(viewer.getIntExtra("position", -1)).endsWith(d.getAttachments().get(1)));
		// A new shot goes into slot 2, after the two kept pictures.
		choose(edit, 2, 1);
		File shot3 = shoot(edit);
		edit.findViewById(R.id.fragment_clear).performClick();
		// Still three pictures in total: the two kept and the new one.
		assertTrue(idleUntil(() -> edit.isFinishing() && pics() == 3));
		lc.pause().resume();
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1 && ((ContactDetail) rows.getAdapter().getItem(0)).getEmail().endsWith("明日再来。")));
		List<String> left = ((ContactDetail) rows.getAdapter().getItem(0)).getAttachments();
		// The kept pictures keep their stored paths, and the new one's bytes are the shot's.
		assertEquals(Arrays.asList(d.getAttachments().get(1), d.getAttachments().get(2)), left.subList(0, 2));
		assertArrayEquals(Files.readAllBytes(shot3.toPath()), fetch(left.get(2)));
		// Brackets and quotes in the title come back exactly as typed.
		assertEquals("[晨课]\"静坐\"", ((ContactDetail) rows.getAdapter().getItem(0)).getPhone());

		rows.performItemClick(null, 0, 0);
		DiaryDetailActivity again = follow(list, DiaryDetailActivity.class);
		// Deleting closes the detail page, and after a reload the list is empty.
		again.findViewById(R.id.tv_detail_delete).performClick();
		assertTrue(idleUntil(again::isFinishing));
		lc.pause().resume();
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 0));
	}

	/** J23: a diary picture tapped on the diary's detail: the viewer shows that picture as the server serves it; a tap closes it. */
	@Test
	public void diaryPictureViewer() throws Exception {
		// A diary with two pictures, 40 and 60 pixels wide, is added directly through the server.
		String id = new JSONObject(server.call("addDiary", new JSONObject().put("userID", userId).put("diaryTitle", "观云")
				.put("diaryContent", "山中静坐一下午，看云起云落，心里很安静。").put("diaryMode", "2").toString())).getString("diaryID");
		for (int i = 0; i < 2; i++)
			server.call("uploadDiaryPic", new JSONObject().put("userID", userId).put("diaryID", id).put("sortNum", i).put("type", "png")
					.put("picData", Base64.getEncoder().encodeToString(png(40 + 20 * i, 30))).toString());
		MainActivity main = personal();
		main.findViewById(R.id.lyt_personal_diary).performClick();
		DiaryActivity list = follow(main, DiaryActivity.class);
		ListView rows = list.findViewById(R.id.lv_diary);
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1));
		rows.performItemClick(null, 0, 0);
		DiaryDetailActivity detail = follow(list, DiaryDetailActivity.class);
		((ViewGroup) detail.findViewById(R.id.lyt_picture_first)).getChildAt(1).findViewById(R.id.imageView_fileDetail_photo_add).performClick();
		FileUpdatePhotActivity viewer = follow(detail, FileUpdatePhotActivity.class);
		ViewGroup pager = viewer.findViewById(R.id.viewPager);
		// The page on screen is the child whose left edge equals the pager's scroll. The
		// one-element array lets the lambda store it.
		ImageView[] page = new ImageView[1];
		idleUntil(() -> {
			for (int i = 0; i < pager.getChildCount(); i++)
				if (pager.getChildAt(i).getLeft() == pager.getScrollX())
					page[0] = (ImageView) pager.getChildAt(i);
			return page[0] != null && page[0].getDrawable() != null;
		});
		// Slot 1 was tapped, so the 60-pixel-wide picture shows.
		assertEquals(60, ((BitmapDrawable) page[0].getDrawable()).getBitmap().getWidth());
		page[0].performClick();
		// A tap on the picture closes the viewer.
		assertTrue(viewer.isFinishing());
		// Deletes the diary on the server, so the user's later diary lists start without it.
		server.call("delDiary", new JSONObject().put("userID", userId).put("diaryID", id).toString());
	}

	@Test
	public void feedbackWithPictures() throws Exception {
		media();
		MainActivity main = personal();
		main.findViewById(R.id.lyt_user_feedback).performClick();
		UserFeedbackActivity fb = follow(main, UserFeedbackActivity.class);
		// A gallery picture goes into slot 0.
		pick(fb, 0);
		ViewGroup row = fb.findViewById(R.id.lyt_picture_first);
		// i = 1 shoots into slot 1. i = 2 shoots into slot 2 and then deletes slot 1. i = 3 shoots
		// into slot 2 again. That leaves the pick and the second and third shots.
		for (int i = 1; i <= 3; i++) { // two shots, the first deleted, a third
			choose(fb, Math.min(i, 2), 1);
			shoot(fb);
			if (i == 2)
				row.getChildAt(1).findViewById(R.id.imageView_fileDetail_photo_delete).performClick();
		}
		Set<String> sent = new HashSet<>();
		// Each slot's add view carries its file path as its tag, and the set of Base64 contents is
		// what should arrive.
		for (int i = 0; i < 3; i++)
			sent.add(Base64.getEncoder().encodeToString(Files.readAllBytes(new File((String) row.getChildAt(i).findViewById(R.id.imageView_fileDetail_photo_add).getTag()).toPath())));
		// Three distinct contents, since shoot makes every shot one pixel wider.
		assertEquals(3, sent.size());
		((EditText) fb.findViewById(R.id.edt_feedback_content)).setText("打坐结束的铃声太小，希望能调大");
		fb.findViewById(R.id.btn_feedback_sure).performClick();
		// Waits until the screen finishes and the server's single feedback holds three pictures.
		assertTrue(idleUntil(() -> fb.isFinishing() && server.feedbacks.size() == 1 && server.feedbacks.values().iterator().next().optJSONArray("pics").length() == 3));
		JSONObject f = server.feedbacks.values().iterator().next();
		assertEquals("打坐结束的铃声太小，希望能调大", f.getString("content"));
		// Only the set of contents is compared, not their order.
		Set<String> got = new HashSet<>();
		for (int i = 0; i < 3; i++)
			got.add(Base64.getEncoder().encodeToString(fetch(f.getJSONArray("pics").getString(i))));
		assertEquals(sent, got);
	}

	@Test
	public void friendDiariesArePublicAndPaged() throws Exception {
		String pal = register("pal@example.com", "知音");
		// The pal is on the user's roster and has sat today, so it shows in today's ranking.
		server.call("acceptAddRoster", new JSONObject().put("userID", userId).put("fUserID", pal).toString());
		sit(pal, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00", 10, 0);
		List<String> shown = new ArrayList<>();
		// Thirteen diaries, with the seventh private (mode 1). shown collects the twelve public
		// titles newest first by inserting each at the front.
		for (int i = 1; i <= 13; i++) {
			server.call("addDiary", new JSONObject().put("userID", pal).put("diaryMode", i == 7 ? "1" : "2").put("diaryTitle", "日记" + i)
					.put("diaryContent", "第" + i + "篇").toString());
			if (i != 7)
				shown.add(0, "日记" + i);
		}
		MainActivity main = personal();
		main.findViewById(R.id.tv_ranking).performClick();
		PersonalRankActivity rank = follow(main, PersonalRankActivity.class);
		ListView ranks = view(rank, R.id.lv_personal_ranklist);
		assertTrue(idleUntil(() -> names(ranks).contains("知音")));
		ranks.performItemClick(null, names(ranks).indexOf("知音"), 0);
		FriendDataActivity data = follow(rank, FriendDataActivity.class);
		view(data, R.id.btn_friend_diary).performClick();
		ActivityController<DiaryActivity> lc = start(data, DiaryActivity.class);
		DiaryActivity list = lc.get();
		// A friend's diary list hides the new-diary button.
		assertEquals(View.GONE, list.findViewById(R.id.fragment_clear).getVisibility());
		ListView rows = list.findViewById(R.id.lv_diary);
		// The first page holds 10, and selecting the last row loads the remaining 2.
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 10));
		rows.setSelection(9);
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 12));
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 12; i++)
			titles.add(((ContactDetail) rows.getAdapter().getItem(i)).getPhone());
		assertEquals(shown, titles);
		CountDownLatch slow = new CountDownLatch(1); // back on the list, scrolled while the server is slow to send page 1 again
		// execute uses AsyncTask's serial executor, so this task holds back tasks queued after it
		// until the latch is released.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				try {
					slow.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		// Resuming asks for page 1 again. A scroll during the wait must not keep the 12 rows or
		// add a page, so exactly the first 10 remain.
		lc.pause().resume();
		rows.scrollListBy(300);
		slow.countDown();
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 10));
		lc.pause().stop().destroy(); // closed before any fix: its location requests stop
		// Reads the location client's private started flag.
		assertFalse((Boolean) ReflectionHelpers.getField(list.locationClient, "started"));
	}

	@Test
	public void diaryAndFeedbackTextChecks() throws Exception {
		MainActivity main = personal();
		main.findViewById(R.id.lyt_personal_diary).performClick();
		DiaryActivity list = follow(main, DiaryActivity.class);
		list.findViewById(R.id.fragment_clear).performClick();
		NewDiaryActivity add = follow(list, NewDiaryActivity.class);
		// The counts are taken before the attempts and compared at the end, so no rejected diary
		// or feedback reaches the server.
		int diaries = server.diaries.size(), feedbacks = server.feedbacks.size();
		// Empty title, blank content, and a third content shorter than 20 characters.
		String[][] cases = { { "", "今日静坐半小时，心静如水，呼吸绵长，身心舒畅。", "日记标题和内容不能为空" }, { "静坐", "   ", "日记标题和内容不能为空" },
				{ "静坐", "今日静坐半小时，心静如水，呼吸绵长。 ", "日记内容不能少于20个字" } };
		for (String[] c : cases) {
			((EditText) add.findViewById(R.id.et_diary_title)).setText(c[0]);
			((EditText) add.findViewById(R.id.et_diary_content)).setText(c[1]);
			add.findViewById(R.id.fragment_clear).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		prefs().edit().putString("userId", "0").commit(); // an account the server no longer knows: it refuses the feedback
		main.findViewById(R.id.lyt_user_feedback).performClick();
		UserFeedbackActivity fb = follow(main, UserFeedbackActivity.class);
		// Blank content, then content of 9 characters.
		for (String[] c : new String[][] { { " ", "反馈内容不能为空" }, { "铃声太小，希望调大", "反馈内容不能少于10个字" } }) {
			((EditText) fb.findViewById(R.id.edt_feedback_content)).setText(c[0]);
			fb.findViewById(R.id.btn_feedback_sure).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		((EditText) fb.findViewById(R.id.edt_feedback_content)).setText("希望结束铃声能有轻柔的选项");
		// 13 characters pass the local checks, so this one is sent, and the server refuses it for
		// the unknown account.
		fb.findViewById(R.id.btn_feedback_sure).performClick();
		assertTrue(idleUntil(() -> "反馈内容至少10个字".equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal the latest dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		afterRequests();
		// Neither screen finishes after a rejected attempt.
		assertFalse(add.isFinishing() || fb.isFinishing());
		assertEquals(diaries + "|" + feedbacks, server.diaries.size() + "|" + server.feedbacks.size());
	}

	@Test
	public void userInfoRulesSendNothingOrAreRefused() throws Exception {
		MainActivity main = personal();
		main.findViewById(R.id.lyt_personal_data).performClick();
		idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fgt_context) instanceof UserinfoFargment);
		main.findViewById(R.id.lyt_psw_modification).performClick();
		ChangePasswordActivity pwd = follow(main, ChangePasswordActivity.class);
		// Wrong old password, mismatched new ones, letters only, and a new password equal to the
		// old: each case gets its own toast.
		String[][] cases = { { "abc124", "xyz789", "xyz789", "原密码错误" }, { PASSWORD, "xyz789", "xyz788", "两次输入的新密码不一致" },
				{ PASSWORD, "abcdef", "abcdef", "密码须为6到20位字母和数字的组合" }, { PASSWORD, PASSWORD, PASSWORD, "新密码不能与原密码相同" } };
		for (String[] c : cases) {
			((EditText) pwd.findViewById(R.id.edt_old_password)).setText(c[0]);
			((EditText) pwd.findViewById(R.id.edt_new_password_one)).setText(c[1]);
			((EditText) pwd.findViewById(R.id.edt_new_password_two)).setText(c[2]);
			pwd.findViewById(R.id.img_ok).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		main.findViewById(R.id.lyt_name_modification).performClick();
		ChangeNameActivity name = follow(main, ChangeNameActivity.class);
		((EditText) name.findViewById(R.id.edt_name)).setText("清 风");
		// The space inside the nickname breaks the rule of 1 to 10 characters.
		name.findViewById(R.id.img_ok).performClick();
		assertEquals("昵称须为1到10位汉字、字母或数字", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.lyt_address_modification).performClick();
		ChangeAddressActivity address = follow(main, ChangeAddressActivity.class);
		String city = prefs().getString("city", "");
		// No location properties are set in this test, and tapping the located entry ends in 修改失败.
		address.findViewById(R.id.tv_auto_location).performClick();
		assertTrue(idleUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(pwd.isFinishing() || name.isFinishing() || address.isFinishing());
		assertEquals(city, prefs().getString("city", ""));
		// The server's city is unchanged, and retCode 0 shows the password is still PASSWORD.
		assertEquals(city + "|0", me(PASSWORD).getString("city") + "|" + me(PASSWORD).getString("retCode"));
	}
}
