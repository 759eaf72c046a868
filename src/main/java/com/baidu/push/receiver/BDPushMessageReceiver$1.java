package com.baidu.push.receiver;

import android.media.SoundPool;

public class BDPushMessageReceiver$1 implements SoundPool.OnLoadCompleteListener {
    public BDPushMessageReceiver receiver;

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays the receiver's soundId, not the sampleId just loaded, at full volume without
        // looping.
        soundPool.play(BDPushMessageReceiver.getSoundId(receiver), 1f, 1f, 1, 0, 1f);
    }
}
