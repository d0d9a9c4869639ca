/*
 * Tests that changes made on the preference screen reach the main drawing screen: with two pens on
 * and sending off, the menu, title and drawer change, and a shake over the chosen sensitivity
 * clears the canvas. openPreferences() stops the main activity, tap() toggles or opens entries by
 * key, and back() finishes the preferences and restarts the main activity, so the tests call them
 * in that order.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreferencesTest extends DrawScreen {

	/**
	 * Kept so that tap() and back() act on the preference activity that openPreferences() built.
	 */
	private ActivityController<AdvancedPreferences> prefs;
	private ShadowActivity.IntentForResult started;

	private AdvancedPreferences openPreferences() {
		drawer(R.string.app_Preferences);
		started = shadowOf(app).getNextStartedActivityForResult();
		// Pauses and stops the main activity as a real launch of another screen would, so that
		// back() can take it through restart, start and resume.
		controller.pause().stop();
		prefs = Robolectric.buildActivity(AdvancedPreferences.class, started.intent).setup();
		return prefs.get();
	}

	/** Taps the preference with this key in the list of the preference screen. */
	@SuppressWarnings("deprecation")
	private void tap(String key) {
		PreferenceScreen screen = prefs.get().getPreferenceScreen();
		ListView list = prefs.get().getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter may hold rows that are not preferences, so a row matches only if it is a
			// Preference whose key equals the one given.
			if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
				// Clicks the row as the list would, with no view and the position also passed as
				// the id.
				screen.onItemClick(list, null, i, i);
				idle();
				return;
			}
		}
		// A key that is not on the screen fails the test.
		throw new AssertionError("no preference " + key);
	}

	private void back() {
		prefs.get().finish();
		// Returns cancelled with no data, as the back key would.
		shadowOf(app).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// Follows the lifecycle order after a stop, so the main activity goes through its resume
		// path again.
		controller.restart().start().resume();
		idle();
	}

	private List<String> drawerEntries() {
		ListView list = (ListView) app.findViewById(R.id.left_drawer);
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each drawer item is cast to String, so an item of another type throws.
			entries.add((String) list.getItemAtPosition(i));
		}
		return entries;
	}

	@Test
	public void twoPensAndNoSendFollowTheScreen() {
		start();
		assertTrue(drawerEntries().contains("Send"));
		openPreferences();
		tap("advanced_checkbox_preference_doublepens");
		tap("advanced_checkbox_preference_send");
		back();
		assertTrue(menu().findItem(R.id.COLOR2_MENU).isVisible());
		assertEquals("Pen 1 (in use)", menu().findItem(R.id.COLOR_MENU).getTitle().toString());
		assertEquals(" Pen 1", app.getActionBar().getTitle().toString());
		assertFalse(drawerEntries().contains("Send"));
		// StartTest lists eight entries, so with Send removed seven remain.
		assertEquals(7, drawerEntries().size());
	}

	@Test
	public void shakeOverTheChosenThresholdClears() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer is added before start(), so the app finds one when it registers its
		// listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		start();
		openPreferences();
		tap("advanced_checkbox_preference_shake");
		tap("advanced_preference_sensitivity");
		// "Very hard": 250, a threshold of 25 m/s²
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idle();
		back();
		// Checks that the app's listener, the first registered, is listening to this
		// accelerometer.
		assertTrue(shadowSensors.hasListener(shadowSensors.getListeners().get(0), accelerometer));

		stroke(20, 100, 200, 100);
		// Ten readings of 24, just under the threshold of 25, leave the line in place.
		for (int i = 0; i < 10; i++) {
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 24 }).build());
		}
		assertShows(PEN1, 110, 100);
		// Seven readings of -26, past the threshold in size, clear the canvas.
		for (int i = 0; i < 7; i++) {
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, -26 }).build());
		}
		assertEquals(WHITE, shown(110, 100));
	}
}
