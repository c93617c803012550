/*
 * A RelativeLayout that carries two values for whoever fills the slot and does nothing with them
 * itself. Its only constructor takes attributes, so it is created by inflating a layout.
 */
package com.velnoria.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root of a picture thumbnail slot: remembers the slot's index in its row and the picture's ID. */
public class SealFileThumbLayout extends RelativeLayout {
	private int mThumbViewLayoutIdx;
	private String mPicId;

	public SealFileThumbLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getmThumbViewLayoutIdx() {
		return mThumbViewLayoutIdx;
	}

	public void setmThumbViewLayoutIdx(int idx) {
		mThumbViewLayoutIdx = idx;
	}

	public String getmPicId() {
		return mPicId;
	}

	public void setmPicId(String picId) {
		mPicId = picId;
	}
}
