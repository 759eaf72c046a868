// Stand-in for the maker's closed IoC library (pyramid): marks a class whose @Inject holders are filled
// with the generated providers.
package com.baidu.pyramid.annotation.component;

public @interface Component {
}
