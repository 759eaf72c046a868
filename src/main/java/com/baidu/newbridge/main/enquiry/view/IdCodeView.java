/*
 * A verification-code input with a send button that asks the server to send a code to the phone
 * number in a separately linked field. Tapping send checks that number, shows loading, then runs
 * two steps in order: fetch a token, then request the code with that token. On success a Handler
 * counts down 60 seconds on the button, keeping it disabled until the countdown ends or
 * resetCaptcha is called. The phone field must be linked through setPhone before sending, and the
 * hosting Context must be a BaseFragActivity.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.main.enquiry.api.EnquiryRequest;
import com.baidu.newbridge.main.enquiry.model.TokenModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 短信验证码输入框
 */

public class IdCodeView extends FrameLayout {

    public EnquiryEditText editCode;
    public TextView sendView;
    public EnquiryEditText phoneEdit;
    /**
     * Drives the countdown with two message types: 0 shows and decrements the countdown, and 1
     * re-enables the button and restores its label.
     */
    public Handler handler;
    /**
     * Seconds left on the button; set to 60 after a successful send and decremented once per
     * message 0.
     */
    public int countdown;
    public EnquiryRequest request;
    /**
     * Used for the loading indicator around the send request; taken from the constructor Context
     * by a cast, so any other Context type throws ClassCastException.
     */
    public BaseFragActivity activity;

    public IdCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IdCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        activity = (BaseFragActivity) context;
        request = new EnquiryRequest(context);
        LayoutInflater.from(context).inflate(R.layout.id_code_view_layout, this, true);
        editCode = (EnquiryEditText) findViewById(R.id.edit_code);
        sendView = (TextView) findViewById(R.id.send);
        editCode.setShowClean(false);
        editCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        editCode.addLengthFilter(6, "请输入正确的验证码");
        editCode.addRegexFilter("[0-9]", "请输入正确的验证码");
        editCode.setCache(false);
        editCode.setHint("请输入验证码");
        // Trace from countdown = 60: the button shows "60s" and countdown becomes 59, so message 0
        // is re-posted after 1000 ms. This repeats until the button shows "1s", countdown reaches
        // 0 and message 1 is sent at once, which restores "获取验证码" and re-enables the button.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        sendView.setEnabled(false);
                        sendView.setText(countdown-- + "s");
                        if (countdown == 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                    case 1:
                        sendView.setEnabled(true);
                        sendView.setText("获取验证码");
                        break;
                }

            }
        };
        sendView.setOnClickListener(this::sendCaptcha);
    }

    public String getCode() {
        return editCode.getText();
    }

    public EnquiryEditText getEditCode() {
        return editCode;
    }

    /**
     * Nothing is requested when the phone check fails. Otherwise the token step is added before
     * the code step because RequestCode expects a TokenModel as its incoming result. The countdown
     * starts only in onSuccess, so a failed request leaves the button clickable.
     */
    public final void sendCaptcha(View v) {
        TrackUtil.trackEvent("app_41000", "enquiry_send_captcha");
        if (!checkPhone()) {
            return;
        }
        activity.showLoading(null);
        ProcedureManger mManager = new ProcedureManger();
        mManager.addProcedure(new RequestToken());
        mManager.addProcedure(new RequestCode());
        mManager.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object result) {
                activity.dismissAlertDialog();
                // Shows the message passed to fail() when there is one, and the generic failure
                // text otherwise.
                ToastUtil.showToast(result == null ? "验证码发送失败" : result.toString());
            }

            @Override
            public void onSuccess(Object result) {
                activity.dismissAlertDialog();
                ToastUtil.showToast("发送成功");
                countdown = 60;
                handler.sendEmptyMessage(0);
            }
        });
        mManager.start();
    }

    /**
     * Checks run in order and the first failure shows its toast: a missing field or empty text, a
     * value that NumberUtils.toLong maps to zero or less, a length other than 11, then a first
     * character other than '1'. A value of '1' followed by ten digits passes every check.
     */
    public final boolean checkPhone() {
        if (phoneEdit == null || TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.showToast("请输入手机号码");
            return false;
        }
        if (NumberUtils.toLong(phoneEdit.getText()) <= 0) {
            ToastUtil.showToast("请输入正确的手机号");
            return false;
        }
        if (phoneEdit.getText().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return false;
        }
        if (!phoneEdit.getText().startsWith("1")) {
            ToastUtil.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 获取 csrf token
     */
    public class RequestToken extends Procedure {
        @Override
        public void execute(Object result) {
            request.requestToken(new NetworkRequestCallBack<TokenModel>() {
                @Override
                public void onFailure(String s) {
                    fail(s);
                }

                @Override
                public void onSuccess(TokenModel tokenModel) {
                    complete(tokenModel);
                }
            });
        }
    }

    /**
     * Second step: it sends the code to the current phone text using the CSRF token from the
     * incoming TokenModel, and reports the server message on error.
     */
    public class RequestCode extends Procedure {
        @Override
        public void execute(Object result) {
            // Without a token there is nothing to send; this step reports a failure instead.
            if (result == null) {
                fail("验证码发送失败");
                return;
            }
            TokenModel model = (TokenModel) result;
            request.sendCaptcha(phoneEdit.getText(), model.getCsrfToken(), new NetworkRequestCallBack() {
                @Override
                public void onError(int code, String msg) {
                    fail(msg);
                }

                @Override
                public void onSuccess(Object object) {
                    complete(null);
                }
            });
        }
    }

    /**
     * Queues the restore message, then drops any pending countdown tick so the countdown cannot
     * overwrite the restored label; it also clears the typed code.
     */
    public void resetCaptcha() {
        handler.sendEmptyMessage(1);
        handler.removeMessages(0);
        editCode.setText("");
    }

    /**
     * Must be called before the user taps send; until then checkPhone treats the phone number as
     * missing.
     */
    public void setPhone(EnquiryEditText phoneEdit) {
        this.phoneEdit = phoneEdit;
    }
}
