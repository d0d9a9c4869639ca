/*
 * Starts the launcher activity and checks the first screen: a white canvas, an empty title, the
 * eight drawer entries in order and a search action view. It then checks that the home button
 * opens the drawer once enough frames have been drawn.
 */
package com.android.thewongandonly.QuickDraw;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends DrawScreen {

	@Test
	public void launcherActivityShowsCanvasTitleAndDrawer() {
		start();
		assertNotNull(canvas);
		assertEquals(WHITE, shown(10, 10));
		// The title is empty on a fresh start.
		assertEquals("", app.getActionBar().getTitle().toString());
		ListView list = (ListView) app.findViewById(R.id.left_drawer);
		String[] want = { "Gallery", "Import", "Import 2", "Send", "ABC", "Camera", "Preferences", "Exit" };
		assertEquals(want.length, list.getCount());
		for (int i = 0; i < want.length; i++) {
			assertEquals(want[i], list.getItemAtPosition(i));
		}
		// The search item must carry an action view, not just a title.
		assertNotNull(menu().findItem(R.id.search).getActionView());
		// the app icon opens the drawer
		assertTrue(app.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		// Lets the drawer's delayed work of up to a second run before frames are drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// frames drawn move the drawer in
		picture(app.getWindow().getDecorView());
		idle();
		picture(app.getWindow().getDecorView());
		idle();
		assertTrue(((DrawerLayout) app.findViewById(R.id.drawer_layout)).isDrawerOpen(list));
	}
}
