/*
 * Holds one recorded stroke or text-on-path with its paint. It draws as a plain path only when a
 * paint is set.
 */
package com.android.thewongandonly.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.android.thewongandonly.Draw3.ICanvasCommand;

public class DrawMotion implements ICanvasCommand {
	public Path mPath;
	public int mMotionType;
	public String mtext = "";
	public Paint mpaint;
	public DrawMotion(Path p, int t, String txt, Paint pt) {
		mPath = p;
		mMotionType = t;
		mtext = txt;
		mpaint = pt;
	}
	private void unref() {
		mPath = null;
		mpaint = null;
		mtext = "";
	}
	public void clearandunref() {
		// Resetting empties the shared Path object itself, so every holder of it sees it emptied.
		mPath.reset();
		unref();
	}
	@Override
	public void undo() {}
	
	@Override
	public void draw(Canvas canvas) {
		if (mpaint != null)
			canvas.drawPath(mPath, mpaint);
	}
}
