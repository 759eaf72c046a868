// Stand-in for the maker's closed mini-program engine: unit conversion of the map models.
package com.baidu.swan.apps.map.model;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class ModelUtils {
    /**
     * dp in pixels.
     */
    public static double b(double dp) {
        return dp * AppRuntime.a().getResources().getDisplayMetrics().density;
    }
}
