// Stand-in for the maker's closed mini-program engine: the settings of a panorama (VR) video player.
package com.baidu.swan.apps.media.vrvideo;

public class VrVideoPlayerParams {
}
