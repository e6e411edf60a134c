package com.lionbridge.utils;

/**
 * The app's texts, read by name from its string resources.
 */
public class AppStrings {

    /**
     * Gives "" for a name that has no string.
     */
    public static String get(String key) {
        int id = AppContext.application.getResources().getIdentifier(key, "string", AppContext.application.getPackageName());
        return id == 0 ? "" : AppContext.application.getString(id);
    }
}
