// Stand-in for the maker's closed SDK (commonkit httprequester): owns the one Volley queue every
// request goes through, created on first use, and cancels an activity's requests when it is destroyed.
package com.baidu.commonkit.httprequester.internal;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class RequestManager {

    private static RequestManager instance;

    private RequestQueue queue;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * No disk cache and no Context needed: requests go straight to the network, and Volley delivers
     * results on the main thread.
     */
    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public void add(Request<?> request) {
        getQueue().add(request);
    }

    /**
     * Requests tagged with the activity (see BaseRequester.G) are cancelled; a cancelled request
     * delivers nothing.
     */
    public void onActivityDestroy(Activity activity) {
        if (activity != null && queue != null) {
            queue.cancelAll(activity);
        }
    }

    /**
     * Requests keep running while an activity is stopped, so there is nothing to resume.
     */
    public void onActivityRestart(Activity activity) {
    }
}
