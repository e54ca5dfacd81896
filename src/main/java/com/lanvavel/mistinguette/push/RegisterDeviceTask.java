/*
 * Registers the device in the background. It fetches a push token for the sender id in Config,
 * posts it with the user's e-mail to /device, and logs the outcome back on the main thread. A
 * failure to get the token is turned into a failed response, so the log prints its text.
 */
package com.lanvavel.mistinguette.push;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lanvavel.mistinguette.model.global.Config;
import com.lanvavel.mistinguette.tools.api.APIClient;
import com.lanvavel.mistinguette.tools.api.APIResponse;
import com.lanvavel.mistinguette.tools.global.App;

import java.io.IOException;

/**
 * Gets a push token for this device and sends it with the signed-in user to the API server.
 */
public class RegisterDeviceTask extends AsyncTask<Void, Void, APIResponse> {

    /**
     * Read when the task is constructed, so a user must already be signed in by then.
     */
    private final String email = App.getCurrentUser().getEmail();

    @Override
    protected APIResponse doInBackground(Void... voids) {
        try {
            String token = GoogleCloudMessaging.getInstance(App.getContext()).register(Config.PUSH_SENDER_ID);
            return APIClient.call("/device", "email", email, "token", token);
        } catch (IOException e) {
            return new APIResponse(e.toString());
        }
    }

    @Override
    protected void onPostExecute(APIResponse response) {
        Log.d("PUSH", response.isSuccess() ? "Appareil enregistré." : response.getStatusMessage());
    }
}
