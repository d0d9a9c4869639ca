/*
 * Constants shared by the drawing screens: the default background and the SharedPreferences file
 * name that QuickDrawCanvas16 reads at construction, plus the key strings used to store settings
 * in that file.
 */
package com.android.thewongandonly.Draw3;

import android.graphics.Color;

public class QuickDrawGlobals {

    public static final int DefaultBackground= Color.WHITE;

    /**
     * Preference file whose background_preference_color entry sets the canvas background, with
     * DefaultBackground as the fallback.
     */
    public static final String PREFS_NAME = "DrawPrefsFile";

    public final static String COLORHISTORY="colorhistory5r";
    public final static String TWEETPIC="tweetpicyes";
    public final static String ADS_COUNTER="adscounter";
    public final static String POSTEROUS="posteriosyes";
    public static final String TWEETUSERNAME = "twitteruser";

    public static final String PEN_LASTCOLOR="lastpencolor";
    public static final String PEN_LASTWIDTH="lastpenwidth";
    public static final String PEN_LASTFONT="lastfont";
    public static final String SET_NAMEKEY="KEYSET";
    public static final String PEN_LASTERASER = "lastpeneraser";
    public static final String BITMAPBIGGERSCREEN = "isbig";

    public static final String PEN_LASTNR="lastpennr";
    public static final String PEN_LASTCOLOR2 ="lastpencolor2" ;
    public static final String PEN_LASTWIDTH2 ="lastpenwidth2" ;
    public static final String PEN_LASTERASER2 = "lastpeneraser2";
}
