// Stand-in for the maker's closed sign-in SDK (pass ecommerce): its screen helper, dp to pixels.
package com.baidu.pass.ecommerce.common;

import android.content.Context;

public class ScreenUtil {

    /**
     * Converts dp to pixels with the display density, rounded to the nearest pixel.
     */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
