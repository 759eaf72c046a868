/*
 * Links a CoordinatorLayout's app bars to a refresh kernel: refresh is disabled on the kernel's
 * layout, and each AppBarLayout child reports on every offset change whether it is fully expanded
 * and fully collapsed. Any throwable is printed and swallowed, and roots of other types are left
 * alone.
 */
package com.baidu.crm.customui.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.crm.customui.layout.api.RefreshKernel;
import com.baidu.crm.customui.layout.listener.CoordinatorLayoutListener;
import com.google.android.material.appbar.AppBarLayout;

public class DesignUtil {
    static public void bindAppBar(View root,RefreshKernel kernel,CoordinatorLayoutListener listener){
        try {
            if (root instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableRefresh(false);
                ViewGroup group = (ViewGroup) root;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View view = group.getChildAt(i);
                    if (view instanceof AppBarLayout) {
                        AppBarLayout appBarLayout = (AppBarLayout) view;
                        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                                // Offset 0 means expanded; with a 300 px scroll range, offset -300
                                // gives -300 + 300 = 0, so collapsed is reported.
                                listener.onCoordinatorUpdate(i >= 0, i + appBarLayout.getTotalScrollRange() <= 0);
                            }
                        });
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
