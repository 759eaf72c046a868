// Stand-in for the maker's closed mini-program engine: one item a mini-program adds to the long-press
// menu of its text or images; the items last set for each menu type are kept.
package com.baidu.swan.apps.runtime.config;

import android.text.TextUtils;

import com.baidu.swan.apps.event.message.SwanAppCustomMessage;
import com.baidu.swan.apps.lifecycle.SwanAppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwanCustomMenuConfig {

    public enum MenuType {
        TYPE_TEXT,
        TYPE_IMAGE
    }

    private static final Map<MenuType, List<SwanCustomMenuConfig>> MENUS = new EnumMap<>(MenuType.class);

    public String id;
    public String name;

    /**
     * The items of menus (objects with "id" and "name"; items without a name are dropped), kept as
     * the menu of type. A null array gives null and keeps the menu as it was.
     */
    public static List<SwanCustomMenuConfig> parseMenus(JSONArray menus, MenuType type) {
        if (menus == null) {
            return null;
        }
        List<SwanCustomMenuConfig> list = new ArrayList<>();
        for (int i = 0; i < menus.length(); i++) {
            JSONObject item = menus.optJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.optString("name"))) {
                continue;
            }
            SwanCustomMenuConfig config = new SwanCustomMenuConfig();
            config.id = item.optString("id");
            config.name = item.optString("name");
            list.add(config);
        }
        synchronized (MENUS) {
            MENUS.put(type, list);
        }
        return list;
    }

    /**
     * The items last set for type, or null.
     */
    public static List<SwanCustomMenuConfig> getMenuConfigs(MenuType type) {
        synchronized (MENUS) {
            return MENUS.get(type);
        }
    }

    /**
     * Tells the mini-program that the user copied text from a page ("textcopy" with the text).
     */
    public static void onTextCopied(String text) {
        SwanAppCustomMessage message = new SwanAppCustomMessage("textcopy");
        message.putData("text", text);
        SwanAppController.getInstance().sendMessage(message);
    }

    /**
     * Tells the mini-program that the user picked its menu item id ("contextmenuclick" with the
     * item, the selected text or image address, the menu type and the element's node, if any).
     */
    public static void dispatchMenuClick(String id, String content, MenuType type, JSONObject viewNode) {
        SwanAppCustomMessage message = new SwanAppCustomMessage("contextmenuclick");
        message.putData("id", id);
        message.putData("content", content);
        message.putData("type", type == MenuType.TYPE_IMAGE ? "image" : "text");
        message.putData("node", viewNode);
        SwanAppController.getInstance().sendMessage(message);
    }
}
