package com.lionbridge.utils;

import android.app.Application;

import java.util.Locale;

/**
 * Holds the application that AppStrings reads its strings through.
 */
public class AppContext {

    public static Application application;

    public static void initialize() {
        Globals.language = Locale.getDefault().getLanguage();
    }
}
