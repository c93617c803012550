package com.velnoria.health.circle;

import android.view.View;
import android.widget.AdapterView;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
    final CircleMainFragment fragment;

    CircleItemClickListener(CircleMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Only stores the tapped row. Message 105 uses it to find the row to scroll to.
        fragment.commentPosition = index;
    }
}
