// Stand-in for the maker's closed mini-program engine: the engine's default video player for hosts
// that give none; it offers nothing.
package com.baidu.swan.videoplayer.media.video.impl;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;

public class SwanAppVideoPlayerImpl implements ISwanAppVideoPlayer {
}
