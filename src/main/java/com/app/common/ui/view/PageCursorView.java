/*
 * Draws a rounded pill as wide as the given text on a red background, centred in the first of
 * count equal slots. setPosition moves the whole view by whole slots with a short animation.
 * setCount must be called before drawing, because the slot width is derived from it.
 */
package com.app.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.app.common.R;

public class PageCursorView extends View
{
	private final int bgcolor;
	private int cursorColor = 0xFFFFFFFF;
	private int count;
	private Paint paint = new Paint();
	private RectF cursorRect;
	String text;
	private float preW;
	//当前页的编号
	private int currIndex;
	public PageCursorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(cursorColor);
		paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		paint.setAntiAlias(true);
		bgcolor = getResources().getColor(R.color.common_red_color);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float width = getWidth();
		if(width == 0){
			width = getResources().getDisplayMetrics().widthPixels;
		}
		float height = getHeight();
		// Width 1080 with count 3 gives preW 360.
		preW = width / count;

		if(text != null){
			canvas.drawColor(bgcolor);

			float tw = paint.measureText(text, 0 , text.length());
			// With preW 360 and a text width of 60, tx is 150, so the pill spans 150 to 210.
			float tx = (preW - tw) / 2;
			cursorRect = new RectF(tx, 0, tx + tw , height);
			canvas.drawRoundRect(cursorRect, height / 2 , height / 2, paint);
			super.onDraw(canvas);
		}
	}

	public void setCount(int count){
		cursorRect = null;
		this.count = count;
	}

	public void setPosition(int position, String text){
		this.text = text;
		// preW is only set in onDraw, so before the first draw both offsets are 0; going from slot
		// 0 to slot 2 with preW 360 moves from 0 to 720.
		Animation animation = new TranslateAnimation(preW * currIndex
				, preW * position, 0, 0);
		currIndex= position;
		animation.setFillAfter(true);// 动画终止时停留在最后一帧
		animation.setDuration(150);//设置动画时间
		startAnimation(animation);
	}

}
