// Stand-in for the maker's closed security SDK (mshield): the engine, which is never started here.
package com.baidu.mshield.x6;

public class EngineImpl {
    /**
     * Set once the engine stops; the thread pool then takes no more tasks.
     */
    public static volatile boolean stopped;
}
