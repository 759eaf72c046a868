// Stand-in for the maker's closed browser kernel: makes the native plugins (video, audio) that a
// web page embeds; an Invoker is the page-side end a plugin talks through.
package com.baidu.webkit.sdk.plugin;

public class ZeusPluginFactory {
    public interface Invoker {
    }
}
