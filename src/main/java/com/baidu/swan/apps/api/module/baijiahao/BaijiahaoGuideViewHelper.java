/*
 * Decides whether to show a bottom-floating follow guide for a configured account, fetches that
 * account's details, and renders, animates, reports and dismisses the guide view. The entry point
 * authorizeAndShowGuide runs the scope authorization and reads the stored config. It then enforces
 * the interval against the last stored show time and checks the scene and path blocklists. After
 * that it fetches details from the server, waits 3 seconds, repeats several page-state checks and
 * calls displayGuide. The static fields are shared state: a non-null guideView blocks another
 * display, displayGuide sets it and dismissGuide clears it. Clicks on the guide report an event
 * and dismiss it, optionally opening the account's home page.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import android.app.Activity;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.unitedscheme.SchemeRouter;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.core.fragment.SwanAppWebViewFragment;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.map.model.ModelUtils;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.statistic.StatRouter;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 百家号引导组件显示相关的帮助类
 */
public class BaijiahaoGuideViewHelper {

    // 弹出引导的间隔时间
    public static long intervalDays;

    // 引导组件UI界面
    public static WeakReference<View> guideView;

    public static long getIntervalDays() {
        return intervalDays;
    }

    /**
     * Returns its argument unchanged; authorizeAndShowGuide stores the config interval here just
     * before reading it back.
     */
    public static long setIntervalDays(long days) {
        intervalDays = days;
        return days;
    }

    /**
     * Delegates entirely to isGuideAllowed and adds no further condition.
     */
    public static boolean shouldShowGuide(BaijiahaoGuideConfigData data) {
        if (!isGuideAllowed(data)) {
            return false;
        }

        return true;
    }

    public static WeakReference<View> getGuideView() {
        return guideView;
    }

    /**
     * Passing null marks that no guide is on screen, which the delayed check in
     * authorizeAndShowGuide relies on before showing a new one.
     */
    public static WeakReference<View> setGuideView(WeakReference<View> view) {
        guideView = view;
        return view;
    }

    public static void showGuide(final SwanAppFragment fragment, final String bjhId, final BaijiahaoInfoData data) {
        displayGuide(fragment, bjhId, data);
    }

    /**
     * Thin wrapper over reportUbcEvent; the show, close and click handlers in displayGuide all
     * report through it.
     */
    public static void reportGuideEvent(final String bjhId, final String bjhStatus, final String changeType) {
        reportUbcEvent(bjhId, bjhStatus, changeType);
    }

    // 获取主体授权，并判断是否弹出引导
    public static void authorizeAndShowGuide(final SwanAppFragment fragment) {
        // The scope request is made with the current activity from Swan.I().e() and reports back
        // to this callback; nothing happens unless OAuthUtils.k accepts the result.
        Swan.I().E().l0().h(Swan.I().e(), "scope_guide_baijiahao", new TypedCallback<TaskResult<Authorize.Result>>() {
            @Override
            public void onCallback(TaskResult<Authorize.Result> authorizeResultTaskResult) {
                if (!OAuthUtils.k(authorizeResultTaskResult)) {
                    return;
                }

                // Reads the config stored by BaijiahaoManager.storeConfig. parseFromJson never
                // returns null, so field checks suffice, and only status 1 with a non-empty id
                // proceeds.
                final BaijiahaoGuideConfigData data = BaijiahaoManager.loadGuideConfig();
                if (TextUtils.isEmpty(data.bjhId) || data.bjhStatus != 1) {
                    return;
                }

                long start = System.currentTimeMillis();
                // The interval is stored in the shared intervalDays first, so getIntervalDays
                // below returns data.interval, which is at least 3.
                setIntervalDays(data.interval);
                long lastTime = SwanAppSpHelper.a().getLong("sp_baijiahao_guide_show_time", 0L);
                long diff = start - lastTime;
                // Suppresses the guide when the last display was less than the interval ago.
                // Example: interval 3 gives 3 * 86400000 = 259200000 ms. A guide shown 2 days
                // earlier (172800000 ms) makes useCache true; one shown 4 days earlier does not.
                // With no stored time, the default 0 makes diff the full current epoch time, so
                // the guide is allowed.
                boolean useCache = diff < getIntervalDays() * 86400000L;

                if (useCache) {
                    return;
                }

                if (shouldShowGuide(data)) {
                    final String bjhId = data.bjhId;
                    // Requests the account details with data type 0, which
                    // BaijiahaoInfoData.parseFromJson treats as the full record rather than the
                    // follow-status-only form.
                    BaijiahaoManager.fetchGuideInfo("baijiahao_guide", bjhId, 0, new CallbackFromServer() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response == null) {
                                return;
                            }

                            // A missing errno reads as 0 through optInt, so only an explicit
                            // nonzero code stops here.
                            final int errNo = response.optInt("errno");
                            if (errNo != 0) {
                                return;
                            }

                            JSONObject data = response.optJSONObject("data");
                            final BaijiahaoInfoData infoData = BaijiahaoInfoData.parseFromJson(data, 0);
                            // parseFromJson already returns null for a missing data object or an
                            // empty name, so this line rejects both.
                            if (infoData == null || TextUtils.isEmpty(infoData.name)) {
                                return;
                            }

                            // Waits 3000 ms before showing. Every condition below is checked after
                            // the delay, because the container, the page or an existing guide may
                            // have changed in the meantime.
                            Swan.M().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final ISwanFrameContainer container = Swan.I().L();
                                    if (container != null) {
                                        // Any of these container checks, or a null view group from
                                        // fragment.t1(), cancels the display; a null container
                                        // also skips it silently.
                                        if (container.k0() || container.A() ||
                                                container.w0() || !container.z0() || fragment.t1() == null) {
                                            return;
                                        }

                                        //已经显示,不再弹出
                                        if (BaijiahaoGuideViewHelper.getGuideView() != null) {
                                            return;
                                        }

                                        //延时后当前页面已切换,不弹组件
                                        if (fragment != SwanAppController.U().a()) {
                                            return;
                                        }
                                        BaijiahaoGuideViewHelper.showGuide(fragment, bjhId, infoData);
                                    }
                                }
                            }, 3000L);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Rejects the guide when schemeId from Swan.I().E().a0().u0() is in the scene blocklist, or
     * the path from SwanAppController.U().T() is in the path blocklist. Matching is exact through
     * List.contains, and a null list blocks nothing. data must be non-null.
     */
    public static boolean isGuideAllowed(final BaijiahaoGuideConfigData data) {
        //如果配置在屏蔽表中,则不弹出
        final String schemeId = Swan.I().E().a0().u0();
        if (data.sceneBlocklist != null && data.sceneBlocklist.contains(schemeId)) {
            return false;
        }

        final String path = SwanAppController.U().T();
        if (data.pathBlocklist != null && data.pathBlocklist.contains(path)) {
            return false;
        }

        return true;
    }

    /**
     * Fills the event's short-named fields with fixed values and the passed status and change
     * type. It then adds appkey, app_id and path as extra entries and passes event.f() to
     * StatRouter.l with 5594. app_id carries the account id, not the app key. bjhStatus is favor_1
     * or favor_0 and changeType is show, close or click.
     */
    public static void reportUbcEvent(final String bjhId, final String bjhStatus, final String changeType) {
        SwanAppUBCBaseEvent event = new SwanAppUBCBaseEvent();
        event.a = "swan";
        event.b = bjhStatus;
        event.g = "component";
        event.e = changeType;
        event.c = Swan.I().E().a0().u0();
        event.a("appkey", Swan.I().E().a0().h0());
        event.a("app_id", bjhId);
        event.a("path", SwanAppController.U().T());


        StatRouter.l("5594", event.f());
    }


    /**
     * Plays the exit animation on the current guide and removes the view only when the animation
     * ends. It returns quietly if no reference is held, the view was collected, or it is already
     * detached. A non-null infoData, from a follow or card click, also opens homePageUrl: type 0
     * through SchemeRouter.a with the current activity, any other type through
     * SwanAppWebViewFragment.O2(...).b(). The close button passes null and only dismisses.
     */
    public static void dismissGuide(final BaijiahaoInfoData infoData) {
        final WeakReference<View> guideViewWeakReference = BaijiahaoGuideViewHelper.getGuideView();
        if (guideViewWeakReference == null) {
            return;
        }
        final View guide = guideViewWeakReference.get();
        if (guide == null || guide.getParent() == null) {
            return;
        }

        Animation outAnim = AnimationUtils.loadAnimation(SwanAppRuntime.c(), R.anim.swanapp_floating_layer_out_anim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is deferred to a message on the view's queue, so it happens after this
                // animation callback has returned.
                guide.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) guide.getParent()).removeView(guide);
                    }
                });
                // Clearing the reference here, not at click time, keeps a second display blocked
                // until the exit animation has finished.
                BaijiahaoGuideViewHelper.setGuideView(null);
                if (infoData != null) {
                    if (infoData.homePageType == 0) {
                        Activity activity = Swan.I().e();
                        if (activity != null) {
                            SchemeRouter.a(activity, infoData.homePageUrl);
                        }
                    } else {
                        SwanAppWebViewFragment.O2(infoData.homePageUrl).b();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        guide.startAnimation(outAnim);
    }


    /**
     * Builds the guide and attaches it to the view group from fragment.t1(), anchored
     * bottom-center with equal side margins. It then records the show time that
     * authorizeAndShowGuide compares against the interval. It stops before inflating when that
     * group or the current activity is null or homePageUrl is empty, so no view is added and no
     * show time is stored.
     */
    public static void displayGuide(final SwanAppFragment fragment, final String bjhId, final BaijiahaoInfoData info) {
        final ViewGroup swanContainer = fragment.t1();
        if (swanContainer == null) {
            return;
        }

        final Activity activity = Swan.I().e();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(info.homePageUrl)) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) ModelUtils.b(14.7);
        params.rightMargin = (int) ModelUtils.b(14.7);

        View root = inflater.inflate(R.layout.swan_app_baijiahao_guide, null, false);
        // The reference is published before the view is attached, so the blocking check in
        // authorizeAndShowGuide sees it at once. Being weak, it does not keep the view alive on
        // its own.
        BaijiahaoGuideViewHelper.setGuideView(new WeakReference<View>(root));

        LinearLayout bajiahaoGuide = root.findViewById(R.id.ll_bajiahao_guide);
        TextView title = root.findViewById(R.id.guide_baijiahao_name);
        TextView description = root.findViewById(R.id.guide_baijiahao_auth_info);
        Button followStatusBtn = root.findViewById(R.id.btn_guide_bajiahao_follow_status);
        ImageView closeBtn = root.findViewById(R.id.iv_close_baijiahao_guide);
        SimpleDraweeView avatar = root.findViewById(R.id.guide_baijiahao_avatar);
        SimpleDraweeView authIcon = root.findViewById(R.id.guide_baijiahao_v_icon);

        // 设置名称文字的描边宽度
        TextPaint nameStyle = title.getPaint();
        nameStyle.setStrokeWidth(0.7F);

        // The follow state is captured once at display time and sent with every event from this
        // guide, even after a later click.
        final String followStatus = (info.followed == 1) ? "favor_1" : "favor_0";


        title.setText(info.name);

        // Both branches make the description visible; an empty authIntroduction falls back to a
        // fixed prompt text.
        if (TextUtils.isEmpty(info.authIntroduction)) {
            description.setVisibility(View.VISIBLE);
            String descriptionText = "关注百家号，及时获取相关动态。";
            description.setText(descriptionText);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(info.authIntroduction);
        }

        // followed 1 selects a label to view the account; any other value selects a label to
        // follow it.
        String followStatusText = (info.followed == 1) ? "查看百家号" : "关注百家号";
        followStatusBtn.getPaint().setStrokeWidth(0.7F);
        followStatusBtn.setText(followStatusText);

        // An empty avatar link uses the bundled default drawable; an empty vIcon hides the badge
        // with GONE so it takes no layout space.
        if (TextUtils.isEmpty(info.avatar)) {
            avatar.setImageResource(R.drawable.swanapp_baijiahao_default_avatar);
        } else {
            avatar.setImageURI(Uri.parse(info.avatar));
        }

        if (TextUtils.isEmpty(info.vIcon)) {
            authIcon.setVisibility(View.GONE);
        } else {
            Uri uri = Uri.parse(info.vIcon);
            authIcon.setVisibility(View.VISIBLE);
            authIcon.setImageURI(uri);
        }

        // 根据页面状态计算引导组件距底部的距离
        int bottomMargin;
        // When fragment.K1() is false the margin is ModelUtils.b(73.0). When K1 and y3 are both
        // true, fragment.n3().n() is subtracted, or 0 if n3() is null. Otherwise the guide sits on
        // the bottom edge with margin 0. Example: if ModelUtils.b(73.0) gives 219 and n() gives
        // 150, the margin is 69.
        if (!fragment.K1()) {
            bottomMargin = (int) ModelUtils.b(73.0);
        } else if (fragment.y3()) {
            int h = fragment.n3() != null ? fragment.n3().n() : 0;
            bottomMargin = (int) ModelUtils.b(73.0) - h;
        } else {
            bottomMargin = 0;
        }

        params.bottomMargin = bottomMargin;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        root.setVisibility(View.VISIBLE);

        // The view is added before the in-animation starts so the animation runs on an attached
        // view.
        Animation showAnim = AnimationUtils.loadAnimation(SwanAppRuntime.c(), R.anim.swanapp_floating_layer_in_anim);
        swanContainer.addView(root, params);
        root.startAnimation(showAnim);

        // One show event is reported per display, before any click handler is attached.
        reportGuideEvent(bjhId, followStatus, "show");

        // The close button passes null so the guide goes away without navigation. The follow
        // button and the whole card both report a click and open the home page.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportGuideEvent(bjhId, followStatus, "close");
                dismissGuide(null);
            }
        });

        followStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportGuideEvent(bjhId, followStatus, "click");
                dismissGuide(info);
            }
        });

        bajiahaoGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportGuideEvent(bjhId, followStatus, "click");
                dismissGuide(info);
            }
        });


        // Saved last, after the view is attached and the show event is reported.
        // authorizeAndShowGuide reads this key to enforce the interval, and closing the guide does
        // not reset it.
        final long start = System.currentTimeMillis();
        SwanAppSpHelper.a().putLong("sp_baijiahao_guide_show_time", start);
    }
}
