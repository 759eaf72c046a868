/*
 * A SlideInterceptor that also reports a double threshold for slide gestures.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.searchbox.widget.SlideInterceptor;

public interface ISwanAppSlideConfigurator extends SlideInterceptor {

    double getSlideThreshold();
}
