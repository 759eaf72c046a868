// Stand-in for the engine's native controller of the secure transport (bdtls): keeps the library
// loader it is given and the key configuration the server last sent.
package com.baidu.swan.bdtls;

public class BdtlsController {
    public static volatile SoLoader soLoader;
    public static volatile byte[] confsk;

    public interface SoLoader {
        void loadLibrary(String libName);
    }

    public static void setSoLoader(SoLoader loader) {
        soLoader = loader;
    }

    /** Keeps the key configuration a response header carried; an empty one is refused. */
    public static void handleConfsk(byte[] config) {
        if (config == null || config.length == 0) {
            throw new IllegalArgumentException("empty confsk");
        }
        confsk = config.clone();
    }
}
