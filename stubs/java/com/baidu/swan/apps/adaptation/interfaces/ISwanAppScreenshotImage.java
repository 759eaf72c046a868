// Stand-in for the maker's closed mini-program engine: the host's logo and banner images that long
// screenshots carry; each callback gets an image path (null when the host has none).
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanAppScreenshotImage {
    void loadImages(TypedCallback<String> logo, TypedCallback<String> banner);
}
