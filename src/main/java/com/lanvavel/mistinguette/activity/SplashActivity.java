/*
 * Shows the splash layout for one second, then opens MainActivity and finishes itself. onCreate
 * posts a single delayed STOPSPLASH message to a handler created with the activity; when it
 * arrives, startApplication runs. onDestroy removes any pending message, so closing the splash
 * early does not launch the main screen.
 */
package com.lanvavel.mistinguette.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanvavel.mistinguette.R;

public class SplashActivity extends AbstractActivity {

    private static final long SPLASHTIME = 1000;
    private static final int STOPSPLASH = 0;
    private final transient Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STOPSPLASH) {
                startApplication();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        final Message msg = new Message();
        msg.what = STOPSPLASH;
        splashHandler.sendMessageDelayed(msg, SPLASHTIME);
    }

    @Override
    protected void onDestroy() {
        splashHandler.removeMessages(STOPSPLASH);
        super.onDestroy();
    }

    @Override
    protected String getScreenName() {
        return "Lancement";
    }

    public void startApplication() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash removes it from the task, so back from MainActivity does not return
        // to it.
        finish();
    }
}
