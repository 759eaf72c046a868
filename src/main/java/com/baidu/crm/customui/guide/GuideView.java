/*
 * Declares an empty marker interface, with no methods, for guide views.
 */
package com.baidu.crm.customui.guide;

public interface GuideView {
}
