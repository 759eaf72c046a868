package com.baidu.newbridge.application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Starts the third-party SDKs; called once the user has agreed to the privacy policy.
 */
public class SdkUtils {
    public static void initAllSdks(NewBridgeApplication application) {
        if (!Fresco.hasBeenInitialized()) {
            // Java-only image pipeline: the host (Robolectric) has no native image library.
            ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(application)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
            config.experiment().setNativeCodeDisabled(true);
            Fresco.initialize(application, config.build());
        }
        SensorSdkUtils.init(application);
    }
}
