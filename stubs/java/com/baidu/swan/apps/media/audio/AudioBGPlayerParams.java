// Stand-in for the maker's closed mini-program engine: the settings of background audio playback.
package com.baidu.swan.apps.media.audio;

public class AudioBGPlayerParams {
}
