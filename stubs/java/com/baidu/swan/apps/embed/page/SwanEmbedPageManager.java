// Stand-in for the maker's closed mini-program engine: the page manager of an embedded mini-program.
// Its pages are the controller's page stack (SwanAppController.pages), newest on top; the stand-in
// opens no further pages, so its transactions change nothing.
package com.baidu.swan.apps.embed.page;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.lifecycle.SwanAppController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanEmbedPageManager implements ISwanPageManager {
    public final List<SwanAppBaseFragment> pages = SwanAppController.getInstance().pages;
    public final List<FragmentOpListener> listeners = new CopyOnWriteArrayList<>();
    public final Map<String, PageState> pageStates = new ConcurrentHashMap<>();

    /** Puts page on top of the stack and tells the listeners. */
    public void push(SwanAppBaseFragment page) {
        pages.add(page);
        for (FragmentOpListener listener : listeners) {
            listener.onFragmentAdded(page);
        }
    }

    /** Empties the stack, top first. */
    public void clear() {
        while (!pages.isEmpty()) {
            SwanAppBaseFragment page = pages.remove(pages.size() - 1);
            for (FragmentOpListener listener : listeners) {
                listener.onFragmentRemoved(page);
            }
        }
    }

    @Override
    public SwanAppFragment getMainFragment() {
        return findFragment(SwanAppFragment.class);
    }

    @Override
    public SwanAppFragment getTopFragment() {
        return SwanAppController.getInstance().getSwanAppFragment();
    }

    /** The lowest page of the class. */
    @Override
    public <T extends SwanAppBaseFragment> T findFragment(Class<T> fragmentClass) {
        for (SwanAppBaseFragment page : pages) {
            if (fragmentClass.isInstance(page)) {
                return fragmentClass.cast(page);
            }
        }
        return null;
    }

    @Override
    public TransactionBuilder beginTransaction() {
        return new EmptyTransactBuilder();
    }

    @Override
    public void dispatchConfigurationChanged(String pagePath, Configuration config) {
        for (SwanAppBaseFragment page : pages) {
            if (page.getPageParam() != null && page.getPageParam().getPagePath().equals(pagePath)) {
                page.onConfigurationChanged(config);
            }
        }
    }

    @Override
    public TransactionBuilder openPage(String url) {
        return new EmptyTransactBuilder();
    }

    @Override
    public int getFragmentCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public PageContainerType getType() {
        return PageContainerType.EMBED;
    }

    @Override
    public SwanAppBaseFragment getFragment(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    @Override
    public void savePageState(String key, PageState state) {
        pageStates.put(key, state);
    }

    @Override
    public void addFragmentOpListener(@Nullable FragmentOpListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public SwanAppBaseFragment getCurrentFragment() {
        return SwanAppController.getInstance().getTopFragment();
    }

    @Override
    public void removeFragmentOpListener(@Nullable FragmentOpListener listener) {
        listeners.remove(listener);
    }
}
