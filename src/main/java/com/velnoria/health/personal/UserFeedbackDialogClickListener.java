/*
 * Routes the choice in a two-item picker: item 0 opens the gallery, item 1 opens the camera for
 * buttonIndex, and any other value is ignored.
 */
package com.velnoria.health.personal;

import android.content.DialogInterface;

class UserFeedbackDialogClickListener implements DialogInterface.OnClickListener {
    
    final UserFeedbackActivity activity;
    
    /**
     * Set at construction and passed unchanged to openCamera; the gallery choice does not use it.
     */
    private final int buttonIndex;
    
    UserFeedbackDialogClickListener(UserFeedbackActivity activity, int index) {
        super();
        this.activity = activity;
        this.buttonIndex = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            activity.openGallery();
            break;
        case 1:
            activity.openCamera(buttonIndex);
            break;
        default:
            break;
        }
    }
    
}
