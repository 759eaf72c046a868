/*
 * Router-wide settings (a default animation, default sub-module names and handlers keyed by type)
 * filled in through the nested Build class, whose build hands back the very instance it has been
 * filling rather than a copy.
 */
package com.baidu.barouter.model;

import android.util.SparseArray;

import com.baidu.barouter.handler.BABaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults applied to every module registered after BAModuleManger.init, and the handlers for
 * handler types other than 0.
 */
public class BAGlobalConfig {
    public BAActivityAnim defaultAnim;
    public List<String> defaultSubModules = new ArrayList<>();
    public SparseArray<BABaseHandler> handlers = new SparseArray<>();

    public BAActivityAnim getDefaultAnim() {
        return defaultAnim;
    }

    public List<String> getDefaultSubModules() {
        return defaultSubModules;
    }

    /**
     * SparseArray.get returns null for a type with no registered handler, so a caller must check
     * before calling handle.
     */
    public BABaseHandler getHandler(int type) {
        return handlers.get(type);
    }

    public static class Build {
        public BAGlobalConfig config = new BAGlobalConfig();

        public BAGlobalConfig build() {
            return config;
        }
    }
}
