package com.android.thewongandonly.QuickDraw;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends DrawScreen {

	@Test
	public void launcherActivityShowsCanvasTitleAndDrawer() {
		start();
		assertNotNull(canvas);
		assertEquals(WHITE, shown(10, 10));
		assertEquals("", app.getActionBar().getTitle().toString());
		ListView list = (ListView) app.findViewById(R.id.left_drawer);
		String[] want = { "Gallery", "Import", "Import 2", "Send", "ABC", "Camera", "Preferences", "Exit" };
		assertEquals(want.length, list.getCount());
		for (int i = 0; i < want.length; i++) {
			assertEquals(want[i], list.getItemAtPosition(i));
		}
		assertNotNull(menu().findItem(R.id.search).getActionView());
	}
}
