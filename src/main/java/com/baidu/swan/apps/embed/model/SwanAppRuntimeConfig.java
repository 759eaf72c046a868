/*
 * Holds window settings such as run mode, half-screen style, custom height and the mask drawn
 * behind the window, and fills them from JSON. fromJsonString parses the text and hands it to
 * fromJson, which starts from defaults and calls fillFromJson. Null, empty or malformed input at
 * either step gives an object with all defaults. fillFromJson overwrites only the keys present and
 * checks mask color and alpha before using them.
 */
package com.baidu.swan.apps.embed.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.SwanAppLibConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前小程序的框架配置, 如窗口模式, 半屏样式, 遮罩透明度等
 */
public class SwanAppRuntimeConfig {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    /**
     * Defaults kept when the JSON lacks a key or cannot be parsed.
     */
    public String runtimeMode = "0";
    public String halfModeStyle = "0";
    public String customizedScale = "";
    public int customizedHeight = -1;
    public String disableCloseByMask = "0";

    public boolean uiMask = true;
    public int uiMaskColor = Color.parseColor("#000000");
    public float uiMaskAlphaHalf = 0.5f;
    public float uiMaskAlphaFull = 0.5f;

    // 纯json解析代码
    @NonNull
    public static SwanAppRuntimeConfig fromJsonString(@Nullable String jsonStr) {
        SwanAppRuntimeConfig config = new SwanAppRuntimeConfig();
        if (TextUtils.isEmpty(jsonStr)) {
            return config;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            // A syntax error falls through to the default object below and is printed only in
            // debug builds.
            return fromJson(json);
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return config;
    }

    @NonNull
    public static SwanAppRuntimeConfig fromJson(@Nullable JSONObject json) {
        SwanAppRuntimeConfig config = new SwanAppRuntimeConfig();
        if (json == null) {
            return config;
        }

        return fillFromJson(json, config);
    }

    @Nullable
    public static SwanAppRuntimeConfig fillFromJson(@NonNull JSONObject json, SwanAppRuntimeConfig config) {
        if (config == null) {
            return null;
        }

        // optString and optInt fall back to the current field value, so missing keys leave earlier
        // values intact; the same object can therefore take one JSON after another.
        config.runtimeMode = json.optString("runtimeMode", config.runtimeMode);
        config.halfModeStyle = json.optString("halfModeStyle", config.halfModeStyle);
        config.customizedScale = json.optString("customizedScale", config.customizedScale);
        config.customizedHeight = json.optInt("customizedHeight", config.customizedHeight);
        config.disableCloseByMask = json.optString("disableCloseByMask", config.disableCloseByMask);

        // uiMask
        String mask = json.optString("UIMask");
        if (!TextUtils.isEmpty(mask)) {
            // Only the exact string "0" turns the mask off; "1", "false" or any other non-empty
            // value turns it on, and an absent key keeps the previous setting.
            config.uiMask = !TextUtils.equals("0", mask);
        }

        // uiMaskColor
        String maskColor = json.optString("UIMaskColor");
        if (!TextUtils.isEmpty(maskColor)) {
            try {
                // Short forms are widened first, then parsed; an unparseable color is ignored and
                // the previous color stays.
                maskColor = expandShortColor(maskColor);
                config.uiMaskColor = Color.parseColor(maskColor);
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        // uiMaskAlpha
        JSONObject uiMaskAlpha = json.optJSONObject("UIMaskAlpha");
        if (uiMaskAlpha != null) {
            String halfAlpha = uiMaskAlpha.optString("half");
            String fullAlpha = uiMaskAlpha.optString("full");
            // Both values must parse and both lie in 0..1, or neither is applied: half "0.3" with
            // full "1.2" leaves both at 0.5. A missing key yields an empty string, which fails to
            // parse; debug builds rethrow that failure to the caller, and release builds ignore
            // it.
            try {
                float halfFloat = Float.parseFloat(halfAlpha);
                float fullFloat = Float.parseFloat(fullAlpha);
                if (isValidAlphaRange(halfFloat, fullFloat)) {
                    config.uiMaskAlphaHalf = halfFloat;
                    config.uiMaskAlphaFull = fullFloat;
                }
            } catch (Exception e) {
                if (DEBUG) {
                    throw e;
                }
            }
        }

        return config;
    }

    public static boolean isValidAlphaRange(float half, float full) {
        return half >= 0 && half <= 1.f && full >= 0 && full <= 1.f;
    }

    public static String expandShortColor(String maskColor) {
        // convert #000 to #000000
        if (!TextUtils.isEmpty(maskColor) && maskColor.length() == 4 && maskColor.charAt(0) == '#') {
            StringBuilder builder = new StringBuilder();
            builder.append(maskColor.charAt(0));
            for (int i = 1; i < 4; i++) {
                char c = maskColor.charAt(i);
                builder.append(c).append(c);
            }
            maskColor = builder.toString();
        }
        return maskColor;
    }
}
