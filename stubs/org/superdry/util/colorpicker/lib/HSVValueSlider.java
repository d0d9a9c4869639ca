/*
 * Stand-in for the colour-picker library org.superdry.util.colorpicker.lib, which no package
 * registry serves. Written from PenPickerDialog's calls: a bar from black to the colour it was
 * given; a touch sets that colour's brightness (HSV value) and reports the result.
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

public class HSVValueSlider extends View {

	private final Paint mPaint = new Paint();
	private final float[] mHsv = new float[3];
	private int mAlpha = 0xFF;
	private SuperdryColorPickerView.OnColorSelectedListener mListener;

	public HSVValueSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(SuperdryColorPickerView.OnColorSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * With notify the listener is told the colour at once.
	 */
	public void setColor(int color, boolean notify) {
		Color.colorToHSV(color, mHsv);
		mAlpha = Color.alpha(color);
		invalidate();
		if (notify && mListener != null) {
			mListener.colorSelected(color);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float[] bright = { mHsv[0], mHsv[1], 1f };
		mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK,
				Color.HSVToColor(bright), Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mHsv[2] = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
		invalidate();
		if (mListener != null) {
			mListener.colorSelected(Color.HSVToColor(mAlpha, mHsv));
		}
		return true;
	}
}
