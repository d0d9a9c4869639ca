/*
 * Draws a pen preview as a filled circle whose diameter follows the pen width, centered in a view
 * of fixed 90 by 90 pixel size; the pen dialogs call setColor and setWidth, each of which triggers
 * a redraw.
 */
package com.android.thewongandonly.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PenView extends View {
	
	/**
	 * Radius in pixels, half the pen width rounded, e.g. width 3 gives 2 and width 10 gives 5.
	 */
	private int CENTER_RADIUS = 18;
	private int CENTER_X = 45;
	private int CENTER_Y = 45;
	private int mcolor = 40;
	private float mstrokewidth = 2f;
	private Paint mCenterPaint;
	PenView(Context c, int color, float penwidth) {
		super(c);
		setPen(color, penwidth);
	}


	public PenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPen(523, 4f);
	}

	public PenView(Context context) {
		this(context, null);
		
	}

	public PenView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	protected void setPen(int color, float penwidth) {
		mcolor=color;
		CENTER_RADIUS=Math.round(penwidth/2);
		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setColor(color);
		mCenterPaint.setStrokeWidth(mstrokewidth);
		
		
	}
	public synchronized void setColor(int color) {
		try{
		mcolor=color;	
		mCenterPaint.setColor(mcolor);
		invalidate();}
		catch (Exception ex) {
		}
	}
	public synchronized void setWidth(float strokewidth) {
		try{
			// Widths at or below 0.00001 keep the previous radius but still trigger a redraw.
			if (strokewidth>0.000010){
		CENTER_RADIUS=Math.round(strokewidth/2);
			}
		invalidate();}
		catch (Exception ex) {
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate(CENTER_X, CENTER_Y);
		canvas.drawCircle(0,0, CENTER_RADIUS, mCenterPaint);
		int c=mCenterPaint.getColor();
		mCenterPaint.setStyle(Paint.Style.FILL);
		mCenterPaint.setColor(c);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size is twice the center, 90 by 90, and the width
		// bar's top of about 87.8 gives radius 44, which still fits.
		setMeasuredDimension(CENTER_X * 2, CENTER_Y * 2);
	}

}
