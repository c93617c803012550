/*
 * Extends ListView to change only how its height is measured. When the parent does not give an
 * exact height, it builds and measures every row and sums their heights plus dividers, so all rows
 * can show without scrolling inside the list.
 */
package com.velnoria.health.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CommentListView extends ListView {
	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 非确定模式下按所有子项高度之和测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 获取到布局传来的测量模式和大小
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		// 如果不是确定模式
		if (mode != MeasureSpec.EXACTLY) {
			ListAdapter adapter = getAdapter();
			int totalHeight = 0;
			if ((adapter != null) && !adapter.isEmpty()) {
				for (int i = 0, count = adapter.getCount(); i < count; i++) {
					// Each row is built fresh, with no recycled view, and measured with the list's
					// own specs.
					View view = adapter.getView(i, null, this);
					if (view instanceof ViewGroup) {
						view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					}
					view.measure(widthMeasureSpec, heightMeasureSpec);
					totalHeight += view.getMeasuredHeight();
				}

				// One divider height is added per row. Example: three 40-pixel rows with a 1-pixel
				// divider give 123.
				totalHeight += (getDividerHeight() * (adapter.getCount()));
			}
			if (mode == MeasureSpec.AT_MOST) {
				if ((totalHeight > size)) {
					// Under AT_MOST the sum is capped at the parent's limit, for example 123
					// becomes 100; under UNSPECIFIED it is not capped.
					totalHeight = size;
				}
			}
			size = totalHeight;
		} else {
			// With an exact spec, the height already measured by ListView is kept.
			size = getMeasuredHeight();
		}
		setMeasuredDimension(getMeasuredWidth(), size);
	}
}
