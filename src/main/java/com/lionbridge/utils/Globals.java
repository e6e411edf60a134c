package com.lionbridge.utils;

import android.content.SharedPreferences;

/**
 * App-wide values shared between the screens.
 */
public class Globals {

    public static SharedPreferences preferences;
    /** Asset path of the font every screen uses. */
    public static String fontPath;
    /** Raw resource id of the video HelpActivity and VideoViewActivity play. */
    public static int videoResource;
    public static boolean termsFromMenu = false;
    public static int totalScore = 0;
    /** Number of rows on the progress list, two features a row. */
    public static int featureRowCount = 0;
    public static String userEmail;
    /** The device language, set by AppContext.initialize. */
    public static String language;
}
