/*
 * Backs three script-callable APIs for following a Baijiahao account. getBaijiahaoInfo first
 * checks the "scope_follow_baijiahao" authorization and then fetches profile data from the server.
 * openBaijiahaoHome opens a home page at once. showBaijiahaoModal builds a follow dialog from a
 * caller-supplied info object. getBaijiahaoInfo and showBaijiahaoModal return ok right away and
 * deliver the real outcome later through invokeCallback with the request's callbackId;
 * openBaijiahaoHome returns its result directly. Dialog actions report stats through
 * reportFollowStat, may open the home page, and may call followBaijiahao. Following requires a
 * login first outside the "baiduboxapp" host.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.unitedscheme.SchemeRouter;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccount;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppWebViewFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.network.SwanAppNetworkUtils;
import com.baidu.swan.apps.res.widget.dialog.AlertDialogEvent;
import com.baidu.swan.apps.res.widget.dialog.BaseDialog;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.statistic.StatRouter;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;
import com.baidu.swan.apps.toast.ToastTemplate;
import com.baidu.swan.apps.toast.UniversalToast;
import com.baidu.swan.apps.util.SwanAppActivityUtils;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * Baijiahao module api
 */
public class FollowBaijiahaoApi extends SwanBaseApi {
    public FollowBaijiahaoApi(@NonNull ISwanApiContext swanApiContext) {
        super(swanApiContext);
    }

    @Override
    public String getCategory() {
        return "Baijiahao";
    }

    @Override
    public String getLogTag() {
        return "FollowBaijiahaoApi";
    }

    /**
     * Builds a stat event with fixed from/page values and the given action value, then sends it
     * under event id "5545". The values passed in this class are "succ", "cancel", "view" and
     * "subscribe". The current app's app key and the passed id go into the ext fields, so a
     * running Swan app with launch info is needed.
     */
    public final void reportFollowStat(String id, String value) {
        SwanAppUBCBaseEvent swanAppUBCBaseEvent = new SwanAppUBCBaseEvent();
        swanAppUBCBaseEvent.from = "favor_0";
        swanAppUBCBaseEvent.page = "popup";
        swanAppUBCBaseEvent.value = value;
        swanAppUBCBaseEvent.addExt("appkey", Swan.get().getApp().getLaunchInfo().getAppKey());
        swanAppUBCBaseEvent.addExt("app_id", id);
        StatRouter.onEvent("5545", swanAppUBCBaseEvent.toJson());
    }

    /**
     * Returns ok as soon as the request is accepted; the profile data or an error arrives later
     * through the callback. The follow scope is checked or requested first. If it is not granted,
     * the callback gets the OAuth error code and its message, and no fetch is made.
     */
    @BindApi
    public SwanApiResult getBaijiahaoInfo(String params) {
        logInfo("#getBaijiahaoInfo", false);
        return handleRequest(params, true, false, true, new CommonApiHandler() {
            @Override
            public SwanApiResult handle(SwanApp swanApp, Activity activity, @NonNull final JSONObject paramsJson, final String callbackId) {
                swanApp.getSetting().checkOrAuthorize(FollowBaijiahaoApi.this.getContext(), "scope_follow_baijiahao", new TypedCallback<TaskResult<Authorize.Result>>() {
                    @Override
                    public void onCallback(TaskResult<Authorize.Result> taskResult) {
                        if (!OAuthUtils.isAuthorized(taskResult)) {
                            int errorCode = taskResult.getErrorCode();
                            String errorMessage = OAuthUtils.getErrorMessage(errorCode);
                            SwanAppLog.info("FollowBaijiahaoApi", "getBaijiahaoInfo failed:auth fail(" + errorCode + "," + errorMessage + ")");
                            FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(errorCode, errorMessage));
                            return;
                        }
                        // org.json defaults apply: a missing id becomes "" and a missing type
                        // becomes 0, and the fetch is still made with those values.
                        String id = paramsJson.optString("id");
                        int type = paramsJson.optInt("type");
                        FollowBaijiahaoApi.this.fetchBaijiahaoInfo(id, type, callbackId);
                    }
                });
                return SwanApiResult.ok();
            }
        });
    }

    /**
     * Fetches guide info for the "baijiahao_follow" scene and maps the server reply onto the
     * callback. A null response or a transport failure gives 1001. A non-zero errno is passed
     * through with the server's msg. If errno is 0 but data is absent or does not parse, the
     * callback gets errno 0 and msg with no data object.
     */
    public final void fetchBaijiahaoInfo(@NonNull String id, final int type, final String callbackId) {
        BaijiahaoManager.fetchGuideInfo("baijiahao_follow", id, type, new CallbackFromServer() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) {
                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(1001, "execute api fail"));
                    return;
                }
                int errno = response.optInt("errno");
                String msg = response.optString("msg");
                if (errno == 0) {
                    JSONObject dataJson = response.optJSONObject("data");
                    BaijiahaoInfoData infoData = BaijiahaoInfoData.parseFromJson(dataJson, type);
                    if (dataJson == null || infoData == null) {
                        FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(errno, msg));
                        return;
                    }
                    // Flattens the parsed fields into the keys that showBaijiahaoDialog and
                    // openHomePage read back (name, avatar, icon, counts, homePageType,
                    // homePageUrl). The caller can pass the object back to those APIs, but it must
                    // add "id" itself because the result does not include it.
                    JSONObject result = new JSONObject();
                    SwanAppJSONUtils.put(result, "name", infoData.name);
                    SwanAppJSONUtils.put(result, "avatar", infoData.avatar);
                    SwanAppJSONUtils.put(result, "icon", infoData.vIcon);
                    SwanAppJSONUtils.put(result, "authIntroduction", infoData.authIntroduction);
                    SwanAppJSONUtils.put(result, "followed", infoData.followed);
                    SwanAppJSONUtils.put(result, "fansCount", infoData.fansCount);
                    SwanAppJSONUtils.put(result, "likeCount", infoData.likeCount);
                    SwanAppJSONUtils.put(result, "homePageType", infoData.homePageType);
                    SwanAppJSONUtils.put(result, "homePageUrl", infoData.homePageUrl);
                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(0, result));
                    return;
                }
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(errno, msg));
            }

            @Override
            public void onFail() {
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(1001, "execute api fail"));
            }
        });
    }

    /**
     * Strict, synchronous navigation used by openBaijiahaoHome. id and homePageUrl must both be
     * non-empty, although id is only checked and never used. Type 0 hands the URL to the scheme
     * router on the current thread, type 1 opens a web view page, and any other type gives 1001. A
     * missing homePageType reads as 0, so it is routed as a scheme.
     */
    public final SwanApiResult openHomePageResult(Activity activity, JSONObject info) {
        String id = info.optString("id");
        final int homePageType = info.optInt("homePageType");
        final String homePageUrl = info.optString("homePageUrl");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(homePageUrl)) {
            return new SwanApiResult(1001, "execute api fail");
        }
        if (homePageType == 0) {
            SchemeRouter.invokeScheme(activity, homePageUrl);
        } else if (homePageType == 1) {
            // Opening the fragment is posted to the UI thread, so the success result is returned
            // before the page actually opens.
            SwanAppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SwanAppWebViewFragment.buildPage(homePageUrl).open();
                }
            });
        } else {
            return new SwanApiResult(1001, "execute api fail");
        }
        return new SwanApiResult(0);
    }

    /**
     * Checks its input before touching any views: the activity must be alive, and name and id must
     * be non-empty. Otherwise the callback gets 1001 and no dialog appears. Dialog construction is
     * posted to the UI thread because it creates and binds views.
     */
    public final void handleShowDialog(final String callbackId, final Activity activity, final JSONObject info) {
        final String name = info.optString("name");
        final String id = info.optString("id");
        if (!SwanAppActivityUtils.isActivityAlive(activity) || TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            invokeCallback(callbackId, new SwanApiResult(1001, "execute api fail"));
            return;
        }
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FollowBaijiahaoApi.this.showBaijiahaoDialog(callbackId, activity, info, id, name);
            }
        });
    }

    /**
     * Unlike the other two APIs, this one returns the navigation result directly instead of going
     * through the callback.
     */
    @BindApi
    public SwanApiResult openBaijiahaoHome(String params) {
        return handleRequest(params, true, true, false, new CommonApiHandler() {
            @Override
            public SwanApiResult handle(SwanApp swanApp, Activity activity, @NonNull JSONObject paramsJson, String callbackId) {
                return FollowBaijiahaoApi.this.openHomePageResult(activity, paramsJson);
            }
        });
    }

    /**
     * Lenient navigation used after a follow succeeds and on dialog taps. It does nothing and
     * reports nothing when id or homePageUrl is empty. Type 0 uses the scheme router, and every
     * other type, not only 1, opens the web view page.
     */
    public final void openHomePage(Activity activity, JSONObject info) {
        String id = info.optString("id");
        final int homePageType = info.optInt("homePageType");
        final String homePageUrl = info.optString("homePageUrl");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(homePageUrl)) {
            if (homePageType == 0) {
                SchemeRouter.invokeScheme(activity, homePageUrl);
            } else {
                SwanAppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SwanAppWebViewFragment.buildPage(homePageUrl).open();
                    }
                });
            }
        }
    }

    /**
     * Posts an "add" follow action for id. On errno 0 it reports "succ", shows the success toast,
     * navigates to the home page, and answers 0. A server error shows the failure toast and
     * forwards errno and msg. A transport failure shows the same toast and answers 10002. A null
     * response answers 1001 without a toast.
     */
    public final void followBaijiahao(final Activity activity, final String id, final JSONObject info, final String callbackId) {
        BaijiahaoManager.postFollowAction(id, "add", new CallbackFromServer() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) {
                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(1001, "execute api fail"));
                    return;
                }
                int errno = response.optInt("errno");
                String msg = response.optString("msg");
                if (errno == 0) {
                    FollowBaijiahaoApi.this.reportFollowStat(id, "succ");
                    // Toasts go through runOnUiThread so they display whichever thread the server
                    // callback runs on. The navigation and the callback on the next lines do not
                    // wait for the toast.
                    SwanAppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UniversalToast.makeText(activity, "关注成功").setTemplate(ToastTemplate.T4).showToast();
                        }
                    });
                    FollowBaijiahaoApi.this.openHomePage(activity, info);
                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(0));
                    return;
                }
                SwanAppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UniversalToast.makeText(activity, "关注失败，请稍后重试").showToast();
                    }
                });
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(errno, msg));
            }

            @Override
            public void onFail() {
                SwanAppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UniversalToast.makeText(activity, "关注失败，请稍后重试").showToast();
                    }
                });
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10002, "network disconnected"));
            }
        });
    }

    /**
     * Returns ok at once; the user's choice in the dialog is reported later through the callback.
     * 10010 means the dialog was closed, cancelled or left through the info area, 0 means the
     * follow succeeded, and other codes are errors.
     */
    @BindApi
    public SwanApiResult showBaijiahaoModal(String params) {
        logInfo("#showBaijiahaoModal", false);
        return handleRequest(params, true, true, true, new CommonApiHandler() {
            @Override
            public SwanApiResult handle(SwanApp swanApp, Activity activity, @NonNull JSONObject paramsJson, String callbackId) {
                FollowBaijiahaoApi.this.handleShowDialog(callbackId, activity, paramsJson);
                return SwanApiResult.ok();
            }
        });
    }

    /**
     * Must run on the UI thread, which handleShowDialog ensures. Optional fields fall back when
     * empty: the avatar uses a default image, while the verification icon, introduction and counts
     * row are hidden. Each user path calls invokeCallback itself, and every path reports a stat
     * first.
     */
    public final void showBaijiahaoDialog(final String callbackId, final Activity activity, final JSONObject info, final String id, String name) {
        String avatarUrl = info.optString("avatar");
        String iconUrl = info.optString("icon");
        String fansCount = info.optString("fansCount");
        String likeCount = info.optString("likeCount");
        String authIntroduction = info.optString("authIntroduction");
        final BaijiahaoDialog baijiahaoDialog = new BaijiahaoDialog(activity, R.style.swan_app_follow_baijiahao_dialog);
        baijiahaoDialog.setContentView(R.layout.swan_app_baijiahao_dialog);
        baijiahaoDialog.setCancelable(true);
        baijiahaoDialog.setCanceledOnTouchOutside(true);
        // Fires only for a real cancel, that is back press or a touch outside, which the two
        // setters above allow. Android's dismiss() does not trigger this listener, so the click
        // handlers that call dismiss() do not produce a second callback here.
        baijiahaoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                FollowBaijiahaoApi.this.reportFollowStat(id, "cancel");
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10010, "this dialog not show"));
            }
        });
        ImageView closeView = (ImageView) baijiahaoDialog.findViewById(R.id.close_baijiahao_dialog);
        LinearLayout infoLayout = (LinearLayout) baijiahaoDialog.findViewById(R.id.ll_baijiahao_info);
        SimpleDraweeView avatarView = (SimpleDraweeView) baijiahaoDialog.findViewById(R.id.baijiahao_avatar);
        SimpleDraweeView vIconView = (SimpleDraweeView) baijiahaoDialog.findViewById(R.id.baijiahao_v_icon);
        TextView nameView = (TextView) baijiahaoDialog.findViewById(R.id.baijiahao_name);
        nameView.getPaint().setStrokeWidth(0.6f);
        TextView authInfoView = (TextView) baijiahaoDialog.findViewById(R.id.bajiahao_auth_info);
        LinearLayout countLayout = (LinearLayout) baijiahaoDialog.findViewById(R.id.ll_baijiahao_like_and_fans_count);
        TextView likeCountView = (TextView) baijiahaoDialog.findViewById(R.id.like_count_num);
        likeCountView.getPaint().setStrokeWidth(0.6f);
        TextView fansCountView = (TextView) baijiahaoDialog.findViewById(R.id.fans_count_num);
        fansCountView.getPaint().setStrokeWidth(0.6f);
        Button button = (Button) baijiahaoDialog.findViewById(R.id.btn_follow_baijiaho);
        button.getPaint().setStrokeWidth(0.7f);
        // The close icon reports "cancel" and returns 10010, the same result as a cancel, but it
        // goes through dismiss(), so it must invoke the callback itself.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                FollowBaijiahaoApi.this.reportFollowStat(id, "cancel");
                baijiahaoDialog.dismiss();
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10010, "this dialog not show"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Tapping the profile area reports "view", closes the dialog and navigates to the home
        // page. It still answers 10010, because the follow itself did not happen.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                FollowBaijiahaoApi.this.reportFollowStat(id, "view");
                baijiahaoDialog.dismiss();
                FollowBaijiahaoApi.this.openHomePage(activity, info);
                FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10010, "this dialog not show"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        nameView.setText(name);
        // optString never yields null, so an empty avatar string is the case that selects the
        // default image.
        Uri avatarUri = Uri.parse(avatarUrl);
        if (TextUtils.isEmpty(avatarUrl) || avatarUri == null) {
            avatarView.setImageResource(R.drawable.swanapp_baijiahao_default_avatar);
        } else {
            avatarView.setImageURI(avatarUri);
        }
        Uri iconUri = Uri.parse(iconUrl);
        if (TextUtils.isEmpty(iconUrl) || iconUri == null) {
            // 8 is View.GONE, so the verification icon takes no space when no URL is given; 0
            // below is View.VISIBLE.
            vIconView.setVisibility(8);
        } else {
            vIconView.setVisibility(0);
            vIconView.setImageURI(iconUri);
        }
        if (TextUtils.isEmpty(authIntroduction)) {
            authInfoView.setVisibility(8);
        } else {
            authInfoView.setVisibility(0);
            authInfoView.setText(authIntroduction);
        }
        // The counts row shows only when both counts are non-empty and neither is exactly "0". For
        // example, likeCount "12" with fansCount "0" hides the row, while "00" would still show.
        // The counts are displayed as given, without formatting.
        if (!TextUtils.isEmpty(likeCount) && !TextUtils.isEmpty(fansCount) && !TextUtils.equals(likeCount, "0") && !TextUtils.equals(fansCount, "0")) {
            countLayout.setVisibility(0);
            likeCountView.setText(likeCount);
            fansCountView.setText(fansCount);
            // A tap on the counts row behaves exactly like a tap on the profile area.
            countLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    FollowBaijiahaoApi.this.reportFollowStat(id, "view");
                    baijiahaoDialog.dismiss();
                    FollowBaijiahaoApi.this.openHomePage(activity, info);
                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10010, "this dialog not show"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            countLayout.setVisibility(8);
        }
        // Follow button: reports "subscribe" and dismisses the dialog before any checks, so the
        // dialog is closed whatever happens next. When offline it answers 10002 with a toast and
        // sends no request. Otherwise it may require a login, then calls followBaijiahao, which
        // delivers the final callback.
        View.OnClickListener followClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                FollowBaijiahaoApi.this.reportFollowStat(id, "subscribe");
                baijiahaoDialog.dismiss();
                if (!SwanAppNetworkUtils.isNetworkConnected(activity)) {
                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10002, "network disconnected"));
                    UniversalToast.makeText(activity, "网络不给力，请稍后重试").showToast();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Outside the host app the user has to log in before following
                if (!TextUtils.equals(SwanAppRuntime.provideRuntimeConfig().getHostName(), "baiduboxapp")) {
                    // In this branch, a user who is not logged in is sent to login. A non-zero
                    // resultCode shows a toast and answers 10004; a successful login continues to
                    // the follow request.
                    SwanAppAccount account = Swan.get().getApp().getAccount();
                    if (!account.isLogin(activity)) {
                        account.login(activity, null, new OnSwanAppLoginResultListener() {
                            @Override
                            public void onResult(int resultCode) {
                                if (resultCode != 0) {
                                    SwanAppUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UniversalToast.makeText(activity, "登录失败").showToast();
                                        }
                                    });
                                    FollowBaijiahaoApi.this.invokeCallback(callbackId, new SwanApiResult(10004, "user not logged in"));
                                    return;
                                }
                                FollowBaijiahaoApi.this.followBaijiahao(activity, id, info, callbackId);
                            }
                        });
                        // Login finishes asynchronously, so the click is tracked and the handler
                        // returns here. followBaijiahao then runs from the login result instead of
                        // the line below.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                FollowBaijiahaoApi.this.followBaijiahao(activity, id, info, callbackId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        button.setOnClickListener(followClickListener);
        // Shown only after every view is bound and every listener is set, so no tap can reach a
        // handler that is not yet attached.
        baijiahaoDialog.show();
    }

    /**
     * Dialog that announces its visibility on the event bus: "show" after it appears and "hide"
     * after it closes. Android's cancel() also routes through dismiss(), so back press and outside
     * taps post "hide" too. The int constructor argument is the theme style.
     */
    public static class BaijiahaoDialog extends BaseDialog {
        public BaijiahaoDialog(@NonNull Context context, int i) {
            super(context, i);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            BdEventBus.Companion companion = BdEventBus.Companion;
            companion.getInstance().post(new AlertDialogEvent("hide"));
        }

        @Override
        public void show() {
            super.show();
            BdEventBus.Companion companion = BdEventBus.Companion;
            companion.getInstance().post(new AlertDialogEvent("show"));
        }
    }
}
