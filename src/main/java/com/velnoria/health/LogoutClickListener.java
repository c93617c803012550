/*
 * Logs the user out once the logout dialog is confirmed. It signs out of the chat client and
 * cancels all status-bar notifications. It then wipes the saved user preferences except the user
 * name and update flag, and marks the session as quit. Finally it swaps the main screen to the
 * login fragment.
 */
package com.velnoria.health;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.velnoria.health.personal.LoginFragment;

class LogoutClickListener implements View.OnClickListener {

	final PersonalMainFragment fragment;

	LogoutClickListener(PersonalMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		EMClient.getInstance().logout(true);
		NotificationManager nm = (NotificationManager) this.fragment.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();

		SharedPreferences preferences = this.fragment.context.getSharedPreferences("saveUserMes",
				Context.MODE_PRIVATE);
		String userName = preferences.getString("userName", "0");
		boolean isUpdate = preferences.getBoolean("isUpdate", false);

		SharedPreferences.Editor editor = preferences.edit();
		// The editor is cleared and committed first. The kept values are then written back in a
		// second commit; the user name becomes "0" if none was stored.
		editor.clear();
		editor.commit();

		editor.putString("userName", userName);
		editor.putBoolean("isQuit", true);
		editor.putBoolean("isUpdate", isUpdate);
		editor.commit();

		Bundle bundle = new Bundle();
		bundle.putString("shiftFlag", this.fragment.getActivity().getString(
				R.string.person_center));
		// The login fragment receives the personal-centre title string as shiftFlag.
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(bundle);
		((MainActivity) this.fragment.getActivity()).replaceFragment(fragment, false);
	}// end func
}// end class
