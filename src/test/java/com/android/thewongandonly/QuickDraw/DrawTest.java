/*
 * Tests drawing on QuickDraw16: strokes in the pen colour, the stroke history limit, undo by menu
 * and by Back, clearing, the three ways to save, the dropper, scaled recorder paths, the optional
 * double tap, and reloading after recreation. Pixels come either from the rendered view, through
 * shown, or from the flattened bitmap, through getBitmap. The two differ while strokes are still
 * held as paths in the recorder.
 */
package com.android.thewongandonly.QuickDraw;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.widget.PopupMenu;

import com.android.thewongandonly.tools.MotionPathRecorder;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.android.thewongandonly.Draw3.QuickDrawCanvas16;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawTest extends DrawScreen {

	@Test
	public void strokeShowsInThePenColour() {
		start();
		stroke(20, 100, 200, 100);
		assertShows(PEN1, 110, 100);
		// 60 px below the stroke nothing is drawn.
		assertEquals(WHITE, shown(110, 160));
	}

	@Test
	public void pastFortyStrokesTheOldestIsFlattenedIntoTheBitmap() {
		start();
		stroke(20, 20, 200, 20);
		// A fresh stroke lives only as a path, not yet in the bitmap.
		assertEquals(WHITE, canvas.getBitmap().getPixel(110, 20));
		for (int i = 1; i <= 40; i++) {
			stroke(20, 52 + 8 * i, 200, 52 + 8 * i);
		}
		// 41 strokes in all: the recorder keeps 40, so the first, at y 20, was flattened into the
		// bitmap, while the second, at y 60, is still only a path.
		assertEquals(40, MotionPathRecorder.getInstance().sizehistory());
		assertNear(PEN1, canvas.getBitmap().getPixel(110, 20));
		assertEquals(WHITE, canvas.getBitmap().getPixel(110, 60));
	}

	@Test
	public void undoMenuAndShortBackTakeTheLastStrokeAway() {
		start();
		stroke(20, 100, 200, 100);
		stroke(20, 200, 200, 200);
		assertTrue(menu(R.id.UNDO_MENU));
		assertEquals(WHITE, shown(110, 200));
		assertShows(PEN1, 110, 100);
		// A 100 ms Back counts as short and undoes the stroke at y 100 instead of leaving the
		// screen.
		key(KeyEvent.KEYCODE_BACK, 100);
		assertEquals(WHITE, shown(110, 100));
		assertFalse(app.isFinishing());
	}

	@Test
	public void twoShortBacksWithNothingToUndoExit() {
		start();
		// With nothing to undo, the first short Back does not finish the activity; the second
		// does.
		key(KeyEvent.KEYCODE_BACK, 100);
		assertFalse(app.isFinishing());
		key(KeyEvent.KEYCODE_BACK, 100);
		assertTrue(app.isFinishing());
	}

	@Test
	public void clearFromThePopupBlanksTheCanvas() {
		start();
		stroke(20, 100, 200, 100);
		// Flattening first makes the test show that clearing blanks the bitmap as well as the
		// stroke paths.
		canvas.drawInBitmap();
		assertTrue(menu(R.id.ERASE_MENU));
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Clear", popup.getMenu().getItem(0).getTitle().toString());
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		assertEquals(WHITE, shown(110, 100));
		assertEquals(WHITE, canvas.getBitmap().getPixel(110, 100));
	}

	@Test
	public void saveMenuDpadCentreAndLongBackWritePngs() throws Exception {
		start();
		stroke(20, 100, 200, 100);
		assertTrue(menu(R.id.SAVE_MENU));
		waitForSaved(1);
		// The centre key held 50 ms and Back held 1500 ms each save one more drawing.
		key(KeyEvent.KEYCODE_DPAD_CENTER, 50);
		waitForSaved(2);
		key(KeyEvent.KEYCODE_BACK, 1500);
		waitForSaved(3);
		String name = savedFiles()[0];
		// In set 0, files are named by digits alone, with no S prefix.
		assertTrue(name, name.matches("\\d+\\.png"));
		assertNear(PEN1, waitForPicture(new File(app.getFilesDir(), name)).getPixel(110, 100));
	}

	@Test
	public void dropperTakesTheColourUnderTheNextTouch() {
		start();
		// History button 1 gives the stroke the pen colour 0xFF33B5E5; button 3 then switches to
		// another colour, so the dropper has a change to make.
		historyButton(R.id.button_send1).performClick();
		stroke(20, 100, 200, 100);
		historyButton(R.id.button_send3).performClick();
		assertTrue(menu(R.id.DROPPER_MENU_ID));
		touch(app, canvas, MotionEvent.ACTION_DOWN, 110, 100);
		// The view is rendered once between down and up, as a device would render between two
		// touches.
		picture(canvas);
		touch(app, canvas, MotionEvent.ACTION_UP, 110, 100);
		assertEquals(0xFF33B5E5, canvas.GetPaint().getColor());
		stroke(20, 250, 200, 250);
		assertShows(0xFF33B5E5, 110, 250);
	}

	@Test
	public void scaledStrokeStartsAtTheScaledPoint() {
		MotionPathRecorder recorder = MotionPathRecorder.getInstance();
		// Both the start (200, 100) and the point (100, 100) are divided by the last argument, 2,
		// giving a path from (100, 50) to (50, 50).
		recorder.onDrawUnscaled(1, 200, 100, "", 1, new float[] { 100 }, new float[] { 100 }, 2f);
		recorder.OnUp(new Paint());
		RectF bounds = new RectF();
		recorder.getall().get(0).mPath.computeBounds(bounds, true);
		assertEquals(new RectF(50, 50, 100, 50), bounds);
	}

	@Test
	public void doubleTapNamesTheActivePenWhenSwitchedOn() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("advanced_checkbox_preference_doubletap", true).commit();
		start();
		touch(app, canvas, MotionEvent.ACTION_DOWN, 100, 100);
		touch(app, canvas, MotionEvent.ACTION_UP, 100, 100);
		assertNull(ShadowToast.getLatestToast());
		// By the shared clock, this second tap starts 40 ms after the first.
		touch(app, canvas, MotionEvent.ACTION_DOWN, 100, 100);
		touch(app, canvas, MotionEvent.ACTION_UP, 100, 100);
		assertEquals("Pen 1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noDoubleTapWhenSwitchedOff() {
		start();
		for (int i = 0; i < 2; i++) {
			touch(app, canvas, MotionEvent.ACTION_DOWN, 100, 100);
			touch(app, canvas, MotionEvent.ACTION_UP, 100, 100);
		}
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void recreatedActivityLoadsTheDrawingBack() throws Exception {
		start();
		stroke(20, 100, 200, 100);
		Bundle state = new Bundle();
		// Tearing the activity down writes last.png in the background; the test waits for the file
		// before building a new activity from the saved state.
		controller.pause().saveInstanceState(state).stop().destroy();
		waitForPicture(new File(app.getFilesDir(), "last.png"));
		controller = Robolectric.buildActivity(QuickDraw16.class).setup(state);
		app = controller.get();
		idle();
		canvas = (QuickDrawCanvas16) app.findViewById(R.id.qdview);
		assertNear(PEN1, canvas.getBitmap().getPixel(110, 100));
		assertShows(PEN1, 110, 100);
	}
}
