// Stand-in for the maker's closed IoC library (pyramid): makes the implementation a holder hands out.
package com.baidu.pyramid.annotation;

public interface Provider {
    Object get();
}
