/*
 * Stand-in for the colour-picker library org.superdry.util.colorpicker.lib, which no package
 * registry serves. Written from PenPickerDialog's calls: a field of hues (left to right) and
 * saturations (top to bottom) at full brightness that reports the colour under a touch.
 */
package org.superdry.util.colorpicker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SuperdryColorPickerView extends View {

	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	private static final int[] HUES = { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
			0xFF0000FF, 0xFFFF00FF, 0xFFFF0000 };
	private final Paint mHuePaint = new Paint();
	private final Paint mWhitePaint = new Paint();
	private OnColorSelectedListener mListener;
	private int mColor = Color.WHITE;

	public SuperdryColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(OnColorSelectedListener listener) {
		mListener = listener;
	}

	public void setColor(int color) {
		mColor = color;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mHuePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
		mWhitePaint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE,
				Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), mHuePaint);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mWhitePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
		float y = Math.max(0, Math.min(event.getY(), getHeight() - 1));
		float[] hsv = { 360f * x / getWidth(), 1f - y / getHeight(), 1f };
		mColor = Color.HSVToColor(Color.alpha(mColor), hsv);
		if (mListener != null) {
			mListener.colorSelected(mColor);
		}
		return true;
	}
}
