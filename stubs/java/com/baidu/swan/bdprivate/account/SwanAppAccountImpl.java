// Stand-in for the maker's closed mini-program engine: the engine's default account for hosts that
// give none; it keeps the listeners of the login state.
package com.baidu.swan.bdprivate.account;

import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;

import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppAccountImpl implements ISwanAppAccount {
    public final CopyOnWriteArrayList<SwanAppAccountStatusChangedListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addAccountStatusChangedListener(SwanAppAccountStatusChangedListener listener) {
        listeners.addIfAbsent(listener);
    }
}
