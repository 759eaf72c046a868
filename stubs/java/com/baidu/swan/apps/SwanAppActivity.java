// Stand-in for the maker's closed mini-program engine: the engine's own full-screen activity for a
// mini-program, and the process it runs in. The app hosts its mini-program in its own activity.
package com.baidu.swan.apps;

import androidx.fragment.app.FragmentActivity;

import com.baidu.swan.apps.process.SwanAppProcessInfo;

public class SwanAppActivity extends FragmentActivity {
    public SwanAppProcessInfo getProcessInfo() {
        return SwanAppProcessInfo.MAIN;
    }
}
