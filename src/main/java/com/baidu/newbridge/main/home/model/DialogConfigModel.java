/*
 * Carries a dialog configuration as a raw config string and turns it into a
 * MarketDialogConfigModel on demand, caching the result in a field that Gson skips because it is
 * transient.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.newbridge.utils.KeepAttr;

public class DialogConfigModel implements KeepAttr {

    private transient MarketDialogConfigModel model;
    private String config;

    public String getConfig() {
        return config;
    }

    /**
     * The first call builds the model from config with GsonHelper.a, and later calls reuse that
     * cached object; calling setModel first replaces it, and a later setConfig does not refresh
     * it.
     */
    public MarketDialogConfigModel getModel() {
        if (model == null) {
            model = GsonHelper.a(config, MarketDialogConfigModel.class);
        }
        return model;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setModel(MarketDialogConfigModel model) {
        this.model = model;
    }
}
