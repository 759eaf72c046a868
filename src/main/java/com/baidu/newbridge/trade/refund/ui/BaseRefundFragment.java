/*
 * Base for the refund step fragments. It casts the host context to RefundActivity to read the
 * shared refund detail and to advance the flow, so it only works when hosted by that activity.
 */
package com.baidu.newbridge.trade.refund.ui;

import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;

public abstract class BaseRefundFragment extends LoadingBaseFragment {

    public RefundDetailModel getRefundDetail(){
        return ((RefundActivity)context).getRefundDetail();
    }

    public RefundActivity getRefundActivity(){
        return ((RefundActivity)context);
    }

    public void onShow(){

    }

    /**
     * RefundActivity calls this when the back key takes the user out of the edit step.
     */
    public abstract void onLeave();

    @Override
    public void init() {
        super.init();
    }

    public void goNextStep(){
        ((RefundActivity)context).goNextStep();
    }
}
