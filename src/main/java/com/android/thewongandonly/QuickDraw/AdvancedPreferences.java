/*
 * Builds the app's settings screen from the advanced_preferences XML resource, and
 * PreferenceActivity stores each changed value in the default shared preferences.
 */
package com.android.thewongandonly.QuickDraw;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen; QuickDraw16 reads the values back when it returns.
 */
public class AdvancedPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.advanced_preferences);
	}
}
