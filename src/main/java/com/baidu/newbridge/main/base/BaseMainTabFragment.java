/*
 * Base class for the bottom-tab fragments hosted by MainActivity. It supplies empty or logging
 * hooks for tab selection and display, a default white status bar with light styling, and requires
 * each tab to name the Lottie image folder and JSON file for its bottom-bar animation.
 */
package com.baidu.newbridge.main.base;

import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.ufosdk.R;

/**
 * Tab Fragment基类
 */
public abstract class BaseMainTabFragment extends LoadingBaseFragment {

    /**
     * Tab选中
     */
    public void onTabSelected(MainActivity activity) {}

    /**
     * Tab显示
     */
    public void onTabShow(MainActivity activity) {
        LogUtil.debug("-------onTabShow-----------" + getClass().getSimpleName());
    }

    /**
     * 状态栏样式
     */
    public void applyTabStyle(MainActivity activity) {
        // With a null activity the status bar is left untouched.
        if (activity != null) {
            activity.setStatusBarColorRes(R.color.white);
            activity.setLightStatusBar(true);
        }
    }

    /**
     * 获取底部栏Lottie动画图片目录
     */
    public abstract String getLottieImagesPath();

    /**
     * 获取底部栏Lottie动画json路径
     */
    public abstract String getLottieJsonPath();

}
