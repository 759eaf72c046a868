// Stand-in for the engine's native-library loader of the secure transport (bdtls): this stand-in's
// transport is plain Java, so loading only records which library was asked for.
package com.baidu.swan.bdtls.open.soloader;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BdtlsSoLoader {
    public static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    public static void load(Context context, String libName) {
        LOADED.add(libName);
    }

    public static void releaseSoLibAndLoadFromApk(Context context, String libName) {
        LOADED.add(libName);
    }
}
