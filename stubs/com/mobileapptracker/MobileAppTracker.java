package com.mobileapptracker;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the attribution service's tracker (not served by any registry): it keeps what
 * it is told and logs each session instead of sending it.
 */
public class MobileAppTracker {

    private static final MobileAppTracker instance = new MobileAppTracker();
    private boolean debugMode;
    private boolean existingUser;
    private String advertisingId;
    private int sessions;

    public static MobileAppTracker getInstance() {
        return instance;
    }

    public void setReferralSources(Activity activity) {
        Log.d("MAT", "referral: " + activity.getCallingPackage());
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = limitAdTracking ? null : advertisingId;
    }

    public void measureSession() {
        sessions++;
        Log.d("MAT", "session " + sessions + " existingUser=" + existingUser + " adId=" + advertisingId + " debug=" + debugMode);
    }
}
