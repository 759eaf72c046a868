/*
 * Holds one tip shown with search results: data, logo and url strings, a show type, an int
 * real-type code and a type string. It also holds a styled subtitle that outside code sets through
 * setTip.
 */
package com.baidu.newbridge.search.model;

import android.text.SpannableString;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 查询结果tip
 */

public class SearchTipModel implements KeepAttr {

    private String data;
    private String logo;
    private String url;
    private int showType;
    /**
     * Exposed through getSeniorRealType and setSeniorRealType. It is an int here, while the result
     * entries keep seniorRealType as a String.
     */
    private int senior_real_type;
    private SpannableString tip; //自定义的小标题

    public String getData() {
        return data;
    }

    public String getLogo() {
        return logo;
    }

    public int getSeniorRealType() {
        return senior_real_type;
    }

    public int getShowType() {
        return showType;
    }

    public SpannableString getTip() {
        return tip;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Declared among the getters but an ordinary field, read by getType and set by setType.
     */
    private String type;

    public void setData(String data) {
        this.data = data;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSeniorRealType(int senior_real_type) {
        this.senior_real_type = senior_real_type;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTip(SpannableString tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
