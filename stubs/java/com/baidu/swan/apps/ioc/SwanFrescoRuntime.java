// Stand-in for the maker's closed mini-program engine: the image runtime that
// SwanAppRuntime.getFrescoRuntime hands out; the host gives images no look of its own, so the
// hierarchy keeps what the caller set.
package com.baidu.swan.apps.ioc;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class SwanFrescoRuntime {
    public static final SwanFrescoRuntime INSTANCE = new SwanFrescoRuntime();

    public GenericDraweeHierarchyBuilder configHierarchy(GenericDraweeHierarchyBuilder builder, boolean option) {
        return builder;
    }
}
