// Stand-in for the maker's closed IoC library (pyramid): marks an API kept stable for outside callers.
package com.baidu.pyramid.annotation.tekes;

public @interface StableApi {
}
