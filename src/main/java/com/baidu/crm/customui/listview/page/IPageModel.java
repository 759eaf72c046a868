package com.baidu.crm.customui.listview.page;

import java.util.List;

/**
 * 带分页信息的model实现
 *
 */
public interface IPageModel<T> {

    /**
     * 当前页数据
     */
    public List<T> getItems();

    /**
     * 是否有下一页
     */
    public boolean hasMore();

    /**
     * 取分页大小；若为0,则应由数据长度判断是否有更多
     */
    public int getPageSize();

    /**
     * 分页总数（可选);与totalFromData配套使用
     */
    public int getTotal();
}
