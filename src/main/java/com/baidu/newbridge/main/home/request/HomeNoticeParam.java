/*
 * Carries no fields; it only identifies the home notice request registration.
 */
package com.baidu.newbridge.main.home.request;

import com.baidu.newbridge.utils.KeepAttr;

public class HomeNoticeParam implements KeepAttr {
}
