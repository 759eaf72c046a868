/*
 * Scales TextView text sizes by passing pixel sizes through FontSizeHelper and applying them back.
 * A null TextView is ignored.
 */
package com.baidu.swan.utils.fontsize

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DimenRes
import com.baidu.pyramid.annotation.tekes.StableApi

/**
 *
 * 对TextView的字体大小处理
 *
 * [FontSizeHelper]
 */

/**
 * 按缩放比例缩放TextView当前的文字大小
 * @param scale 缩放比例
 */
@StableApi
@JvmOverloads
fun TextView?.scaleTextViewSize(scale: Float = 1.0f) {
    this?.run {
        // textSize is already in pixels, so COMPLEX_UNIT_PX stops density being applied twice.
        // Repeated calls compound: scale 1.2 applied twice gives 1.44 times.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.scaleFontSize(textSize, scale))
    }
}

/**
 * 按缩放比例将dimen资源设置为TextView的文字大小
 * @param dimenRes
 * @param scale 缩放比例
 */
@StableApi
@JvmOverloads
fun TextView?.scaleTextViewDimen(@DimenRes dimenRes: Int, scale: Float = 1.0f) {
    this?.run {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.scaleDimenSize(dimenRes, scale))
    }
}
