// Stand-in for the maker's closed tracing library: marks a method whose duration debug builds log.
package com.baidu.searchbox.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DebugTrace {
}
