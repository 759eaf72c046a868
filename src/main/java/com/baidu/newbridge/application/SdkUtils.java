package com.baidu.newbridge.application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts the third-party SDKs; called once the user has agreed to the privacy policy.
 */
public class SdkUtils {
    public static void initAllSdks(NewBridgeApplication application) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }
        SensorSdkUtils.init(application);
    }
}
