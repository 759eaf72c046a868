package com.baidu.crm.utils.file;

import android.content.Context;
import android.os.Environment;

import com.baidu.crm.utils.app.SystemManager;

import java.io.File;

/**
 * Names new image files in the app's picture folder. The files themselves are not created; the
 * folder is.
 */
public class AppFileUtils {

    public static File createCameraFile() {
        return newFile("camera", "jpeg");
    }

    public static File createCropFile() {
        return newFile("crop", "jpeg");
    }

    public static File createCompressFile() {
        return newFile("compress", "jpeg");
    }

    public static File createCompressFileWithExtension(String extension) {
        return newFile("compress", extension);
    }

    /**
     * The text after the last dot of the file name, such as "png" for "/a/b.png"; null when the
     * name has no dot.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * A file named prefix_<time>.<extension> in the external pictures folder, or in the internal
     * files folder when there is no external storage.
     */
    private static File newFile(String prefix, String extension) {
        Context context = SystemManager.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + "." + extension);
    }
}
