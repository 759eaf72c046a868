// Stand-in for the maker's closed IoC library (pyramid): marks a method that provides one of the
// engine's services.
package com.baidu.pyramid.annotation;

public @interface Inject {
}
