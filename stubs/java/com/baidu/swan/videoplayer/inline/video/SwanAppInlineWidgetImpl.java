// Stand-in for the maker's closed mini-program engine: the engine's default inline widget for hosts
// that give none; it offers nothing (no-op answers).
package com.baidu.swan.videoplayer.inline.video;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppInlineWidget;
import com.baidu.swan.apps.inlinewidget.audio.widget.IInlineAudio;
import com.baidu.swan.apps.inlinewidget.mediaextractor.IMediaExtractor;
import com.baidu.swan.apps.inlinewidget.rtcroom.interfaces.IInlineRtcItem;
import com.baidu.swan.apps.inlinewidget.rtcroom.interfaces.IInlineRtcRoom;
import com.baidu.swan.apps.inlinewidget.video.widget.IInlineVideo;
import com.baidu.webkit.sdk.plugin.ZeusPluginFactory;

public class SwanAppInlineWidgetImpl implements ISwanAppInlineWidget {
    @Override
    public IInlineVideo createInlineVideo(ZeusPluginFactory.Invoker invoker, String tag) {
        return null;
    }

    @Override
    public IInlineVideo createInlineLiveVideo(ZeusPluginFactory.Invoker invoker, String tag) {
        return null;
    }

    @Override
    public IInlineAudio createInlineAudio(ZeusPluginFactory.Invoker invoker, String tag) {
        return null;
    }

    @Override
    public IInlineRtcRoom createInlineRtcRoom(ZeusPluginFactory.Invoker invoker, String tag) {
        return null;
    }

    @Override
    public IInlineRtcItem createInlineRtcItem(ZeusPluginFactory.Invoker invoker, String tag) {
        return null;
    }

    @Override
    public IMediaExtractor createMediaExtractor(ZeusPluginFactory.Invoker invoker, String tag) {
        return null;
    }
}
