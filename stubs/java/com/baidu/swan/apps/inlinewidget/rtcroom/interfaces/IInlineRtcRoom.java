// Stand-in for the maker's closed mini-program engine: a real-time call room drawn inside a page.
package com.baidu.swan.apps.inlinewidget.rtcroom.interfaces;

public interface IInlineRtcRoom {
}
