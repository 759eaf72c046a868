/*
 * Hosts the refund flow, pairing a RefundTabView header with fragments held in a BATabAdapter
 * under the same keys: select, edit, handle, finish. onErrorRetry fetches the refund detail by
 * refundAid or aid and stores it in refundDetail, where fragments read it through getRefundDetail.
 * It then jumps to the step that the refund status maps to. refundStatus keeps the first status
 * seen, and back navigation compares against it to report a change with RESULT_OK.
 */
package com.baidu.newbridge.trade.refund.ui;

import android.text.TextUtils;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.trade.refund.constants.SubOrderRefundMsg;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.request.RefundRequest;
import com.baidu.newbridge.trade.refund.view.RefundTabView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class RefundActivity extends LoadingBaseActivity {

    /**
     * Holds the step fragments by key. Tab changes it reports are routed to switchTab.
     */
    public BATabAdapter tabAdapter6;
    public RefundTabView tabView;
    public String aid, refundAid;
    public RefundDetailModel refundDetail;
    /**
     * -1 means no status has been captured yet. The first detail load sets it, and onBackPressed
     * compares against it to detect a change.
     */
    public int refundStatus = -1;
    public int step;

    /**
     * The ids are read after the tab view and fragments exist. If both are empty, onErrorRetry
     * closes the screen instead of loading.
     */
    @Override
    public void initContentView() {
        setTitleText("退款详情");
        initTabView();
        initFragments();
        aid = getString("INTENT_AID");
        refundAid = getString("INTENT_REFUND_AID");
    }

    public final void initFragments() {
        tabAdapter6 = new BATabAdapter(getSupportFragmentManager(),
                R.id.refund_fragment);
        tabAdapter6.addFragment("select", new RefundSelectFragment());
        tabAdapter6.addFragment("edit",
                new RefundEditInfoFragment());
        tabAdapter6.addFragment("handle", new RefundHandleFragment());
        // handle and finish get separate RefundHandleFragment instances, so the last two steps
        // share the same fragment class.
        tabAdapter6.addFragment("finish", new RefundHandleFragment());
        tabAdapter6.setTabChangeListener(this::onTabChanged);
    }

    private void onTabChanged(String key) {
        switchTab(key);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_refund;
    }

    /**
     * These keys must match the fragment keys in initFragments, because switchTab hands the same
     * key to tabView.selectTab.
     */
    public final void initTabView() {
        tabView = (RefundTabView) findViewById(R.id.refund_tab);
        tabView.addTab("select", "选择货品");
        tabView.addTab("edit", "填写信息");
        tabView.addTab("handle", "退款处理");
        tabView.addTab("finish", "退款完成");
    }

    /**
     * Moves to the adapter index after the current one. Fragments reach this through
     * BaseRefundFragment.goNextStep.
     */
    public void goNextStep() {
        int index = tabAdapter6.getCurrentIndex() + 1;
        tabAdapter6.selectTab(index);
    }

    public final void switchTab(String key) {
        // select and edit get the apply title, and handle and finish get the detail title. Any
        // other key leaves the title unchanged.
        if ("select".equals(key) || "edit".equals(key)) {
            setTitleText("申请退款");
        } else if ("handle".equals(key) || "finish".equals(key)) {
            setTitleText("退款详情");
        }
        // onShow lets the fragment refresh when it becomes the visible step; a key with no
        // fragment is skipped.
        BaseRefundFragment fragment = (BaseRefundFragment) tabAdapter6.findFragmentByTag(key);
        if (fragment != null) {
            fragment.onShow();
        }
        // Header sync runs last and is skipped when there is no tab view.
        if (tabView == null) {
            return;
        }
        tabView.selectTab(key);
    }

    public void setCurrentTab(String key) {
        tabAdapter6.selectTabByTag(key);
    }

    @Override
    public void onErrorRetry() {
        // With neither id there is nothing to load, so the screen is closed instead of retried.
        if (TextUtils.isEmpty(refundAid) && TextUtils.isEmpty(aid)) {
            onBackPressed();
            return;
        }
        showPageLoadingView();
        // refundAid takes precedence over aid. For example, with refundAid empty and aid "A1", the
        // request sends "A1".
        String id = TextUtils.isEmpty(refundAid) ? aid : refundAid;
        new RefundRequest(this).getRefundDetail(id, new NetworkRequestCallBack<RefundDetailModel>() {
            @Override
            public void onSuccess(RefundDetailModel model) {
                setPageLoadingViewGone();
                refundDetail = model;
                // A null model is treated as a service error and shows the error view through
                // onError(-1, ...).
                if (model == null) {
                    onError(-1, "服务异常");
                } else {
                    showRefundState(model);
                }
                // Only the first successful load sets refundStatus, so later retries keep the
                // original status as the baseline for onBackPressed.
                if (refundStatus == -1 && refundDetail != null && refundDetail.getRefundOrderDetail() != null) {
                    refundStatus = refundDetail.getRefundOrderDetail().getRefundStatus();
                }
            }

            @Override
            public void onError(int errNo, String msg) {
                showPageErrorView(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the edit step, when refundDetail.isEdit() is false, the back key lets the fragment
        // run onLeave and returns to select instead of closing the screen.
        if (tabAdapter6.getCurrentFragment() != null && "edit".equals(tabAdapter6.getCurrentFragment().getFragmentTag()) && !refundDetail.isEdit()) {
            ((BaseRefundFragment) tabAdapter6.getCurrentFragment()).onLeave();
            tabAdapter6.selectTabByTag("select");
            return;
        }
        // If the status now differs from the baseline captured on first load, RESULT_OK tells the
        // launching screen that the refund changed. An unchanged status leaves the result
        // untouched.
        if (refundDetail != null && refundDetail.getRefundOrderDetail() != null &&
                refundDetail.getRefundOrderDetail().getRefundStatus() != refundStatus) {
            setResult(RESULT_OK, getIntent());
        }
        super.onBackPressed();
    }

    public final void showRefundState(RefundDetailModel detailModel) {
        // With no refund order detail, the flow starts at the select step.
        if (detailModel.getRefundOrderDetail() == null) {
            setAdapterSmooth(tabAdapter6, true);
            tabAdapter6.selectTabByTag("select");
            return;
        }
        // The status is mapped to a SubOrderRefundMsg. A status with no mapping closes the screen
        // through onBackPressed.
        SubOrderRefundMsg refundMsg = SubOrderRefundMsg.getByState(detailModel.getRefundOrderDetail().getRefundStatus());
        if (refundMsg == null) {
            onBackPressed();
            return;
        }
        // Step 3 shows the handle tab; any other mapped step shows finish.
        if (refundMsg.getStep() == 3) {
            setAdapterIndex(tabAdapter6, "handle", true);
        } else {
            setAdapterIndex(tabAdapter6, "finish", true);
        }
    }

    public void setRefundDetail(RefundDetailModel refundDetail) {
        this.refundDetail = refundDetail;
    }

    public RefundDetailModel getRefundDetail() {
        return refundDetail;
    }

    public void goEdit() {
        setCurrentTab("edit");
    }

    public String getAid() {
        return aid;
    }

    public String getRefundAid() {
        return refundAid;
    }

    public void setRefundAid(String refundAid) {
        this.refundAid = refundAid;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
