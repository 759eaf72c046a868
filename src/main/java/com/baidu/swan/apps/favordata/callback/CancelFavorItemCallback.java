package com.baidu.swan.apps.favordata.callback;

/**
 * 取消收藏回调接口
 */

public interface CancelFavorItemCallback {
    /**
     * 表示取消收藏完成
     *
     * @param isSuccess true表示成功，false表示失败
     */
    void onCancelFinished(boolean isSuccess);

    /**
     * 表示取消收藏成功
     */
    void onCancelSuccess();

    /**
     * 表示取消收藏失败
     */
    void onCancelFailure();
}
