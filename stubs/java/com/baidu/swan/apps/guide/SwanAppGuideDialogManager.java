// Stand-in for the maker's closed mini-program engine: shows the add-to-home guide dialog.
package com.baidu.swan.apps.guide;

public class SwanAppGuideDialogManager {
    public interface OnGuideDialogCloseListener {
    }
}
