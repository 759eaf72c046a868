// Stand-in for the maker's closed IoC library (pyramid): marks the engine keeps one instance of the
// class.
package com.baidu.pyramid.annotation;

public @interface Singleton {
}
