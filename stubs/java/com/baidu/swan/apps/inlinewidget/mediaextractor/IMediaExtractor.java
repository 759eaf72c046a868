// Stand-in for the maker's closed mini-program engine: reads the tracks of a media file for an inline player.
package com.baidu.swan.apps.inlinewidget.mediaextractor;

public interface IMediaExtractor {
}
