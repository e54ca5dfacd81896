package com.lanvavel.mistinguette.tools.api;

import org.json.JSONObject;

/**
 * One answer of the API server: {"status": "ok" or "error", "message": ..., "data": {...}}.
 */
public class APIResponse {

    private final boolean success;
    private final String statusMessage;
    private final JSONObject data;

    public APIResponse(JSONObject json) {
        success = "ok".equals(json.optString("status"));
        statusMessage = json.optString("message");
        JSONObject d = json.optJSONObject("data");
        data = d != null ? d : new JSONObject();
    }

    /** An answer that never came: the error's message and empty data. */
    public APIResponse(String error) {
        success = false;
        statusMessage = error;
        data = new JSONObject();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public JSONObject getData() {
        return data;
    }
}
