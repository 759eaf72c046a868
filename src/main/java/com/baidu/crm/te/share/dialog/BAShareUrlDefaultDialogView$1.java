package com.baidu.crm.te.share.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Close handler: it dismisses first, then reports the click to the Sensors Data tracker.
 */
class BAShareUrlDefaultDialogView$1 implements View.OnClickListener {

	public BAShareUrlDefaultDialogView dialogView;

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		dialogView.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
