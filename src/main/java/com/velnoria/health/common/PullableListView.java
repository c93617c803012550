/*
 * Tells PullToRefreshLayout when the list is at its top or bottom edge, so that a drag can turn
 * into a pull; an empty list allows both directions.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements PullChecker {
    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // The top counts as reached only when the first item is shown and its top edge is not
        // above the list's top.
        if (getCount() == 0) {
            // If there is no content.
            return true;
        } else if (getFirstVisiblePosition() == 0
                && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0) {
            // If top is reached.
            return true;
        } else
            return false;
    }

    @Override
    public boolean canPullUp() {
        // getChildAt takes an index among the visible children, so the last item's view is at last
        // minus first visible position. For example, first 3 and last 9 of 10 items gives child 6,
        // whose bottom must lie within the list height.
        if (getCount() == 0) {
            // If there is no content.
            return true;
        } else if (getLastVisiblePosition() == (getCount() - 1) && 
        		getChildAt(
                getLastVisiblePosition() - getFirstVisiblePosition()) != null
                && getChildAt(
                        getLastVisiblePosition() - getFirstVisiblePosition())
                        .getBottom() <= getMeasuredHeight()) {
            //If bottom is reached.
            return true;
        }
        return false;
    }
}
