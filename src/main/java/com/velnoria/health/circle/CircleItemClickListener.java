package com.velnoria.health.circle;

import android.view.View;
import android.widget.AdapterView;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
    final CircleMainFragment fragment;

    CircleItemClickListener(CircleMainFragment circlemainfragment) {
        super();
        fragment = circlemainfragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
        // Only stores the tapped row. Message 105 uses it to find the row to scroll to.
        fragment.commentPosition = index;
    }
}
