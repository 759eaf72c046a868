// Stand-in for the maker's closed mini-program engine: a browser kernel update to install.
package com.baidu.swan.apps.core.sailor;

public class SwanSailorUpdateModel {
}
