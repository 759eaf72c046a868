// Stand-in for the maker's closed location SDK: start() asks for one fix of the device's current
// position, which the device runner (the phone's stand-in) sets with setDeviceLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /**
     * The device's current position, null while it has none.
     */
    public static volatile BDLocation deviceLocation;

    public Context context;
    public LocationClientOption option = new LocationClientOption();
    public List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The fix arrives asynchronously, as from a real positioning service; a stop() before then
     * cancels it.
     */
    public void start() {
        started = true;
        handler.post(this::deliverFix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation fix = deviceLocation;
        // Without the address option the fix carries the coordinates only.
        if (fix != null && !option.needAddress) {
            fix = new BDLocation(fix.latitude, fix.longitude, null, null);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
