/*
 * Exposes a bound captureLongScreen API that validates optional logo and banner paths, checks the
 * capture-long-screen scope, and then runs a long screenshot of the current page's WebView. During
 * capture, a still screenshot of the window covers the decor view while the fragment's content
 * view is hidden and the WebView is scrolled to the top. The result comes back through an
 * OnSwanAppLongScreenShotCallback, which restores the views, saves the bitmap as a PNG in the
 * app's temp directory and reports its scheme path. A static AtomicBoolean lets only one capture
 * start at a time across instances, and both callback paths clear it.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.module.interaction.ToastApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.storage.StorageUtil;
import com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController;
import com.baidu.swan.apps.toast.UniversalToast;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.baidu.webkit.sdk.WebView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CaptureLongScreenApi extends SwanBaseApi {
    /**
     * Cover view holding a still screenshot of the window, laid over the decor view so the user
     * sees a frozen page while the WebView is scrolled and hidden; restoreView removes it.
     */
    public ImageView previewImageView;
    /**
     * Static, so it is shared by every instance; it is filled asynchronously by the image provider
     * callback in startCapture.
     */
    public static Bitmap bannerBitmap;
    public static Bitmap logoBitmap;
    public WebView webView;
    /**
     * 53 dp and 3 dp converted to pixels, used as the requested size for both the logo and banner
     * bitmaps.
     */
    public final int imageWidth = SwanAppUIUtils.dp2px(53.0f);
    public final int imageHeight = SwanAppUIUtils.dp2px(3.0f);
    /**
     * Content view hidden during capture, kept so restoreView can make it visible again.
     */
    public View contentView;
    /**
     * Static, so a second call from any instance gets error 1004 while a capture runs; it is set
     * after authorization and reset in both onCaptured and onFailed.
     */
    public static final AtomicBoolean capturing = new AtomicBoolean(false);

    /**
     * @param context 接口上下文
     */
    public CaptureLongScreenApi(@NonNull ISwanApiContext context) {
        super(context);
        previewImageView = new ImageView(context.getContext());
        // Clearing the static bitmaps here discards any bitmaps loaded through an earlier
        // instance.
        bannerBitmap = null;
        logoBitmap = null;
    }

    @Override
    public String getName() {
        return "CaptureLongScreenApi";
    }

    @Override
    public String getCategory() {
        return "Utils";
    }

    /**
     * 获取小程序长截屏截屏接口
     */
    @BindApi
    public SwanApiResult captureLongScreen(final String cb) {
        logInfo("#captureLongScreen", false);
        // The handler returns ok at once; the real outcome reaches the page later through
        // invokeCallback with callbackId.
        return handleCommonApi(cb, true, true, true, new SwanBaseApi.CommonApiHandler() {
            @Override
            public SwanApiResult handle(SwanApp manager, final Activity activity, @NonNull JSONObject requestBody,
                final String callbackId) {
                Application applicationContext = SwanAppRuntime.getAppContext();
                String logoPath = requestBody.optString("logo");
                final String logo;
                final String banner;
                // optString yields an empty string when "logo" is absent, and that empty value is
                // passed on as is; a non-empty path must convert to an existing file, or 202 is
                // returned before any authorization.
                if (!TextUtils.isEmpty(logoPath)) {
                    logoPath = SwanAppController
                            .getInstance()
                            .getPathConverter().toRealPath(logoPath);
                    //logo file not exist
                    if (logoPath == null || !new File(logoPath).exists()) {
                        return new SwanApiResult(202, "logo path invalid");
                    }
                }
                logo = logoPath;
                String bannerPath = requestBody.optString("banner");
                if (TextUtils.isEmpty(bannerPath)) {
                    // Unlike the logo, a missing banner becomes the literal marker "defaultBanner"
                    // handed to the builder.
                    banner = "defaultBanner";
                } else {
                    bannerPath =
                            SwanAppController.getInstance()
                                    .getPathConverter().toRealPath(bannerPath);
                    //banner file not exist
                    if (bannerPath == null || !new File(bannerPath).exists()) {
                        return new SwanApiResult(202, "banner path invalid");
                    }
                    banner = bannerPath;
                }

                final OnSwanAppLongScreenShotCallback shotCallback = new OnSwanAppLongScreenShotCallback() {
                    @Override
                    public void onCaptured(@NonNull Bitmap bitmap) {
                        // The views are restored before saving, so the page is usable while the
                        // PNG is written.
                        restoreView();
                        SwanAppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = ToastApi.truncateMessage("处理中", 14);
                                UniversalToast
                                        .makeText(getContext(), msg)
                                        .setDuration(10)
                                        .setMaskEnabled(true)
                                        .showLoading(false);
                            }
                        });
                        // 保存截屏图片文件
                        String screenshotSavePath = saveBitmap(bitmap);
                        SwanAppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UniversalToast.cancelToast();
                            }
                        });
                        SwanApiResult result;
                        // An empty or null path from saveBitmap is reported as error 1001.
                        if (!TextUtils.isEmpty(screenshotSavePath)) {
                            result = new SwanApiResult(0);
                            result.putData("tempFilePath", screenshotSavePath);
                        } else {
                            result = new SwanApiResult(1001, "capture long screen fail");
                        }
                        invokeCallback(callbackId, result);
                        // Cleared only after the callback is sent, so a new capture can start from
                        // here on.
                        capturing.set(false);
                    }

                    @Override
                    public void onFailed(@NonNull SwanApiResult error) {
                        invokeCallback(callbackId,new SwanApiResult(1001, "capture long screen fail"));
                        restoreView();
                        capturing.set(false);
                    }
                };
                // Authorization is checked on every call; a denial answers 10005 without touching
                // the capturing flag.
                manager.getSetting().checkOrAuthorize(applicationContext, "scope_capture_long_screen", new TypedCallback<TaskResult<Authorize.Result>>() {
                    @Override
                    public void onCallback(TaskResult<Authorize.Result> result) {
                        if (!OAuthUtils.isAuthorized(result)) {
                            // 权限拒绝
                            invokeCallback(callbackId, new SwanApiResult(10005, "system deny"));
                            return;
                        }
                        // compareAndSet flips false to true atomically, so when two authorizations
                        // finish together only one starts a capture.
                        if (capturing.compareAndSet(false, true)) {
                            startCapture(logo, banner, shotCallback);
                        } else {
                            invokeCallback(callbackId, new SwanApiResult(1004, "duplicate invoke swan.captureLongScreen"));
                        }
                    }
                });
                return SwanApiResult.ok();
            }
        });
    }

    /**
     * Fails fast through callback.onFailed when there is no activity or fragment; that also resets
     * the capturing flag and restores views.
     */
    public void startCapture(final String logo, final String banner, final OnSwanAppLongScreenShotCallback callback) {
        final Activity currentActivity = Swan
                .get().getActivity();
        if (currentActivity == null) {
            callback.onFailed(new SwanApiResult(1001, "activity is null"));
            return;
        }
        final SwanAppFragment currentFragment = SwanAppController.getInstance().getSwanAppFragment();
        if (currentFragment == null) {
            callback.onFailed(new SwanApiResult(1001, "fragment is null"));
            return;
        }
        // The callback parameters shadow the outer logo and banner, so the loader uses the strings
        // the provider supplies; the fields are set whenever the provider fires, not before the
        // capture below.
        SwanAppRuntime.getScreenshotImageProvider()
                .loadImages(new TypedCallback<String>() {
                    @Override
                    public void onCallback(String logo) {
                        logoBitmap =
                                SwanAppRuntime.getImageLoader().loadBitmap(logo, imageWidth, imageHeight);
                    }
                }, new TypedCallback<String>() {
                    @Override
                    public void onCallback(String banner) {
                        bannerBitmap = SwanAppRuntime.getImageLoader().loadBitmap(banner, imageWidth, imageHeight);
                    }
                });
        //截屏
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // scrollY is read before the WebView is scrolled to 0 and is passed to the builder
                // via setScrollY.
                webView = (WebView) SwanAppController.getInstance().findWebView(currentFragment.getWebViewId());
                final int scrollY = webView.getScrollY();
                FrameLayout decorView = (FrameLayout) currentActivity.getWindow().getDecorView();
                if (previewImageView == null) {
                    previewImageView = new ImageView(SwanAppRuntime.getAppContext());
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                previewImageView.setLayoutParams(layoutParams);
                // The window is screenshotted before the content is hidden; the clickable cover
                // keeps touches from reaching the page underneath.
                previewImageView.setImageBitmap(SwanAppUIUtils.takeScreenshot());
                previewImageView.setClickable(true);
                decorView.addView(previewImageView);
                String msg = ToastApi.truncateMessage("分享图生成中", 14);
                UniversalToast.makeText(getContext(), msg)
                        .setDuration(6)
                        .setMaskEnabled(true)
                        .showLoading(true);
                // The capture starts from the top of the page.
                webView.setScrollY(0);
                contentView = currentFragment.getContentView();
                if (contentView != null) {
                    contentView.setVisibility(View.INVISIBLE);
                }
                // Stays 0 unless the bottom bar is currently shown.
                int bottomBarHeight = 0;
                SwanAppBottomBarViewController bottomBarViewController = currentFragment
                        .getBottomBarViewController();
                if (bottomBarViewController != null && bottomBarViewController.isBottomBarShown(false)) {
                    bottomBarHeight = bottomBarViewController.getBottomBarView().getHeight();
                }
                SwanAppLongScreenShotUtils.Builder builder = new SwanAppLongScreenShotUtils.Builder(SwanAppRuntime.getAppContext())
                        .setWebView(webView)
                        .setCallback(callback)
                        .setLogoPath(logo)
                        .setBannerPath(banner)
                        .setQuality(getCompressQuality())
                        .setBottomBarHeight(bottomBarHeight)
                        .setPageParams(currentFragment.getPageParams())
                        .setScrollY(scrollY);
                SwanAppLongScreenShotUtils swanAppLongScreenShotUtils = new SwanAppLongScreenShotUtils(builder);
                swanAppLongScreenShotUtils.start();
            }
        });
    }

    /**
     * Maps the device level "1" to 3, "2" to 5 and "3" to 8; an empty or null level, or any other
     * value, gives 3. For example, "2" gives 5.
     */
    public int getCompressQuality() {
        String level = SwanAppRuntime.getDeviceScoreProvider().getLevel();
        int quality = 3;
        if (TextUtils.isEmpty(level)) {
            return quality;
        }
        switch (level) {
            case "1":
                quality = 3;
                break;
            case "2":
                quality = 5;
                break;
            case "3":
                quality = 8;
                break;
            default:
                break;
        }
        return quality;
    }

    /**
     * Posted to the UI thread: shows the content view, refreshes the bottom bar, cancels the toast
     * at once and removes the cover after a delay. The activity is read when the posted task runs.
     */
    public void restoreView() {
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = Swan
                        .get().getActivity();
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                SwanAppFragment currentFragment = SwanAppController.getInstance().getSwanAppFragment();
                if (currentFragment != null) {
                    SwanAppBottomBarViewController bottomBarViewController = currentFragment.getBottomBarViewController();
                    if (bottomBarViewController != null) {
                        bottomBarViewController.refreshBottomBar(false);
                    }
                }
                // The cover stays 500 ms longer than the rest of the restore, so the page
                // underneath is in place before the frozen image disappears.
                SwanAppUtils.postOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (previewImageView != null) {
                            // The activity or its window may be gone by the time the delayed
                            // removal runs.
                            if (activity != null && activity.getWindow() != null) {
                                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                                decorView.removeView(previewImageView);
                            }
                        }
                    }
                }, 500L);
                UniversalToast.cancelToast();
            }
        });
    }

    /**
     * Writes the bitmap to the current app's temp directory as screenshot_<millis>.png, for
     * example screenshot_12345.png at 12345 ms. It returns the scheme form of the absolute path,
     * or null when saveBitmapToFile returns null.
     */
    public final String saveBitmap(Bitmap bitmap) {
        final String appId = Swan
                .get().getAppId();
        final String dirPath = StorageUtil.getTempDirPath(appId);
        final String path =
                "screenshot_" + System.currentTimeMillis() + ".png";
        File screenShotFile = SwanAppLongScreenShotUtils.saveBitmapToFile(bitmap, new File(dirPath, path));
        if (screenShotFile != null) {
            return StorageUtil.pathToScheme(screenShotFile.getAbsolutePath(), appId);
        }
        return null;
    }

}
