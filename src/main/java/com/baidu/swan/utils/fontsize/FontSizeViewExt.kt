package com.baidu.swan.utils.fontsize

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes

/*
 * Font-size scaling that does not compound: the size a view had before its first scaling is kept in
 * a tag, and every later scale starts from it.
 */
// View tag keys: in the app's package range (0x7f) under a resource type aapt never assigns, so they
// meet setTag's rule and clash with no real id.
private const val TAG_ORIGINAL_TEXT_SIZE = 0x7f5a0001
private const val TAG_FONT_SIZE = 0x7f5a0002

/**
 * Sets the text size to the view's original text size times scale.
 */
@JvmOverloads
fun TextView?.applyTextFontSize(scale: Float = 1.0f) {
    this ?: return
    val original = getTag(TAG_ORIGINAL_TEXT_SIZE) as? Float ?: textSize.also { setTag(TAG_ORIGINAL_TEXT_SIZE, it) }
    setTag(TAG_FONT_SIZE, scale)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.scaleFontSize(original, scale))
}

/**
 * The scale last applied to this view's text, 1.0 when none was.
 */
var TextView.fontSize: Float
    get() = getTag(TAG_FONT_SIZE) as? Float ?: 1.0f
    set(value) = applyTextFontSize(value)

/**
 * Shows bitmap scaled by scale.
 */
@JvmOverloads
fun ImageView?.applyBitmapFontSize(bitmap: Bitmap?, scale: Float = 1.0f) {
    this?.setImageBitmap(FontSizeHelper.scaleBitmap(bitmap, scale))
}

/**
 * Sets the view's width and height to the two dimension resources, scaled by scale.
 */
@JvmOverloads
fun View?.applyFixedSize(@DimenRes widthRes: Int, @DimenRes heightRes: Int, scale: Float = 1.0f) {
    this ?: return
    val params = layoutParams ?: return
    params.width = FontSizeHelper.scaleDimenToInt(widthRes, scale)
    params.height = FontSizeHelper.scaleDimenToInt(heightRes, scale)
    layoutParams = params
}
