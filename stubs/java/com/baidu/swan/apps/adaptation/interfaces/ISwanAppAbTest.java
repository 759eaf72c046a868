// Stand-in for the maker's closed mini-program engine: the server-set switches (experiments) by
// name; the runtime's IoC provider hands out the host's source of them.
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppAbTest {
    boolean getSwitch(String name, boolean fallback);

    int getSwitch(String name, int fallback);

    String getSwitch(String name, String fallback);
}
