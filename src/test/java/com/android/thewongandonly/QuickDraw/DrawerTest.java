/*
 * Tests QuickDraw16's drawer entries: importing a picture to fill the canvas, importing one as a
 * layer under the drawing, sending the drawing, and exiting. Both imports go through the system
 * image picker. The helper answers the picker with a red PNG written to the cache directory and
 * delivered as the activity result. The layer test also runs the eraser, the dropper and the
 * layer's close cross against that red picture.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends DrawScreen {

	private static final int RED = 0xFFFF0000;

	/** Picks a red picture in the image picker that the drawer entry opened. */
	private void pickRedPicture(int label) throws Exception {
		drawer(label);
		ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());
		Bitmap red = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		red.eraseColor(RED);
		File file = new File(app.getCacheDir(), "red.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result goes back to the request the app started, carrying the file's URI as the
		// picked content.
		shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
	}

	@Test
	public void importScalesThePictureIntoTheCanvas() throws Exception {
		start();
		stroke(20, 100, 200, 100);
		pickRedPicture(R.string.app_mainmenuImport);
		assertEquals(RED, shown(5, 5));
		// Red in both corners shows that the 120 × 160 picture was stretched over the whole
		// canvas, covering the earlier stroke.
		assertEquals(RED, shown(canvas.getWidth() - 5, canvas.getHeight() - 5));
	}

	@Test
	public void importAsLayerShowsUnderTheDrawingUntilTheCrossClosesIt() throws Exception {
		start();
		pickRedPicture(R.string.app_mainmenuImport2);
		// Where nothing is drawn, the layer shows through.
		assertEquals(RED, shown(110, 200));
		stroke(20, 100, 200, 100);
		assertShows(PEN1, 110, 100);
		// the eraser clears to the layer
		assertTrue(menu(R.id.COLOR_MENU));
		Dialog picker = ShadowDialog.getLatestDialog();
		// This checkbox in the colour dialog makes the pen erase; with a layer open, erasing
		// uncovers the red layer rather than white.
		picker.findViewById(R.id.checkBoxerr).performClick();
		picker.findViewById(R.id.ok).performClick();
		stroke(20, 100, 200, 100);
		assertEquals(RED, shown(110, 100));
		// a colour taken with the dropper draws again
		assertTrue(menu(R.id.DROPPER_MENU_ID));
		touch(app, canvas, android.view.MotionEvent.ACTION_DOWN, 110, 200);
		picture(canvas);
		// The dropper at (110, 200) reads the layer's red into the pen.
		touch(app, canvas, android.view.MotionEvent.ACTION_UP, 110, 200);
		stroke(20, 150, 200, 150);
		canvas.drawInBitmap();
		// The new stroke, once flattened, is red in the bitmap itself, so the pen draws again
		// instead of erasing.
		assertNear(RED, canvas.getBitmap().getPixel(110, 150));
		// the red cross, 35 px in from the top right corner
		float x = canvas.getWidth() - 35;
		touch(app, canvas, android.view.MotionEvent.ACTION_DOWN, x, 35);
		touch(app, canvas, android.view.MotionEvent.ACTION_UP, x, 35);
		// Closing the layer returns to normal mode and leaves a transparent pixel where only the
		// layer had shown.
		assertTrue(canvas.getNormalNonLayerMode());
		assertEquals(0, shown(110, 200));
	}

	@Test
	public void sendPutsTheDrawingInTheMediaStoreAndOffersIt() {
		start();
		stroke(20, 100, 200, 100);
		drawer(R.string.send);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(stream);
		// The stream URI lies under MediaStore's external images table, so the drawing was
		// inserted there before being offered.
		assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
	}

	@Test
	public void exitFinishes() {
		start();
		drawer(R.string.app_mainmenuExit);
		assertTrue(app.isFinishing());
	}
}
