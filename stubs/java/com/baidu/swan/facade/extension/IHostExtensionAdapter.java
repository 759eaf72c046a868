// Stand-in for the maker's closed mini-program engine: what the host app adds to the engine.
package com.baidu.swan.facade.extension;

import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;

public interface IHostExtensionAdapter {
    /**
     * Registers the host's own scheme actions in the engine's dispatcher.
     */
    void registerActions(UnitedSchemeBaseDispatcher dispatcher);
}
