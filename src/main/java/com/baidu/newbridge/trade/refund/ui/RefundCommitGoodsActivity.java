/*
 * Collects a courier name and tracking number for a return and submits them with the order and
 * refund ids taken from the intent. Both text fields trigger refreshCommitButton, so submitting is
 * possible only while both are non-empty. On success the activity sets RESULT_OK and closes. On
 * failure it only hides the loading dialog, leaving the inputs in place for another attempt.
 */
package com.baidu.newbridge.trade.refund.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.EditUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.trade.refund.request.RefundRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class RefundCommitGoodsActivity extends LoadingBaseActivity {

    public EditText expressNameEdit, trackingNumberEdit;
    public TextView commitButton;

    @Override
    public void initContentView() {
        setTitleText("提交退货凭证");
        ((TextView) findViewById(R.id.address)).setText(getString("INTENT_ADDRESS"));
        expressNameEdit = (EditText) findViewById(com.baidu.crm.customui.R.id.edit);
        expressNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCommitButton();
            }
        });
        expressNameEdit.clearFocus();
        EditUtils.addSpecialCharFilter(expressNameEdit, "物流公司");
        trackingNumberEdit = (EditText) findViewById(R.id.edit_num);
        trackingNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCommitButton();
            }
        });
        commitButton = (TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this::onCommitClicked);
        // This initial call sets the button state before any edit, since the watchers only fire on
        // later text changes.
        refreshCommitButton();
    }

    private void onCommitClicked(View view) {
        submitCommit();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_commit_goods;
    }

    public void refreshCommitButton() {
        // For example, a filled courier with an empty tracking number gives false. Whitespace-only
        // text counts as non-empty, because TextUtils.isEmpty checks only length.
        boolean enabled = !TextUtils.isEmpty(expressNameEdit.getText()) && !TextUtils.isEmpty(trackingNumberEdit.getText());
        commitButton.setEnabled(enabled);
    }

    public final void submitCommit() {
        showLoadDialog();
        // The ids come from the INTENT_ORDID and INTENT_REFUNDID extras, and the field texts are
        // sent as typed.
        long orderId = getLong("INTENT_ORDID");
        long refundId = getLong("INTENT_REFUNDID");
        new RefundRequest(this).commitGoods(orderId, refundId, expressNameEdit.getText().toString(), trackingNumberEdit.getText().toString(), new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                ToastUtil.showToast("退货凭证提交成功");
                // RESULT_OK lets the launching screen know the proof was submitted before this one
                // closes.
                setResult(RESULT_OK, getIntent());
                onBackPressed();
            }

            @Override
            public void onError(int errNo, String msg) {
                // Failure only dismisses the dialog; both fields keep their text.
                dismissLoadDialog();
            }
        });
    }

    /**
     * This screen loads no page data, so there is nothing to retry.
     */
    @Override
    public void onErrorRetry() {

    }
}
