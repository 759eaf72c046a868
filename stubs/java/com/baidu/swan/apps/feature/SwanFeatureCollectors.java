// Stand-in for the maker's closed mini-program engine: the feature collectors registered in the
// process (the component library gathers them at build time; here hosts add them to REGISTERED).
package com.baidu.swan.apps.feature;

import com.baidu.pyramid.annotation.component.ListHolder;
import com.baidu.swan.api.interfaces.ISwanFeatureCollector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanFeatureCollectors {
    public static final List<ISwanFeatureCollector> REGISTERED = new CopyOnWriteArrayList<>();
    public final ListHolder<ISwanFeatureCollector> collectorHolder = () -> REGISTERED;
}
