// Stand-in for the maker's closed mini-program engine: the activity of a mini-program shown in
// half-screen mode.
package com.baidu.swan.apps;

public class SwanAppHalfScreenActivity extends SwanAppActivity {
}
