// Stand-in for the maker's closed mini-program engine: a component other threads can wait on until it is ready.
package com.baidu.swan.apps.performance.apis.thread;

public interface IWaitNotify {
}
