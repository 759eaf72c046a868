package com.baidu.crm.te.share.manger;

import com.baidu.crm.te.share.dialog.BAShareBaseDialogView;
import com.baidu.crm.te.share.dialog.BAShareUrlDefaultDialogView;

import java.util.HashMap;
import java.util.Map;

public class BADialogViewManger {
    /**
     * Mutable static map. The URL and picture keys both resolve to the same default view class.
     */
    public static Map<String, Class<? extends BAShareBaseDialogView>> dialogViewMap = new HashMap<>();
    static {
        dialogViewMap.put("SHARE_URL", BAShareUrlDefaultDialogView.class);
        dialogViewMap.put("SHARE_PIC", BAShareUrlDefaultDialogView.class);
    }

}
