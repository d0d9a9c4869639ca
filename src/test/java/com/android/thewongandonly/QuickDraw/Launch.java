/*
 * Builds the launcher activity with the native graphics mode, so the window is drawn with real
 * pixels. It then idles the main looper so posted work runs, writes the drawn decor view as a PNG
 * and prints the action bar title and each drawer entry.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, outside the normal test run: mvn -q test -Dtest=Launch.
 * Saves a picture of the window as target/screen.png and prints the title and the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Activity app = Robolectric.buildActivity(QuickDraw16.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		shadowOf(app.getMainLooper()).idle();
		Bitmap screen = DrawScreen.picture(app.getWindow().getDecorView());
		// The target folder must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("title: '" + app.getActionBar().getTitle() + "'");
		ListView drawer = app.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getCount(); i++) {
			System.out.println("drawer: " + drawer.getItemAtPosition(i));
		}
	}
}
