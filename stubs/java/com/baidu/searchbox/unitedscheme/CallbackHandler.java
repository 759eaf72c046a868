// Stand-in for the maker's closed scheme library: the page side that receives an action's later
// answers, each addressed to the callback id the page gave. It keeps them in arrival order.
package com.baidu.searchbox.unitedscheme;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackHandler {
    /**
     * Each answer as "callbackId result".
     */
    public final List<String> answers = new CopyOnWriteArrayList<>();

    public void f0(String callbackId, String result) {
        Log.i("CallbackHandler", callbackId + " " + result);
        answers.add(callbackId + " " + result);
    }

    public void invokeCallback(String callbackId, String result) {
        f0(callbackId, result);
    }
}
