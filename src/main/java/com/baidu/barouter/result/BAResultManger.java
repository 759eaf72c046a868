package com.baidu.barouter.result;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Matches activity results back to the callbacks of the routes that asked for them.
 */
public class BAResultManger {
    public static BAResultManger instance = new BAResultManger();
    public int nextRequestCode = 1000;
    public SparseArray<ResultCallback> callbacks = new SparseArray<>();
    public SparseArray<Context> owners = new SparseArray<>();

    public static BAResultManger getInstance() {
        return instance;
    }

    /**
     * Request codes must fit in the low 16 bits that FragmentActivity allows.
     */
    public synchronized int generateRequestCode() {
        nextRequestCode = nextRequestCode >= 0xFFFF ? 1000 : nextRequestCode + 1;
        return nextRequestCode;
    }

    public void addCallback(Context context, int requestCode, ResultCallback callback) {
        callbacks.put(requestCode, callback);
        owners.put(requestCode, context);
    }

    /**
     * Each callback is called once, then forgotten.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        owners.remove(requestCode);
        callback.onResult(resultCode, data);
    }

    /**
     * Drops the callbacks an activity registered, when it is destroyed.
     */
    public void unregister(Context context) {
        for (int i = owners.size() - 1; i >= 0; i--) {
            if (owners.valueAt(i) == context) {
                callbacks.remove(owners.keyAt(i));
                owners.removeAt(i);
            }
        }
    }
}
