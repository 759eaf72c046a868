/*
 * Share error kinds, each pairing a numeric code with a Chinese message for the user; the getters
 * return the public final fields.
 */
package com.baidu.crm.te.share.value;

public enum BAShareErrorCode {
    SHARE_FAIL(1, "分享失败"),
    NOT_WECHAT(2, "未安装微信"),
    VERSON_LOW_WECHAT(3, "微信版本过低"),
    NOT_SUPPORT(4, "不支持的分享类型");

    public final int code;
    public final String msg;

    BAShareErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
