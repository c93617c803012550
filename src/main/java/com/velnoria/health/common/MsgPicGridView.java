package com.velnoria.health.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * OverWrite it in order to adjust the height of GridView.
 */
public class MsgPicGridView extends GridView {

	public MsgPicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//The contained GridView does not adjust the height itself.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec. AT_MOST lets the grid report the
		// height of all rows, so it shows fully inside a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
