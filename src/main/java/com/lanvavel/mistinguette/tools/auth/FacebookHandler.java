package com.lanvavel.mistinguette.tools.auth;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;
import com.lanvavel.mistinguette.tools.global.App;

/**
 * Forwards the lifecycle to the Facebook SDK's helper, made for the current activity on its
 * onCreate; calls that come before it have no helper to reach.
 */
public class FacebookHandler implements AuthHandler {

    private static final FacebookHandler instance = new FacebookHandler();
    UiLifecycleHelper uiHelper;

    public static FacebookHandler getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        uiHelper = new UiLifecycleHelper(App.getCurrentActivity());
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (uiHelper != null) uiHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uiHelper != null) uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        if (uiHelper != null) uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        if (uiHelper != null) uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (uiHelper != null) uiHelper.onSaveInstanceState(outState);
    }
}
