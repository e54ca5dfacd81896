package com.lanvavel.mistinguette.activity;

import android.app.Activity;

/** Base of the app's plain activities: each one names its screen. */
public abstract class AbstractActivity extends Activity {

    protected abstract String getScreenName();
}
