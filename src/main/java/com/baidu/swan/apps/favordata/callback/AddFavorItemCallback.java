package com.baidu.swan.apps.favordata.callback;

/**
 * 添加收藏回调接口
 */

public interface AddFavorItemCallback {
    /**
     * 表示收藏完成
     *
     * @param isSuccess 表示是否收藏成功
     */
    void onAddFinished(boolean isSuccess);

    /**
     * 表示加入收藏成功
     */
    void onAddSuccess();

    /**
     * 表示加入收藏失败
     */
    void onAddFailure();
}
