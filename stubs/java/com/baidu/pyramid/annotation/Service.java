// Stand-in for the maker's closed IoC library (pyramid): marks a class the engine looks up as the
// implementation of its interface.
package com.baidu.pyramid.annotation;

public @interface Service {
}
