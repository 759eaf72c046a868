// Stand-in for the maker's closed payment SDK (poly cashier): the countdown of the time left to
// pay an order.
package com.baidu.poly.core.countdown;

public class CountdownManager {
    public static final CountdownManager instance = new CountdownManager();
    /**
     * When the time to pay ends (System.currentTimeMillis()); 0 while no countdown runs.
     */
    public long endTime;

    public static CountdownManager getInstance() {
        return instance;
    }

    /**
     * Whole minutes left, rounded up (e.g. "10"); "" while no countdown runs.
     */
    public String getRemainTime() {
        if (endTime == 0) {
            return "";
        }
        long left = Math.max(0, endTime - System.currentTimeMillis());
        return String.valueOf((left + 59999) / 60000);
    }
}
