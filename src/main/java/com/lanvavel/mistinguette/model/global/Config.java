package com.lanvavel.mistinguette.model.global;

public class Config {

    /** Logs the errors that are otherwise ignored. */
    public static boolean DEV_MODE = false;

    /** Base URL of the app's API server: this machine (see stubs/server/ApiServer). */
    public static String API_URL = "http://127.0.0.1:8080";

    /** Sender id of the push service. */
    public static final String PUSH_SENDER_ID = "mistinguette";
}
