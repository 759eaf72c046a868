/*
 * Base activity that imposes one creation order on its subclasses and records every created
 * activity in a single static stack. onCreate styles the status bar, calls preInit, pushes the
 * activity, inflates getLayoutId when it is nonzero and reads the push flag. It then calls init,
 * the three prepare view hooks and loadData, in that order. onDestroy dismisses dialogs and
 * removes the activity from the stack. Static helpers look up or finish activities in that stack,
 * and instance methods restyle the status bar and manage a loading dialog.
 */
package com.baidu.newbridge.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.baidu.crm.customui.baseview.PrepareView;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.utils.function.ProgressLoading;

import java.util.Iterator;
import java.util.Stack;

@SuppressLint({"NewApi"})
public abstract class BaseFragActivity extends BABaseActivity implements PrepareView {
    // Shared by all subclasses. Entries are pushed in onCreate and removed in onDestroy or by
    // finishAll, so the most recently created live activity is on top.
    public static Stack<Activity> activityStack = new Stack<>();
    public AlertDialog alertDialog;
    public ViewGroup contentView;
    public Context context;
    public Dialog dialog;
    public boolean fromPush;

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
        activity.getWindow().getDecorView();
    }

    public static void finishAll() {
        if (activityStack.empty()) {
            return;
        }
        // Finishes activities from the bottom of the stack to the top, then empties it. Because
        // the stack is already cleared, the later onDestroy calls find nothing to remove.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            it.next().finish();
        }
        activityStack.clear();
    }

    public static Activity findActivityByName(String name) {
        if (activityStack != null && !activityStack.empty()) {
            // Searches from the top down, so when two instances of one class are present the newer
            // one is returned. Matching uses only the simple class name. An empty stack or no
            // match returns null.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i).getClass().getSimpleName().equals(name)) {
                    return activityStack.get(i);
                }
            }
            return null;
        }
        return null;
    }

    public static Activity getTopActivity() {
        if (activityStack != null && !activityStack.empty()) {
            return activityStack.peek();
        }
        return null;
    }

    public static void removeActivity(Activity act) {
        if (activityStack.contains(act)) {
            activityStack.remove(act);
        }
    }

    public void dismissAlertDialog() {
        try {
            // The dialog is dismissed and the field cleared only while it is showing and the
            // activity is still alive; otherwise the reference is kept.
            if (this.alertDialog != null && this.alertDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                this.alertDialog.dismiss();
                this.alertDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int statusBarResid;
        super.onCreate(savedInstanceState);
        this.context = this;
        LogUtil.debug(getClass().getSimpleName() + "--onCreate");
        if (isTransparentStatusBar()) {
            setTransparentStatusBar();
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // This branch runs only on API 21 and newer when the subclass does not ask for a
            // transparent bar. It sets the 8192 visibility bit, the same bit that
            // setLightStatusBar toggles.
            window.addFlags(Integer.MIN_VALUE);
            window.getDecorView().setSystemUiVisibility(8192);
            int statusBarRes = getStatusBarColorRes();
            // A subclass that keeps the default of 0 gets R.color.bridge_title_bar;
            // WebViewActivity returns white instead.
            if (statusBarRes == 0) {
                statusBarResid = R.color.bridge_title_bar;
            } else {
                statusBarResid = statusBarRes;
            }
            window.setStatusBarColor(getResources().getColor(statusBarResid));
        }
        // preInit runs before the activity is pushed and before any layout is set, so contentView
        // is still null at that point.
        preInit();
        pushActivity(this);
        int layout = getLayoutId();
        // A layout id of 0, as SplashActivity returns, skips inflation and leaves contentView
        // null.
        if (layout != 0) {
            this.contentView = (ViewGroup) getLayoutInflater().inflate(layout, (ViewGroup) null);
            setContentView(this.contentView);
        }
        if (getIntent() != null) {
            // fromPush comes from the INTENT_PUSH extra and defaults to false.
            this.fromPush = getBooleanOrDefault("INTENT_PUSH", false);
        }
        // These hooks run after setContentView, so init can already find the inflated views, and
        // loadData always runs last.
        init();
        prepareHeaderView();
        prepareContentView();
        prepareFooterView();
        loadData();
    }

    @Override
    public void onDestroy() {
        try {
            // An exception in any step skips the rest of this block, including super.onDestroy,
            // but the RequestManager call after the block still runs.
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            if (this.alertDialog != null && this.alertDialog.isShowing()) {
                this.alertDialog.dismiss();
            }
            removeActivity(this);
            System.gc();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().onActivityDestroy(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        RequestManager.getInstance().onActivityRestart(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Overwrites the entry under this key with null, so a recreated activity finds no
            // saved fragment state in the bundle.
            outState.putParcelable("android:support:fragments", null);
        }
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public abstract void init();

    public abstract void loadData();

    public void preInit() {
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            // ORing with 8192 sets that single bit and ANDing with -8193, its complement, clears
            // it; every other visibility bit is kept.
            decor.setSystemUiVisibility(lightStatusBar ? ui | 8192 : ui & (-8193));
        }
    }

    public void setTransparentStatusBar() {
        // Below API 19 nothing changes. API 19 and 20 only add the 67108864 window flag. API 21
        // and newer set the visibility value 1280, add the Integer.MIN_VALUE window flag also used
        // in onCreate, and set the bar color to 0, which is fully transparent.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
            return;
        }
        Window window2 = getWindow();
        WindowManager.LayoutParams attributes = window2.getAttributes();
        int i = attributes.flags | 67108864;
        attributes.flags = i;
        window2.setAttributes(attributes);
    }

    public void setStatusBarColorRes(int statusBarColorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            window.setStatusBarColor(getResources().getColor(statusBarColorRes));
        }
    }

    public int getStatusBarColorRes() {
        return 0;
    }

    public void setDarkStatusBarText(boolean isDark) {
        // Unlike setLightStatusBar, this replaces the whole visibility value, so any other bits
        // set earlier are lost. On API levels below 23 it does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            if (isDark) {
                decor.setSystemUiVisibility(8192);
            } else {
                decor.setSystemUiVisibility(256);
            }
        }
    }

    public void showLoading(String msg) {
        // Loading dialogs shown through this method can always be cancelled.
        showLoadingDialog(msg, true);
    }

    @Override
    public void finish() {
        // Only the dialog field is dismissed here; alertDialog is left to dismissAlertDialog or
        // onDestroy.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        super.finish();
    }

    public void showLoadingDialog(String msg, boolean isCancelable) {
        // The dialog is kept in alertDialog, where dismissAlertDialog and onDestroy later find it.
        this.alertDialog = ProgressLoading.showLoading(this, msg, isCancelable);
    }

    public boolean isDialogShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    // Reports only whether a reference is held, not whether that dialog is still showing.
    public boolean hasAlertDialog() {
        return this.alertDialog != null;
    }
}
