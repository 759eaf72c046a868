// Stand-in for the maker's closed IoC library (pyramid): a holder asking its provider once, on the
// first get.
package com.baidu.pyramid.annotation.component;

import com.baidu.pyramid.annotation.Provider;

public class DefaultHolder<T> implements Holder<T> {
    private Provider provider;
    private T instance;

    public static <T> DefaultHolder<T> b() {
        return new DefaultHolder<>();
    }

    @Override
    public synchronized void a(Provider provider) {
        this.provider = provider;
        instance = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized T get() {
        if (instance == null && provider != null) {
            instance = (T) provider.get();
        }
        return instance;
    }
}
