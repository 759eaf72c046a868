/*
 * Supplies the host and private extension adapters through injection-annotated static factories,
 * each call returning a newly constructed adapter.
 */
package com.baidu.swan.facade.extension;

import com.baidu.newbridge.application.swan.DefaultHostExtensionAdapter;
import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;
import com.baidu.swan.bdprivate.PrivateExtensionAdapter;

@Autowired
public class HostExtensionManager {

    @Inject
    public static IHostExtensionAdapter createHostExtensionAdapter() {
        return new DefaultHostExtensionAdapter();
    }

    @Inject
    public static IPrivateExtensionAdapter createPrivateExtensionAdapter() {
        return new PrivateExtensionAdapter();
    }
}
