/*
 * Declares an empty class with no members or behaviour.
 */
package com.baidu.swan.download;

public class SwanDownloadParamsProcessor {
}
