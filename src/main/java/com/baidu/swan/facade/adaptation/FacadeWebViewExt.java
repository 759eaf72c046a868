/*
 * Handles text selection and long-press actions for the web view. It copies selected text to the
 * clipboard, shows the selection pop view, builds an image long-press menu and routes custom menu
 * clicks to SwanCustomMenuConfig. Custom image items are added after the built-in ones with ids
 * starting at 10000. A click on one of them is mapped back to its config by subtracting that base.
 * Copies, pop views that are actually shown and custom text clicks with an in-range index are
 * reported through reportUbcEvent.
 */
package com.baidu.swan.facade.adaptation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt;
import com.baidu.swan.apps.adaptation.interfaces.WebViewExtHelper;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;
import com.baidu.swan.apps.framework.DefaultActivityCallback;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.media.chooser.menu.PicturePreviewContextMenu;
import com.baidu.swan.apps.res.widget.menu.BdMenuItem;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig;
import com.baidu.swan.apps.statistic.SwanAppUBCStatistic;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;
import com.baidu.swan.apps.toast.UniversalToast;
import com.baidu.swan.apps.util.SwanAppAPIUtils;
import com.baidu.swan.apps.util.SwanAppCompat;
import com.baidu.swan.apps.util.SwanAppManifestUtils;
import com.baidu.swan.apps.util.SwanAppWrappedClipboardManager;
import com.baidu.swan.apps.view.menu.SwanImageMenu;
import com.baidu.swan.facade.R;

import java.util.List;

import org.json.JSONObject;

/**
 * WebView 剪切板、长按菜单扩展
 */
@Service
public class FacadeWebViewExt implements ISwanAppWebViewExt {
    /**
     * Mirrors the library debug flag and gates the Log.d calls in both custom click handlers.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "FacadeWebViewExt";

    /**
     * Analytics value labels for custom text items, looked up by the item's index. Only indices 0
     * to 7 have a label, so later items are still dispatched but are not reported.
     */
    public static final String[] CUSTOM_ITEM_TAGS;

    static {
        CUSTOM_ITEM_TAGS = new String[]{
                "self-defined1",
                "self-defined2",
                "self-defined3",
                "self-defined4",
                "self-defined5",
                "self-defined6",
                "self-defined7",
                "self-defined8",
        };
    }

    /**
     * Holds the most recently built image menu. Each evaluateScript call replaces it, and the
     * destroy callback dismisses whatever it holds at that moment.
     */
    public SwanImageMenu mImageMenu;

    /**
     * 打开一个 url 地址
     */
    @Override
    public void openUrl(String url, Context context) {

    }

    /**
     * 复制
     */
    @Override
    public void loadExtension(String extension, Context context) {
        // Null or empty text stops here, so nothing is copied, toasted or reported.
        if (TextUtils.isEmpty(extension)) {
            return;
        }
        SwanAppWrappedClipboardManager.newInstance(context).setText(extension);
        // The toast is skipped only when both checks hold: the platform is Tiramisu or later, and
        // the system shows its own copy toast. This way the user never gets two confirmations.
        boolean showToast = !SwanAppAPIUtils.hasTiramisu() || !SwanAppCompat.hasSystemCopyToast();
        if (showToast) {
            UniversalToast.makeText(context, R.string.swan_app_select_copy_item).show();
        }
        // Lets the custom menu config react to the copied text before the copy click is reported.
        SwanCustomMenuConfig.onTextCopied(extension);

        reportUbcEvent("click", "copy", null);
    }

    /**
     * 初始化 webView
     */
    @Override
    public void initWebView(NgWebView webView) {
        webView.initExtension();
    }

    /**
     * 显示悬浮标签
     */
    @Override
    public void drawOverlay(NgWebView webView, @NonNull Rect screenRect, int renderHeight, String viewType) {
        // showSelectPopView reports whether the pop view was shown, and only then is a "show"
        // event sent, with no content type.
        if (webView.showSelectPopView(screenRect, renderHeight, viewType, true)) {
            reportUbcEvent("show", null, null);
        }
    }

    /**
     * 显示picture popupMenu
     */
    @Override
    public void evaluateScript(NgWebView webView, final String imageUrl) {
        final Activity activity = Swan.get().getActivity();
        final ISwanFrameContainer container = Swan.get().getFrameContainer();
        // Without an activity, a frame container and an image url there is nothing to anchor the
        // menu to or act on, so no menu is built.
        if (activity == null || container == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        mImageMenu = new SwanImageMenu(webView.getWebView());
        // Icons and titles are parallel arrays trimmed by the same permission check, so index i of
        // one always pairs with index i of the other.
        int[] imgMenuIconIds = getImageMenuIcons(activity);
        int[] imgMenuIconTips = getImageMenuTitles(activity);
        for (int i = 0; i < imgMenuIconIds.length; i++) {
            mImageMenu.addMenuItem(imgMenuIconIds[i], imgMenuIconTips[i]);
        }
        // Custom items go after the built-in ones and are added only when the custom menu scope is
        // authorized.
        addCustomMenuItems(mImageMenu);
        mImageMenu.setOnItemClickListener(new BdMenuItem.OnItemClickListener() {
            @Override
            public void onClick(BdMenuItem item) {
                int menuId = item.getItemId();
                // Every click, built-in or custom, goes to the preview menu handler first. Ids of
                // 10000 or more are then also dispatched as custom items.
                PicturePreviewContextMenu.handleMenuClick(menuId, activity, imageUrl);
                if (menuId >= 10000) {
                    //自定义菜单点击
                    onCustomImageMenuClick(menuId, imageUrl);
                }
            }
        });
        mImageMenu.show();
        // When the activity is destroyed, this dismisses the menu and removes itself so it runs
        // once.
        container.registerCallback(new DefaultActivityCallback() {
            @Override
            public void onActivityDestroyed() {
                mImageMenu.dismiss();
                container.unregisterCallback(this);
            }
        });
    }

    @Override
    public void setProgress(NgWebView ngWebView, int i) {
        // Progress updates are delegated to the helper together with this instance.
        WebViewExtHelper.applyWebViewExt(this, ngWebView, i);
    }

    /**
     * 自定义 长按 popView 点击事件
     *
     * @param viewItem 选中对象
     * @param popTips 选中的文案
     * @param context 上下文
     * @param viewNodeJson 元素信息
     */
    @Override
    public void onPopItemClick(SwanAppSelectPopView.PopViewCustomItem viewItem, String popTips,
                               Context context, JSONObject viewNodeJson) {
        // A null item or empty selected text returns without dispatching or reporting.
        if (viewItem == null || TextUtils.isEmpty(popTips)) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "onCustomItemClick:" + viewItem.name
                    + ",id=" + viewItem.id
                    + ",index=" + viewItem.index);
        }
        // Dispatched as a text-type menu click carrying the selected text and the element info.
        SwanCustomMenuConfig.dispatchMenuClick(viewItem.id, popTips, SwanCustomMenuConfig.MenuType.TYPE_TEXT, viewNodeJson);
        if (viewItem.index >= 0 && viewItem.index < CUSTOM_ITEM_TAGS.length) {
            reportUbcEvent("click", CUSTOM_ITEM_TAGS[viewItem.index], null);
        }
    }

    /**
     * Appends one custom item per image-type config, with id 10000 plus its list index; for
     * example, three configs get 10000, 10001 and 10002. Nothing is added when the list is null or
     * empty or the scope is not authorized.
     */
    public void addCustomMenuItems(SwanImageMenu mMenu) {
        List<SwanCustomMenuConfig> list = SwanCustomMenuConfig.getMenuConfigs(SwanCustomMenuConfig.MenuType.TYPE_IMAGE);
        if (list == null || list.size() == 0) {
            return;
        }
        if (!Swan.get().getApp().getSetting().checkAuthorized("scope_custom_long_press_menu")) {
            return;
        }
        // 自定义菜单 id 从 10000 开始
        for (int i = 0; i < list.size(); i++) {
            SwanCustomMenuConfig bean = list.get(i);
            mMenu.addCustomMenuItem(10000 + i, bean.name);
        }
    }

    /**
     * Returns four icon ids, or only the first three when the app lacks SET_WALLPAPER, because the
     * fourth pairs with the wallpaper title.
     */
    public int[] getImageMenuIcons(Context context) {
        int[] imgMenuIconIds = new int[]{7, 6, 5, 8};
        if (!SwanAppManifestUtils.hasPermission(context, "android.permission.SET_WALLPAPER")) {
            int[] tempIds = new int[3];
            System.arraycopy(imgMenuIconIds, 0, tempIds, 0, 3);
            imgMenuIconIds = tempIds;
        }
        return imgMenuIconIds;
    }

    /**
     * The wallpaper title is the fourth entry and is dropped under the same permission check as in
     * getImageMenuIcons, keeping both arrays the same length.
     */
    public int[] getImageMenuTitles(Context context) {
        int[] imgMenuIconTips = new int[]{
                R.string.swan_app_img_menu_load_image,
                R.string.swan_app_img_menu_save_image,
                R.string.swan_app_img_menu_share_image,
                R.string.swan_app_img_menu_set_wallpaper};
        if (!SwanAppManifestUtils.hasPermission(context, "android.permission.SET_WALLPAPER")) {
            int[] tempTitles = new int[3];
            System.arraycopy(imgMenuIconTips, 0, tempTitles, 0, 3);
            imgMenuIconTips = tempTitles;
        }
        return imgMenuIconTips;
    }

    public void onCustomImageMenuClick(int menuId, final String imageUrl) {
        if (menuId < 10000) {
            return;
        }
        // Reverses the id scheme of addCustomMenuItems: for example, id 10002 maps to index 2 of
        // the image config list.
        final int customMenuIndex = menuId - 10000;
        final SwanCustomMenuConfig.MenuType type = SwanCustomMenuConfig.MenuType.TYPE_IMAGE;
        List<SwanCustomMenuConfig> list = SwanCustomMenuConfig.getMenuConfigs(type);
        // The list is read again at click time, so an index past its current end is ignored
        // instead of throwing.
        if (list == null || list.size() == 0 || customMenuIndex >= list.size()) {
            return;
        }
        final SwanCustomMenuConfig bean = list.get(customMenuIndex);
        if (DEBUG) {
            Log.d(TAG, "onCustomItemClick:" + bean.name
                    + ",id=" + bean.id
                    + ",index=" + customMenuIndex);
        }

        // Image clicks carry the image url and no element info.
        SwanCustomMenuConfig.dispatchMenuClick(bean.id, imageUrl, type, null);
    }

    public void reportUbcEvent(@NonNull String actionType, @Nullable String eventContentType,
                                @Nullable String query) {
        // Builds one analytics event with fixed from, source and page values; actionType becomes
        // the type and eventContentType the value.
        SwanAppUBCBaseEvent event = new SwanAppUBCBaseEvent();
        event.from = "tool";
        event.appId = Swan.get().getAppId();
        event.source = "miniapp";
        event.page = "text";
        event.type = actionType;
        event.value = eventContentType;
        // query is attached as an ext field only when it is non-empty.
        if (!TextUtils.isEmpty(query)) {
            event.addExt("query", query);
        }
        SwanAppUBCStatistic.onEvent("810", event);
    }

}
