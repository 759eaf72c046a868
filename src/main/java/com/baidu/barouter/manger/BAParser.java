/*
 * Converts route parameters between a map of objects and a list of key, JSON value and class name
 * entries, using Gson both ways so BANativeHandler can put them in an Intent extra.
 */
package com.baidu.barouter.manger;

import com.baidu.barouter.model.BAParserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 跳转参数的解析器, HashMap <=> ParserModel
 */
public class BAParser {

    /**
     * 转化为不包括Class的KeyValues类型。
     *
     * @param parserModel 参数集合
     * @return 不包括Class的KeyValues
     */
    public BAParserModel toKeyValues(HashMap<String, Object> parserModel) {
        if (parserModel == null || parserModel.size() == 0) {
            return null;
        }
        BAParserModel returnModel = new BAParserModel();
        Gson gson = new Gson();
        for (Map.Entry<String, Object> parser : parserModel.entrySet()) {
            BAKeyValue item = new BAKeyValue();
            item.key = parser.getKey();
            Object obj = parser.getValue();
            // Entries with a null value are left out, so their key is absent after a round trip.
            if (obj == null) {
                continue;
            }
            item.value = gson.toJson(obj);
            // The runtime class name is kept for decoding; for example Integer 5 becomes value "5"
            // with type java.lang.Integer.
            item.valueType = obj.getClass().getName();
            returnModel.keyValues.add(item);
        }
        return returnModel;
    }

    /**
     * 从不包括Class的KeyValues类型转成参数集合。
     *
     * @param keyValues 不包括Class的KeyValues
     * @return 参数集合
     */
    public HashMap<String, Object> fromKeyValues(ArrayList<BAKeyValue> keyValues) {
        if (keyValues == null || keyValues.size() == 0) {
            return null;
        }
        HashMap<String, Object> returnModel = new HashMap<>();
        Gson gson = new Gson();
        for (BAKeyValue item : keyValues) {
            Object value = null;
            try {
                // If the class cannot be loaded or the JSON does not parse, the error is printed
                // and the key is still put with a null value.
                value = gson.fromJson(item.value, Class.forName(item.valueType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            returnModel.put(item.key, value);
        }
        return returnModel;
    }
}
