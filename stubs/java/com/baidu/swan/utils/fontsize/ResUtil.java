// Stand-in for the maker's closed resource helper of the font-size library: the app's resources.
package com.baidu.swan.utils.fontsize;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class ResUtil {

    /**
     * A dimension resource in pixels.
     */
    public static float a(int dimenRes) {
        return c().getResources().getDimension(dimenRes);
    }

    public static Drawable b(int drawableRes) {
        return c().getResources().getDrawable(drawableRes, null);
    }

    public static Context c() {
        return AppRuntime.a();
    }
}
