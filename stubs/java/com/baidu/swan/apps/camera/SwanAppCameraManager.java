// Stand-in for the maker's closed mini-program engine: camera and microphone checks.
package com.baidu.swan.apps.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class SwanAppCameraManager {
    private static final SwanAppCameraManager INSTANCE = new SwanAppCameraManager();

    public static SwanAppCameraManager getInstance() {
        return INSTANCE;
    }

    public boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
