/*
 * Base class for the Robolectric tests of the drawing screen. start builds and resumes QuickDraw16
 * and finds its canvas. The helpers then feed it touches, keys, menu actions and drawer taps, each
 * followed by a short run of the main looper so that posted work completes. Touch times come from
 * a shared clock that strokes advance, picture renders a view so its pixels can be read, and the
 * save helpers poll the files directory. The stroke recorder is a singleton that outlives each
 * test, so it is emptied afterwards.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.thewongandonly.Draw3.QuickDrawCanvas16;
import com.android.thewongandonly.tools.MotionPathRecorder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives QuickDraw16 as a user would: touches, keys, its action-bar menu and its drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class DrawScreen {

	static final int WHITE = 0xFFFFFFFF;
	static final int PEN1 = 0xFFFCF9C0;

	ActivityController<QuickDraw16> controller;
	QuickDraw16 app;
	QuickDrawCanvas16 canvas;
	/**
	 * Event time of the next touch, in ms. Each touch adds 20 and each stroke a further 1000,
	 * which keeps strokes apart while two lone taps start 40 ms apart.
	 */
	long clock = 1000;

	@After
	public void forgetStrokes() {
		MotionPathRecorder.getInstance().dispose();
	}

	void start() {
		controller = Robolectric.buildActivity(QuickDraw16.class).setup();
		app = controller.get();
		idle();
		canvas = (QuickDrawCanvas16) app.findViewById(R.id.qdview);
	}

	static void idle() {
		// Moves the main looper's clock on by 50 ms and runs whatever falls due, enough for posts
		// and short delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	SharedPreferences drawPrefs() {
		// The preference file in which the tests find the drawing screen's KEYSET and lastpencolor
		// values.
		return app.getSharedPreferences("DrawPrefsFile", 0);
	}

	Menu menu() {
		return shadowOf(app).getOptionsMenu();
	}

	boolean menu(int id) {
		// True when an item with this id was found and its action handled.
		boolean done = menu().performIdentifierAction(id, 0);
		idle();
		return done;
	}

	/** A button of the colour history in the action bar. */
	View historyButton(int id) {
		return menu().findItem(R.id.search).getActionView().findViewById(id);
	}

	/** Taps the drawer entry with this label. */
	void drawer(int label) {
		ListView list = (ListView) app.findViewById(R.id.left_drawer);
		String text = app.getString(label);
		for (int i = 0; i < list.getCount(); i++) {
			if (text.equals(list.getItemAtPosition(i))) {
				// Only the first entry with matching text is tapped; no match fails the test.
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no drawer entry " + text);
	}

	void touch(Activity activity, View view, int action, float x, float y) {
		int[] at = new int[2];
		// dispatchTouchEvent takes window coordinates, so the view's offset in the window is added
		// to the view-relative x and y.
		view.getLocationInWindow(at);
		MotionEvent ev = MotionEvent.obtain(clock, clock, action, x + at[0], y + at[1], 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
		clock += 20;
	}

	/** A stroke on the canvas from (x1, y1) to (x2, y2) through a few moves. */
	void stroke(float x1, float y1, float x2, float y2) {
		touch(app, canvas, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			// Eight evenly spaced moves; from (20, 100) to (200, 100) they fall at x 42.5, 65,
			// 87.5 and on to 200.
			touch(app, canvas, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		touch(app, canvas, MotionEvent.ACTION_UP, x2, y2);
		clock += 1000;
	}

	/** What the view shows now. */
	static Bitmap picture(View view) {
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Rendering the view includes strokes still held as paths, which the canvas's own bitmap
		// does not yet contain.
		view.draw(new Canvas(b));
		return b;
	}

	int shown(int x, int y) {
		return picture(canvas).getPixel(x, y);
	}

	/** Colours of drawn strokes may differ by a step or two between machines. */
	static void assertNear(int want, int got) {
		for (int shift = 0; shift < 32; shift += 8) {
			// Each of the four bytes, alpha included, may differ by up to 3: 0xFFFCF9C0 passes
			// against 0xFFFBF9C3 but fails against 0xFFF8F9C0. On failure the hex strings are
			// compared so that the message shows both colours.
			if (Math.abs(((want >>> shift) & 0xFF) - ((got >>> shift) & 0xFF)) > 3) {
				assertEquals(Integer.toHexString(want), Integer.toHexString(got));
			}
		}
	}

	void assertShows(int want, int x, int y) {
		assertNear(want, shown(x, y));
	}

	void key(int keyCode, long heldMillis) {
		long down = SystemClock.uptimeMillis();
		app.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
		// Down and up share one down time, so the up's event time gives the held duration: 100 ms
		// for a short press, 1500 ms for a long one.
		app.dispatchKeyEvent(new KeyEvent(down, down + heldMillis, KeyEvent.ACTION_UP, keyCode, 0));
		idle();
	}

	/** Waits for the picture that the background save writes. */
	static Bitmap waitForPicture(File file) throws InterruptedException {
		Bitmap saved = null;
		// Up to 100 tries 50 ms apart, about 5 s in all. The real sleep lets the saving thread
		// run, and idle runs what it posts back to the main thread.
		for (int i = 0; i < 100 && saved == null; i++) {
			Thread.sleep(50);
			idle();
			saved = BitmapFactory.decodeFile(file.getPath());
		}
		assertNotNull(file + " was not written", saved);
		return saved;
	}

	String[] savedFiles() {
		// last.png is left out because it holds the drawing kept for a restart, not a saved
		// drawing.
		return app.getFilesDir().list((dir, name) -> name.endsWith(".png") && !name.equals("last.png"));
	}

	/** Waits until the background saves have written this many drawings. */
	void waitForSaved(int count) throws InterruptedException {
		for (int i = 0; i < 100 && savedFiles().length < count; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(count, savedFiles().length);
	}
}
