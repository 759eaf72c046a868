// Stand-in for the maker's closed mini-program engine: the screenshot images of a host that gives
// none: both callbacks get null.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppScreenshotImage;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class DefaultSwanAppScreenshotImage implements ISwanAppScreenshotImage {
    @Override
    public void loadImages(TypedCallback<String> logo, TypedCallback<String> banner) {
        logo.onCallback(null);
        banner.onCallback(null);
    }
}
