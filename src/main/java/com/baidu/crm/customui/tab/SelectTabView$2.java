package com.baidu.crm.customui.tab;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A click listener for one tag. It goes through selectTab, so the listener fires even for the
 * current tab, and then the click is recorded.
 */
class SelectTabView$2 implements View.OnClickListener {

                public String tag;
                public SelectTabView owner;

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    this.owner.selectTab(tag);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            }
