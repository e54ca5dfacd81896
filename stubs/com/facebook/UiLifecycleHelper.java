package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's lifecycle helper (a sign-in service, not rebuilt): it keeps
 * the last lifecycle call that it got.
 */
public class UiLifecycleHelper {

    public String lastCall;

    public UiLifecycleHelper(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
        lastCall = "onCreate";
    }

    public void onResume() {
        lastCall = "onResume";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastCall = "onActivityResult " + requestCode;
    }

    public void onPause() {
        lastCall = "onPause";
    }

    public void onDestroy() {
        lastCall = "onDestroy";
    }

    public void onSaveInstanceState(Bundle outState) {
        lastCall = "onSaveInstanceState";
    }
}
