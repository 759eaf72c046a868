// Stand-in for the maker's closed mini-program engine: one participant's view in a real-time call room.
package com.baidu.swan.apps.inlinewidget.rtcroom.interfaces;

public interface IInlineRtcItem {
}
