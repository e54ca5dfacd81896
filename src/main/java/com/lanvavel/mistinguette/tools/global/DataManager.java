package com.lanvavel.mistinguette.tools.global;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept between two starts of the app; null when none is stored. */
public class DataManager {

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("mistinguette", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
