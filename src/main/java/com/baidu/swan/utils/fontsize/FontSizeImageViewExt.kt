/*
 * Lets an ImageView show scaled images by passing a drawable, bitmap or resource through
 * FontSizeHelper and setting the result. A null ImageView makes each call do nothing.
 */
package com.baidu.swan.utils.fontsize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.baidu.pyramid.annotation.tekes.StableApi

/**
 * [FontSizeHelper]
 * @param scale
 */
@StableApi
@JvmOverloads
fun ImageView?.scaleImageViewDrawable(scale: Float = 1.0f) {
    // Re-sets the view's current drawable after scaling. If the view had no drawable, null is set
    // and the image stays empty.
    this?.let { it.setImageDrawable(FontSizeHelper.scaleDrawable(it.drawable, scale)) }
}

/**
 * [FontSizeHelper]
 * @param bitmapScr
 * @param scale
 */
@StableApi
@JvmOverloads
fun ImageView?.scaleImageBitmap(bitmapScr: Bitmap?, scale: Float = 1.0f) {
    this?.let { it.setImageBitmap(FontSizeHelper.scaleBitmap(bitmapScr, scale)) }
}

/**
 * [FontSizeHelper]
 * @param drawable
 * @param scale
 */
@StableApi
@JvmOverloads
fun ImageView?.scaleImageDrawable(drawable: Drawable?, scale: Float = 1.0f) {
    this?.let { it.setImageDrawable(FontSizeHelper.scaleDrawable(drawable, scale)) }
}

/**
 * [FontSizeHelper]
 * @param drawableRes
 * @param scale
 */
@StableApi
@JvmOverloads
fun ImageView?.scaleImageResource(@DrawableRes drawableRes: Int, scale: Float = 1.0f) =
        scaleImageDrawable(FontSizeHelper.getDrawableById(drawableRes), scale)
