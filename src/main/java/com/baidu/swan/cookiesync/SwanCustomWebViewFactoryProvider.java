/*
 * Class with no members; it declares nothing beyond the type itself.
 */
package com.baidu.swan.cookiesync;

public class SwanCustomWebViewFactoryProvider {
}
