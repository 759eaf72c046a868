// Stand-in for the maker's closed mini-program engine: marks a method of an API class as a call
// that pages make by the method's name; the engine's dispatcher finds the marked methods.
package com.baidu.swan.apt.common.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindApi {
}
