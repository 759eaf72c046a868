/*
 * Wraps a Context and an Intent as a pool task with the default priority 5; execute passes them to
 * MyReceiver.handleIntent, and the MyReceiver argument is not kept.
 */
package com.baidu.mshield.x6.recv;

import android.content.Context;
import android.content.Intent;

import com.baidu.mshield.x6.e.executor.PriorityRunnable;

public class ReceiverTask extends PriorityRunnable {
    public final Context context;
    public final Intent intent;

    public ReceiverTask(MyReceiver myReceiver, Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void execute() {
        MyReceiver.handleIntent(this.context, this.intent);
    }
}
