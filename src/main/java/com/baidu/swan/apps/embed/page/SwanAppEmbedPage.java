/*
 * Wraps a SwanAppBaseFragment so a host can drive it as a page by calling the lifecycle methods
 * here, which track attach, start and resume state and forward to the fragment. onAttach stores
 * the context that getActivity, getContext and getResources read until onDetach clears it. Start,
 * stop, resume and pause reach the fragment only while attached and only on a real change of
 * state, so repeated host calls are harmless. Permission requests go through SwanAppPermission
 * with the page id packed into the request code.
 */
package com.baidu.swan.apps.embed.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.permission.SwanAppPermission;

/**
 * 嵌入的Page实现
 */
public class SwanAppEmbedPage implements ISwanPageContainer {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    public SwanAppBaseFragment fragment;
    /**
     * Taken from PageIdGenerator in the constructor; requestPermissions packs it into the upper
     * bits of the request code.
     */
    public int pageId;
    public Context context;
    public View view;
    public Bundle arguments;
    public boolean attached = false;
    public boolean detached = false;
    /**
     * Reset to true on every onAttach, whatever was set before.
     */
    public boolean userVisibleHint = true;
    public boolean interactive = true;
    public boolean menuVisible = false;

    /**
     * Guards for forwarding in onStart/onStop and onResume/onPause; onDetach does not reset them,
     * so they keep their last value across a detach.
     */
    public boolean resumed = false;
    public boolean started = false;

    /**
     * Each page takes the next id when it is built, so two wrappers around the same fragment still
     * get different ids.
     */
    public SwanAppEmbedPage(@NonNull SwanAppBaseFragment fragment) {
        this.fragment = fragment;
        this.pageId = PageIdGenerator.nextId();
    }

    @Override
    public Activity getActivity() {
        // Null before onAttach, after onDetach, or when the attached context is not an Activity.
        if (context instanceof Activity) {
            return (Activity)context;
        } else {
            return null;
        }
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onAttach(Context context) {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onAttach:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        // Context and flags are set before forwarding, so getContext and isAttached already report
        // the attached state while the fragment's onAttach runs.
        this.context = context;
        attached = true;
        detached = false;
        userVisibleHint = true;
        fragment.onAttach(context);
    }

    @Override
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onDestroyView:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        fragment.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onCreate:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        fragment.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onViewCreated:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        fragment.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public void onDetach() {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onDetach:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        // The fragment is told first, while getContext still returns the old context; only then is
        // the state cleared.
        fragment.onDetach();
        context = null;
        attached = false;
        detached = true;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PageContainerType getType() {
        return PageContainerType.EMBED;
    }

    @Nullable
    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public boolean isUserVisibleHint() {
        return userVisibleHint;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisibleHint = isVisibleToUser;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onConfigurationChanged:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        fragment.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onDestroy:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        fragment.onDestroy();
    }

    @Override
    public void onPause() {
        // Ignored while not attached; otherwise the fragment's onPause runs only if the page was
        // resumed, so two pauses in a row forward once.
        if (!attached) {
            return;
        }
        if (resumed) {
            if (DEBUG) {
                Log.d("SwanAppEmbedPage", "onPause:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
            }
            fragment.onPause();
        }
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onRequestPermissionsResult:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Same guard as onPause: a second onResume with no pause in between does not reach the
        // fragment again.
        if (!attached) {
            return;
        }
        if (!resumed) {
            if (DEBUG) {
                Log.d("SwanAppEmbedPage", "onResume:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
            }
            fragment.onResume();
        }
        resumed = true;
    }

    @Override
    public void onStart() {
        // Start and stop follow the same pattern with the started flag.
        if (!attached) {
            return;
        }
        if (!started) {
            if (DEBUG) {
                Log.d("SwanAppEmbedPage", "onStart:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
            }
            fragment.onStart();
        }
        started = true;
    }

    @Override
    public void onStop() {
        if (!attached) {
            return;
        }
        if (started) {
            if (DEBUG) {
                Log.d("SwanAppEmbedPage", "onStop:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
            }
            fragment.onStop();
        }
        started = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d("SwanAppEmbedPage", "onCreateView:" + hashCode() + ",UserVisibleHint:" + isUserVisibleHint());
        }
        // Kept so that getView returns whatever the fragment's onCreateView returned, which may be
        // null.
        view = fragment.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public boolean isSlidable(MotionEvent e) {
        // Always allows the slide gesture, whatever the event.
        return true;
    }

    @Override
    public Resources getResources() {
        // Needs an attached context; before onAttach or after onDetach the context is null and
        // this call throws NullPointerException.
        return context.getResources();
    }

    @Override
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // 用pageId区分各页面的权限申请: 高16位为pageId+1, 低16位为原始requestCode
        final int code = ((pageId + 1) << 16) + (requestCode & 0xffff);
        // For pageId 1 and requestCode 5 the code is (2 << 16) + 5 = 131077; a requestCode above
        // 0xffff loses its upper bits, so 65541 goes out as 5.
        SwanAppPermission.getInstance().requestPermissions(getActivity(), code, permissions, new SwanAppPermission.PermissionCallback() {
            // Receives the packed code, for example 131077, which the low-16-bit mask turns back
            // into 5 before this page forwards it to the fragment.
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
                // 页面已detach时不再分发
                if (!isAttached()) {
                    return;
                }
                // 取低16位还原原始的requestCode
                SwanAppEmbedPage.this.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
        });
    }

    @Override
    public boolean isDetached() {
        return detached;
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        // The flag is stored here and also passed to the fragment; isMenuVisible reads only the
        // stored flag, which starts out false.
        menuVisible = isVisible;
        fragment.setMenuVisibility(isVisible);
    }

    @Override
    public boolean isMenuVisible() {
        return menuVisible;
    }

}
