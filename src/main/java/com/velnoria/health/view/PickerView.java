/*
 * offset is the drag distance not yet turned into a change of selected, and is zero at rest;
 * onDraw places every item from those two values. setData keeps the caller's list, not a copy, and
 * moves the selection back to the first item.
 */
package com.velnoria.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll picker: the items centred, the selected one large in the middle; dragging moves
 * the selection and lifting the finger settles on the nearest item and reports it.
 */
public class PickerView extends View {
	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> data = new ArrayList<String>();
	private int selected;
	private float offset, lastY;
	private onSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		this.data = data;
		selected = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	public void setSelected(int index) {
		selected = index;
		offset = 0;
		invalidate();
	}

	private float itemHeight() {
		// A fifth of the height, so five items fit: the selection and two on each side.
		return getHeight() / 5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight(), cy = getHeight() / 2f;
		// Goes three items to each side, one beyond what fits, so items sliding in during a drag
		// are already drawn.
		for (int i = Math.max(0, selected - 3); i < Math.min(data.size(), selected + 4); i++) {
			float y = cy + (i - selected) * h + offset;
			// A height of 500 gives h 100. An item one row from the centre gets scale 2/3, text
			// about 67 pixels high and alpha 196.
			float scale = Math.max(0, 1 - Math.abs(y - cy) / (h * 3));
			paint.setTextSize(h * (0.4f + 0.4f * scale));
			paint.setColor(Color.argb((int) (80 + 175 * scale), 51, 51, 51));
			canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float h = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// With h 100, a 130-pixel drag downward passes the first loop once, selecting the
			// previous item and leaving offset 30.
			offset += event.getY() - lastY;
			lastY = event.getY();
			// whole items dragged past the centre move the selection
			while (offset > h / 2 && selected > 0) { selected--; offset -= h; }
			// At either end the loop stops, so offset can grow past half an item until the finger
			// lifts.
			while (offset < -h / 2 && selected < data.size() - 1) { selected++; offset += h; }
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			offset = 0;
			invalidate();
			if (listener != null && !data.isEmpty()) listener.onSelect(data.get(selected));
			break;
		}
		// Returns true so the move and up events keep coming to this view.
		return true;
	}
}
