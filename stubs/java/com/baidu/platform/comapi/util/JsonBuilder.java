// Stand-in for the maker's closed map SDK: writes JSON text step by step.
package com.baidu.platform.comapi.util;

import org.json.JSONException;
import org.json.JSONStringer;

public class JsonBuilder {
    public final JSONStringer stringer = new JSONStringer();

    public JsonBuilder object() {
        try {
            stringer.object();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public JsonBuilder endObject() {
        try {
            stringer.endObject();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public JsonBuilder key(String key) {
        try {
            stringer.key(key);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public JsonBuilder value(Object value) {
        try {
            stringer.value(value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public String getJson() {
        return stringer.toString();
    }
}
