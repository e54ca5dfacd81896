package com.lanvavel.mistinguette.tools.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept between two starts of the app.
 */
public class DataManager {

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("mistinguette", Context.MODE_PRIVATE);
    }

    /** @return the stored value, or null when none is stored */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
