// Stand-in for the maker's closed process/IPC library: work another process asks of this one and
// answers at once (a content-provider call): f gets the params and returns the result bundle c.
package com.baidu.searchbox.process.ipc.delegate.provider;

import android.os.Bundle;

public abstract class ProviderDelegation {
    /** The result being filled. */
    public Bundle c = new Bundle();

    public abstract Bundle f(Bundle params);
}
