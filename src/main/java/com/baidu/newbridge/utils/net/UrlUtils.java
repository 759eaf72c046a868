/*
 * Builds a GET query string from a request object's fields by reflection.
 */
package com.baidu.newbridge.utils.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public UrlUtils() {
    }

    /**
     * Reads every field declared directly on the request's class, static ones included but not
     * inherited ones. Transient, null and empty-string values are skipped. The SerializedName
     * value is used as the key when present, and String values are URL-encoded. A HashMap holds
     * the pairs, so their order in the query is not fixed.
     */
    public static String appendParams(Object request, String url) {
        if (request == null) {
            return url;
        }

        Field[] fields = request.getClass().getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        sb.append(url);

        Map<String, Object> tempMap = new HashMap<>();
        for (Field field : fields) {
            field.setAccessible(true);
            Object object = null;
            try {
                // The value is read before the transient check; on an access error it stays null
                // and the field is then skipped.
                object = field.get(request);
                if (Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (object == null || TextUtils.isEmpty(object.toString())) {
                continue;
            }

            String name = null;
            final SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (null != serializedName) {
                name = serializedName.value();
            } else {
                name = field.getName();
            }

            if (object instanceof String) {
                tempMap.put(name, UrlEncodeUtils.encode((String) object));
            } else {
                // Non-string values go in through toString without encoding, so a page of 2
                // becomes "page=2".
                tempMap.put(name, object);
            }
        }

        int count = 0;
        for (Map.Entry<String, Object> entry : tempMap.entrySet()) {
            // The first pair always gets "?", so the URL passed in must not already carry a query.
            if (count != 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            count++;
        }
        return sb.toString();
    }

}
