// Stand-in for the maker's closed IoC library (pyramid): holds the one implementation of an interface.
package com.baidu.pyramid.annotation.component;

import com.baidu.pyramid.annotation.Provider;

public interface Holder<T> {
    T get();

    /**
     * Sets the provider that makes the implementation.
     */
    void a(Provider provider);
}
