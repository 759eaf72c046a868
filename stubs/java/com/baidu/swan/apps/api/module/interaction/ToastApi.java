// Stand-in for the maker's closed mini-program engine: the page's toast API; the engine's code reuses
// its rule for shortening a toast's text.
package com.baidu.swan.apps.api.module.interaction;

public class ToastApi {
    /**
     * message cut to at most max characters (null stays null).
     */
    public static String truncateMessage(String message, int max) {
        return message == null || message.length() <= max ? message : message.substring(0, max);
    }
}
