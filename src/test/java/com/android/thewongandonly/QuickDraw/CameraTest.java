/*
 * Checks that the camera screen receives the pen chosen on the drawing screen and draws a stroke
 * with it that thins away over time. The first colour-history button sets the pen, which the
 * assertions show as width 17 and colour 0xFF33B5E5. The drawer entry then starts CameraActivity,
 * and the captured intent is fed to a Robolectric-built CameraActivity. The stroke is checked by
 * rendering the drawing view and reading pixels across its width at x 160.
 */
package com.android.thewongandonly.QuickDraw;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.thewongandonly.Draw3.CamDrawCanvas;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class CameraTest extends DrawScreen {

	@Test
	public void strokeInThePenColourShrinksAway() {
		start();
		historyButton(R.id.button_send1).performClick();
		drawer(R.string.app_mainmenuCamera);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(17f, started.getFloatExtra("penwidth", 0), 0);
		assertEquals(0xFF33B5E5, started.getIntExtra("pencolor", 0));
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
		ViewGroup frame = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
		// Index 1 because CameraActivity adds the preview surface first and the drawing view
		// second.
		CamDrawCanvas drawing = (CamDrawCanvas) frame.getChildAt(1);

		int[] at = new int[2];
		drawing.getLocationInWindow(at);
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20 + at[0], 100 + at[1], 0));
		// a touch screen hands over the samples since the last move in one event
		MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60 + at[0], 100 + at[1], 0);
		// The samples at x 100, 140, 180, 220, 260 and 300 follow the event's own x 60, so the
		// stroke runs unbroken through x 160.
		for (int x = 100; x <= 300; x += 40) {
			move.addBatch(x / 4, x + at[0], 100 + at[1], 1, 1, 0);
		}
		camera.dispatchTouchEvent(move);
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300 + at[0], 100 + at[1], 0));
		assertNear(0xFF33B5E5, picture(drawing).getPixel(160, 100));
		assertNotEquals(0, picture(drawing).getPixel(160, 106));
		// A width of 17 reaches about 8.5 px on each side of y 100: y 106 lies inside the stroke,
		// y 112 outside.
		assertEquals(0, picture(drawing).getPixel(160, 112));

		// from 750 ms on, each 200 ms tick takes 12 % off the width
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// By 2 s roughly six ticks have passed, leaving a width near 17 × 0.88^6 ≈ 8 px: 6 px off
		// the centre is bare, while the centre still shows.
		assertEquals(0, picture(drawing).getPixel(160, 106));
		assertNotEquals(0, picture(drawing).getPixel(160, 100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, picture(drawing).getPixel(160, 100));
	}
}
