/*
 * Matches each gesture drawn on the overlay against the gesture library in res/raw and appends the
 * best match's name to the text field, which also accepts typed input. The Done button finishes
 * with the whole text, letters from both sources mixed, as the result intent's action. The options
 * menu opens a font list and stores the chosen index under PEN_LASTFONT in the shared preferences.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.thewongandonly.Draw3.QuickDrawGlobals;

import java.util.ArrayList;

/**
 * Letters drawn as gestures build a text that can be typed in as well. Done returns it as the
 * intent action; QuickDraw16 draws it along the next stroke.
 */
public class DrawGesturesActivity extends Activity implements
		GestureOverlayView.OnGesturePerformedListener {

	/**
	 * A best match scoring lower than this is taken for a scribble and adds nothing.
	 */
	static final double MINSCORE = 3.0;
	private GestureLibrary mLibrary;
	private EditText mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gestdraw);
		mLibrary = GestureLibraries.fromRawResource(this, R.raw.gest);
		// Eight orientations: a letter turned by more than 22.5 degrees is another letter, as Z
		// is an N turned a quarter.
		mLibrary.setOrientationStyle(8);
		// load reads the stored gestures; if it fails, the library stays empty, recognize returns
		// no predictions and drawn letters add nothing.
		mLibrary.load();
		mText = (EditText) findViewById(R.id.twitmessage_edit);
		((GestureOverlayView) findViewById(R.id.gestures)).addOnGesturePerformedListener(this);
		findViewById(R.id.but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent(mText.getText().toString()));
				finish();
			}
		});
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		ArrayList<Prediction> predictions = mLibrary.recognize(gesture);
		// recognize returns predictions sorted best first, so only the top one is tested; an empty
		// list adds nothing. For example, a best score of 2.4 is dropped as a scribble, while 3.1
		// appends that gesture's name.
		if (predictions.size() > 0 && predictions.get(0).score >= MINSCORE) {
			mText.append(predictions.get(0).name);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_gesture, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.FONT_MENU) {
			return super.onOptionsItemSelected(item);
		}
		final SharedPreferences settings = getSharedPreferences(QuickDrawGlobals.PREFS_NAME, 0);
		new AlertDialog.Builder(this)
				.setTitle(R.string.Font)
				.setSingleChoiceItems(R.array.select_dialog_fonts,
						settings.getInt(QuickDrawGlobals.PEN_LASTFONT, 0),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// commit writes to disk before returning, so the choice is stored
								// by the time the dialog closes.
								settings.edit().putInt(QuickDrawGlobals.PEN_LASTFONT, which).commit();
								dialog.dismiss();
							}
						}).show();
		return true;
	}
}
