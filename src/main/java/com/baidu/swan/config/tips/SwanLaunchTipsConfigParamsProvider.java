/*
 * Parameter provider for launch tips; all its behaviour comes from the inherited base class.
 */
package com.baidu.swan.config.tips;

import com.baidu.swan.config.core.params.AbsConfigParamsProvider;

public class SwanLaunchTipsConfigParamsProvider extends AbsConfigParamsProvider {

}
