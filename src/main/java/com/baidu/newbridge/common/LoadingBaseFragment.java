/*
 * Fragment base that mirrors LoadingBaseActivity, with a fixed layout of title bar, page loading
 * view and content frame. BaseLoadingView is implemented by switching between the subclass content
 * view mView and the loading view. init, run from BaseFragment.onActivityCreated, finds views in
 * rootView, wires title clicks and the error view, and inflates the subclass layout. It then calls
 * initFragment and intData; intData also runs again when the error view is tapped. setSubFragment
 * can place a child fragment in the same frame.
 */
package com.baidu.newbridge.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.titlebar.BGATitleBar;

import java.util.HashMap;

/**
 * 基类
 */
public abstract class LoadingBaseFragment extends BaseFragment implements BaseLoadingView {

    public PageLoadingView mPageLoadingView;
    public FrameLayout mFrameContent;
    /**
     * The content view that page states hide and show. It stays null when getLayoutResId returns
     * 0, and the null checks below then skip it.
     */
    public View mView;
    public BGATitleBar mBgaTitleBar;
    public Fragment mSubFragment;//声明一个子Fragment对象

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_loading;
    }


    @Override
    public void closeActivity() {
        // context is the activity bound in onActivityCreated, so this works only after that point.
        context.onBackPressed();
    }

    @Override
    public void setPageLoadingViewGone() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.hide();
    }

    @Override
    public void showLoadDialog() {
        // Goes through BaseFragment.showDialog, which shows nothing unless the host is a
        // BaseFragActivity.
        showDialog("");
    }


    public void setTitleBackground(int resid) {
        // Title-bar setters have no null check; call them only after init has bound mBgaTitleBar.
        mBgaTitleBar.setBackgroundResource(resid);
    }

    public void showTitleLeftBackImg() {
        mBgaTitleBar.setLeftImageResource(R.drawable.img_arrow_left);
    }

    public void setBackText(String title) {
        mBgaTitleBar.setLeftText(title);
        // Clearing the left drawable leaves only the text on the left side.
        mBgaTitleBar.setLeftDrawable(null);
    }

    public void setTitleBarGone() {
        mBgaTitleBar.setVisibility(View.GONE);
    }

    public void setTitleBarVisibile() {
        mBgaTitleBar.setVisibility(View.VISIBLE);
    }

    public void setLeftDrawable(Drawable drawable) {
        mBgaTitleBar.setLeftDrawable(drawable);
    }

    public void setTitleText(String title) {
        mBgaTitleBar.setTitleText(title);
    }

    public void setTitleTextMaxWidth(int maxWidth) {
        mBgaTitleBar.setTitleTextMaxWidth(maxWidth);
    }

    public void setTitleRightText(String title) {
        mBgaTitleBar.setRightText(title);
    }

    public void setTitleRightImg(Drawable drawable) {
        mBgaTitleBar.setRightDrawable(drawable);
    }

    public void setTitleRightImg(Drawable drawable, int width, int height) {
        mBgaTitleBar.setRightDrawableWithSize(drawable, width, height);
    }

    public void setTitleRightImg(int ResID) {
        mBgaTitleBar.setRightImageResource(ResID);
    }

    public void setTitleRightSecondDrawable(Drawable drawable) {
        mBgaTitleBar.setRightSecondDrawable(drawable);
    }

    public void setTitleRightSecondImg(int ResID) {
        mBgaTitleBar.setRightSecondImageResource(ResID);
    }

    public abstract void initFragment();

    @Override
    public void init() {
        // rootView is set in onViewCreated, which runs before onActivityCreated calls init, so
        // these lookups search the inflated fragment_base_loading layout.
        mPageLoadingView = rootView.findViewById(R.id.loading_view);
        mBgaTitleBar = rootView.findViewById(R.id.base_fragment_titlebar);
        mBgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onBackClick() {
                context.onBackPressed();
            }

            @Override
            public void onRightClick() {
                onTitleRightTvClick();
            }

            @Override
            public void onRightSecondClick() {
                onTitleRightSecondClick();
            }

            @Override
            public void onTitleClick() {

            }
        });
        // Tapping the error view calls intData again, the same load that ends init.
        mPageLoadingView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intData();
            }
        });
        mFrameContent = rootView.findViewById(R.id.frame_content);
        if (getLayoutResId() != 0) {
            getLayoutInflater().inflate(getLayoutResId(), mFrameContent, true);
            // mView is taken as the child at index 1 of frame_content, so this depends on the
            // container holding exactly one child before the subclass layout is attached.
            mView = mFrameContent.getChildAt(1);
        }
        // initFragment runs before intData, so sub fragments are in place when the first load
        // starts.
        initFragment();
        intData();
    }

    public abstract void intData();

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    public void onTitleRightSecondClick() {

    }


    public void onTitleRightTvClick() {

    }

    @Override
    public void initEvent() {

    }

    public abstract int getLayoutResId();

    @Override
    public Context getViewContext() {
        return context;
    }

    public View findViewById(int id) {
        // Searches only inside mView, not the whole fragment view. It needs mView to be set, which
        // happens only when getLayoutResId is nonzero.
        return mView.findViewById(id);
    }


    @Override
    public void dismissLoadDialog() {
        dismissDialog();
    }

    /**
     * Falls back to 1 before init has bound the loading view; otherwise it returns the loading
     * view's own state.
     */
    public int getLoadingState() {
        if (mPageLoadingView != null)
            return mPageLoadingView.getLoadingState();
        return 1;
    }

    @Override
    public void showPageEmptyView(String msg) {
        // Each page state hides mView with INVISIBLE and then puts the loading view into that
        // state; both steps are skipped while the views are unbound.
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.showEmptyView(msg);
    }

    @Override
    public void showPageErrorView(String errorMsg, boolean isShowReload, int iconId) {
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.showErrorViewWithIcon(errorMsg, isShowReload, iconId, null);
    }

    @Override
    public void showPageEmptyView(String msg, boolean isShowReload) {
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.showEmptyViewWithReload(msg, isShowReload);
    }

    @Override
    public void showPageErrorView(String errorMsg) {
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.showErrorView(errorMsg);
    }

    @Override
    public void showPageEmptyView() {
        showPageEmptyView(null);
    }

    @Override
    public void showPageErrorView() {
        showPageErrorView(null);
    }

    @Override
    public void showPageLoadingView() {
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.showLoadingView();
    }

    /**
     * Follows the same pattern for the loading view's login error state.
     */
    public void showPageLoginErrorView() {
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mPageLoadingView != null)
            mPageLoadingView.showLoginErrorView();
    }

    public Object getUiScreen() {
        return null;
    }

    /**
     * 设置子Fragment
     */
    public void setSubFragment(Fragment fragment, HashMap<String, Object> params) {
        if (fragment == null) {
            return;
        }
        // Null fragments are ignored, so mSubFragment holds the last non-null fragment passed
        // here.
        this.mSubFragment = fragment;

        // The sub fragment goes into frame_content, the same frame that holds mView.
        startSubFragment(fragment, R.id.frame_content, params);
    }
}
