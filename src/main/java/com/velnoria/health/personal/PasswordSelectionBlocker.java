/*
 * Action-mode callback for a text field's selection menu. The items it leaves in place, such as
 * copy, keep their default handling because onActionItemClicked returns false.
 */
package com.velnoria.health.personal;

import android.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** 密码输入框的文本选择回调：隐藏系统自带的全选和粘贴 */
class PasswordSelectionBlocker implements ActionMode.Callback {

	PasswordSelectionBlocker(Fragment fragment) {
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Delegates to onPrepareActionMode so the items are already removed when the mode starts;
		// its true result is what lets the mode, with the trimmed menu, appear.
		return onPrepareActionMode(mode, menu);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		menu.removeItem(android.R.id.selectAll);
		menu.removeItem(android.R.id.paste);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
