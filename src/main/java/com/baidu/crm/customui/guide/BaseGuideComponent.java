/*
 * Declares an empty abstract base for guide components that implements the guide library's
 * Component interface.
 */
package com.baidu.crm.customui.guide;

import com.binioter.guideview.Component;

public abstract class BaseGuideComponent implements Component {

}
