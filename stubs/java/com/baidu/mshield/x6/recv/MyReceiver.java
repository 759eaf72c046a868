// Stand-in for the maker's closed security SDK (mshield): the broadcast handling of the engine,
// which is absent here, so a broadcast handed to it changes nothing.
package com.baidu.mshield.x6.recv;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver {
    public static void handleIntent(Context context, Intent intent) {
        Log.d("MyReceiver", "handleIntent " + (intent == null ? null : intent.getAction()));
    }
}
