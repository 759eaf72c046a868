package com.baidu.crm.customui.tab;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The same as TabView$1: a click selects the bound tag with no force, then the click is recorded.
 */
class TabView$2 implements View.OnClickListener {

                    public String tag;
                    public TabView owner;

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                            this.owner.selectTab(tag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    }
