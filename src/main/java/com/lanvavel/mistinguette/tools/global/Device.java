package com.lanvavel.mistinguette.tools.global;

import android.content.res.Configuration;

public class Device {

    /** A large or extra large screen is a tablet. */
    public static boolean isTablet() {
        int size = App.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
