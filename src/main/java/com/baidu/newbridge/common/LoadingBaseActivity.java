/*
 * Activity base with a fixed layout of title bar, page loading view and content container,
 * implementing BaseLoadingView on top of those views. init binds the views and wires title-bar
 * clicks and the error view's click to overridable hooks. It then inflates the subclass content
 * layout into the container and calls initContentView, then onErrorRetry, which also performs the
 * first data load. The page-state methods switch visibility between the content container and the
 * loading view.
 */
package com.baidu.newbridge.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.activity.BaseFragActivity;

public abstract class LoadingBaseActivity extends BaseFragActivity implements BaseLoadingView {
    public BGATitleBar titleBar;

    public PageLoadingView loadingView;
    public FrameLayout contentContainer;
    public View baseContentView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_loading;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void init() {
        baseContentView = findViewById(R.id.base_content_layout);
        titleBar = findViewById(R.id.base_title_bar);
        // Back goes through onBackPressed so normal back handling runs. The right and second-right
        // buttons call hooks that do nothing unless a subclass overrides them, and title clicks do
        // nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                onTitleRightClick();
            }

            @Override
            public void onRightSecondClick() {
                onTitleRightSecondClick();
            }

            @Override
            public void onTitleClick() {

            }
        });
        loadingView = findViewById(R.id.base_loading_view);
        // Tapping the error view reruns onErrorRetry, the same load that ends init.
        loadingView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        });
        contentContainer = findViewById(R.id.fragment_content);
        // A zero id skips inflation and leaves the container empty; addContentFragment puts
        // fragments into this same container.
        if (getContentLayoutResId() != 0) {
            // Attaching to contentContainer makes the layout's views its children, so
            // initContentView can find them.
            getLayoutInflater().inflate(getContentLayoutResId(), contentContainer, true);
        }
        initContentView();
        // Runs after initContentView, so the first load can use the content views that are already
        // set up.
        onErrorRetry();
    }

    public void setContentBackground(int resourceId) {
        if (baseContentView != null) {
            baseContentView.setBackgroundResource(resourceId);
        }
    }

    public void addContentFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        addFragment(fragment, R.id.fragment_content);
    }

    public void setLoadingViewBackground(int resid) {
        if (loadingView != null) {
            loadingView.setBackgroundResource(resid);
        }
    }

    /**
     * Title-bar methods have no null check and work only after init has bound titleBar.
     */
    public void setTitleBarBackground(int resid) {
        titleBar.setBackgroundResource(resid);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    public void setTitleLeftImage(int resId) {
        titleBar.setRightImageResource(resId);
    }

    public void setTitleRightImage(int resId) {
        titleBar.setRightSecondImageResource(resId);
    }

    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }

    @Override
    public void closeActivity() {
        onBackPressed();
    }

    /**
     * Reverses the show methods below by hiding the loading view and showing content. The null
     * checks let calls made before init pass without effect.
     */
    @Override
    public void setPageLoadingViewGone() {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Return 0 to skip inflating a content layout. init calls this twice, so it should return the
     * same id each time.
     */
    public abstract int getContentLayoutResId();

    public abstract void initContentView();

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoadDialog() {
        // Pairs with dismissLoadDialog, which closes the dialog through dismissAlertDialog.
        showLoading(null);
    }

    @Override
    public void dismissLoadDialog() {
        dismissAlertDialog();
    }

    @Override
    public void showPageErrorView() {
        // The no-argument variants forward a null message to the message variants.
        showPageErrorView(null);
    }

    @Override
    public void showPageEmptyView() {
        showPageEmptyView(null);
    }

    /**
     * INVISIBLE rather than GONE keeps the container laid out while it is not drawn.
     */
    @Override
    public void showPageLoadingView() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void showPageEmptyView(String msg) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.showEmptyView(msg);
        }

    }

    @Override
    public void showPageEmptyView(String msg, boolean isShowReload) {
        // Unlike the other page-state methods, this one changes no visibility itself and hands the
        // call to LoadingViewUtils.
        LoadingViewUtils.showEmptyMessage(this, msg, isShowReload);
    }

    @Override
    public void showPageErrorView(String errorMsg) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.showErrorView(errorMsg);
        }

    }

    @Override
    public void showPageErrorView(String errorMsg, boolean isShowReload, int iconId) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.showErrorViewWithIcon(errorMsg, isShowReload, iconId, null);
        }
    }

    @Override
    public void loadData() {

    }

    public void onTitleRightClick() {
    }

    /**
     * 加载数据，初始化完成和点击错误页面时调用
     */
    public abstract void onErrorRetry();

    public void onTitleRightSecondClick() {
    }
}
