/*
 * Holds one slide image by file name and loads it on demand into a BitmapDrawable, so only loaded
 * slides keep a bitmap. load and unload set or drop the image and update both loaded flags through
 * setDrawableLoaded. draw paints the image centered on the canvas.
 */
package com.android.thewongandonly.slideshow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.thewongandonly.tools.BitmapTool;

public class DrawableSlide extends Slide {
	private boolean drawableLoaded = false;
	
	private BitmapDrawable mProxy;
	private Context mContext;
	private Resources mres;

	public DrawableSlide(String slideFileName,Context c) {
		super();
		initclass(null,c);
		// Must follow initclass, whose clearSlide empties the file name.
		this.setSlideFileName(slideFileName);
		this.mres = c.getResources();
	}
	
	private void initclass(Drawable slideDrawable,Context c) {
		this.mContext = c;
		this.clearSlide();
	}

	public Drawable getSlideAsset() {
		return mProxy;
	}

	/**
	 * Centers the bitmap: a 480-wide canvas and 200-wide bitmap give dw = 140. A wider bitmap gets
	 * negative offsets, cropping both sides equally. Height picks the sign of dh the same way.
	 */
	public void draw(Canvas canvas) {
		// Read once so the null check and the drawing use the same drawable even if unload runs
		// meanwhile.
		BitmapDrawable mProxy = this.mProxy;
		try {
			if (mProxy != null) {
				int wc = canvas.getWidth();
				int hc = canvas.getHeight();
				Bitmap p = mProxy.getBitmap();
				int wb = p.getWidth();
				int hb = p.getHeight();
				int dw =(int) Math.round(Math.abs(wc - wb )*0.5);
				int dh =(int) Math.round(Math.abs(hc - hb )*0.5);
				// A canvas 300 high and a bitmap 400 high give dh = -50, trimming 50 pixels top
				// and bottom.
				if (hc < hb ) {
					dh = -dh;
				}
				if (wc >= wb ) {
					canvas.drawBitmap(p, dw,dh,new Paint(Paint.DITHER_FLAG));
				} else {
					canvas.drawBitmap(p, -dw,dh,new Paint(Paint.DITHER_FLAG));				
				}
				
			}
		} catch (Exception e) {			
		}
	}

	public void unload() {
		mProxy = null;
		this.setDrawableLoaded(false);
	}

	public synchronized void load() {
		if (!this.isDrawableLoaded()) {			
			Bitmap imageBmp = null;
			try {
				imageBmp = BitmapTool.getPicSimple(mContext,this.getSlideFileName(),1);
			} catch (Exception e2) {
			}
			// A failed load leaves the slide unloaded, so the next onDraw tries again.
			if (imageBmp == null) {
				this.setDrawableLoaded(false);
				return;
			}
			mProxy = new BitmapDrawable(mres,imageBmp);
			this.setDrawableLoaded(true);
		}
	}

	public boolean isDrawableLoaded() {
		return drawableLoaded;
	}

	public void setDrawableLoaded(boolean drawableLoaded) {
		this.drawableLoaded = drawableLoaded;
		this.setSlideLoaded(drawableLoaded);
	}
		
	/**
	 * Reports the same flag that setDrawableLoaded also writes to the base class.
	 */
	public boolean isSlideLoaded() {
		return drawableLoaded;
	}
		
}
