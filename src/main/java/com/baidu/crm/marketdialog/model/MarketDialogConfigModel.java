/*
 * Gson maps the server's JSON keys onto these fields through @SerializedName, for example "id" to
 * dialogId and "isShowTips" to showTips. MarketDialog reads them through the getters to size the
 * popup image, load its URL and decide whether to show the tips row.
 */
package com.baidu.crm.marketdialog.model;

import com.google.gson.annotations.SerializedName;

public class MarketDialogConfigModel {

    @SerializedName("id")
    public int dialogId;

    @SerializedName("dialogType")
    public String dialogType;

    @SerializedName("b2bPopupShowImgUrl")
    public String showImgUrl;

    @SerializedName("b2bPopupShowImgWidth")
    public int showImgWidth;

    @SerializedName("b2bPopupShowImgHeight")
    public int showImgHeight;

    @SerializedName("isShowTips")
    public boolean showTips;

    @SerializedName("tipsDesc")
    public String tipsDesc;

    /**
     * MarketDialog builds a view only for popupImgType 1 or 2; any other value, including a
     * missing key that leaves 0, makes it return no view.
     */
    @SerializedName("popupImgType")
    public int popupImgType; // 2:表示长图

    public int getShowImgHeight() {
        return showImgHeight;
    }

    public String getShowImgUrl() {
        return showImgUrl;
    }

    public int getShowImgWidth() {
        return showImgWidth;
    }

    public int getDialogId() {
        return dialogId;
    }

    public String getDialogType() {
        return dialogType;
    }

    public int getPopupImgType() {
        return popupImgType;
    }

    public String getTipsDesc() {
        return tipsDesc;
    }

    public boolean isShowTips() {
        return showTips;
    }
}
