/*
 * Shows a fixed palette image and reports the color of the pixel under the finger. It always
 * measures to the image's own size, so a touch coordinate maps directly to an image pixel. Its
 * listener is told only when the sampled color differs from the last one set or reported.
 */
package com.android.thewongandonly.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.thewongandonly.QuickDraw.R;

public class ColorWheelView extends View {

	private Context mcontext;
	private Bitmap mBackgroundImage;
	private OnColorChangedListener mlistener;
	private int bmw;
	private int bmh;
	/**
	 * Last known color. It starts as setWheel's initial color and suppresses repeat notifications.
	 */
	private int moldcolor;
    // Sets the listener to notify and the currently selected color
    protected void setWheel(int initialColor, OnColorChangedListener listener) {
    		this.mlistener = listener;
        this.moldcolor = initialColor;
    }
	
	public ColorWheelView(Context context) {
        this(context, null);
    }
 
    public ColorWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	
public ColorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        mBackgroundImage = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.colors);
        bmw = mBackgroundImage.getWidth();
        bmh = mBackgroundImage.getHeight();
    }
	 
    ColorWheelView(Context c, int initialColor, OnColorChangedListener listener) {
        super(c);
        mcontext = c;
        mBackgroundImage = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.colors);
        bmw = mBackgroundImage.getWidth();
        bmh = mBackgroundImage.getHeight();
        setWheel(initialColor, listener);
    }
 
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBackgroundImage.getWidth(), mBackgroundImage.getHeight());
    }
	@Override protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBackgroundImage, 0, 0, null);
    }
	@Override public synchronized boolean onTouchEvent(MotionEvent event) {
		try {
	        float x = event.getX();
	        float y = event.getY();
	
	        // Touches outside the image, or in its first row or column, are consumed without
	        // sampling.
	        if (x < 1.0f || x >= bmw || y < 1.0f || y >= bmh)
	        	return true;
	        // -1 means no sample, so an opaque white pixel, whose int value is -1, is never
	        // reported.
	        int newcolor = -1;
	        switch(event.getAction()) {
	        	case MotionEvent.ACTION_DOWN:
	        	case MotionEvent.ACTION_UP:
	        	// Rounding can land exactly on the image edge. The exception getPixel then throws
	        	// is swallowed, and the event is still consumed.
	        	case MotionEvent.ACTION_MOVE: newcolor = mBackgroundImage.getPixel(Math.round(x), Math.round(y)); break;
	        }
	        if (newcolor != -1 && newcolor != moldcolor) {
	        	moldcolor = newcolor;
	        	if (mlistener != null) mlistener.colorChanged(newcolor);
	        }
		} catch (Exception ee11) { }
        return true;
    }
	
	public interface OnColorChangedListener {
		void colorChanged(int color);
    }
	
}
