// Stand-in for the maker's closed mini-program engine: decides whether the add-to-home guide dialog may show.
package com.baidu.swan.apps.guide;

public class SwanAppGuideDialogChecker {
}
