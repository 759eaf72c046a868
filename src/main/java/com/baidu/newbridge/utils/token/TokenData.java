/*
 * Holds one pooled CSRF token and the millisecond time it was fetched.
 */
package com.baidu.newbridge.utils.token;

import com.baidu.newbridge.utils.KeepAttr;

public class TokenData implements KeepAttr {

    public long time;
    public String token;
}
