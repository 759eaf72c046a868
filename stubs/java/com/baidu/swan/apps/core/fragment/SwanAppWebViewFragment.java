// Stand-in for the maker's closed mini-program engine: a plain web page opened inside a
// mini-program (outside its own pages). The stand-in opens the URL from the mini-program's screen,
// where Android picks the screen for it.
package com.baidu.swan.apps.core.fragment;

import android.app.Activity;

import com.baidu.searchbox.unitedscheme.SchemeRouter;
import com.baidu.swan.apps.runtime.Swan;

public class SwanAppWebViewFragment extends SwanAppBaseFragment {

    /**
     * A page about to open.
     */
    public static class PageOpener {
        public final String url;

        public PageOpener(String url) {
            this.url = url;
        }

        /**
         * False without a mini-program screen or a screen for the URL.
         */
        public boolean open() {
            Activity activity = Swan.get().getActivity();
            return activity != null && SchemeRouter.invokeScheme(activity, url);
        }

        public boolean b() {
            return open();
        }
    }

    public static PageOpener buildPage(String url) {
        return new PageOpener(url);
    }

    public static PageOpener O2(String url) {
        return buildPage(url);
    }
}
