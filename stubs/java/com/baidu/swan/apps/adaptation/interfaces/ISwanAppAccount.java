// Stand-in for the maker's closed mini-program engine: the host service for account that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;

public interface ISwanAppAccount {

    void addAccountStatusChangedListener(SwanAppAccountStatusChangedListener listener);
}
