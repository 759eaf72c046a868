/*
 * Provides a Gson instance whose String adapter lets a String field take a JSON object as well as
 * a string or number. An object is rebuilt into compact JSON text from its string and number
 * members only; nested objects, arrays, booleans and nulls inside it are skipped. fromJson wraps
 * that instance and returns null for null input or for any exception during parsing.
 */
package com.baidu.newbridge.main.im.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ChatGsonUtils {

    public static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // JsonWriter.value writes a JSON null for a null string.
            writer.value(value);
        }

        @Override
        public String read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            //如果是Object类型 手动转String
            if (token == JsonToken.BEGIN_OBJECT) {
                // Consumes the opening brace so the loop sees member names.
                reader.beginObject();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("{");
                try {
                    // For {"a":"x","n":3,"o":{}} the loop appends "a":"x", then "n":3, and skips
                    // o, giving {"a":"x","n":3} once the trailing comma is dropped.
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.STRING) {
                            appendStringField(stringBuilder, name, reader.nextString());
                        } else if (reader.peek() == JsonToken.NUMBER) {
                            // Numbers are copied as their literal text, so 3, 3.5 and values
                            // beyond int range are all kept.
                            appendNumberField(stringBuilder, name, reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    // drop the trailing comma, keep the opening brace of an empty object
                    if (stringBuilder.length() > 1) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                } catch (Exception e) {
                }
                stringBuilder.append("}");
                String value = stringBuilder.toString();
                // Consumes the closing brace so the enclosing parse continues after the object.
                reader.endObject();
                return value;
            }
            // Strings and numbers are both returned by nextString, a number as its literal text.
            return reader.nextString();
        }

        public final void appendNumberField(StringBuilder stringBuilder, String fieldName, String value) {
            stringBuilder.append("\"");
            stringBuilder.append(fieldName);
            stringBuilder.append("\"");
            stringBuilder.append(":");
            // Appended unquoted, so the result still reads as a JSON number.
            stringBuilder.append(value);
            stringBuilder.append(",");
        }

        public final void appendStringField(StringBuilder stringBuilder, String fieldName, String value) {
            stringBuilder.append("\"");
            stringBuilder.append(fieldName);
            stringBuilder.append("\"");
            stringBuilder.append(":");
            stringBuilder.append("\"");
            stringBuilder.append(value);
            stringBuilder.append("\"");
            stringBuilder.append(",");
        }
    };

    /**
     * Registered for String.class, so every String field parsed through GSON uses the adapter.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, STRING_ADAPTER)
            .create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
