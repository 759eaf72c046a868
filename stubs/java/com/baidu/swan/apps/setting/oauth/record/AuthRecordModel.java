// Stand-in for the maker's closed mini-program engine: one entry of the authorization log.
package com.baidu.swan.apps.setting.oauth.record;

public class AuthRecordModel {
    public final String title;
    public final String time;

    public AuthRecordModel(String title, String time) {
        this.title = title;
        this.time = time;
    }
}
