/*
 * Runs every subclass under Robolectric with one server per test class: it is started on a free
 * port before the tests and stopped after them, and USER is registered on it once. Tests start the
 * app through launch or startApp, which follow LogoActivity's login through to the MainActivity it
 * opens. Background work is awaited with idleUntil, which alternates idling the main looper with
 * short sleeps so that real worker threads can finish. The other helpers build the next activity
 * from a started intent, collect visible texts, and check how a reused list row handles a picture
 * that arrives late.
 */
package com.velnoria.health;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.server.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: the server stand-in on a free port with health.server at it (set before the app starts), one registered account, idling, the start (launch). */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	/**
	 * The server stores the md5 of PASSWORD, while the preferences hold it in plain form for
	 * LogoActivity's login.
	 */
	public static final String USER = "13800000000", PASSWORD = "abc123";
	public static StubServer server;
	public static String userId;
	/** The MainActivity the latest start built. */
	public static org.robolectric.android.controller.ActivityController<MainActivity> mainController;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port; baseUrl then reports the address actually
		// bound.
		server = StubServer.start(0);
		System.setProperty("health.server", server.baseUrl());
		// userId is the id the server gives USER, and tests compare against it and befriend with
		// it.
		userId = new JSONObject(server.call("userRegister", new JSONObject().put("userName", USER).put("nickName", "静心")
				.put("userPwd", CommonUtils.md5(PASSWORD)).put("location", "西安").put("gender", "1").toString())).getString("userID");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	public static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The file name is the one the app reads and writes the login
		// state in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("saveUserMes", 0);
	}

	/** Idles the main looper while background tasks run, until done holds (10 s at most). */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of idling and a 20 ms sleep give roughly 10 s. The looper is idled before
		// each check, so results posted by finished work are seen. On timeout it returns false
		// instead of failing, so callers that need the condition wrap it in assertTrue.
		for (int i = 0; i < 500; i++) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Idles until the request tasks started so far are done: tasks run one after another, so one queued now ends after them. */
	public static void afterRequests() throws InterruptedException {
		AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				return null;
			}
		}.execute();
		// FINISHED is set on the main thread after the task completes, which is why the looper
		// must be idled while waiting.
		idleUntil(() -> after.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** The sit material title the stand-in's getHomeData gives today. */
	public static String homeTitle() throws Exception {
		// Asks the server directly, so a test can look for the same title in the home screen.
		return new JSONObject(server.call("getHomeData", "{\"userID\":\"\"}")).getJSONObject("meterial").getString("title");
	}

	/** The start with USER's account stored: LogoActivity until its login reply is handled, then the MainActivity it starts, until the home data shows. */
	public static MainActivity launch() throws Exception {
		prefs().edit().putString("userName", USER).putString("userPassword", PASSWORD).commit();
		return startApp();
	}

	/** The start with whatever account is stored (none: it stays logged out). */
	public static MainActivity startApp() throws Exception {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// isLoging is written once LogoActivity has handled its login reply. The next started
		// activity comes after that.
		idleUntil(() -> prefs().contains("isLoging"));
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand the found intent back out.
		idleUntil(() -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null);
		// MainActivity is built from the intent LogoActivity started, so it gets its extras. The
		// controller is kept for tests that drive its lifecycle later.
		MainActivity main = (mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup()).get();
		String title = homeTitle();
		// Waits until the home title appears on screen, which shows that the home data has loaded.
		idleUntil(() -> texts(main.getWindow().getDecorView()).contains(title));
		return main;
	}

	/** Builds the activity that a started, checking its class. */
	public static <T extends android.app.Activity> T follow(android.app.Activity a, Class<T> c) throws InterruptedException {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Fails at once when a different screen was started. The activity is then built from that
		// same intent, keeping its extras.
		org.junit.Assert.assertEquals(c.getName(), i.getComponent().getClassName());
		T next = Robolectric.buildActivity(c, i).setup().get();
		idleUntil(() -> true);
		return next;
	}

	/** As a scrolling list reuses a row's view: bound to row from, whose picture (view id, of size fromSize) is downloaded anew, then at once to row to; the size of the picture it shows once from's picture is in. */
	public static String recycled(BiFunction<Integer, View, View> bind, int from, int to, int id, String fromSize) throws Exception {
		File dir = new File(new StoragePaths(RuntimeEnvironment.getApplication(), "com.velnoria.health").getPicDir());
		// Files are recognised by the size of their decoded bitmap, for example "9x7". A file that
		// does not decode gives "" and never matches.
		Predicate<File> isFrom = f -> fromSize.equals(size(BitmapFactory.decodeFile(f.getPath())));
		// Waits for the picture fetched while the list was first shown, allows 200 ms for its file
		// to be fully written, then deletes it so that the next bind must download it again.
		idleUntil(() -> Arrays.stream(dir.listFiles()).anyMatch(isFrom));
		Thread.sleep(200);
		Arrays.stream(dir.listFiles()).filter(isFrom).forEach(File::delete);
		// Binds a fresh view to row from and then at once rebinds that same view to row to, as a
		// scrolling list does while from's download is still running.
		View v = bind.apply(from, null);
		bind.apply(to, v);
		// Once from's picture is back on disk, and after a short pause and one more idle, the size
		// shown is read. Callers assert it is not fromSize.
		idleUntil(() -> Arrays.stream(dir.listFiles()).anyMatch(isFrom));
		Thread.sleep(200);
		idleUntil(() -> true);
		return size(((BitmapDrawable) ((ImageView) v.findViewById(id)).getDrawable()).getBitmap());
	}

	static String size(Bitmap b) {
		// A null bitmap, from an undecodable file or an empty image view, gives "".
		return b == null ? "" : b.getWidth() + "x" + b.getHeight();
	}

	/** The texts of the visible TextViews under v. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// A view that is GONE or INVISIBLE hides its whole subtree, so neither it nor its children
		// add any text.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
