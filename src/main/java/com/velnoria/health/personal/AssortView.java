/*
 * Vertical A–Z plus # index bar drawn on a Button. onDraw spreads the 27 letters evenly down the
 * height and enlarges the one being touched. dispatchTouchEvent maps the touch y to a letter,
 * stores its index in choose and reports it to an OnTouchAssortListener. It calls onTouchUp when
 * the finger lifts or leaves the bar.
 */
package com.velnoria.health.personal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.velnoria.health.R;

public class AssortView extends Button {

	// 触摸事件
	private OnTouchAssortListener listener;

	// 26个字母及#
	private String[] letter = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	public void setOnTouchAssortListener(OnTouchAssortListener onTouchAssortListener) {
		this.listener = onTouchAssortListener;
	}

	// 画笔
	private Paint paint = new Paint();

	/**
	 * Index of the highlighted letter, or -1 when none is pressed.
	 */
	private int choose = -1;

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView(Context context) {
		super(context);
	}

	/**
	 * 画图代码
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 20 pixels are held back here and 10 are added to each baseline below, which leaves a
		// margin. For example, a height of 560 gives 540, so singleHeight is 540 / 27 = 20; A sits
		// on baseline 30 and # on 550.
		int height = getHeight() - 20; // 获取对应高度
		int width = getWidth(); // 获取对应宽度
		int singleHeight = height / letter.length;// 获取每一个字母的高度

		// 循环字母表，逐个绘制
		int length = letter.length;
		for (int i = 0; i < length; i++) {
			// 设置字体抗锯齿
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// 设置画笔颜色为蓝色
			paint.setColor(getResources().getColor(R.color.blue));
			// 设置字体大小
			paint.setTextSize(30);

			// 如果这个恰好是选中的字母，就将其绘制成不同的颜色，放大显示
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
				paint.setTextSize(80);
			}

			// 设置字母水平居中
			float xPos = width / 2 - paint.measureText(letter[i]) / 2;
			// 设置y轴位置时，注意要加上一个单个字母的高度
			float yPos = singleHeight * i + singleHeight + 10;
			canvas.drawText(letter[i], xPos, yPos, paint);
			// 在绘制完毕后重置画笔
			paint.reset();
		}
	}

	// 手指触摸事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchAssortListener assListener = listener;

		// Maps y over the full height, not the reduced height used for drawing. For example, y =
		// 300 on a 540-pixel view gives 300 / 540 * 27 = 15, the letter P.
		final int position = (int) (y / getHeight() * letter.length);
		if (position >= 0 && position < letter.length) {
			switch (action) {
			// 手指按下
			case MotionEvent.ACTION_DOWN:
				choose = position;
				if (assListener != null) {
					assListener.onLetterTouched(letter[choose]);
				}
				break;
			// 手指移动
			case MotionEvent.ACTION_MOVE:
				// A move is reported only when the finger crosses into another letter, so each
				// letter is reported once per entry.
				if (oldChoose != position) {
					choose = position;
					if (assListener != null) {
						assListener.onLetterTouched(letter[choose]);
					}
				}
				break;
			// 手指放开
			case MotionEvent.ACTION_UP:
				if (listener != null) {
					listener.onTouchUp();
				}
				choose = -1;
				break;
			}
		} else {
			choose = -1;
			if (listener != null) {
				listener.onTouchUp();
			}
		}
		invalidate();
		// Returns true without calling the superclass, so the Button's own touch handling never
		// runs and the bar keeps the whole gesture.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public interface OnTouchAssortListener {

		public void onTouchUp();

		public void onLetterTouched(String letter);

	}

}
