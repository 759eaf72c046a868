// Stand-in for the maker's closed scheme library: reads a call's arguments and builds its answers.
package com.baidu.searchbox.unitedscheme.utils;

import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitedSchemeUtility {

    /**
     * The call's JSON arguments, null when there are none or they are not a JSON object.
     */
    public static JSONObject m(UnitedSchemeEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.params)) {
            return null;
        }
        try {
            return new JSONObject(entity.params);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Sets the call's immediate answer to the status alone.
     */
    public static void b(CallbackHandler handler, UnitedSchemeEntity entity, int status) {
        entity.result = t(null, status, null);
    }

    /**
     * An answer: {status, message, data}; null message or data are left out.
     */
    public static JSONObject t(JSONObject data, int status, String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("status", status);
            answer.putOpt("message", message);
            answer.putOpt("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    public static JSONObject wrapCallbackParams(int status, String message) {
        return t(null, status, message);
    }

    public static JSONObject wrapCallbackCode(int status) {
        return t(null, status, null);
    }

    /**
     * Sets the call's immediate answer.
     */
    public static void callCallback(CallbackHandler handler, UnitedSchemeEntity entity, JSONObject answer) {
        entity.result = answer;
    }
}
