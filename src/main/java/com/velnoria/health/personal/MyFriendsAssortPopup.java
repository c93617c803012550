package com.velnoria.health.personal;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoria.health.R;

/**
 * Shows the touched index letter in a centred 200 by 200 popup and jumps the friend list to that
 * letter's group while an AssortView is being touched. The popup view is inflated once in the
 * constructor and reused. The window is created on the first letter of a touch and dismissed and
 * dropped on touch-up, so each new touch builds a fresh one.
 */
class MyFriendsAssortPopup implements AssortView.OnTouchAssortListener {
    
    final MyFriendsListFragment fragment;
    
    View popupView;
    
    TextView textView;
    
    PopupWindow popupWindow;
    
    MyFriendsAssortPopup(MyFriendsListFragment fragment) {
        super();
        this.fragment = fragment;
        popupView = LayoutInflater.from(fragment.activity).inflate(R.layout.alert_dialog_menu_layout, null);
        textView = (TextView) popupView.findViewById(R.id.content);
    }
    
    @Override
    public void onLetterTouched(String letter) {
        // indexOf gives -1 when no group has this letter, and the list then stays where it is.
        int position = fragment.friendAdapter.getTree().getIndexCache().indexOf(letter);
        if (position != -1) {
            fragment.friendList.setSelectedGroup(position);
        }
        // A null popupWindow means this is the first letter of a touch. It creates the window and
        // shows it at the centre of the activity's decor view; later letters only change the text.
        if (popupWindow != null) {
            textView.setText(letter);
        } else {
            // Not focusable, so showing it does not take input focus from the activity window.
            popupWindow = new PopupWindow(popupView, 200, 200, false);
            popupWindow.showAtLocation(fragment.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        textView.setText(letter);
    }
    
    @Override
    public void onTouchUp() {
        if (popupWindow != null)
            popupWindow.dismiss();
        // Cleared so the next onLetterTouched creates and shows a new window.
        popupWindow = null;
    }
    
}
