// Stand-in for the maker's closed mini-program engine: the engine's own server. Nothing rebuilds that
// server, so it points at the loopback address; a test or the device runner may point it elsewhere.
package com.baidu.swan.apps.config;

public class URLConfig {
    public static String BASE_URL = "http://127.0.0.1";
    public static String a = BASE_URL;
}
