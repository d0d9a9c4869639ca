/*
 * Records finger strokes as paths and queues the finished ones until they are baked into a bitmap.
 * On the single shared instance, onDown, then onDrawUnscaled calls, then OnUp build the live path
 * mPathScreen and append a copy of it to the queue. executeDraw paints the bitmap, the queued
 * strokes and the live stroke onto a screen canvas. executePopAll and executePopOne move queued
 * strokes onto the bitmap's canvas, shifted by the offset, and then clear them.
 */
package com.android.thewongandonly.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.LinkedList;

public class MotionPathRecorder {
	public static final int MOTIONDRAW = 1;
	public static final int MOTIONDRAWTEXT = 2;
	/**
	 * Finished strokes, oldest first. Every access locks on this list.
	 */
	private LinkedList<DrawMotion> list = new LinkedList<DrawMotion>();
	private Paint mpaint = new Paint();
    private static final float TOUCH_TOLERANCE = 1.0f;
	private float mXscreenprev;
    private float mYscreenprev;
    private String mcurMotionText = "";
    private int mcurMotionType;
	/**
	 * Gesture state: 0 is idle, 1 is after onDown, and 2 is after onDrawUnscaled. OnUp sets it
	 * back to 0.
	 */
	private int mmode = 0;
	private Path mpath2use = new Path();
	private Path mPathScreen = new Path();
	
	public static MotionPathRecorder getInstance() {
		return SingletonHolder.INSTANCE;
	}
	private static class SingletonHolder {
	    private static final MotionPathRecorder INSTANCE = new MotionPathRecorder();
	}
	private MotionPathRecorder() { }
	
	public void dispose() {
		mPathScreen.reset();
		synchronized(list) {
			list.clear();
		}
	}
	
	public int sizehistory() {
		synchronized(list) {
			return list.size();
		}
	}
	/**
	 * Removes the oldest stroke, whereas last removes the newest. Both return null when the queue
	 * is empty.
	 */
	public DrawMotion pop() {
		synchronized(list) {
			if (list.size() > 0) {
				return list.removeFirst();
			}
			return null;
		}
	}
	public DrawMotion last() {
		synchronized(list) {
			if (list.size() > 0) {
				return list.removeLast();
			}
			return null;
		}
	}
	public ArrayList<DrawMotion> popall() {
		synchronized(list) {
			if (list.size()>0) {
				ArrayList<DrawMotion> retval = new ArrayList<DrawMotion>();
				for (int s = list.size(); s > 0; s--)
					retval.add(list.removeFirst());
				return retval;
			}
			return null;
		}
	}
	/**
	 * Returns a copy, so drawing can iterate without holding the lock.
	 */
	public ArrayList<DrawMotion> getall() {
		synchronized(list) {
			if (list.size()>0) {
				ArrayList<DrawMotion> retval = new ArrayList<DrawMotion>();
				for (DrawMotion dm : list)
					retval.add(dm);
				return retval;
			}
			return null;
		}
	}
	
	public void executePopAll(Canvas canvasBitmap, PointF mTSCanvasPointLC) {
		ArrayList<DrawMotion> arr = popall();
		if (arr!=null) { 
			for (DrawMotion dm : arr) { // bewaar originele path niet obv. zoom
				if (dm.mMotionType == MOTIONDRAW) {
                    mpath2use.reset();
                    // Paths are kept in screen coordinates, so each is shifted by the canvas
                    // offset into a scratch path before baking.
                    dm.mPath.offset(mTSCanvasPointLC.x , mTSCanvasPointLC.y , mpath2use);
                    canvasBitmap.drawPath(mpath2use, dm.mpaint); 
                }
                else if (dm.mMotionType == MOTIONDRAWTEXT) {
                    mpath2use.reset();
                    dm.mPath.offset(0.0f ,0.0f , mpath2use);
                    if (dm.mtext.length()>0 && mpath2use!=null && dm.mpaint != null) {
                    	dm.mPath.offset(mTSCanvasPointLC.x , mTSCanvasPointLC.y , mpath2use);
                    	canvasBitmap.drawTextOnPath(dm.mtext, mpath2use, 0.0f, 0.0f, dm.mpaint);
                    }
                }
				dm.clearandunref();
			}
			arr.clear();
		}
	}
	
	/**
	 * Bakes only the oldest stroke, using the same offset rule as executePopAll.
	 */
	public void executePopOne(Canvas canvasBitmap, PointF mTSCanvasPointLC) {
		if (sizehistory() > 0) {
			DrawMotion dm = pop();
			if (dm.mMotionType == MOTIONDRAW) {
                mpath2use.reset();
                dm.mPath.offset(mTSCanvasPointLC.x , mTSCanvasPointLC.y, mpath2use);
                canvasBitmap.drawPath(mpath2use, dm.mpaint); 
            }
            else if (dm.mMotionType == MOTIONDRAWTEXT) {
                mpath2use.reset();
                dm.mPath.offset(mTSCanvasPointLC.x , mTSCanvasPointLC.y , mpath2use);
                if (dm.mtext.length()>0 && mpath2use!=null && dm.mpaint != null) {
                	canvasBitmap.drawTextOnPath(dm.mtext, mpath2use, 0.0f, 0.0f, dm.mpaint);
                }
            }
			dm.clearandunref();
		}
	}

	// scaling scheme
	// eerst bitmap tekenen, daarna MotionPath objecten tekenen
	// op Canvas, en vervolgens poppen naar bitmap als het kan
	// de nieuwe items worden direct toegevoegd aan bitmap

	// oude objecten moeten in ousmode gerenderd worden
	// op canvas
	// nieuw moeten eerst naar before gepushed worden
	// zij worden gerenderd vanaf bitmap
	public void executeDraw(Canvas canvas, Bitmap b, float scaleFactor, PointF mTSCanvasPointLC) {
		// The bitmap is drawn at minus the offset and the paths at their own coordinates, which
		// lines them up with what executePopAll bakes at plus the offset. Scales within 1% of 1
		// are skipped.
		canvas.save();
		if (scaleFactor > 1.01 || scaleFactor < 0.99)
			canvas.scale(scaleFactor, scaleFactor);
		canvas.drawBitmap(b, -mTSCanvasPointLC.x, -mTSCanvasPointLC.y , null);
		//teken gehele paths tabel van NIEUWE paths op canvas
		ArrayList<DrawMotion> arr = getall();
		if (arr != null) {
			for (DrawMotion dm : arr) {
				if (dm.mMotionType == MOTIONDRAW) {
					canvas.drawPath(dm.mPath, dm.mpaint);
				}
				else if (dm.mMotionType == MOTIONDRAWTEXT) {
					if (dm.mtext.length() > 0)
						canvas.drawTextOnPath(dm.mtext, dm.mPath, 0.0f, 0.0f, dm.mpaint);
				}
			}
			arr.clear();
		}
		if (mcurMotionType == MOTIONDRAW)
			canvas.drawPath(mPathScreen, mpaint);
		else if (mcurMotionType == MOTIONDRAWTEXT) {
			if (mcurMotionText.length() > 0)
				canvas.drawTextOnPath(mcurMotionText, mPathScreen, 0.0f, 0.0f, mpaint);
		}
		canvas.restore();
	}
	/**
	 * Wraps the live path itself, not a copy, so later touches keep changing the returned motion.
	 */
	public DrawMotion getCurrent16() {
		return new DrawMotion(mPathScreen, mcurMotionType, mcurMotionText, mpaint);
	}
	/**
	 * Only a down from idle starts a new path and takes its type, text and paint. Repeated downs
	 * leave the current stroke alone.
	 */
	public void onDown(int eventtype, float x, float y, String txt, Paint pt) {
		if (mmode == 0) {
			mcurMotionType = eventtype; //normal, text
			mcurMotionText = txt;
			mpaint = pt;
			touch_start(x, y);
		}
		mmode = 1;
	}
	/**
	 * Points are divided by scalefactor. The first size historical points in ax/ay come before the
	 * current point, so size must not exceed either array's length. From idle, a new path starts
	 * at the current point; otherwise the path is only extended.
	 */
	public void onDrawUnscaled(int eventtype, float x, float y, String txt, int size, float[] ax, float[] ay, float scalefactor) {
		if (!((mmode == 1) || (mmode == 2))) {
			if (mmode == 0) {
				mcurMotionType = eventtype; //normal, text
				mcurMotionText = txt;
				touch_start(x / scalefactor, y / scalefactor);

				for (int i = 0; i < size; i++)
					touch_move(ax[i] / scalefactor, ay[i] / scalefactor);
				touch_move(x / scalefactor, y / scalefactor);
			}
		}
		else {
			mcurMotionType = eventtype; //normal, text
			mcurMotionText = txt;

			for (int i = 0; i < size; i++)
				touch_move(ax[i] / scalefactor, ay[i] / scalefactor);
			touch_move(x / scalefactor, y / scalefactor);
		}
		mmode = 2;
	}
	public void OnUp(Paint pt) {
		if (mmode == 1) {
			// correct a tiny error on next line
			mPathScreen.lineTo(mXscreenprev + 1.0f, mYscreenprev);
			touch_up(pt == null ? mpaint : pt);
		}
		else if (mmode == 2)
			touch_up(pt == null ? mpaint : pt);
		mmode = 0;
	}

	private void touch_start(float x, float y) {
		mPathScreen.moveTo(x, y);
		mXscreenprev = x;
		mYscreenprev = y;
    }
    /**
     * Moves under 1 pixel on both axes are dropped. Otherwise the curve bends through the previous
     * point to the midpoint: going from (10,10) to (14,10) adds quadTo(10,10, 12,10).
     */
    private void touch_move(float x, float y) {
        final float dx = Math.abs(x - mXscreenprev);
        final float dy = Math.abs(y - mYscreenprev);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE){
            mPathScreen.quadTo(mXscreenprev, mYscreenprev, (x + mXscreenprev) / 2, (y + mYscreenprev) / 2);
            mXscreenprev = x;
            mYscreenprev = y;
        }
    }
    private void touch_up(Paint pt) {
        mPathScreen.lineTo(mXscreenprev, mYscreenprev);
        // commit the path to our offscreen
        Path p = new Path();
        // The copy keeps the queued stroke intact when mPathScreen is reset below.
        p.set(mPathScreen); // to be recycled if needed
        synchronized(list) {
        		list.addLast(new DrawMotion(p, mcurMotionType, mcurMotionText, pt));
        }
        mPathScreen.reset();
		mcurMotionText = ""; //reset
    }
}
