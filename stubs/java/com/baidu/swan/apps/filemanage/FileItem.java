// Stand-in for the maker's closed mini-program engine: one entry of a file listing.
package com.baidu.swan.apps.filemanage;

public class FileItem {
}
