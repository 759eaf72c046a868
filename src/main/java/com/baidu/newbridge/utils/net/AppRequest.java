/*
 * Sends app requests whose target and reply type come from a static registry keyed by request
 * class. Startup code registers each request class with a UrlModel and a reply type.
 * executeRequest looks up that entry and picks a mock or real URL. buildBridgeRequest then turns
 * the request object and a NetRequestConfig into a BridgeRequest with method, headers, body and
 * cookies. A callback routes the reply through handleResponse, which unwraps the gateway data,
 * converts it to the registered type and calls the NetworkRequestCallBack. Variants of the send
 * methods differ only in the cache flag and in whether a CSRF token is fetched first.
 */
package com.baidu.newbridge.utils.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.commonkit.httprequester.internal.HttpTagModel;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.net.monitor.NetMonitor;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class AppRequest {

    /**
     * Keyed by the request object's exact runtime class, so a subclass of a registered class finds
     * no entry; registering the same class again replaces the earlier entry.
     */
    public static HashMap<Class, ProtocolModel> protocolMap = new HashMap<>();

    public Context context;

    public static HashMap<Class, ProtocolModel> getProtocolMap() {
        return protocolMap;
    }

    public AppRequest(Context context) {
        this.context = context;
    }


    public static void registerClass(String moduleName, Class requestClass, UrlModel urlModel, Class response) {
        register(moduleName, requestClass, urlModel, response, false);
    }

    /**
     * Any null argument makes the call a silent no-op. The mock flag is passed on to MockManager,
     * which keeps only the first flag seen for a path.
     */
    public static void register(String moduleName, Class requestClass, UrlModel urlModel, Object response, boolean mock) {
        if (null == requestClass || null == urlModel || null == response) {
            return;
        }
        ProtocolModel model = new ProtocolModel();
        model.responseType = response;
        model.urlModel = urlModel;
        protocolMap.put(requestClass, model);
        MockManager.getInstance().addConfig(moduleName, urlModel.urlPath, mock);
    }


    public static void registerType(String moduleName, Class requestClass, UrlModel urlModel, Type response) {
        register(moduleName, requestClass, urlModel, response, false);
    }

    /**
     * The full URL is simple concatenation, host "h" plus path "/p" gives "h/p", so the host must
     * end where the path begins.
     */
    public static UrlModel buildUrl(String host, String urlPath) {
        UrlModel urlModel = new UrlModel();
        urlModel.host = host;
        urlModel.urlPath = urlPath;
        urlModel.url = urlModel.host + urlModel.urlPath;
        return urlModel;
    }

    public static UrlModel buildGatewayUrl(String urlPath) {
        UrlModel urlModel = buildUrl(BridgeGatewayApi.getB2bHost(), urlPath);
        // Request type 1 selects the form-encoded, cookie-carrying branch in buildBridgeRequest;
        // the other builders keep the UrlModel's default type.
        urlModel.requestType = 1;
        return urlModel;
    }

    public static UrlModel buildApiUrl(String urlPath) {
        return buildUrl(BridgeGatewayApi.getApiHost() + BridgeGatewayApi.getBridgePath(), urlPath);
    }

    public static UrlModel buildRawUrl(String host, String urlPath) {
        return buildUrl(host, urlPath);
    }


    public String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public final String getRequestUrl(ProtocolModel model) {
        // Both conditions are needed: the path must be flagged for mocking and the debug view must
        // be open; otherwise the registered URL is used.
        if (MockManager.getInstance().isMock(model.urlModel.urlPath) && Debug.getInstance().isOpen()) {
            return MockManager.mockBaseUrl + model.urlModel.urlPath;
        } else {
            return model.urlModel.url;
        }
    }

    /**
     * Unwraps the gateway result and converts its data to the registered reply type. Null data
     * yields onSuccess(null). If the type is String, a String body is passed through unchanged and
     * any other body is passed as its JSON, so a map {"a":1} arrives as "{\"a\":1}". Void gives
     * null. A Class is parsed with fromJson and any other Type with fromJsonType.
     */
    public final void handleResponse(Object response, ProtocolModel model, NetworkRequestCallBack callBack) {
        // A callback that has already received a success is skipped, so the same callback never
        // gets onSuccess twice in one request.
        if (null == callBack || callBack.handled) {
            return;
        }
        if (response == null) {
            notifySuccess(null, callBack);
            return;
        }
        // The cast relies on buildBridgeRequest setting the reply type to UniApiResultGateway; any
        // other object here throws ClassCastException.
        UniApiResultGateway baseResult = (UniApiResultGateway) response;
        Object body = baseResult.getData();
        if (body == null) {
            notifySuccess(null, callBack);
            return;
        }
        String json = new Gson().toJson(body);
        if (body instanceof String && model.responseType == String.class) {
            notifySuccess(body, callBack);
            return;
        }

        if (model.responseType == String.class) {
            notifySuccess(json, callBack);
            return;
        }

        Object result;
        if (model.responseType == Void.class) {
            result = null;
        } else {
            if (model.responseType instanceof Class) {
                result = GsonHelper.fromJson(json, (Class) model.responseType);
            } else {
                if (model.responseType == null || model.responseType == Void.class) {
                    result = null;
                } else {
                    result = GsonHelper.fromJsonType(json, (Type) model.responseType);
                }
            }
        }
        notifySuccess(result, callBack);
    }


    public final void notifyError(int code, String message, NetworkRequestCallBack callBack) {
        if (null != callBack) {
            callBack.onError(code, message);
        }
    }

    public final void notifyFailure(String message, NetworkRequestCallBack callBack) {
        if (null != callBack) {
            callBack.onFailure(message);
        }
    }

    /**
     * Marks the callback handled before calling it; executeRequest clears the mark when the
     * callback is reused for a new request.
     */
    public final void notifySuccess(Object result, NetworkRequestCallBack callBack) {
        if (null != callBack) {
            callBack.handled = true;
            callBack.onSuccess(result);
        }
    }


    /**
     * Builds the request from the config, the request object and the URL type. Config params, when
     * present, replace the reflection-based query from UrlUtils, so a GET request's own fields are
     * not appended in that case. Empty param values are skipped: {csrf_token:"t"} on ".../x" gives
     * ".../x?csrf_token=t".
     */
    public final BridgeRequest buildBridgeRequest(Object request, String url, String json, int requestType, NetRequestConfig config) {
        if (null != config.getParams() && config.getParams().size() != 0) {
            String temp = url + "?";
            for (Map.Entry<String, String> entry : config.getParams().entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                if (temp.endsWith("?")) {
                    temp = StringUtil.concat(temp, entry.getKey(), "=", entry.getValue());
                } else {
                    temp = StringUtil.concat(temp, "&", entry.getKey(), "=", entry.getValue());
                }
            }
            url = temp;
        } else {
            if (request instanceof GetParams) {
                url = UrlUtils.appendParams(request, url);
            }
        }
        BridgeRequest bridgeRequest = new BridgeRequest(context, url);
        // The HTTP method comes only from the request object's type: GetParams instances use GET,
        // and every other request uses POST.
        if (request instanceof GetParams) {
            bridgeRequest.setMethod(HttpRequester.Method.GET);
        } else {
            bridgeRequest.setMethod(HttpRequester.Method.POST);
        }

        Type gsonType = new TypeToken<UniApiResultGateway<?>>() {
        }.getType();
        bridgeRequest.setResponseType(gsonType);
        Map<String, String> headers;
        headers = ApiHelperGateway.headers(requestType);
        bridgeRequest.setHeaders(headers);
        if (APP.isDevMode() || (APP.isTestMode() && url.startsWith(MockManager.mockBaseUrl))) {
            HttpTagModel httpTagModel = new HttpTagModel();
            httpTagModel.setDebug(true);
            bridgeRequest.setTagModel(httpTagModel);
        }

        // Gateway type: the request JSON becomes form fields, and the cookie is the WebView cookie
        // for the URL followed by the config's cookies. getCookieString starts with ";", so "a=b"
        // plus {k:v} gives "a=b;k=v".
        if (requestType == 1) {
            bridgeRequest.setContentType("application/x-www-form-urlencoded");
            // When the request serialized to "{}", toJsonOrNull passed null, and the null check
            // keeps empty params from being set.
            Map<String, Object> temp = GsonHelper.fromJson(json, HashMap.class);
            if (temp != null) {
                bridgeRequest.setParams(temp);
            }
            String cookieSrc = getCookie2(url);
            String cookie = config.getCookieString();
            if (!TextUtils.isEmpty(cookie)) {
                cookieSrc = TextUtils.isEmpty(cookieSrc) ? cookie : cookieSrc + cookie;
            }
            if (!TextUtils.isEmpty(cookieSrc)) {
                bridgeRequest.setCookie(cookieSrc);
            }
        } else {
            if (!TextUtils.isEmpty(config.getContentType())) {
                bridgeRequest.setContentType(config.getContentType());
            }
            // rawBody defaults to true, so other types send the JSON text as the body unless a
            // config turns it off, in which case the JSON fields become params.
            if (!config.isRawBody()) {
                Map<String, Object> temp = GsonHelper.fromJson(json, HashMap.class);
                if (temp != null) {
                    bridgeRequest.setParams(temp);

                }
            } else {
                if (!TextUtils.isEmpty(json)) {
                    bridgeRequest.setBody(json);
                }
            }

        }
        bridgeRequest.setShowLoading(config.isShowLoading());
        bridgeRequest.setCacheTime(0);
        bridgeRequest.setCachePolicy(HttpRequester.CachePolicy.IgnoreCache);
        bridgeRequest.startRequest();
        bridgeRequest.setPriority(config.getPriority());
        return bridgeRequest;
    }


    /**
     * A null config makes this return null without building a request or calling the callback.
     */
    public BridgeRequest sendRequest(Object request, NetRequestConfig config, NetworkRequestCallBack callBack) {
        if (config == null) {
            return null;
        }
        return executeRequest(request, config, callBack);
    }

    public BridgeRequest sendRequestDefault(Object request, NetworkRequestCallBack callBack) {
        return sendWithFlag(request, false, callBack);
    }


    public final BridgeRequest sendWithFlag(Object request, boolean cacheable, NetworkRequestCallBack callBack) {
        NetRequestConfig config = new NetRequestConfig();
        config.setCacheEnabled(cacheable);
        return executeRequest(request, config, callBack);
    }

    /**
     * An unregistered request class returns null and never invokes the callback, so callers must
     * register first or handle the null.
     */
    public final BridgeRequest executeRequest(final Object request, final NetRequestConfig config, final NetworkRequestCallBack callBack) {
        final ProtocolModel model = protocolMap.get(request.getClass());

        if (null == model) {
            return null;
        }
        final int requestType = model.urlModel.requestType; // 请求
        String url = getRequestUrl(model);
        String paramJson = toJsonOrNull(request);

        final BridgeRequest bridgeRequest = buildBridgeRequest(request, url, paramJson, requestType, config);
        if (!config.isCacheEnabled()) {
            bridgeRequest.stopRequest();
        }
        // The start time is taken after the request is built, so a configured timeout counts from
        // this point.
        final long netStartTime = System.currentTimeMillis();

        if (callBack != null) {
            callBack.handled = false;
        }

        bridgeRequest.setRequestCallback(new BaseRequester.RequestCallback() {
            @Override
            public void onSuccess(final Object result) {
                NetMonitor.reportSlowInterface(model.urlModel.urlPath, bridgeRequest.getRequestTime());
                // A nonzero timeout sets a minimum delivery time. With timeout 500 and a reply
                // after 200 ms, delivery is posted to the main looper 300 ms later; a reply at 600
                // ms is delivered at once.
                if (config != null && config.getTimeout() != 0) {
                    // deliver no earlier than the configured time after the request started
                    long time01 = System.currentTimeMillis();
                    final long resTime = time01 - netStartTime;
                    long delayTime = config.getTimeout() - resTime;
                    if (delayTime <= 0) {
                        dispatchSuccess(AppRequest.this, result, model, callBack);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> deliverSuccess(result, model, callBack), delayTime);
                    }
                } else {
                    dispatchSuccess(AppRequest.this, result, model, callBack);
                }
            }

            private void deliverSuccess(Object result, ProtocolModel model, NetworkRequestCallBack callBack) {
                dispatchSuccess(AppRequest.this, result, model, callBack);
            }

            @Override
            public void onFail(String exceptionInfo) {
                // Only type 0 requests report slow failures; gateway requests built with type 1
                // skip this report.
                if (requestType == 0) {
                    NetMonitor.reportSlowRequest(model.urlModel.urlPath, bridgeRequest.getRequestTime());
                }
                dispatchFailure(AppRequest.this, exceptionInfo, callBack);
            }

            @Override
            public boolean onError(int errCode, String errMessage) {
                dispatchError(AppRequest.this, errCode, errMessage, callBack);
                return false;
            }

        });
        bridgeRequest.execute();
        return bridgeRequest;
    }

    /**
     * These static helpers route each reply kind to the instance's final notify methods, so
     * success always passes through handleResponse.
     */
    public static void dispatchError(AppRequest appRequest, int errCode, String errMessage, NetworkRequestCallBack callBack) {
        appRequest.notifyError(errCode, errMessage, callBack);
    }

    public static void dispatchFailure(AppRequest appRequest, String exceptionInfo, NetworkRequestCallBack callBack) {
        appRequest.notifyFailure(exceptionInfo, callBack);
    }

    public static void dispatchSuccess(AppRequest appRequest, Object result, ProtocolModel model, NetworkRequestCallBack callBack) {
        appRequest.handleResponse(result, model, callBack);
    }

    public BridgeRequest sendCachedRequest(Object request, NetworkRequestCallBack callBack) {
        return sendRequestWithFlag(request, true, callBack);
    }

    public BridgeRequest sendRequestWithFlag(Object request, boolean cacheable, NetworkRequestCallBack callBack) {
        return sendWithFlag(request, cacheable, callBack);
    }

    public BridgeRequest sendWithFlagPublic(Object request, boolean cacheable, NetworkRequestCallBack callBack) {
        return sendWithFlag(request, cacheable, callBack);
    }

    public void requestWithCsrfToken(Object request, NetworkRequestCallBack callBack) {
        fetchTokenAndRequest(request, true, callBack);
    }

    /**
     * Fetches a CSRF token first, then sends the request with the token as a "csrf_token" query
     * param. A token error is forwarded to the caller's onError; on success the request goes
     * through sendRequest, so config params take the place of UrlUtils' field query.
     */
    public void fetchTokenAndRequest(Object request, boolean cacheable, NetworkRequestCallBack callBack) {
        CsrfTokenManger.getInstance().getToken(new NetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String csrfToken) {
                NetRequestConfig config = new NetRequestConfig();
                config.addParam("csrf_token", csrfToken);
                config.setCacheEnabled(cacheable);
                sendRequest(request, config, callBack);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                if (null != callBack) {
                    callBack.onError(errCode, errMessage);
                }
            }
        });
    }

    /**
     * Maps an object with no serialized fields to null, so empty requests send no body and no
     * params.
     */
    public final String toJsonOrNull(Object request) {
        String json = new Gson().toJson(request);
        if ("{}".equals(json)) {
            json = null;
        }
        return json;
    }
}
