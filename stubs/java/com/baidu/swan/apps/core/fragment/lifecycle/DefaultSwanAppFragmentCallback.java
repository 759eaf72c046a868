// Stand-in for the maker's closed mini-program engine: hears a page's lifecycle; each step does
// nothing unless overridden.
package com.baidu.swan.apps.core.fragment.lifecycle;

public class DefaultSwanAppFragmentCallback {
    public void onFragmentResumed() {
    }

    public void onFragmentPaused() {
    }
}
