// Stand-in for the maker's closed mini-program engine: the looks a toast can take.
package com.baidu.swan.apps.toast;

public enum ToastTemplate {
    T4
}
