/*
 * Tests the letter-gesture screen opened from the drawer's ABC entry: recognised letters become
 * text that is drawn once along the next stroke's path, a scribble adds nothing, and the font
 * picked in its menu ends up in the paint of the recorded stroke. Each test runs start(), then
 * openGestures(), then done(), because done() sends the result back against the intent that
 * openGestures() recorded in started.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.android.thewongandonly.tools.MotionPathRecorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GesturesTest extends DrawScreen {

	/**
	 * Set by openGestures() and read by done(), which must deliver the result to app under this
	 * same intent.
	 */
	private ShadowActivity.IntentForResult started;

	private DrawGesturesActivity openGestures() {
		drawer(R.string.app_mainmenuABC);
		// Robolectric only records the launch, so the gesture activity is built by hand from the
		// recorded intent.
		started = shadowOf(app).getNextStartedActivityForResult();
		ActivityController<DrawGesturesActivity> gestures = Robolectric.buildActivity(DrawGesturesActivity.class, started.intent).setup();
		idle();
		return gestures.get();
	}

	/** Draws one stroke through these points (0 to 1 of a 150 px square) on the gesture pad. */
	private void gesture(Activity activity, double... points) {
		View pad = activity.findViewById(R.id.gestures);
		// Each fraction f maps to 20 + 150*f pixels, so 0 gives 20 and 1 gives 170; the point (0,
		// 1) touches down at (20, 170).
		touch(activity, pad, MotionEvent.ACTION_DOWN, (float) (20 + 150 * points[0]), (float) (20 + 150 * points[1]));
		// Walks consecutive pairs of points, and i + 3 < length keeps a next point in range. Each
		// segment is split into 10 moves, the tenth landing exactly on the next point, so three
		// points (six values) give 20 moves.
		for (int i = 0; i + 3 < points.length; i += 2) {
			for (int s = 1; s <= 10; s++) {
				touch(activity, pad, MotionEvent.ACTION_MOVE, (float) (20 + 150 * (points[i] + (points[i + 2] - points[i]) * s / 10)),
						(float) (20 + 150 * (points[i + 1] + (points[i + 3] - points[i + 1]) * s / 10)));
			}
		}
		touch(activity, pad, MotionEvent.ACTION_UP, (float) (20 + 150 * points[points.length - 2]),
				(float) (20 + 150 * points[points.length - 1]));
		// Advances the main looper clock by a second, so tasks the pad posted with a delay of up
		// to that long run before the test reads the text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void done(DrawGesturesActivity gestures) {
		gestures.findViewById(R.id.but).performClick();
		assertTrue(gestures.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gestures).getResultCode());
		// Hands the result intent to app as if the system returned it, so app's result handling
		// runs before the next stroke.
		shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(gestures).getResultIntent());
		idle();
	}

	@Test
	public void letterGesturesBecomeTheTextOfTheNextStroke() {
		start();
		DrawGesturesActivity gestures = openGestures();
		// Down then right draws an L; the second stroke goes right, diagonally back to the lower
		// left, then right again, a Z.
		gesture(gestures, 0, 0, 0, 1, 1, 1);
		gesture(gestures, 0, 0, 1, 0, 0, 1, 1, 1);
		EditText text = (EditText) gestures.findViewById(R.id.twitmessage_edit);
		assertEquals("LZ", text.getText().toString());
		done(gestures);

		stroke(20, 300, 300, 300);
		// the text stands on the stroke's path, where a pen stroke would have been drawn
		assertEquals(WHITE, shown(160, 306));
		// The glyphs sit in the band just above y = 300, over the left part of the stroke.
		assertTrue(anyNotWhite(20, 220, 140, 298));
		// text is drawn once: the next stroke is a pen stroke
		stroke(20, 100, 300, 100);
		assertShows(PEN1, 160, 100);
	}

	/**
	 * Scans the half-open box [left, right) by [top, bottom) and stops at the first pixel that is
	 * not white; an empty box gives false.
	 */
	private boolean anyNotWhite(int left, int top, int right, int bottom) {
		Bitmap shown = picture(canvas);
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (shown.getPixel(x, y) != WHITE) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void scribbleAddsNothing() {
		start();
		DrawGesturesActivity gestures = openGestures();
		// A zig-zag through 13 points that is expected to match no letter.
		gesture(gestures, 0, 0, 0.1, 0.9, 0.2, 0.05, 0.35, 0.95, 0.4, 0.1, 0.9, 0.2, 0.05, 0.3, 0.95, 0.45,
				0.1, 0.55, 0.9, 0.6, 0.3, 0.95, 0.6, 0.05, 0.8, 0.95);
		assertEquals("", ((EditText) gestures.findViewById(R.id.twitmessage_edit)).getText().toString());
		done(gestures);
		stroke(20, 100, 300, 100);
		assertShows(PEN1, 160, 100);
	}

	@Test
	public void fontChosenInTheMenuIsTheCanvasFont() {
		start();
		DrawGesturesActivity gestures = openGestures();
		assertTrue(shadowOf(gestures).getOptionsMenu().performIdentifierAction(R.id.FONT_MENU, 0));
		AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(5, fonts.getListView().getCount());
		shadowOf(fonts).clickOnItem(3);
		// Picking item 3 of the five fonts stores 3 under "lastfont".
		assertEquals(3, drawPrefs().getInt("lastfont", 0));
		((EditText) gestures.findViewById(R.id.twitmessage_edit)).setText("Ag");
		done(gestures);

		touch(app, canvas, MotionEvent.ACTION_DOWN, 20, 300);
		touch(app, canvas, MotionEvent.ACTION_MOVE, 300, 300);
		touch(app, canvas, MotionEvent.ACTION_UP, 300, 300);
		// The first recorded path carries the paint the text was drawn with.
		Paint used = MotionPathRecorder.getInstance().getall().get(0).mpaint;
		assertTrue(sameText(used, Typeface.createFromAsset(app.getAssets(), "fonts/mistervampire.ttf")));
		assertFalse(sameText(used, Typeface.createFromAsset(app.getAssets(), "fonts/adrip1.ttf")));
		assertFalse(sameText(used, Typeface.create(Typeface.SERIF, Typeface.ITALIC)));
	}

	/**
	 * Compares typefaces by the pixels they draw rather than by object identity: a copy of the
	 * paint keeps its size and colour, only the face changes, and both draw "Ag".
	 */
	private static boolean sameText(Paint used, Typeface face) {
		Paint other = new Paint(used);
		other.setTypeface(face);
		return text(used).sameAs(text(other));
	}

	private static Bitmap text(Paint paint) {
		// The baseline sits at (10, 150) in a 400 by 200 bitmap; any part of the text that falls
		// outside is clipped the same way for both paints and so goes unchecked.
		Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawText("Ag", 10, 150, paint);
		return b;
	}
}
