/*
 * Factory for inline media components created through the ZeusPluginFactory plugin invoker. Each
 * method takes the invoker and a tag and returns one widget type: video, live video, audio, RTC
 * room, RTC item or media extractor.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.inlinewidget.audio.widget.IInlineAudio;
import com.baidu.swan.apps.inlinewidget.mediaextractor.IMediaExtractor;
import com.baidu.swan.apps.inlinewidget.rtcroom.interfaces.IInlineRtcItem;
import com.baidu.swan.apps.inlinewidget.rtcroom.interfaces.IInlineRtcRoom;
import com.baidu.swan.apps.inlinewidget.video.widget.IInlineVideo;
import com.baidu.webkit.sdk.plugin.ZeusPluginFactory;

public interface ISwanAppInlineWidget {
    IInlineVideo createInlineVideo(ZeusPluginFactory.Invoker invoker, String tag);

    /**
     * Returns the same IInlineVideo type as createInlineVideo, so live and regular video differ
     * only in which factory method is called.
     */
    IInlineVideo createInlineLiveVideo(ZeusPluginFactory.Invoker invoker, String tag);

    IInlineAudio createInlineAudio(ZeusPluginFactory.Invoker invoker, String tag);

    IInlineRtcRoom createInlineRtcRoom(ZeusPluginFactory.Invoker invoker, String tag);

    IInlineRtcItem createInlineRtcItem(ZeusPluginFactory.Invoker invoker, String tag);

    IMediaExtractor createMediaExtractor(ZeusPluginFactory.Invoker invoker, String tag);
}
