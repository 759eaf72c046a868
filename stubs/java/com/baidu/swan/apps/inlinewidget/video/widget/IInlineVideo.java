// Stand-in for the maker's closed mini-program engine: a video player drawn inside a page.
package com.baidu.swan.apps.inlinewidget.video.widget;

public interface IInlineVideo {
}
