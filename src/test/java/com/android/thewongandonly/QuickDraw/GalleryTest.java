/*
 * Tests the gallery and the slideshow reached from QuickDraw16's drawer. saveDrawings writes
 * plain-coloured PNGs straight into the app's files directory: two unprefixed ones for the first
 * set, one with the S2_ prefix, and last.png. The gallery and slideshow must therefore show only
 * the first two. Slideshow tests let real time pass as well as looper time, because the show waits
 * on a thread of its own.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.thewongandonly.slideshow.DrawableSlide;
import com.android.thewongandonly.slideshow.SlideShowView;
import com.android.thewongandonly.tools.SliderDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends DrawScreen {

	private static final int RED = 0xFFFF0000;
	private static final int BLUE = 0xFF0000FF;

	/** Saved drawings of set 1 (red and blue), of set 2 and the drawing kept for a restart. */
	private void saveDrawings() throws Exception {
		String[] names = { "1000.png", "2000.png", "S2_3000.png", "last.png" };
		int[] colours = { RED, BLUE, 0xFF00FF00, 0xFF00FF00 };
		for (int i = 0; i < names.length; i++) {
			// At the canvas bitmap's size, a loaded drawing covers the canvas exactly, so one
			// pixel tells which file was loaded.
			Bitmap b = Bitmap.createBitmap(canvas.getBitmapW(), canvas.getBitmapH(), Bitmap.Config.ARGB_8888);
			b.eraseColor(colours[i]);
			try (FileOutputStream out = app.openFileOutput(names[i], 0)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private ActivityController<DrawGallery> openGallery() {
		drawer(R.string.app_Gallery);
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(DrawGallery.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(DrawGallery.class, started.intent).setup();
	}

	@Test
	public void pickedDrawingComesBackIntoTheCanvas() throws Exception {
		start();
		saveDrawings();
		DrawGallery gallery = openGallery().get();
		ListView list = (ListView) gallery.findViewById(R.id.listView1);
		// S2_3000.png belongs to another set, and last.png is no saved drawing, leaving two rows.
		assertEquals(2, list.getCount());
		int blue = -1;
		// The test does not rely on the list order, so the blue drawing's row is found by name.
		for (int i = 0; i < 2; i++) {
			String name = ((DrawableSlide) list.getItemAtPosition(i)).getSlideFileName();
			if (name.equals("2000.png")) {
				blue = i;
			}
		}
		list.performItemClick(null, blue, blue);
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		Intent result = shadowOf(gallery).getResultIntent();
		assertEquals("2000.png", result.getAction());
		// The result is delivered as if the gallery had returned it to QuickDraw16, which then
		// loads the named file into the canvas.
		shadowOf(app).receiveResult(new Intent(app, DrawGallery.class), Activity.RESULT_OK, result);
		idle();
		assertEquals(BLUE, shown(110, 100));
	}

	@Test
	public void backFromTheGalleryLeavesTheCanvas() throws Exception {
		start();
		stroke(20, 100, 200, 100);
		ActivityController<DrawGallery> gallery = openGallery();
		gallery.get().onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery.get()).getResultCode());
		shadowOf(app).receiveResult(new Intent(app, DrawGallery.class), Activity.RESULT_CANCELED, null);
		idle();
		// A cancelled result leaves the earlier stroke in place.
		assertShows(PEN1, 110, 100);
	}

	@Test
	public void slideshowShowsTheSetInTurnAndTakesANewDelay() throws Exception {
		start();
		saveDrawings();
		DrawGallery gallery = openGallery().get();
		assertTrue(shadowOf(gallery).getOptionsMenu().performIdentifierAction(R.id.SLIDESHOW_MENU_ID, 0));
		Intent started = shadowOf(gallery).getNextStartedActivity();
		ActivityController<SlideShowActivity> show = Robolectric.buildActivity(SlideShowActivity.class, started).setup();
		SlideShowView view = (SlideShowView) show.get().findViewById(R.id.slideshowview);
		String first = view.getCurrentSlide().getSlideFileName();
		// Compared as sets because either drawing may come first.
		assertEquals(new HashSet<>(Arrays.asList("1000.png", "2000.png")),
				new HashSet<>(Arrays.asList(first, view.getSlideAtIndex(1).getSlideFileName())));
		int firstColour = first.equals("1000.png") ? RED : BLUE;
		assertEquals(firstColour, picture(view).getPixel(50, 50));

		// 1100 ms covers one slide's delay here, so the second slide is current afterwards.
		passes(1100);
		// the next slide is not loaded before it is drawn; measuring it then takes the last width
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		String second = view.getCurrentSlide().getSlideFileName();
		assertNotEquals(first, second);
		assertNotEquals(firstColour, picture(view).getPixel(50, 50));

		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
		// Lifting a finger on the view opens the delay slider dialog.
		SliderDialog slider = (SliderDialog) ShadowDialog.getLatestDialog();
		// the slide already waiting out its delay still comes, then no more while the slider is open
		passes(1100);
		String stopped = view.getCurrentSlide().getSlideFileName();
		passes(1100);
		assertEquals(stopped, view.getCurrentSlide().getSlideFileName());
		ViewGroup content = (ViewGroup) ((ViewGroup) slider.findViewById(android.R.id.content)).getChildAt(0);
		SeekBar bar = (SeekBar) content.getChildAt(0);
		bar.setProgress(1000);
		((Button) content.getChildAt(1)).performClick();
		// 3000 - 2.9 x 1000 = 100 ms between slides now
		passes(150);
		assertNotEquals(stopped, view.getCurrentSlide().getSlideFileName());
		show.pause().stop().destroy();
	}

	@Test
	public void slideTallerThanTheViewIsCentred() throws Exception {
		int[] pixels = new int[100 * 200];
		Arrays.fill(pixels, 0, 100 * 100, RED);
		Arrays.fill(pixels, 100 * 100, pixels.length, BLUE);
		Context context = RuntimeEnvironment.getApplication();
		try (FileOutputStream out = context.openFileOutput("tall.png", 0)) {
			Bitmap.createBitmap(pixels, 100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		DrawableSlide slide = new DrawableSlide("tall.png", context);
		slide.load();
		Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// A 100 × 200 picture, red above blue, drawn into 200 × 100: fitting the height halves it
		// to 50 × 100, centred from x 75 to 125. So x 40 stays transparent, and at x 100 the top
		// is red and the bottom blue.
		slide.draw(new Canvas(shown));
		assertEquals(0, shown.getPixel(40, 50));
		assertEquals(RED, shown.getPixel(100, 10));
		assertEquals(BLUE, shown.getPixel(100, 90));
	}

	/** Lets the slideshow's thread wait out this many milliseconds. */
	private static void passes(long millis) throws InterruptedException {
		// The first sleep gives the slideshow's thread time to start its wait; idleFor then moves
		// the looper clock on. The second sleep, 200 ms past the delay, lets the thread's
		// real-time wait run out, and idle runs what it posted back.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(millis + 200);
		idle();
	}
}
