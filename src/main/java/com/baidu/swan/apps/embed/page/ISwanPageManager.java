/*
 * Manages fragment pages. Callers read the main, top or current fragment or one by index, and open
 * pages by URL. They change pages through a TransactionBuilder from beginTransaction, whose calls
 * chain and end in commit. Listeners added with addFragmentOpListener hear about pages added and
 * removed, and getType tells which container kind the manager serves.
 */
package com.baidu.swan.apps.embed.page;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface ISwanPageManager {
    SwanAppFragment getMainFragment();

    SwanAppFragment getTopFragment();

    <T extends SwanAppBaseFragment> T findFragment(Class<T> fragmentClass);

    TransactionBuilder beginTransaction();

    void dispatchConfigurationChanged(String pagePath, Configuration config);

    TransactionBuilder openPage(String url);

    int getFragmentCount();

    @NonNull
    PageContainerType getType();

    SwanAppBaseFragment getFragment(int index);

    void savePageState(String key, PageState state);

    void addFragmentOpListener(@Nullable ISwanPageManager.FragmentOpListener listener);

    SwanAppBaseFragment getCurrentFragment();

    void removeFragmentOpListener(@Nullable ISwanPageManager.FragmentOpListener listener);

    /**
     * Animation resource ids for sliding a page in from the right, sliding it out to the right,
     * and holding the page beneath in place.
     */
    int ANIM_SLIDE_IN = R.anim.aiapps_slide_in_from_right;

    int ANIM_SLIDE_OUT = com.baidu.swan.apps.R.anim.aiapps_slide_out_to_right;

    int ANIM_HOLD = R.anim.aiapps_hold;

    // 统一回调监听, 有新页面创建或者销毁时会回调
    public interface FragmentOpListener {
        void onFragmentAdded(@NonNull SwanAppBaseFragment fragment);
        void onFragmentRemoved(@NonNull SwanAppBaseFragment fragment);
    }

    /**
     * A source-only marker with no members; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WebFragmentType {
    }

    interface TransactionBuilder {
        ISwanPageManager.TransactionBuilder setPageParam(SwanAppPageParam param);

        ISwanPageManager.TransactionBuilder addPage(String url, SwanAppPageParam params);

        ISwanPageManager.TransactionBuilder clearPages();

        /**
         * Ends a chain; the other builder methods return a builder so that calls can be chained
         * before it.
         */
        void commit();

        ISwanPageManager.TransactionBuilder setCustomAnimation(int enter, int exit);

        ISwanPageManager.TransactionBuilder addToBackStack();

        ISwanPageManager.TransactionBuilder replaceFragment(SwanAppBaseFragment fragment);

        ISwanPageManager.TransactionBuilder setContainerId(int containerId);

        boolean isPending();

        void showFragment(SwanAppBaseFragment fragment);

        void hideFragment(SwanAppBaseFragment fragment);

        ISwanPageManager.TransactionBuilder clearBackStack();

        /**
         * Marked nullable, so callers should check the result before chaining further.
         */
        @Nullable
        ISwanPageManager.TransactionBuilder pushPage(String url, SwanAppPageParam params, boolean showNow, boolean addToBack);

        ISwanPageManager.TransactionBuilder setTransition(int transition);

        void removeFragments(List<SwanAppBaseFragment> fragment);

        @Nullable
        ISwanPageManager.TransactionBuilder replacePage(String url, SwanAppPageParam params, boolean showNow);
    }
}
