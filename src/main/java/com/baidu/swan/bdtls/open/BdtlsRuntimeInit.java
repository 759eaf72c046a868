/*
 * Empty class that declares no members and holds no state.
 */
package com.baidu.swan.bdtls.open;

public class BdtlsRuntimeInit {
}
