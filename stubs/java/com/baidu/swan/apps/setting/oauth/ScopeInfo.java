// Stand-in for the maker's closed mini-program engine: one authorization scope as the server describes
// it (what the authorization dialogs show).
package com.baidu.swan.apps.setting.oauth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ScopeInfo {
    public String id;
    public String title;
    public String name;
    /**
     * HTML text telling what the scope gives access to.
     */
    public String permissionDetail;
    /**
     * The masked phone number in pieces, shown joined.
     */
    public List<String> phoneNumberParts = new ArrayList<>();
    /**
     * The scopes a combined request asks for, each shown as one agreement line.
     */
    public List<ScopeInfo> subScopes;
    /**
     * The raw "scope_detail" object, turned into scopeDetail by initScopeDetail.
     */
    public JSONObject detail;
    public ScopeDetail scopeDetail;
    /**
     * The agreements of the services the scope shares data with ("category", "applist", "action").
     */
    public JSONObject serviceAgreement;

    public JSONObject getServiceAgreementInfo() {
        return serviceAgreement;
    }

    public void initScopeDetail() {
        if (scopeDetail == null && detail != null) {
            scopeDetail = ScopeDetail.parse(detail);
        }
    }

    /**
     * The agreement line of a scope: its text, the keyword in it that links to the agreement page.
     */
    public static class ScopeDetail {
        public String scopeName;
        public String detailText;
        public String textColor;
        public String keyword;
        public String url;
        /**
         * More keyword links: objects with "keyword" and "detail_url".
         */
        public JSONArray keywordDetails;

        public static ScopeDetail parse(JSONObject json) {
            ScopeDetail detail = new ScopeDetail();
            detail.scopeName = json.optString("scope_name");
            detail.detailText = json.optString("detail_text");
            detail.textColor = json.optString("text_color");
            detail.keyword = json.optString("keyword");
            detail.url = json.optString("detail_url");
            detail.keywordDetails = json.optJSONArray("keyword_details");
            return detail;
        }
    }
}
