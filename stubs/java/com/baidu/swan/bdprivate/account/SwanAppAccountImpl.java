// Stand-in for the maker's closed mini-program engine: the engine's default account for hosts that
// give none; it hands the listeners of the login state to the host's account adapter.
package com.baidu.swan.bdprivate.account;

import com.baidu.swan.apps.account.SwanAppAccount;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;

import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppAccountImpl implements ISwanAppAccount {
    public final CopyOnWriteArrayList<SwanAppAccountStatusChangedListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addAccountStatusChangedListener(SwanAppAccountStatusChangedListener listener) {
        if (listeners.addIfAbsent(listener) && SwanAppAccount.adapter() != null) {
            SwanAppAccount.adapter().u(listener);
        }
    }
}
