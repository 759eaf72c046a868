package com.baidu.newbridge.search.adapter;

public interface ISearchAdapter {

    void setDisplayType(int type);

}
