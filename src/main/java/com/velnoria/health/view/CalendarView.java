/*
 * Fixes the month at construction: today's day number, the blank cells before the 1st and the day
 * count never change afterwards. Two sets of day numbers choose the colours, and clickedDay
 * carries the last accepted tap to setIsAdd. Cells are square, one seventh of the width wide, and
 * the height follows the number of week rows.
 */
package com.velnoria.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * Month grid of the current month (weeks from Sunday); signed days are drawn on green, repaired
 * days on orange, today in red. A tap on a day up to today reports its date and cell position.
 */
public class CalendarView extends View {
	public interface OnItemClickListener {
		void OnItemClick(Date date, int pos);
	}

	private final Calendar month = Calendar.getInstance();
	/**
	 * The initializer reads today while month still holds the current date, before the constructor
	 * moves month to the 1st.
	 */
	private final int today = month.get(Calendar.DAY_OF_MONTH), offset, days;
	private final HashSet<Integer> signed = new HashSet<Integer>(), repaired = new HashSet<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemClickListener listener;
	private int clickedDay;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Sunday is weekday 1, so a month starting on a Wednesday gets offset 3.
		offset = month.get(Calendar.DAY_OF_WEEK) - 1;
		days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setTodayIsSigned(boolean isSigned) {
		if (isSigned) signed.add(today); else signed.remove(today);
	}

	public boolean getTodayIsSigned() {
		return signed.contains(today);
	}

	public boolean getIsSigned(int pos) {
		// With offset 3, cell 3 is day 1 and cell 9 is day 7. A repaired day also counts as signed
		// here.
		int day = pos - offset + 1;
		return signed.contains(day) || repaired.contains(day);
	}

	public void addSigned(int day) {
		signed.add(day);
	}

	public void addRepairSigned(int day) {
		repaired.add(day);
	}

	/** Marks the day last clicked as repaired (after its repair sign succeeded). */
	public void setIsAdd(boolean isAdd) {
		// clickedDay is 0 until a tap has been accepted.
		if (isAdd) repaired.add(clickedDay);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = MeasureSpec.getSize(widthSpec);
		// Rows are (offset + days) / 7 rounded up. Offset 3 with 31 days gives 40 / 7 = 5 rows, so
		// a 700-pixel width gets a 500-pixel height.
		setMeasuredDimension(w, w / 7 * ((offset + days + 6) / 7));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 7f;
		paint.setTextSize(cell / 3);
		for (int day = 1; day <= days; day++) {
			int pos = offset + day - 1;
			float x = (pos % 7 + 0.5f) * cell, y = (pos / 7 + 0.5f) * cell;
			// A day in both sets is drawn green; 0 means no circle is drawn.
			int bg = signed.contains(day) ? Color.rgb(76, 175, 80) : repaired.contains(day) ? Color.rgb(255, 152, 0) : 0;
			if (bg != 0) {
				paint.setColor(bg);
				canvas.drawCircle(x, y, cell * 0.4f, paint);
			}
			paint.setColor(bg != 0 ? Color.WHITE : day == today ? Color.RED : day > today ? Color.LTGRAY : Color.DKGRAY);
			// Subtracting half of ascent plus descent centres the digits on the cell's middle.
			canvas.drawText(String.valueOf(day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float cell = getWidth() / 7f;
			// With cells 100 pixels wide, a tap at (250, 130) gives row 1, column 2, pos 9, which
			// with offset 3 is day 7. Blank cells and days after today are ignored.
			int pos = (int) (event.getY() / cell) * 7 + (int) (event.getX() / cell);
			int day = pos - offset + 1;
			if (day >= 1 && day <= today && listener != null) {
				clickedDay = day;
				Calendar c = (Calendar) month.clone();
				c.set(Calendar.DAY_OF_MONTH, day);
				listener.OnItemClick(c.getTime(), pos);
			}
		}
		// Returns true for every event, so after ACTION_DOWN the view also receives ACTION_UP.
		return true;
	}
}
