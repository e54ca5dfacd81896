package com.mobileapptracker;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the attribution service's tracker (not served by any registry): it logs what it
 * is told instead of sending it.
 */
public class MobileAppTracker {

    private static final MobileAppTracker instance = new MobileAppTracker();
    private boolean existingUser;
    private int sessions;

    public static MobileAppTracker getInstance() {
        return instance;
    }

    public void setReferralSources(Activity activity) {
        Log.d("MAT", "referral " + activity.getCallingPackage());
    }

    public void setDebugMode(boolean debugMode) {
        Log.d("MAT", "debug " + debugMode);
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTracking) {
        Log.d("MAT", "advertising id " + advertisingId + " limited " + limitAdTracking);
    }

    public void measureSession() {
        Log.d("MAT", "session " + ++sessions + " existingUser=" + existingUser);
    }
}
