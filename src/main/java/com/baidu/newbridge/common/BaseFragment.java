/*
 * Base fragment that runs a fixed setup order once its activity exists and turns user-visible
 * hints into first-visible and visibility-change callbacks. onActivityCreated binds context and
 * mLayoutMain, runs the three prepare hooks, init and initEvent, then reports visibility if the
 * fragment is already visible. setUserVisibleHint ignores hints until mLayoutMain is set, so an
 * early hint is picked up by onActivityCreated through getUserVisibleHint. onCreate and onDestroy
 * reset the flags, and rootView is kept per view lifecycle.
 */
package com.baidu.newbridge.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.crm.customui.baseview.PrepareView;
import com.baidu.crm.customui.swipemenulistview.SwipeMenuListView;
import com.baidu.newbridge.activity.BaseFragActivity;

/**
 * Fragment基类
 *
 * @ClassName: BaseFragment
 */
public abstract class BaseFragment extends BABaseFragment implements PrepareView {
    private boolean isReuseView;
    /**
     * True until the first-visible callback fires; onDestroy sets it back, so
     * onFragmentFirstVisible runs once per create-destroy cycle.
     */
    private boolean isFirstVisible;
    /**
     * Last visibility reported to subclasses, so that a false hint is reported only after a true
     * one was.
     */
    private boolean isFragmentVisible;
    public View rootView;
    /**
     * 方便public内获取Activity
     */
    public Activity context;

    public View mLayoutMain;

    public SwipeMenuListView mListView;

    public enum FragmentStytle {
        CROP_IMAGE_FRAGMENT,
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 事件监听
     */
    public abstract void initEvent();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        mLayoutMain = getView();
        prepareHeaderView();
        prepareContentView();
        prepareFooterView();
        init();
        initEvent();
        // Visibility callbacks come after init and initEvent, so a subclass's views are set up by
        // the time onFragmentFirstVisible runs.
        if (mLayoutMain != null && getUserVisibleHint()) {
            if (isFirstVisible) {
                onFragmentFirstVisible();
                isFirstVisible = false;
            }
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }

    }

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view of each view lifecycle is kept; rootView is cleared in onDestroyView.
        if (rootView == null) {
            rootView = view;
        }
        // With reuse on, which is the default, super gets rootView, the view kept for this view
        // lifecycle.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }

    public void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }


    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 该fragment第一次可见，此时布局已经加载完毕.
     * 在回调onFragmentVisibleChange之前调用
     */

    public void onFragmentFirstVisible() {

    }

    /**
     * fragment可见状态发生变化
     */
    public void onFragmentVisibleChange(boolean isVisible) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this lets the view from the next onCreateView become rootView when the view is
        // recreated.
        rootView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mLayoutMain == null) {
            return;
        }
        // Hints true, false, true give onFragmentFirstVisible and change(true), then
        // change(false), then change(true) again, since only the first-visible call is one-shot.
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }

        // Every true hint is reported, even when the fragment is already visible. The flag is set
        // after the callback, so isFragmentVisible() still holds the old value inside it.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Here the flag is cleared before the callback, so isFragmentVisible() already returns
        // false inside onFragmentVisibleChange(false).
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /*********************加载框**********************/


    public void showDialog(String info) {
        // Skipped when the host is not a BaseFragActivity, which includes context still being null
        // before onActivityCreated.
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).showLoading(info);
        }
    }


    public void showDialog(String info, boolean isCanCel) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).showLoadingDialog(info, isCanCel);
        }
    }

    public void dismissDialog() {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).dismissAlertDialog();
        }
    }

    public void setLightStatusBar(boolean isLight) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).setLightStatusBar(isLight);
        }
    }

    public void setStatusBarColor(int id) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).setStatusBarColorRes(id);
        }
    }
}
