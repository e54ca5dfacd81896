/*
 * Lists the activity callbacks that a host passes on to a sign-in service, including activity
 * results and saved state.
 */
package com.lanvavel.mistinguette.tools.auth;

import android.content.Intent;
import android.os.Bundle;

/** A sign-in service that follows MainActivity's lifecycle. */
public interface AuthHandler {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
