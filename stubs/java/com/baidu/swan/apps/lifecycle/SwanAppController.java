// Stand-in for the maker's closed mini-program engine: the page stack of the mini-program that
// runs (the embed view in front puts its page on it).
package com.baidu.swan.apps.lifecycle;

import android.view.View;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.storage.StorageUtil;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.event.message.SwanAppCustomMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppController {
    public static final SwanAppController instance = new SwanAppController();
    public final List<SwanAppBaseFragment> pages = new CopyOnWriteArrayList<>();

    public static SwanAppController getInstance() {
        return instance;
    }

    /**
     * The page in front, or null.
     */
    public SwanAppBaseFragment getTopFragment() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /**
     * The messages sent to the mini-program's script, oldest first.
     */
    public final List<SwanAppCustomMessage> sentMessages = new CopyOnWriteArrayList<>();

    public void sendMessage(SwanAppCustomMessage message) {
        sentMessages.add(message);
    }

    /**
     * The id of the page in front: its place in the stack, "" with no page.
     */
    public String getSlaveId() {
        return pages.isEmpty() ? "" : String.valueOf(pages.size() - 1);
    }

    /**
     * The path of the page in front, "" with no page or no path.
     */
    public String getPagePath() {
        SwanAppBaseFragment top = getTopFragment();
        return top == null || top.getPageParam() == null ? "" : top.getPageParam().getPagePath();
    }

    /**
     * The page stack's manager: the embed view's in front, null before one opens a page.
     */
    public ISwanPageManager pageManager;

    public ISwanPageManager getPageManager() {
        return pageManager;
    }

    /**
     * The pages' web views, by web view id.
     */
    public final Map<String, View> webViews = new ConcurrentHashMap<>();

    public View findWebView(String webViewId) {
        return webViewId == null ? null : webViews.get(webViewId);
    }

    /**
     * The page in front when it is a web page (SwanAppFragment), else null.
     */
    public SwanAppFragment getSwanAppFragment() {
        SwanAppBaseFragment top = getTopFragment();
        return top instanceof SwanAppFragment ? (SwanAppFragment) top : null;
    }

    /**
     * Turns the paths pages use for files into real file paths.
     */
    public interface PathConverter {
        String toRealPath(String schemePath);
    }

    /**
     * Temporary-file paths (swanfile://tmp/...) of the running mini-program; other paths have no
     * real file (null).
     */
    public PathConverter getPathConverter() {
        return schemePath -> {
            String tmp = StorageUtil.getTempDirPath(Swan.get().getAppId());
            if (schemePath == null || tmp == null || !schemePath.startsWith(StorageUtil.TMP_SCHEME)) {
                return null;
            }
            return tmp + "/" + schemePath.substring(StorageUtil.TMP_SCHEME.length());
        };
    }

    // The engine's short names.

    public static SwanAppController U() {
        return instance;
    }

    public SwanAppFragment a() {
        return getSwanAppFragment();
    }

    public String T() {
        return getPagePath();
    }

    /**
     * True while a navigation to another mini-program is under way (between reset and finish).
     */
    public volatile boolean navigating;

    public void reset() {
        navigating = true;
    }

    public void finish() {
        navigating = false;
    }
}
