// Stand-in for the maker's closed mini-program engine: a page hosted as a real fragment of the
// mini-program's activity; the fragment manager drives its lifecycle, so each call goes to the
// fragment itself.
package com.baidu.swan.apps.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.swan.apps.embed.page.ISwanPageContainer;
import com.baidu.swan.apps.embed.page.PageContainerType;

public class SwanFragmentPage implements ISwanPageContainer {
    public final SwanAppBaseFragment fragment;
    public boolean interactive = true;

    public SwanFragmentPage(SwanAppBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public boolean isAttached() {
        return fragment.isAdded();
    }

    @Override
    public void onAttach(Context context) {
        fragment.onAttach(context);
    }

    @Override
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void onDestroyView() {
        fragment.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fragment.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle arguments) {
        fragment.setArguments(arguments);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fragment.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Bundle getArguments() {
        return fragment.getArguments();
    }

    @Override
    public void onDetach() {
        fragment.onDetach();
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public PageContainerType getType() {
        return PageContainerType.FRAGMENT;
    }

    @Override
    public View getView() {
        return fragment.getView();
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public boolean isUserVisibleHint() {
        return fragment.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        fragment.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        fragment.onDestroy();
    }

    @Override
    public void onPause() {
        fragment.onPause();
    }

    @Override
    public void onResume() {
        fragment.onResume();
    }

    @Override
    public void onStart() {
        fragment.onStart();
    }

    @Override
    public void onStop() {
        fragment.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Resources getResources() {
        return fragment.getResources();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean isDetached() {
        return fragment.isDetached();
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        fragment.setMenuVisibility(isVisible);
    }

    @Override
    public boolean isMenuVisible() {
        return fragment.isMenuVisible();
    }

    @Override
    public boolean isSlidable(MotionEvent event) {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
