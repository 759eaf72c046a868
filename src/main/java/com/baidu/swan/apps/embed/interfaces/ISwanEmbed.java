package com.baidu.swan.apps.embed.interfaces;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcherHolder;

/**
 * embed的接口, 继承ActivityResultDispatcherHolder, 可以实现跳转其他activity并收到回调.
 */
public interface ISwanEmbed extends ActivityResultDispatcherHolder {}
