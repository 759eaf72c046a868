/*
 * Runs BitmapUtils.a on a bitmap with 128 off the main thread and passes the result, cast to a
 * byte array, to the listener's a method when the task completes.
 */
package com.baidu.newbridge.utils.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.crm.customui.imageview.LoadByteListener;
import com.baidu.crm.utils.BitmapUtils;

public class CompressImageTask extends AsyncTask {
    public LoadByteListener listener;

    public void setListener(LoadByteListener listener) {
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // With no argument the task returns null, and the listener then gets null.
        if (objects.length == 0) {
            return null;
        }
        return BitmapUtils.a((Bitmap) objects[0], 128);
    }

    @Override
    public void onPostExecute(Object o) {
        LoadByteListener listener = this.listener;
        if (listener != null) {
            listener.a((byte[]) o);
        }
    }

}
