// Stand-in for the Hyphenate UI kit: starts the chat client, owns the notifier and counts the
// app's started activities.
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();
	private EaseNotifier notifier;
	private int startedActivities;

	public static EaseUI getInstance() {
		return instance;
	}

	public boolean init(Context context, EMOptions options) {
		Application app = (Application) context.getApplicationContext();
		EMClient.getInstance().init(app, options);
		notifier = new EaseNotifier(app);
		startedActivities = 0;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity a) { startedActivities++; }
			public void onActivityStopped(Activity a) { startedActivities--; }
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		return true;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	/**
	 * True while any activity of the whole app is between onStart and onStop, not only the
	 * activities that register with the kit.
	 */
	public boolean hasForegroundActivies() {
		return startedActivities > 0;
	}
}
