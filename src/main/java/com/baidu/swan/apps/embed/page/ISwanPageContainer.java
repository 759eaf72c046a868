/*
 * Describes a page container with the lifecycle and state methods of an Android fragment, so
 * callers can drive a page the same way whether it is backed by a fragment or embedded; getType
 * reports which kind it is. Through the interfaces it extends, it also decides on slide gestures
 * and receives permission results.
 */
package com.baidu.swan.apps.embed.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.aop.annotation.DebugTrace;
import com.baidu.searchbox.widget.SlideInterceptor;
import com.baidu.swan.apps.permission.SwanAppPermission;

public interface ISwanPageContainer extends SlideInterceptor, SwanAppPermission.PermissionCallback {

    Activity getActivity();

    boolean isAttached();

    void onAttach(Context context);

    void setInteractive(boolean interactive);

    void onDestroyView();

    void onCreate(Bundle savedInstanceState);

    void setArguments(Bundle arguments);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    Bundle getArguments();

    void onDetach();

    Context getContext();

    /**
     * Lets callers tell implementations apart, for example EMBED for SwanAppEmbedPage.
     */
    PageContainerType getType();

    @Nullable
    View getView();

    boolean isInteractive();

    boolean isUserVisibleHint();

    void setUserVisibleHint(boolean isVisibleToUser);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    @Nullable
    @DebugTrace
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    Resources getResources();

    /**
     * Results come back through the inherited onRequestPermissionsResult of
     * SwanAppPermission.PermissionCallback.
     */
    void requestPermissions(@NonNull String[] permissions, int requestCode);

    boolean isDetached();

    void setMenuVisibility(boolean isVisible);

    boolean isMenuVisible();
}
