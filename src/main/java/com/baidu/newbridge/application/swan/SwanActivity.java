/*
 * Hosts an embedded swan app in an activity. init sets up update checking, exit handling, tracking
 * and agreement fetching, then finds the SwanAppEmbedView, gives it a frame config and loads the
 * URL from the intent or a default URL. Most lifecycle, key, permission and activity-result calls
 * are passed on to the embed view behind a null check, because the view is only found in init. The
 * fields swanUrl and shouldReload decide what a back press or a restart loads.
 */
package com.baidu.newbridge.application.swan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.SensorSdkUtils;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.main.utils.AgreementManger;
import com.baidu.newbridge.main.utils.ExitUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.update.UpdateUtils;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcherHolder;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import com.baidu.swan.apps.framework.SwanFrameConfig;

import java.util.HashMap;
import java.util.Map;

public class SwanActivity extends BaseFragActivity implements ActivityResultDispatcherHolder {
    public SwanAppEmbedView embedView;
    public String swanUrl;
    public boolean shouldReload;
    public UpdateUtils updateUtils;
    public ExitUtils exitUtils;
    /**
     * The UpdateUtils instance is kept so onDestroy can destroy it after this first
     * checkForUpdate(false) call.
     */
    public final void initUpdateUtils() {
        updateUtils = new UpdateUtils(this);
        updateUtils.checkForUpdate(false);
    }

    public final void initExitUtils() {
        exitUtils = new ExitUtils();
    }

    public final void trackNotificationState(){
        Map<Object, Object> map = new HashMap<>();
        // State "1" is tracked when NotificationUtils.a(this) is true and "0" otherwise, both
        // under notification_state.
        if (NotificationUtils.a(this)){
            map.put("state","1");
        }else {
            map.put("state","0");
        }
        TrackUtil.trackEventWithMap("app_40312","notification_state",map);
    }

    public void setShouldReload(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }

    @Nullable
    @Override
    public ActivityResultDispatcher getResultDispatcher() {
        // Returns null until init has found the embed view, so callers must handle a missing
        // dispatcher.
        if (embedView != null){
            return embedView.getResultDispatcher();
        }
        return null;
    }
    public final void showIntentToast() {
        String intentToast = getString("INTENT_TOAST");
        ToastUtil.m(intentToast);
    }

    @Override
    public void init() {
        // The exit and update helpers are created before the view is used. The embed view gets its
        // frame config before E is called with the URL, and swanUrl is stored so onBackPressed and
        // onRestart can compare or reload it.
        initExitUtils();
        initUpdateUtils();
        showIntentToast();
        trackNotificationState();
        SensorSdkUtils.trackAppInstall2();
        AgreementManger agreementManger = new AgreementManger();
        agreementManger.fetchAgreements(this);
        embedView = findViewById(R.id.swan_view);
        SwanFrameConfig frameConfig = new SwanFrameConfig();
        frameConfig.c = true;
        frameConfig.a = ResourcesManager.j();
        embedView.setFrameConfig(frameConfig);
        boolean fromNa = getBoolean("INTENT_FROM_NA");
        swanUrl = getString("INTENT_SWAN_URL");
        // An empty or missing INTENT_SWAN_URL falls back to the default URL, which onBackPressed
        // also treats as the home page.
        if (TextUtils.isEmpty(swanUrl)) {
            swanUrl = "aipurchaser://swan/YOUR_SWAN_APP_KEY";
        }
        embedView.E(swanUrl, this);
        Debug.getInstance().attach(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (embedView != null){
            // The embed view gets first claim on the result; the activity's own handling runs only
            // when H returns false or the view is absent.
            if (embedView.H(requestCode, resultCode, data)){
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // An activity opened from a push notification opens the SWAN route instead of going back,
        // and nothing else runs.
        if (fromPush){
            BARouterModel routerModel = new BARouterModel("SWAN");
            BARouter.open(this, routerModel);
            return;
        }
        // When J returns false, a back press on the default URL goes to ExitUtils.handleBackPress.
        // On any other URL, e.g. one from INTENT_SWAN_URL, the default URL is stored and loaded,
        // so a second press then reaches the exit handling. With no embed view nothing happens.
        if (embedView != null && !embedView.J()) {
            if ("aipurchaser://swan/YOUR_SWAN_APP_KEY".equals(swanUrl)) {
                exitUtils.handleBackPress(this);
            } else {
                swanUrl = "aipurchaser://swan/YOUR_SWAN_APP_KEY";
                embedView.E("aipurchaser://swan/YOUR_SWAN_APP_KEY", this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (embedView != null) {
            embedView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up an activity by this class's simple name; if that is a SwanActivity, it sets
        // shouldReload so its next onRestart reloads swanUrl.
        Activity activity = BaseFragActivity.findActivityByName(this.getClass().getSimpleName());
        if (activity instanceof SwanActivity) {
            ((SwanActivity) activity).setShouldReload(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (embedView != null) {
            // The embed view gets K, then the update helper is destroyed and Debug detached,
            // matching the attach in init.
            embedView.K();
        }
        if (updateUtils != null) {
            updateUtils.destroy();
        }
        Debug.getInstance().detach(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the embed view consumes stop here; the rest fall through to the base activity.
        if (embedView != null && embedView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (embedView != null) {
            embedView.L();
        }
        Debug.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (embedView != null) {
            embedView.O(requestCode, permissions, grantResults);
        }
    }

    /**
     * Acts only when swanUrl is non-empty and the flag is set. shouldReload is cleared once the
     * call is made, so only the first restart after the flag is set makes it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(swanUrl)) {
            if (shouldReload) {
                shouldReload = false;
                embedView.E(swanUrl, this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (embedView != null) {
            // Resume and pause pass Q and L to the embed view and keep Debug in step with the
            // activity.
            embedView.Q();
        }
        Debug.getInstance().onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (embedView != null) {
            embedView.R();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (embedView != null) {
            embedView.S();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_swan;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }
}
