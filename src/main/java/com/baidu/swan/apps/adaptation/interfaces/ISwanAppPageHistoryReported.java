/*
 * Reports the parameters of a single page for page history.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.model.SwanAppPageParam;

public interface ISwanAppPageHistoryReported {
    void reportPage(SwanAppPageParam param);
}
