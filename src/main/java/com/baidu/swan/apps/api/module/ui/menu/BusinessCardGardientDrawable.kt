/*
 * A background drawable for the business card: a rounded rectangle filled with a vertical gradient
 * that stays white for the top 70% of the bounds, then fades into the panel background colour.
 * onBoundsChange rebuilds the gradient and the rectangle each time the bounds change. draw only
 * paints that rectangle, so nothing shows before bounds are set.
 */
package com.baidu.swan.apps.api.module.ui.menu

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.MainThread
import com.baidu.swan.apps.R
import com.baidu.swan.apps.ioc.SwanAppRuntime
import com.baidu.swan.apps.util.SwanAppUIUtils

class BusinessCardGardientDrawable: Drawable() {
    private var left: Float = 0f
    private var top: Float = 0f
    private var right: Float = 0f
    private var bottom: Float = 0f
    private var boundsRect = RectF(left, top, right, bottom)

    private var paint: Paint

    private val gradientColors = intArrayOf(
        Color.WHITE,
        Color.WHITE,
        resolveColor(R.color.ainative_card_panel_background_color)
    )

    private val gradientPositions = floatArrayOf(
        0.0f,
        0.7f,
        1.0f
    )

    @ColorInt
    @MainThread
    private fun resolveColor(@ColorRes id: Int) = SwanAppRuntime.getApplication().resources.getColor(id)

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
    }

    override fun draw(canvas: android.graphics.Canvas) {
        // Both corner radii are 15 dp, converted to pixels on every draw.
        canvas.drawRoundRect(
            boundsRect,
            SwanAppUIUtils.dp2px(
                15F
            ).toFloat(),
            SwanAppUIUtils.dp2px(
                15F
            ).toFloat(),
            paint
        )
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        super.onBoundsChange(bounds)

        left = bounds.left.toFloat()
        right = bounds.right.toFloat()
        top = bounds.top.toFloat()
        bottom = bounds.bottom.toFloat()

        val gradient = LinearGradient(
            0f,
            top,
            0f,
            bottom,
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient

        // The rectangle reaches 80 px below the bounds, so its lower rounded corners lie outside
        // them and only the top corners fall inside; CLAMP paints that extra strip in the last
        // gradient colour.
        boundsRect = RectF(left, top, right, bottom + 80)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return android.graphics.PixelFormat.TRANSLUCENT
    }
}
