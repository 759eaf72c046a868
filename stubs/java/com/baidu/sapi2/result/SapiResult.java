// Stand-in for the maker's closed sign-in SDK (sapi2): a page's result code (0 success) and
// message.
package com.baidu.sapi2.result;

public class SapiResult {
    public static final int ERROR_CODE_LOGIN = -10001;
    public static final int ERROR_CODE_CANCEL = -301;
    public int resultCode;
    public String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.resultMsg = resultCode == 0 ? "成功" : resultCode == ERROR_CODE_LOGIN ? "请先登录" : "用户取消";
    }
}
