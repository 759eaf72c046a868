// Stand-in for the maker's closed mini-program engine: the host's usage statistics sink.
package com.baidu.swan.apps.adaptation.interfaces;

public interface IUbcStat {
}
