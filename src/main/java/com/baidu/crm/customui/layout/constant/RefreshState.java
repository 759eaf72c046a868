package com.baidu.crm.customui.layout.constant;

/**
 * States a SmartRefreshLayout reports to its header and footer.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    RefreshReleased,
    Refreshing,
    Loading
}
