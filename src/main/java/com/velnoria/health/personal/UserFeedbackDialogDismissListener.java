/*
 * Dismisses the dialog it is attached to when any of its buttons is pressed, whatever the value of
 * which.
 */
package com.velnoria.health.personal;

import android.content.DialogInterface;

class UserFeedbackDialogDismissListener implements DialogInterface.OnClickListener {
    
    final UserFeedbackActivity activity;
    
    UserFeedbackDialogDismissListener(UserFeedbackActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
