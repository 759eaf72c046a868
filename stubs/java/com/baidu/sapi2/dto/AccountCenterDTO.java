// Stand-in for the maker's closed sign-in SDK (sapi2): how to open the account center.
package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterDTO {
    /**
     * Page option: personal data (phone, e-mail) is shown masked.
     */
    public static final String HIDE_PERSONAL_DATA = "hidePersonalData";
    public String bduss;
    /**
     * The host app logs the user in when the center needs it (result -10001).
     */
    public boolean handleLogin = true;
    public List<String> paramsList = new ArrayList<>();
}
