// Stand-in for the maker's closed mini-program engine: an API call's answer to the page:
// {"status": code, "message": text, "data": {...}} with status 0 for success.
package com.baidu.swan.apps.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class SwanApiResult {
    public final int status;
    /**
     * The same as status, under the engine's other name.
     */
    public final int code;
    public final String message;
    public JSONObject data;

    public SwanApiResult(int status) {
        this(status, null, null);
    }

    public SwanApiResult(int status, String message) {
        this(status, message, null);
    }

    public SwanApiResult(int status, JSONObject data) {
        this(status, null, data);
    }

    public SwanApiResult(int status, String message, JSONObject data) {
        this.status = status;
        this.code = status;
        this.message = message;
        this.data = data;
    }

    public static SwanApiResult ok() {
        return new SwanApiResult(0);
    }

    public static SwanApiResult swanAppIsNull() {
        return new SwanApiResult(1001, "swan app is null");
    }

    public static SwanApiResult swanActivityIsNull() {
        return new SwanApiResult(1001, "swan activity is null");
    }

    public static SwanApiResult authorizeFailed() {
        return new SwanApiResult(10005, "system deny");
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public void putData(String key, Object value) {
        try {
            if (data == null) {
                data = new JSONObject();
            }
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message != null ? message : status == 0 ? "success" : "");
            json.putOpt("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
