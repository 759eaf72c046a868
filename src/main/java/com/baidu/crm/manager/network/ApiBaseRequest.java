/*
 * Base for HTTP requests whose content type defaults to JSON and whose responses go through
 * ApiCallback. On success the UniApiResultGateway result goes to P. On failure the code and a
 * chosen message go to O. The message shown for a failure code comes from an action registered for
 * that code, falling back to a plain toast. startRequest builds the result object through
 * createResult before starting.
 */
package com.baidu.crm.manager.network;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.BasicRequest;
import com.baidu.commonkit.httprequester.pub.HttpRequester;

import java.util.Map;

public abstract class ApiBaseRequest extends BaseRequester {
    /**
     * 请求的Content-Type，为空时使用application/json
     */
    private String contentType;

    /**
     * Maps an error number to the action used when a result fails with that number; putting a
     * second action for the same number replaces the first.
     */
    private SparseArray<BaseNetErrorAction> errorActions = new SparseArray<>();

    /**
     * When nonzero, failure codes at or below this value show x in place of the server message,
     * unless the matching action has its own message.
     */
    private int errorCodeThreshold; //默认0即所有失败码均显示接口抛出msg

    public ApiBaseRequest(String url) {
        super(url);
        D(new ApiCallback());
    }

    /**
     * A null action is ignored, so any mapping already stored for errorNo stays.
     */
    public void putErrorAction(int errorNo, BaseNetErrorAction action) {
        if (action == null) {
            return;
        }

        errorActions.put(errorNo, action);
    }

    /**
     * Keys the action by its own getErrorCode, so callers need not repeat the code.
     */
    public void registerErrorAction(BaseNetErrorAction action) {
        if (action == null) {
            return;
        }

        putErrorAction(action.getErrorCode(), action);
    }

    @Override
    public String j() {
        // A null or empty content type both fall back to application/json.
        if (!TextUtils.isEmpty(getContentType())) {
            return getContentType();
        }
        return "application/json";
    }

    public void startRequest() {
        // createResult is called on every start. G(true) and M(result) run only when s() is null
        // or already this same object; otherwise only G(false) runs.
        Object result = createResult();
        if (s() == null || s() == result) {
            G(true);
            M(result);
        } else {
            G(false);
        }
    }


    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void stopRequest() {
        T(false);
    }

    /**
     * Subclasses return the object compared against s() in startRequest.
     */
    public abstract Object createResult();

    private class ApiCallback implements HttpRequester.Callback {

        @Override
        public void a(int statusCode, Map<String, String> headers) {
            // The status text is toasted only when s is set, but it always reaches O with the
            // status code.
            String text = Q(statusCode);
            if (s) {
                new ToastAction().showMessage(text);
            }
            O(statusCode, text);
        }

        @Override
        public void b(int statusCode, Map<String, String> headers, Object result, String... params) {
            // Any non-null result of another type fails here with a ClassCastException.
            UniApiResultGateway resultGateway = (UniApiResultGateway) result;
            if (resultGateway != null && p() instanceof BasicRequest) {
                resultGateway.f(((BasicRequest) p()).B());
            }
            // A null result is toasted as x (when s is set) and reported to O with code -1.
            if (resultGateway == null) {
                if (s) {
                    new ToastAction().showMessage(x);
                }
                O(-1, x);
                return;
            }
            if (resultGateway.e()) {
                P(resultGateway);
            } else {
                // With no action registered for this code, a ToastAction is used; its message is
                // null, so it toasts msg.
                BaseNetErrorAction action = errorActions.get(resultGateway.b());
                if (action == null) {
                    action = new ToastAction();
                }
                String msg = resultGateway.c();
                // Example: threshold 1000, code 500, action with no message gives msg = x. Code
                // 2000, or an action with its own message, keeps the server text from c().
                if (errorCodeThreshold != 0 && resultGateway.b() <= errorCodeThreshold
                        && TextUtils.isEmpty(action.getMessage())) {
                    msg = x;
                }

                // Toast-based actions respect s; any other action type always displays.
                if (action instanceof NetErrorToastAction) {
                    if (s) {
                        action.showMessage(msg);
                    }
                } else {
                    action.showMessage(msg);
                }

                // O receives the action's fixed message when it has one, otherwise the same msg
                // that was displayed.
                O(resultGateway.b(), TextUtils.isEmpty(action.getMessage()) ? msg : action.getMessage());
            }
        }
    }

    /**
     * Fallback for unregistered codes: error code 0 and no fixed message, so the text passed in is
     * toasted.
     */
    private class ToastAction extends NetErrorToastAction {
        @Override
        public int getErrorCode() {
            return 0;
        }

        @Override
        public String getMessage() {
            return null;
        }
    }
}
