/*
 * Holds account details parsed from the server's detail response, read by the guide view for its
 * text, images, follow state and home-page target. parseFromJson has two modes chosen by type: 1
 * reads only the follow status, and any other value reads the full record.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import android.text.TextUtils;

import com.baidu.searchbox.NoProGuard;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 百家号信息数据
 */
public class BaijiahaoInfoData implements Serializable, NoProGuard {
    public String name; /* 百家号昵称 */
    public String avatar; /* 百家号头像链接 */
    public String vIcon; /* 百家号认证图片链接 */
    public String authIntroduction; /* 百家号认证简介 */
    public String fansCount; /* 百家号粉丝数量 */
    public String likeCount; /* 百家号点赞数量 */
    public JSONObject url;
    public String homePageUrl;  /* 百家号主页地址 */
    public int homePageType; /* 百家号主页类型,0 通过 scheme 打开 / 其他 在 web 页中打开 */
    public int followed;       /* 关注状态，0：未关注，1：已关注*/

    /**
     * Type value that limits parsing to concern_status; the guide fetch passes 0 and so gets the
     * full record.
     */
    private static final int REQUEST_IS_FOLLOW_BAIJIAHAO = 1;

    private static final String BAIJIAHAO_NAME = "name";
    private static final String BAIJIAHAO_AVATAR = "avatar";
    private static final String V_ICON = "v_icon";
    private static final String V_INTRO = "v_intro";
    private static final String FANS_COUNT = "fans_count";
    private static final String LIKE_COUNT = "like_count";
    private static final String CONCERN_STATUS = "concern_status";
    private static final String HOME_PAGE_URL = "url";
    private static final String URL_VALUE = "value";
    private static final String URL_TYPE = "type";

    /**
     * Returns null for null input, and in full mode also when name is empty, so a non-null full
     * result always has a name. Missing strings become empty through optString. Without a url
     * object, homePageType stays 0 and homePageUrl stays null, which makes displayGuide skip the
     * guide.
     */
    public static BaijiahaoInfoData parseFromJson(JSONObject jsonObject, int type) {
        if (jsonObject == null) {
            return null;
        }
        final BaijiahaoInfoData info = new BaijiahaoInfoData();
        // Read before the mode check so both modes return it; a missing value gives 0, meaning not
        // followed.
        info.followed = jsonObject.optInt(CONCERN_STATUS);
        if (type == REQUEST_IS_FOLLOW_BAIJIAHAO) {
            return info;
        }
        info.name = jsonObject.optString(BAIJIAHAO_NAME);
        if (TextUtils.isEmpty(info.name)) {
            return null;
        }
        info.avatar = jsonObject.optString(BAIJIAHAO_AVATAR);
        info.vIcon = jsonObject.optString(V_ICON);
        info.authIntroduction = jsonObject.optString(V_INTRO);
        info.fansCount = jsonObject.optString(FANS_COUNT);
        info.likeCount = jsonObject.optString(LIKE_COUNT);
        info.url = jsonObject.optJSONObject(HOME_PAGE_URL);


        if (info.url == null) { // url 信息为空
            return info;
        }

        // type defaults to 0, so a url object without a type opens through a scheme in
        // dismissGuide.
        info.homePageType = info.url.optInt(URL_TYPE);
        info.homePageUrl = info.url.optString(URL_VALUE);

        return info;
    }
}
