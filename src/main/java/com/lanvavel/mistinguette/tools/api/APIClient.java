/*
 * Posts form-encoded parameters to a path under Config.API_URL and turns the JSON reply into an
 * APIResponse. request wraps the same blocking call in an AsyncTask, so the caller gets the answer
 * on the main thread. Network and parsing errors become a failed response that carries the
 * exception's text, so callers check isSuccess instead of catching.
 */
package com.lanvavel.mistinguette.tools.api;

import android.os.AsyncTask;

import com.lanvavel.mistinguette.model.global.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Calls the API server at Config.API_URL. Every call hands back a response, never null. */
public class APIClient {

    public interface Callback {
        void onResponse(APIResponse response);
    }

    /** Posts the parameters (name, value, name, value...) to the path; blocks. */
    public static APIResponse call(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Reads the parameters two at a time and URL-encodes only the values. For example,
            // ("email", "a@b", "token", "x") gives email=a%40b&token=x.
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            // API_URL is read on each call, so changing it redirects the next request.
            HttpURLConnection connection = (HttpURLConnection) new URL(Config.API_URL + path).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // With \A as the delimiter, next() returns the whole stream as one token.
                return new APIResponse(new JSONObject(in.useDelimiter("\\A").next()));
            }
        } catch (IOException | JSONException e) {
            return new APIResponse(e.toString());
        }
    }

    /** Same call off the main thread; the callback runs on the main thread. */
    public static void request(final Callback callback, final String path, final String... params) {
        new AsyncTask<Void, Void, APIResponse>() {
            @Override
            protected APIResponse doInBackground(Void... voids) {
                return call(path, params);
            }

            @Override
            protected void onPostExecute(APIResponse response) {
                callback.onResponse(response);
            }
        }.execute();
    }
}
