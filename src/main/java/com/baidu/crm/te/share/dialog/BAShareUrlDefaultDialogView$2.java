package com.baidu.crm.te.share.dialog;

import android.content.Context;
import android.view.View;

import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Item click handler. All three fields must be set before a click, since none is null-checked
 * here. Unknown items are ignored by share.
 */
class BAShareUrlDefaultDialogView$2 implements View.OnClickListener {

	public BAShareItemViewData itemData;

	public Context context;

	public BAShareUrlDefaultDialogView dialogView;

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		dialogView.share(context, itemData);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
