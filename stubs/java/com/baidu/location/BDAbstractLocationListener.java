// Stand-in for the maker's closed location SDK: the callback a LocationClient delivers fixes to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /**
     * Called on the main thread; null when the device has no fix.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
