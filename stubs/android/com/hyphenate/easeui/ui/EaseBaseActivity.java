// Stand-in for the Hyphenate UI kit: base of chat screens. Its fragments are platform fragments,
// so getSupportFragmentManager hands out the platform fragment manager.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.app.FragmentManager;

public class EaseBaseActivity extends Activity {
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}
}
