/*
 * Helpers for search suggestions and keyword coloring. parseTipList turns the raw suggestion
 * response into SearchTipModel entries, tagged with a show type for each source group. The
 * highlight methods wrap text in SpannableStrings carrying ForegroundColorSpans. highlightText and
 * highlightAll color every non-overlapping occurrence of their keys in the theme color.
 * applyHighlight colors only the first occurrence of one key in each tip's data, in light gray,
 * and stores the result on the model.
 */
package com.baidu.newbridge.search.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.search.model.SearchTipModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUtils {

    /**
     * Expects a JSON array of groups, each with a name and a data array. Groups are read in
     * response order, and only the three names below produce entries; other names are skipped.
     * Example: [{"name":"sug","data":["pen","pencil"]}] yields two models with data "pen" and
     * "pencil" and show type 3.
     */
    public static List<SearchTipModel> parseTipList(String tipResponse) {
        // Empty input returns null rather than an empty list, so callers must handle both results.
        if (TextUtils.isEmpty(tipResponse)) {
            return null;
        }
        List<SearchTipModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(tipResponse);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String name = item.optString("name");
                switch (name) {
                    case "imallsug":
                        JSONArray dataArray = item.optJSONArray("data");
                        for (int j = 0; j < dataArray.length(); j++) {
                            JSONObject dataItem = dataArray.optJSONObject(j);
                            SearchTipModel tipModel = new SearchTipModel();
                            tipModel.setData(dataItem.optString("name"));
                            tipModel.setLogo(dataItem.optString("logo"));
                            tipModel.setType(dataItem.optString("type"));
                            tipModel.setUrl(dataItem.optString("url"));
                            // The show type records the source group: 1 here, 2 for seEntSug and 3
                            // for sug.
                            tipModel.setShowType(1);
                            list.add(tipModel);
                        }
                        break;
                    // Shop entries carry name, url and the integer senior_real_type, but no logo
                    // or type.
                    case "seEntSug":
                        JSONArray shopArray = item.optJSONArray("data");
                        for (int j = 0; j < shopArray.length(); j++) {
                            JSONObject dataItem = shopArray.optJSONObject(j);
                            SearchTipModel tipModel = new SearchTipModel();
                            tipModel.setData(dataItem.optString("name"));
                            tipModel.setUrl(dataItem.optString("url"));
                            tipModel.setSeniorRealType(dataItem.optInt("senior_real_type"));
                            tipModel.setShowType(2);
                            list.add(tipModel);
                        }
                        break;
                    // Here data holds plain strings instead of objects, so each element becomes a
                    // text-only tip.
                    case "sug":
                        JSONArray goodsArray = item.optJSONArray("data");
                        for (int j = 0; j < goodsArray.length(); j++) {
                            String data = goodsArray.optString(j);
                            SearchTipModel tipModel = new SearchTipModel();
                            tipModel.setData(data);
                            tipModel.setShowType(3);
                            list.add(tipModel);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing early, and the entries added before it are still returned
            // below.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 给指定的关键字进行高亮
     */
    public static SpannableString highlightText(String text, String highlight) {
        // Wraps the single key in a list so highlightAll's matching rules apply unchanged.
        List<String> list = new ArrayList<>();
        list.add(highlight);
        return highlightAll(text, list);
    }

    /**
     * Each key is searched on its own, so spans from different keys may overlap. Empty text or an
     * empty key list returns an unstyled SpannableString.
     */
    public static SpannableString highlightAll(String text, List<String> highlight) {
        if (TextUtils.isEmpty(text) || ListUtil.isEmpty(highlight)) {
            return new SpannableString(text);
        }
        SpannableString msp = new SpannableString(text);
        for (String key : highlight) {
            // an empty key would match at the same index forever
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The search resumes after the end of each match, so matches of one key never overlap.
            // In "aaaa" with key "aa", spans cover 0-2 and 2-4, while "aaa" gets only 0-2.
            int start = text.indexOf(key);
            while (start >= 0) {
                // The color is resolved through NewBridgeApplication.appContext for each match, so
                // that context must be set before this runs.
                msp.setSpan(new ForegroundColorSpan(NewBridgeApplication.appContext.getResources()
                        .getColor(R.color.customer_theme_color)), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(key, start + key.length());
            }
        }
        return msp;
    }

    /**
     * Changes the given models in place and returns the same list. With an empty list or key
     * nothing is touched, so no tip is set.
     */
    public static List<SearchTipModel> applyHighlight(List<SearchTipModel> list, String key) {
        if (ListUtil.isEmpty(list) || TextUtils.isEmpty(key)) {
            return list;
        }
        for (SearchTipModel item : list) {
            String data = item.getData();
            SpannableString text = new SpannableString(data);
            // Only the first occurrence is colored. Items without a match still receive an
            // unstyled copy of their data as the tip, so every item's tip is set.
            int start = data.indexOf(key);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(NewBridgeApplication.appContext.getResources()
                                .getColor(com.baidu.aipurchase.buyer.R.color.bridge_text_light_gray)),
                        start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            item.setTip(text);
        }
        return list;
    }

}
