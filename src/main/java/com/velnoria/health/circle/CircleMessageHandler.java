/*
 * Applies the fragment's UI updates for messages posted to its handler. Message 101 puts an edited
 * post back in place, 102 hides the unread icon, 103 applies a page from CircleDataCallback, and
 * 105 scrolls the list so the row being commented on sits above the keyboard. It reads and writes
 * the fragment's fields directly, so the list, adapter and scroll values must be set up before
 * messages arrive. Every branch returns false, which lets the Handler's own handleMessage run as
 * well.
 */
package com.velnoria.health.circle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.velnoria.health.R;
import com.velnoria.health.common.AppUtils;
import com.velnoria.health.model.HealthRecord;

import java.util.ArrayList;

class CircleMessageHandler implements Handler.Callback {
    final CircleMainFragment fragment;

    CircleMessageHandler(CircleMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean handleMessage(Message msg) {
        // Replaces the post whose msgID matches. If several match, the last one wins; if none
        // match, an error toast is shown.
        if(msg.what == 101) {
            HealthRecord record = (HealthRecord)msg.obj;
            int index = -1;
            for(int i = 0; i < fragment.statusList.size(); i++) {
                if(fragment.statusList.get(i).getDate().equals(record.getDate()))
                    index = i;
            }
            if(index == -1) {
                AppUtils.showToast(fragment.activity, R.string.circle_comment_error);
                return false;
            }
            fragment.statusList.set(index, record);
            fragment.adapter.setMoments(fragment.statusList);
            return false;
        }
        if(msg.what == 102) {
            fragment.unreadIcon.setVisibility(View.INVISIBLE);
        } else if(msg.what == 103) {
            ArrayList<HealthRecord> posts = (ArrayList<HealthRecord>)msg.obj;
            int requestMode = msg.arg1;
            // Modes 0 and 1 replace the list and reset paging. Only mode 0 toggles the empty-state
            // text and only mode 1 ends the pull refresh. Any other mode appends and ends the
            // load-more.
            if(requestMode == 0) {
                fragment.pageNum = 1;
                fragment.allLoaded = false;
                fragment.statusList.clear();
                fragment.statusList.addAll(posts);
                if(posts.size() == 0) {
                    fragment.noFriendText.setVisibility(View.VISIBLE);
                } else {
                    fragment.noFriendText.setVisibility(View.GONE);
                }
            } else if(requestMode == 1) {
                fragment.pageNum = 1;
                fragment.allLoaded = false;
                fragment.statusList.clear();
                fragment.statusList.addAll(posts);
                fragment.refreshLayout.finishRefresh(0);
            } else {
                fragment.statusList.addAll(posts);
                fragment.refreshLayout.finishLoad(0);
            }
            fragment.adapter.setMoments(fragment.statusList);
            // pageNum is reset to 1 for modes 0 and 1, so this 300 px nudge over one second
            // happens only when appending after pageNum has moved past 1.
            if(fragment.pageNum != 1) {
                fragment.listView.smoothScrollBy(300, 1000);
            }
        } else if(msg.what == 105) {
            int i = fragment.listView.getFirstVisiblePosition();
            // getChildAt takes a position relative to the first visible row; a row scrolled out of
            // view gives null and ends the scrolling.
            LinearLayout row = (LinearLayout)fragment.listView.getChildAt(fragment.commentPosition - i);
            if(row == null)
                return false;
            // Adds the status bar and header heights to turn the row's bottom from list
            // coordinates into screen coordinates. keyboardHeight holds the visible frame's
            // bottom, so commentBottom 1500, keyboardHeight 1100 and inputHeight 120 scroll by 520
            // px, which puts the row just above the input bar.
            fragment.commentBottom = row.getBottom() + fragment.statusBarHeight + fragment.headerHeight;
            fragment.listView.smoothScrollBy(fragment.commentBottom - fragment.keyboardHeight + fragment.inputHeight, 0);
            // 评论项仍在可见区域之外且列表还能向下滚动时继续滚动
            if(fragment.commentBottom >= fragment.screenHeight && fragment.listView.canScrollVertically(1)) {
                Message msg2 = new Message();
                msg2.what = 105;
                fragment.handler.sendMessage(msg2);
            }
        }
        return false;
    }
}
