/*
 * Entry point for lifecycle events: each event passed to dispatchEvent goes straight to the
 * dispatcher this object owns, which forwards it to the callbacks kept for the event's scheme.
 */
package com.baidu.swan.apps.embed.ioc;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.api.interfaces.ISwanAppLifecycle;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.embed.ioc.event.SwanLifecycleEventDispatcher;

@Service
@Singleton
public class SwanAppLifecycleImpl implements ISwanAppLifecycle {

    public SwanLifecycleEventDispatcher dispatcher = new SwanLifecycleEventDispatcher();


    @Override
    public void dispatchEvent(SwanAppLifecycleEvent event) {
        dispatcher.dispatchEvent(event);
    }
}
