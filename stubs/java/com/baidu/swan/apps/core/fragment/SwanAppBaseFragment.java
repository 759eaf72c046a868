// Stand-in for the maker's closed mini-program engine: a page of a mini-program on screen.
package com.baidu.swan.apps.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.swan.apps.core.fragment.lifecycle.DefaultSwanAppFragmentCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.baidu.swan.apps.embed.page.PageContainerType;
import com.baidu.swan.apps.ui.R;

import com.baidu.swan.apps.model.SwanAppParam;

public class SwanAppBaseFragment extends Fragment {
    public SwanAppParam pageParam;

    public SwanAppParam getPageParam() {
        return pageParam;
    }

    /**
     * What holds the page; a fragment page unless told.
     */
    public PageContainerType containerType = PageContainerType.FRAGMENT;
    private View actionBar;
    private TextView actionBarTitle;
    private View backButton;
    private View menuButton;

    public SwanAppBaseFragment() {
    }

    public SwanAppBaseFragment(PageContainerType containerType) {
        this.containerType = containerType;
    }

    /**
     * The page's container: for a fragment page, the fragment itself.
     */
    public SwanAppBaseFragment getPageContainer() {
        return this;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return requireContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Whether a swipe starting with event may slide the page away.
     */
    public boolean isSlidable(MotionEvent event) {
        return isPageSlidable();
    }

    public boolean isPageSlidable() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Called when the page's content is ready to show.
     */
    public void onPageReady() {
    }

    /**
     * Immersion (drawing under a tinted status bar) is off in the stand-in.
     */
    public boolean isImmersionEnabled() {
        return false;
    }

    public View initImmersion(View view) {
        return view;
    }

    /**
     * The stand-in has no slide-back gesture: the page view is used as it is.
     */
    public View enableSliding(View view, SwanAppBaseFragment page) {
        return view;
    }

    public void setupActionBar(View view) {
        initActionBar(view);
    }

    /**
     * Finds the action bar in the page view; the back button closes the page.
     */
    public void initActionBar(View view) {
        if (view == null) {
            return;
        }
        actionBar = view.findViewById(R.id.swan_app_action_bar);
        actionBarTitle = view.findViewById(R.id.swan_app_action_bar_title);
        backButton = view.findViewById(R.id.swan_app_action_bar_back);
        menuButton = view.findViewById(R.id.swan_app_action_bar_menu);
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                    getParentFragmentManager().popBackStack();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
    }

    public void setActionBarBackgroundColor(int color) {
        if (actionBar != null) {
            actionBar.setBackgroundColor(color);
        }
    }

    public void setActionBarTextColor(int color) {
        if (actionBarTitle != null) {
            actionBarTitle.setTextColor(color);
        }
    }

    public void setActionBarTitle(String title) {
        if (actionBarTitle != null) {
            actionBarTitle.setText(title);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuVisible(boolean visible) {
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Who hears this page resume and pause.
     */
    public final List<DefaultSwanAppFragmentCallback> fragmentCallbacks = new CopyOnWriteArrayList<>();

    public void addFragmentCallback(DefaultSwanAppFragmentCallback callback) {
        fragmentCallbacks.add(callback);
    }

    public void removeFragmentCallback(DefaultSwanAppFragmentCallback callback) {
        fragmentCallbacks.remove(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (DefaultSwanAppFragmentCallback callback : fragmentCallbacks) {
            callback.onFragmentResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (DefaultSwanAppFragmentCallback callback : fragmentCallbacks) {
            callback.onFragmentPaused();
        }
    }
}
