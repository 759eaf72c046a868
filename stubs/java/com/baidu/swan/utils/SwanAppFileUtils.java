// Stand-in for the maker's closed mini-program engine: its file helpers.
package com.baidu.swan.utils;

import java.io.File;

public class SwanAppFileUtils {

    /** Deletes a file, or a folder with all it holds; false when something stays. */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
