/*
 * Maps pay panel events to numeric statistics codes and reports each one as a statistics event "1"
 * carrying that code. Type 10 picks 300001–300003 from the payPanelType in the event data. Type 20
 * picks 300004 or 300005 from the result code. Type 30 picks 300006–300011 from the result code
 * and the panel type held by LifeEventController.
 */
package com.baidu.poly.event;

import com.baidu.poly.controller.event.LifeEventController;
import com.baidu.poly.statistics.StatisticsEvent;
import com.baidu.poly.statistics.StatisticsUtil;
import com.baidu.poly.util.Logger;

import org.json.JSONObject;

public class PayPanelEvents {

    /**
     * Reports a statistics code chosen by the event type, the result code and the pay panel type.
     */
    public static void reportPayPanelEvent(int type, int resultCode, JSONObject eventData) {

        // Any type other than 10, 20 or 30 reports nothing.
        if (10 == type) {

            // With no event data or no payPanelType key, the type stays -1 and nothing is
            // reported.
            int payPanelType = -1;
            if (null != eventData) {

                payPanelType = eventData.optInt("payPanelType", -1);
            }
            if (1 == payPanelType) {

                reportEvent(300001);
            } else if (2 == payPanelType) {

                reportEvent(300002);
            } else if (3 == payPanelType) {

                reportEvent(300003);
            }
        } else if (20 == type) {
            // Only result code 0 counts as success; any other value reports 300005.
            if (0 == resultCode) {

                reportEvent(300004);
            } else {

                reportEvent(300005);
            }
        } else if (30 == type) {

            // Type 30 ignores eventData and reads the panel type from LifeEventController. For
            // example, resultCode 1 with panel type 2 reports 300010, and a panel type outside 1–3
            // reports nothing.
            int payPanelType = LifeEventController.getInstance().getPayPanelType();
            if (0 == resultCode) {

                if (1 == payPanelType) {

                    reportEvent(300006);
                } else if (2 == payPanelType) {

                    reportEvent(300007);
                } else if (3 == payPanelType) {

                    reportEvent(300008);
                }
            } else {

                if (1 == payPanelType) {

                    reportEvent(300009);
                } else if (2 == payPanelType) {

                    reportEvent(300010);
                } else if (3 == payPanelType) {

                    reportEvent(300011);
                }
            }

        }
    }

    public static void reportEvent(int eventCode) {

        StatisticsEvent recordEvent = new StatisticsEvent("1");
        recordEvent.put("code", eventCode);
        Logger.d("RDEventHelper", "upEvent:" + eventCode);
        StatisticsUtil.report(recordEvent);
    }

}
