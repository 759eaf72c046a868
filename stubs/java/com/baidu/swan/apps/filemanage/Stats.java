// Stand-in for the maker's closed mini-program engine: a file's status (size, times, kind).
package com.baidu.swan.apps.filemanage;

public class Stats {
}
