/*
 * Reads the current set index from the shared preferences and lists the slides SlideShowActivity
 * builds for that set, one downscaled thumbnail per row. Choosing a row finishes with RESULT_OK
 * and the slide's file name, so the caller can load that drawing. Pressing Back finishes with the
 * default RESULT_CANCELED and no intent. The options menu starts the slideshow of the same set
 * instead.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.thewongandonly.Draw3.QuickDrawGlobals;
import com.android.thewongandonly.slideshow.DrawableSlide;
import com.android.thewongandonly.tools.BitmapTool;

/**
 * Lists the current set's drawings, the same files the slideshow shows. A tap returns RESULT_OK
 * with the file name as the intent action.
 */
public class DrawGallery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Set 0 applies when no set has been stored yet.
		int set = getSharedPreferences(QuickDrawGlobals.PREFS_NAME, 0).getInt(QuickDrawGlobals.SET_NAMEKEY, 0);
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<DrawableSlide>(this, R.layout.listview_item_row,
				SlideShowActivity.getSlides(this, set)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row view is reused, but its thumbnail is decoded from the file again
				// on every call.
				ImageView row = (ImageView) (convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.listview_item_row, parent, false));
				// A quarter of each side is enough for a small picture.
				row.setImageBitmap(BitmapTool.getPicSimple(DrawGallery.this,
						getItem(position).getSlideFileName(), 4));
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DrawableSlide slide = (DrawableSlide) parent.getItemAtPosition(position);
				// The file name rides in the intent's action, not in an extra, so the caller reads
				// it back with getAction.
				setResult(RESULT_OK, new Intent(slide.getSlideFileName()));
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.galmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.SLIDESHOW_MENU_ID) {
			startActivity(new Intent(this, SlideShowActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
