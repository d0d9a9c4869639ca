/*
 * Keeps one shared Settings object per process that reads and writes the chosen locale in the
 * default SharedPreferences. The first getInstance call fixes the context used for all later calls
 * and loads the preference defaults.
 */
package com.android.thewongandonly.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.thewongandonly.QuickDraw.R;

public class Settings {
	private Context context;
	private static Settings instance;

	public static final String MediationID = "YOUR_MEDIATION_ID";
	public static final String KEY_ADVANCED_LOCALE = "advanced_preference_locale";

	private Settings(Context context) {
		this.context = context;
		// With false as the last argument, the XML defaults are applied only if they have not been
		// applied before, so stored choices are not reset.
		PreferenceManager.setDefaultValues(context, R.xml.advanced_preferences, false);
	}

	public static Settings getInstance(Context context) {
		if (instance == null) {
			instance = new Settings(context);
		}

		return instance;
	}

	public void setLocale(String locale) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();   
		editor.putString(KEY_ADVANCED_LOCALE, locale);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public String getLocale() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// "#" is returned when no locale has been stored.
		return preferences.getString(KEY_ADVANCED_LOCALE, "#");
	}
}
