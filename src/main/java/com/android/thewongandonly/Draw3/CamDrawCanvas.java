/*
 * Custom view that records finger strokes into the shared MotionPathRecorder, repaints them, and
 * then fades them out by thinning them. Touch down, move and up go to the recorder, and each
 * stroke gets its own copy of the current pen Paint. onDraw paints what getall returns, then the
 * stroke from getCurrent16. Lifting the finger on the first stored stroke starts a handler loop.
 * Every 200 ms the loop narrows every stored stroke by 12% and pops one recorder entry for each
 * stroke that reached the 1.1 px floor. It stops rescheduling once the recorder's history is
 * empty.
 */
package com.android.thewongandonly.Draw3;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.android.thewongandonly.tools.DrawMotion;
import com.android.thewongandonly.tools.MotionPathRecorder;

import java.util.ArrayList;

public class CamDrawCanvas extends View {

	private Paint mPaint;
	private MotionPathRecorder mpr;

    private Handler mShrinkHandler;

	public CamDrawCanvas(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws each stroke that getall returns, then clears that returned list.
		ArrayList<DrawMotion> arr = mpr.getall();
		if (arr != null) {
			for (final DrawMotion dm : arr) {
				canvas.drawPath(dm.mPath, dm.mpaint);
			}
			arr.clear();
		}

		// The stroke from getCurrent16 is drawn last, so it sits on top of the stored strokes.
		DrawMotion dm = mpr.getCurrent16();
		canvas.drawPath(dm.mPath, dm.mpaint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y, event);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		// Returning true for every action keeps the MOVE and UP events of a gesture coming to this
		// view.
		return true;
	}

	private void touch_start(float x, float y) {
		// clone gives each stroke its own Paint, so the shrink loop can narrow it and setPen can
		// change mPaint without touching strokes already recorded.
		mpr.onDown(MotionPathRecorder.MOTIONDRAW, x, y, "", clone(mPaint));
	}

	private void touch_move(float x, float y, MotionEvent ev) {
		// Only the batched historical samples are recorded, so a move event with no history adds
		// nothing, not even its current x,y. If a historical read throws at index i, eventlog is
		// cut to i and only the filled entries are passed.
		int eventlog = ev.getHistorySize();
		if (eventlog > 0) {
			float[] fax = new float[eventlog];
			float[] fay = new float[eventlog];
			for (int i = 0; i < eventlog; i++) {
				try {
					fax[i] = ev.getHistoricalX(i);
					fay[i] = ev.getHistoricalY(i);
				} catch (Exception ex) {
					eventlog = i;
					break;
				}
			}
			mpr.onDrawUnscaled(MotionPathRecorder.MOTIONDRAW, x, y, "", eventlog, fax, fay, 1f);
		}
	}

	private void touch_up() {
		mpr.OnUp(null);
		

        // Only the first stored stroke starts the timer, unless the loop's next tick is still
        // pending. Later strokes join the loop that is already running.
        if ( mpr.sizehistory() == 1 && !mShrinkHandler.hasMessages(0) ) {
			// Waits 750 ms before the first shrink tick; later ticks follow every 200 ms.
			mShrinkHandler.sendEmptyMessageDelayed(0, 750);
        }
	}

	private void init() {
		mpr = MotionPathRecorder.getInstance();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(0xFFFCF9C0);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		float fwid = 15f;
		mPaint.setStrokeWidth(fwid);
		// The blur radius is 0.19 of the width, which is 2.85 px for the 15 px default.
		mPaint.setMaskFilter(new BlurMaskFilter(0.19f * fwid,
				BlurMaskFilter.Blur.INNER));
		
        
        initShrinkHandler();
        
	}

	private Paint clone(Paint p) {
		Paint r = new Paint();
		r.setAntiAlias(true);
		r.setDither(true);
		r.setColor(p.getColor());
		r.setStyle(p.getStyle());
		r.setStrokeJoin(p.getStrokeJoin());
		r.setStrokeCap(p.getStrokeCap());
		r.setStrokeWidth(p.getStrokeWidth());
		// The blur radius is fixed here from the width at clone time, so the shrink loop narrows
		// the line but keeps this radius.
		r.setMaskFilter(new BlurMaskFilter(0.19f * p.getStrokeWidth(),
				BlurMaskFilter.Blur.INNER));
		return r;
	}

    private void initShrinkHandler() {
        if (mShrinkHandler == null) {
            // new Handler() binds to the looper of the thread running init, so every tick runs on
            // that thread.
            mShrinkHandler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        if (mpr.sizehistory() > 0) {
                    		int pop = 0;
                    		final float minimum = 1.1f;
                            ArrayList<DrawMotion> arr = mpr.getall();
                            if (arr != null) {
                            	for (final DrawMotion dm : arr) {
                            		// Worked example: a 15 px stroke goes to 13.2, then 11.616,
                            		// and so on. After 20 ticks it is about 1.16 px. The 21st tick
                            		// gives about 1.02, which is clamped to 1.1 and counted in
                            		// pop, roughly 4.75 s after the finger lifts.
                            		float ow = 0.88f * dm.mpaint.getStrokeWidth();
                            		if (ow < minimum) {
                        				ow = minimum;
                            			pop++;
                            		}
                        			dm.mpaint.setStrokeWidth(ow);
                            	}
                            	arr.clear();
                            }
                            if (pop > 0) {
                            	for (int j = 0; j < pop; j++) {
                            		mpr.pop();
                            	}
                            }
                            CamDrawCanvas.this.postInvalidate();

            				// Reschedules with the same what value, so hasMessages(0) in touch_up
            				// stays true while the loop runs.
            				mShrinkHandler.sendEmptyMessageDelayed(msg.what, 200);
                        }
                    } catch (Exception er) {
                    	mShrinkHandler = null;
                    }
                }
            };
        }
    }

	/**
	 * Only strokes started after this call use the new pen, because touch_start clones mPaint.
	 */
	public void setPen(float w, int color) {
		mPaint.setColor(color);
		mPaint.setStrokeWidth(w);
	}
}
