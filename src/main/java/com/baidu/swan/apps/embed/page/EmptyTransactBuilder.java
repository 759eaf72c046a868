/*
 * A transaction builder that does nothing: every chaining method ignores its arguments and returns
 * the same builder, so call chains written against ISwanPageManager.TransactionBuilder run without
 * effect. commit, show, hide and remove are empty, and isPending always reports false.
 */
package com.baidu.swan.apps.embed.page;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.model.SwanAppPageParam;

import java.util.List;

public class EmptyTransactBuilder implements ISwanPageManager.TransactionBuilder {
    @Override
    public ISwanPageManager.TransactionBuilder setPageParam(SwanAppPageParam param) {
        return this;
    }

    @Override
    public ISwanPageManager.TransactionBuilder addPage(String url, SwanAppPageParam params) {
        return this;
    }

    @Override
    public ISwanPageManager.TransactionBuilder clearPages() {
        return this;
    }

    /**
     * Ending a chain here changes no pages and no back stack.
     */
    @Override
    public void commit() {
    }

    @Override
    public ISwanPageManager.TransactionBuilder setCustomAnimation(int enter, int exit) {
        return this;
    }

    @Override
    public ISwanPageManager.TransactionBuilder addToBackStack() {
        return this;
    }

    @Override
    public ISwanPageManager.TransactionBuilder replaceFragment(SwanAppBaseFragment fragment) {
        return this;
    }

    @Override
    public ISwanPageManager.TransactionBuilder setContainerId(int containerId) {
        return this;
    }

    @Override
    public boolean isPending() {
        // Nothing is ever queued, so there is never a pending transaction.
        return false;
    }

    @Override
    public void showFragment(SwanAppBaseFragment fragment) {
    }

    @Override
    public void hideFragment(SwanAppBaseFragment fragment) {
    }

    @Override
    public ISwanPageManager.TransactionBuilder clearBackStack() {
        return this;
    }

    @Nullable
    @Override
    public ISwanPageManager.TransactionBuilder pushPage(String url, SwanAppPageParam params, boolean showNow, boolean addToBack) {
        // Declared nullable in the interface, but this builder returns itself, so calls chained
        // after pushPage still work.
        return this;
    }

    @Override
    public ISwanPageManager.TransactionBuilder setTransition(int transition) {
        return this;
    }

    @Override
    public void removeFragments(List<SwanAppBaseFragment> fragments) {
    }

    @Nullable
    @Override
    public ISwanPageManager.TransactionBuilder replacePage(String url, SwanAppPageParam params, boolean showNow) {
        return this;
    }
}
