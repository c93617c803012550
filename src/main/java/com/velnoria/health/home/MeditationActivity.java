/*
 * Runs a timed meditation screen. The user picks a duration, a background track and an end ring,
 * then the start button plays the track, holds a full wake lock and starts a timer thread built on
 * MeditationTimerRunnable. onTick advances the dial and clock by one second per call. A session
 * ends when elapsed time reaches the target, when the stop press reaches toggleTimer, or when exit
 * is confirmed, and each path clears the shared flags and uploads the sitting record. Settings are
 * read from preferences in onCreate and written back on each start.
 */
package com.velnoria.health.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.adapter.MusicListAdapter;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.view.CustomAlertDialog;
import com.velnoria.health.view.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MeditationActivity extends BaseActivity implements View.OnClickListener {

	TextView timeText;
	private ImageView timeImage;
	Button startButton;
	RelativeLayout pointsLayout;
	/**
	 * Angle in degrees the dial image was last rotated to; each rotation starts from here so the
	 * dial does not jump back.
	 */
	long lastAngle = 0;
	/**
	 * degreesScale is degrees per unit passed to angleFor, so 60 units make a full 360-degree
	 * turn.
	 */
	int lap = 0, degreesScale = 6;
	/**
	 * Wall-clock seconds at start; onResume recomputes elapsed time from it, so time spent in the
	 * background still counts.
	 */
	private long startSeconds, pausedSeconds;
	long elapsedSeconds = 0;
	/**
	 * ready means a start press may begin counting. timing means the next press stops the session.
	 * running means a session is live, which greys out settings and turns exit into a confirm
	 * dialog.
	 */
	boolean running = false, timing = false, threadStarted = false, ready = true, settingMode = false, customTimeMode = false,
			musicEnabled = false;
	/**
	 * finished is set by onTick when the target is reached, so the next start-button press only
	 * resets the screen. wakeLockHeld lets onDestroy release the lock only if it is still held.
	 */
	private boolean ringEnabled = false, wakeLockHeld = false, finished = false;
	/**
	 * Ten points per full 15 minutes of elapsed time, sent with each sitting upload.
	 */
	int points = 0;
	Handler handler = new MeditationHandler(this);
	/**
	 * Target duration in seconds; loadSettings defaults it to 900.
	 */
	private int totalSeconds;
	private String startTime;
	int pickedHour, pickedSecond;
	private int pickedMinute;
	LinearLayout typeLayout;
	private Thread timerThread;
	// 设置相关
	private PickerView hourPicker, minutePicker;

	private Button backButton, okButton;
	private ImageView backImage;

	private TextView m15Text, m30Text, m60Text, customText;

	private LinearLayout dsLayout, timeLayout, lsLayout, bgmLayout;

	private TextView timeOkText, timeCancelText, recordText, setTimeText;
	TextView bgmText;

	private RelativeLayout timeSelectLayout;

	private ImageView lsSelectImage;

	private String userId;
	private String pendingTitle = null;

	private MusicListAdapter musicAdapter;

	/**
	 * Raw resource id of the chosen track, or -1 for none.
	 */
	int musicRes;
	MediaPlayer player;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	byte[] buffer = null;

	/**
	 * Puts the ring sound into player. onTick calls this after freeing the track player and then
	 * schedules message 200 five seconds later.
	 */
	public void playRing() {
		player = new MediaPlayer(); // 以下是播放声音的逻辑代码
		player = MediaPlayer.create(MeditationActivity.this, R.raw.yinqing);
		player.start();
	}

	private static final String MUSIC_NONE = "无";
	private static final String MUSIC_YUNSHUI_CHANXIN = "云水禅心";
	private static final String MUSIC_DABEI_ZHOU = "大悲咒";
	private static final String MUSIC_DABEI_ZHOU_FEMALE = "大悲咒(女声版)";

	/**
	 * With musicRes -1 no player is created and player keeps its old value, which is why
	 * resetTimer and ConfirmExitListener check it for null.
	 */
	private void playMusic() {
		if (musicRes != -1) {
			player = MediaPlayer.create(MeditationActivity.this, musicRes);
			player.setLooping(true);
			player.start();
		}
	}

	private void openBgmChooser() {
		showBgmDialog();
	}

	/**
	 * createTimerThread runs first so toggleTimer's null check on timerThread passes. bindViews
	 * must precede initMusicList, whose initPickers uses the pickers. loadSettings writes into
	 * bound views, so it comes last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "打坐页面";
		CommonUtils.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipment);
		prefs = getSharedPreferences("saveUserMes", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on; it is acquired at start and released in
		// resetTimer, or in onDestroy if still held.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		this.createTimerThread();

		this.bindViews();
		this.initMusicList();

		this.timeText.setText(this.formatTime(0));

		this.loadSettings();
	}

	private void initMusicList() {
		ArrayList<String> musicList = new ArrayList<String>();
		musicList.add(MUSIC_NONE);
		musicList.add(MUSIC_YUNSHUI_CHANXIN);
		musicList.add(MUSIC_DABEI_ZHOU);
		musicList.add(MUSIC_DABEI_ZHOU_FEMALE);
		musicAdapter = new MusicListAdapter(this, musicList);

		this.initPickers();

		userId = getSharedPreferences("saveUserMes", Context.MODE_PRIVATE).getString("userId", "");
	}

	private void bindViews() {
		startButton = (Button) findViewById(R.id.start_button);
		startButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		recordText = (TextView) findViewById(R.id.txt_record);
		recordText.setOnClickListener(this);
		timeImage = (ImageView) findViewById(R.id.img_time);

		timeText = (TextView) findViewById(R.id.txt_time);
		pointsLayout = (RelativeLayout) findViewById(R.id.ryt_jf);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		hourPicker = (PickerView) findViewById(R.id.pv_h);
		minutePicker = (PickerView) findViewById(R.id.pv_m);

		m15Text = (TextView) findViewById(R.id.txt_m15);
		m15Text.setOnClickListener(this);
		m30Text = (TextView) findViewById(R.id.txt_m30);
		m30Text.setOnClickListener(this);
		m60Text = (TextView) findViewById(R.id.txt_m60);
		m60Text.setOnClickListener(this);
		customText = (TextView) findViewById(R.id.txt_m00);
		customText.setOnClickListener(this);

		dsLayout = (LinearLayout) findViewById(R.id.lyt_ds);
		dsLayout.setOnClickListener(this);
		timeLayout = (LinearLayout) findViewById(R.id.lyt_time);
		typeLayout = (LinearLayout) findViewById(R.id.lyt_type);

		timeSelectLayout = (RelativeLayout) findViewById(R.id.lyt_timeSelect);
		timeOkText = (TextView) findViewById(R.id.txt_time_ok);
		timeOkText.setOnClickListener(this);
		timeCancelText = (TextView) findViewById(R.id.txt_time_cancel);
		timeCancelText.setOnClickListener(this);

		lsLayout = (LinearLayout) findViewById(R.id.lyt_ls);
		lsLayout.setOnClickListener(this);
		bgmLayout = (LinearLayout) findViewById(R.id.lyt_bgm);
		bgmLayout.setOnClickListener(this);
		setTimeText = (TextView) findViewById(R.id.txt_settime);
		bgmText = (TextView) findViewById(R.id.txt_bgm);
		lsSelectImage = (ImageView) findViewById(R.id.img_ls_select);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Leaves the duration panel without changing totalSeconds.
		case R.id.back_button:
			backButton.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			customTimeMode = false;
			settingMode = false;
			break;
		case R.id.img_back:
			// canExit may instead close an open panel or show the exit dialog, in which case the
			// activity stays.
			if (canExit()) {
				finish();
			}
			break;
		case R.id.txt_record:
			intent = new Intent();
			intent.setClass(this, RecordActivity.class);
			startActivity(intent);
			break;
		case R.id.lyt_ds:
			settingMode = true;

			backButton.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);

			timeLayout.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.GONE);
			break;
		case R.id.lyt_ls:
			// The icon is chosen from the old value and the flag is flipped after, so the icon
			// shows the new state.
			if (ringEnabled) {
				lsSelectImage.setImageResource(R.drawable.close);
			} else {
				lsSelectImage.setImageResource(R.drawable.open);
			}
			ringEnabled = !ringEnabled;
			break;
		case R.id.lyt_bgm:
			this.openBgmChooser();
			break;
		case R.id.btn_ok:
			pointsLayout.setVisibility(View.GONE);
			break;
		case R.id.txt_m15:
			// Each preset sets the target in seconds and returns to the main panel with the start
			// label.
			totalSeconds = 15 * 60;
			setTimeText.setText("15分钟");
			startButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			startButton.setText("开始");
			settingMode = false;
			break;
		case R.id.txt_m30:
			totalSeconds = 30 * 60;
			setTimeText.setText("30分钟");
			startButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			startButton.setText("开始");
			settingMode = false;
			break;
		case R.id.txt_m60:
			totalSeconds = 60 * 60;
			setTimeText.setText("60分钟");
			startButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			startButton.setText("开始");
			settingMode = false;
			break;
		case R.id.txt_m00:
			// Opens the picker overlay; the confirm and cancel handlers below act only while this
			// flag is set.
			customTimeMode = true;
			timeSelectLayout.setVisibility(View.VISIBLE);
			startButton.setText("开始");
			break;
		case R.id.txt_time_cancel:
			if (customTimeMode) {
				customTimeMode = false;
				timeSelectLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.txt_time_ok:
			if (customTimeMode) {
				// All-zero picks are refused with a toast and the overlay stays open.
				if (pickedHour == 0 && pickedMinute == 0 && pickedSecond == 0) {
					Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
					return;
				}
				customTimeMode = false;
				settingMode = false;
				totalSeconds = pickedHour + pickedMinute + pickedSecond;
				// The label shows whole minutes by integer division, so any remainder under 60
				// seconds is dropped.
				setTimeText.setText(totalSeconds / 60 + "分钟");
				startButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				typeLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.GONE);
				timeSelectLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.start_button:
			// After onTick ends a session, the label still reads the stop text, so this block is
			// skipped and toggleTimer only resets. A second press then starts afresh.
			if (!running && "开始".equals(startButton.getText())) {
				startSeconds = System.currentTimeMillis() / 1000;
				Date date = new Date();// 获取当前时间
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				startTime = sdf.format(date);
				running = true;
				dsLayout.setEnabled(false);
				setTimeText.setTextColor(Color.GRAY);
				bgmLayout.setEnabled(false);
				bgmText.setTextColor(Color.GRAY);

				// Saved before playback so the chosen duration, ring and track persist even if the
				// session is abandoned.
				this.saveSettings();

				// A ring's pending stop (200) of the last session must not stop this session's music.
				handler.removeMessages(200);
				this.playMusic();
				wakeLock.acquire();
				// Marked held so onDestroy releases the lock if the activity dies mid-session.
				wakeLockHeld = true;
			}

			// Runs on every press of this button, both to start and to stop.
			this.toggleTimer();

			break;
		default:
			break;
		}
	}

	private void loadSettings() {
		// Defaults are 15 minutes, ring on and music off.
		totalSeconds = prefs.getInt("saver_time", 15 * 60);
		setTimeText.setText(totalSeconds / 60 + "分钟");
		ringEnabled = prefs.getBoolean("save_ring_bool", true);
		if (ringEnabled) {
			lsSelectImage.setImageResource(R.drawable.open);
		} else {
			lsSelectImage.setImageResource(R.drawable.close);
		}
		// The track keys come from the last start that had music.
		musicEnabled = prefs.getBoolean("save_music_bool", false);
		if (musicEnabled) {
			bgmText.setText(prefs.getString("save_music_text", ""));
			musicRes = prefs.getInt("save_music_path", -1);
		} else {
			musicRes = -1;
		}
	}

	/**
	 * The track keys are written only while music is on, so turning music off keeps the previous
	 * track keys, which loadSettings ignores while the flag is false. commit writes synchronously.
	 */
	private void saveSettings() {
		prefsEditor.putInt("saver_time", totalSeconds);
		prefsEditor.putBoolean("save_ring_bool", ringEnabled);
		prefsEditor.putBoolean("save_music_bool", musicEnabled);
		if (musicEnabled) {
			prefsEditor.putString("save_music_text", bgmText.getText().toString());
			prefsEditor.putInt("save_music_path", musicRes);
		}
		prefsEditor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (running) {
			// Example: started at 1000 s, resumed at 1075 s gives 75, shown as 00:01:15.
			elapsedSeconds = System.currentTimeMillis() / 1000 - startSeconds;
			timeText.setText(this.formatTime(elapsedSeconds));
			this.rotateDial(lap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// resetTimer clears wakeLockHeld after releasing, so the lock is never released twice
		// here.
		if (wakeLockHeld) {
			wakeLock.release();
		}
		CommonUtils.removeActivity(this);
	}

	/**
	 * Zero-pads each part to two digits. For example, 3725 gives 01:02:05. Hours are not wrapped,
	 * so 360000 gives 100:00:00.
	 */
	String formatTime(long seconds) {
		String hourSegment = seconds / 3600 + "";
		hourSegment = hourSegment.length() < 2 ? "0" + hourSegment : hourSegment;
		String minuteSegment = seconds / 60 % 60 + "";
		minuteSegment = minuteSegment.length() < 2 ? "0" + minuteSegment : minuteSegment;
		String secondsSegment = seconds % 60 + "";
		secondsSegment = secondsSegment.length() < 2 ? "0" + secondsSegment : secondsSegment;
		return hourSegment + ":" + minuteSegment + ":" + secondsSegment;
	}

	/**
	 * Zero-duration jump used on reset and resume; fillAfter keeps the image at the new angle
	 * after the animation ends.
	 */
	protected void rotateDial(double minute) {
		AnimationSet animations = new AnimationSet(true);
		int nextAngle = angleFor(minute);
		final RotateAnimation rotation = new RotateAnimation(lastAngle, nextAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(0);
		animations.addAnimation(rotation);
		animations.setFillAfter(true);
		timeImage.startAnimation(animations);
		lastAngle = nextAngle;
	}

	/**
	 * Past a full turn it wraps. With degreesScale 6, an input of 30 gives 180, while 61 gives
	 * 366, which exceeds 360, so lap becomes 1, lastAngle drops to 0 and the result is 6. Because
	 * lastAngle is changed here, callers rotate from 0 after a wrap.
	 */
	public int angleFor(double minute) {
		int result;
		if (((int) (degreesScale * minute)) > 360) {
			lap = 1;
			lastAngle = 0;
			result = lap * degreesScale;
		} else {
			result = (int) (degreesScale * minute);
		}
		return result;
	}

	private void toggleTimer() {
		// Three states: a session onTick already finished is only reset; an idle screen starts
		// counting; a counting session is stopped and uploaded.
		if (finished) {
			finished = false;
			resetTimer();
		} else if (ready) {
			startButton.setText("停止");
			if (timerThread != null) {
				timing = true;
				threadStarted = true;
				ready = false;
				// A new thread is built and started only when the previous one has ended, so this
				// method never starts a second live timer thread.
				if (!timerThread.isAlive()) {
					this.createTimerThread();
					timerThread.start();
				}
			}
		} else if (timing) {
			this.resetTimer();
			// Upload sitting status
			this.uploadSitStatus();
		}
	}

	private void createTimerThread() {
		// A Thread cannot be started twice, so each new session needs a fresh object.
		timerThread = new Thread(new MeditationTimerRunnable(this));
	}

	protected void onTick(double second) {
		AnimationSet animations = new AnimationSet(true);
		int nextAngle = angleFor(second);
		final RotateAnimation rotation = new RotateAnimation(lastAngle, nextAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// One-second animation matches the one-second tick, so the dial sweeps smoothly between
		// calls.
		rotation.setDuration(1000);
		animations.addAnimation(rotation);
		animations.setFillAfter(true);
		timeImage.startAnimation(animations);
		lastAngle = nextAngle;
		elapsedSeconds++;
		// Example: at 1800 elapsed seconds this has fired twice, giving 20 points.
		if (elapsedSeconds % 900 == 0) { // 15 * 60
			points += 10;
		}
		timeText.setText(this.formatTime(elapsedSeconds));
		// Reaching the target stops the track and optionally rings, then clears the session flags.
		// The label, greyed views and wake lock stay as they are until the next press reaches
		// resetTimer through finished.
		if (elapsedSeconds >= totalSeconds) {
			if (musicRes != -1) {
				if (musicEnabled) {
					player.stop();
					player.release();
					player = null;
				}
			}
			if (ringEnabled) {
				this.playRing();
				handler.sendEmptyMessageDelayed(200, 5000);
			}

			elapsedSeconds = 0;
			ready = true;
			timing = false;
			threadStarted = false;
			finished = true;
			running = false;
			customTimeMode = false;
			lastAngle = 0;
			lap = 0;
			// Upload sitting status
			this.uploadSitStatus();
		}
	}

	private void initPickers() {
		List<String> list = new ArrayList<String>();
		List<String> data = new ArrayList<String>();
		List<String> data2 = new ArrayList<String>();
		// Hour picker offers 00 to 99; the minute picker offers 00 to 59.
		for (int i = 0; i < 100; i++) {
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				data.add("0" + i);
			} else {
				data.add("" + i);
			}
		}

		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				data2.add("0" + i);
			} else {
				data2.add("" + i);
			}
		}

		hourPicker.setData(list);
		hourPicker.setOnSelectListener(new MeditationHourPickListener(this));
		minutePicker.setData(data);
		minutePicker.setOnSelectListener(new MeditationMinutePickListener(this));
		hourPicker.setSelected(0);
		minutePicker.setSelected(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed unless canExit reports an idle screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.canExit()) {
				return super.onKeyDown(keyCode, event);
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// Upload sitting status
	final void uploadSitStatus() {
		// startTime comes from the start press and endTime is now, so the record covers the whole
		// session. The first array element names the server call and the second carries the JSON
		// parameters.
		RequestServer requestServer = new RequestServer(this, "", new MeditationRequestCallback(this));
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userID", userId);
		paramsMap.put("startTime", startTime);
		Date date = new Date();// 获取当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String endTime = sdf.format(date);
		paramsMap.put("endTime", endTime);
		paramsMap.put("point", points + "");
		requestServer.execute(new String[] { "updateSitStatu", CommonUtils.mapToJson(paramsMap) });
	}

	private void uploadPoints(String title) {
		RequestServer requestServer = new RequestServer(this, "", new MeditationPointsCallback(this));
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userID", userId);
		paramsMap.put("point", title);
		requestServer.execute(new String[] { "upatePoint", CommonUtils.mapToJson(paramsMap) });
	}

	private void resetTimer() {
		// Called only from toggleTimer after a start press acquired the lock, which stays held
		// until here even when onTick ended the session.
		wakeLock.release();
		wakeLockHeld = false;
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		startButton.setText("开始");
		elapsedSeconds = 0;
		timeText.setText(this.formatTime(elapsedSeconds));
		ready = true;
		timing = false;
		running = false;
		threadStarted = false;
		lastAngle = 0;
		lap = 0;

		dsLayout.setEnabled(true);
		setTimeText.setTextColor(Color.BLACK);
		bgmLayout.setEnabled(true);
		bgmText.setTextColor(Color.BLACK);

		// Snaps the dial back to angle 0 without animation.
		this.rotateDial(lap);
	}

	/**
	 * Each back press peels one layer: the custom-time overlay first, then the duration panel,
	 * then a confirm dialog while running. It returns true only when none apply.
	 */
	private boolean canExit() {
		if (customTimeMode) {
			customTimeMode = false;
			timeSelectLayout.setVisibility(View.GONE);
		} else if (settingMode) {
			settingMode = false;
			startButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);
		} else if (running) {
			new CustomAlertDialog(this)
					.builder()
					.setTitle(getResources().getString(R.string.medita_exit))
					.setNegativeButton(getResources().getString(R.string.main_no), new CancelExitListener(this))
					.setPositiveButton(getResources().getString(R.string.main_yes), new ConfirmExitListener(this)).show();
		} else {
			return true;
		}
		return false;
	}

	private void showBgmDialog() {
		View dialogView = View.inflate(this, R.layout.choose_background_music_window, null);
		ListView musicListView = (ListView) dialogView.findViewById(R.id.lv_choose_person_view);
		musicListView.setAdapter(musicAdapter);
		// The listener is attached after show so it can be given the dialog it must dismiss.
		AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
		musicListView.setOnItemClickListener(new BgmSelectListener(this, dialog));
	}
}
