package com.baidu.crm.customui.tab;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A click listener for one tag. It forwards to selectTab, which calls the listener even when the
 * tag is already current.
 */
class TabView$1 implements View.OnClickListener {

                public String tag;
                public TabView owner;

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                        this.owner.selectTab(tag);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
