// Stand-in for the maker's closed component library: holds the implementations registered for a
// service interface.
package com.baidu.pyramid.annotation.component;

import java.util.List;

public interface ListHolder<T> {
    List<T> getList();
}
