// Stand-in for the maker's closed IoC library (pyramid): marks a class whose @Inject methods
// provide the engine's services.
package com.baidu.pyramid.annotation;

public @interface Autowired {
}
