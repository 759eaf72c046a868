// Stand-in for the maker's closed mini-program engine: an audio player drawn inside a page.
package com.baidu.swan.apps.inlinewidget.audio.widget;

public interface IInlineAudio {
}
