/*
 * Owns its ListView and AbstractSpinerAdapter. refreshData hands the strings and selected index to
 * the adapter and tells it the data changed. A row click goes through onItemClick to the listener
 * set with setItemListener.
 */
package com.velnoria.health.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnoria.health.adapter.AbstractSpinerAdapter;

import java.util.List;

/** Drop-down list of strings; a tapped row closes the popup and is reported by its position. */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private final AbstractSpinerAdapter<String> adapter;
	private AbstractSpinerAdapter.OnItemSelectedListener itemListener;

	public SpinerPopWindow(Context context) {
		super(context);
		adapter = new AbstractSpinerAdapter<String>(context);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is set together with outside-touchable, so a tap outside the popup closes
		// it.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void refreshData(List<String> items, int selectedIndex) {
		adapter.setItems(items, selectedIndex);
		adapter.notifyDataSetChanged();
	}

	public void setItemListener(AbstractSpinerAdapter.OnItemSelectedListener listener) {
		itemListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes first, then reports only the row position; with no listener set, a tap just
		// closes the popup.
		dismiss();
		if (itemListener != null) itemListener.onItemSelected(position);
	}
}
