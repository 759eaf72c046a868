/*
 * Scales bitmaps, drawables and sizes by a given factor, so images and dimensions can follow a
 * font size setting. The public companion functions forward to one shared instance.
 * getScaledDrawable picks a strategy by drawable type, and most strategies go through
 * scaleDrawableWith, which scales the intrinsic size through computeScaledSize2D and skips the
 * work when the factor is exactly 1.0f. Failures are caught and the input object is handed back
 * instead of an exception. Gradient, nine-patch and state-list drawables are changed in place,
 * while bitmap-based results are new objects.
 */
package com.baidu.swan.utils.fontsize

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.Log
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.baidu.pyramid.annotation.tekes.StableApi
import kotlin.math.roundToInt

@StableApi
class FontSizeHelper private constructor() {

    /**
     * 根据字号大小转换比例获得缩放后的drawable
     * 如果转换失败则返回原始的Drawable
     *
     * 支持类型BitmapDrawable、StateListDrawable、GradientDrawable、NinePatchDrawable，
     * 其他类型转为Bitmap后缩放
     *
     * @param drawable Drawable对象
     * @param scale    已转换好的比例
     * @return 经过缩放后的Drawable
     */
    fun getScaledDrawable(drawable: Drawable?, scale: Float): Drawable? {
        // Any Error or Exception thrown by a branch, such as a failed bitmap allocation, makes
        // invokeDrawableSafely return the original drawable.
        return drawable?.invokeDrawableSafely {
            // GradientDrawable only has its corner radius changed in place, and the same object is
            // returned. NinePatchDrawable gets a new target density, and any other type is redrawn
            // into a bitmap and resampled.
            when (drawable) {
                is BitmapDrawable -> instance.getScaledBitmapDrawable(drawable, scale)
                is StateListDrawable -> instance.getScaledStateListDrawable(drawable, scale)
                is GradientDrawable -> instance.scaleCornerRadius(drawable, scale).let { drawable }
                is NinePatchDrawable -> instance.getScaledNinePatchDrawable(drawable, scale)
                else -> instance.getScaledDrawableNotSafe(drawable, scale)
            }
        }
    }

    //根据字体缩放比例获得缩放后的Bitmap
    fun getScaledBitmap(bitmap: Bitmap?, scale: Float): Bitmap? {
        // Null gives null, and a scale of exactly 1.0f returns the same bitmap instance. Otherwise
        // a new filtered bitmap is made: 100x40 at 1.5 becomes 150x60, and fractional sizes are
        // rounded to the nearest int. If creation throws, the source bitmap comes back.
        val scaledBitmap: Bitmap? = when (bitmap) {
            null -> null
            else -> computeScaledSize2D(
                    bitmap.width.toFloat(),
                    bitmap.height.toFloat(),
                    scale
            ).let { (isScaledRequired, width, height) ->
                when {
                    !isScaledRequired -> bitmap
                    else -> bitmap.invokeBitmapSafely {
                        Bitmap.createScaledBitmap(bitmap, width.roundToInt(), height.roundToInt(), true)
                    }
                }
            }

        }
        return scaledBitmap
    }

    /**
     * Catches Error as well as Exception, so even allocation failures fall back to the receiver.
     * Stack traces print only when isDebugEnabled is set, which is false here.
     */
    private fun Drawable.invokeDrawableSafely(action: () -> Drawable?): Drawable? = try {
        action()
    } catch (e: Error) {
        if (isDebugEnabled) {
            e.printStackTrace()
        }
        this
    } catch (e: Exception) {
        if (isDebugEnabled) {
            e.printStackTrace()
        }
        this
    }

    /**
     * Same fallback for bitmaps: if the action throws, the receiver bitmap is returned.
     */
    private fun Bitmap.invokeBitmapSafely(action: () -> Bitmap?): Bitmap? = try {
        action()
    } catch (e: Error) {
        if (isDebugEnabled) {
            e.printStackTrace()
        }
        this
    } catch (e: Exception) {
        if (isDebugEnabled) {
            e.printStackTrace()
        }
        this
    }

    /**
     * 将Drawable转化为bitmap
     *
     * @param gradientDrawable Drawable对象
     */
    private fun drawToBitmap(gradientDrawable: Drawable): Bitmap {
        // An intrinsic size of zero or below makes createBitmap throw, and invokeDrawableSafely
        // then keeps the original drawable.
        val w = gradientDrawable.intrinsicWidth
        val h = gradientDrawable.intrinsicHeight
        // Opaque drawables need no alpha channel, so they use the smaller RGB_565 config.
        val bitmap = Bitmap.createBitmap(w, h, if (gradientDrawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        gradientDrawable.setBounds(0, 0, w, h)
        gradientDrawable.draw(canvas)
        return bitmap
    }

    /**
     * 根据字体缩放比例缩放GradientDrawable的圆角半径
     *
     * @param gradientDrawable 待缩放的GradienDrawable
     * @param scale            已经转换好的比例
     */
    private fun scaleCornerRadius(gradientDrawable: GradientDrawable, scale: Float) {
        try {
            // From API 24 the radius is read directly. Older versions go through ReflectionUtil.g
            // on the constant state with the field name mRadius.
            val originalRadius = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) gradientDrawable.cornerRadius else
                ReflectionUtil.g(gradientDrawable.constantState, "mRadius")
            if (isDebugEnabled) {
                Log.d(TAG, "Version: " + Build.VERSION.SDK_INT + ", OriginalRadius is :" + originalRadius)
            }
            // Only a positive Float radius is scaled, so 8 at scale 1.5 becomes 12. A null,
            // non-Float or zero radius is left alone.
            when (originalRadius) {
                is Float -> if (originalRadius > 0) {
                    // mutate gives this drawable its own state, so the new radius does not leak
                    // into other drawables sharing the same constant state.
                    gradientDrawable.mutate()
                    gradientDrawable.cornerRadius = getScaledSize(originalRadius, scale)
                }
            }
        } catch (e: Exception) {
            if (isDebugEnabled) {
                Log.d(TAG, "Version: " + Build.VERSION.SDK_INT + ", GradientDrawable ReflectionUtil Error")
                e.printStackTrace()
            }
        }
    }

    /**
     * 缩放后的一维结构结果
     */
    internal data class Scaled1DSizeInfo(
            val isScaledRequired: Boolean,
            val scaledSize: Float)

    /**
     * 缩放后的二维结构
     */
    internal data class Scaled2DSizeInfo(
            val isScaledRequired: Boolean,
            val scaledWidth: Float,
            val scaledHeight: Float)

    /**
     * 计算给定尺寸缩放后的宽高值
     * @param width
     * @param height
     * @param scale
     */
    private fun computeScaledSize2D(width: Float, height: Float, scale: Float): Scaled2DSizeInfo = when {
        /**
         * Scaling is skipped only when the factor equals 1.0f exactly. A factor of 0 or a negative
         * factor still yields scaled values.
         */
        !isScaleRequired(scale) -> Scaled2DSizeInfo(false, width, height)
        else -> Scaled2DSizeInfo(true, scale * width, scale * height)
    }

    /**
     * 计算给定尺寸缩放后的值
     * @param size
     * @param scale
     */
    private fun computeScaledSize(size: Float, scale: Float): Scaled1DSizeInfo = when {
        // One-dimensional counterpart of computeScaledSize2D, used by getScaledSize.
        !isScaleRequired(scale) -> Scaled1DSizeInfo(false, size)
        else -> Scaled1DSizeInfo(true, scale * size)
    }

    /**
     * 根据字体缩放比例获得缩放后的Drawable
     *
     * @param drawable 待缩放的Drawable
     * @param scale    已经转换好的比例
     * @return 缩放后的Drawable
     */
    private fun getScaledDrawableNotSafe(drawable: Drawable, scale: Float): Drawable? = drawable.scaleDrawableWith(scale) { scaledWidth, scaledHeight, src ->
        val bitmap = Bitmap.createScaledBitmap(instance.drawToBitmap(src), scaledWidth.roundToInt(), scaledHeight.roundToInt(), true)
        // The source is drawn at its intrinsic size and then resampled to the scaled size, so the
        // result is a new BitmapDrawable whatever the input type was.
        BitmapDrawable(ResUtil.c().resources, bitmap)
    }

    /**
     * 支持以图片作为stroke的shape, selector, Gradient的缩放返回
     *
     * @param drawable 已经转换好的原生drawable对象
     * @param scale    已经转换好的比例
     */
    private fun getScaledStateListDrawable(drawable: StateListDrawable?, scale: Float): StateListDrawable? = drawable.scaleDrawableWith(scale) { scaledWidth, scaledHeight, src ->
        src.constantState?.let { state ->
            try {
                // getChildren is looked up on the list's constant state by reflection. Each
                // BitmapDrawable child gets a copy scaled to the whole list's scaled size, and
                // each GradientDrawable child gets its radius scaled. A failure stops the loop,
                // leaving the children already processed changed.
                val method = state.javaClass.getMethod("getChildren")
                method.isAccessible = true
                (method.invoke(state) as? Array<Any>)?.forEachIndexed { _, currentState ->
                    when (currentState) {
                        is BitmapDrawable -> ReflectionUtil.m(currentState, "setBitmap",
                                Bitmap.createScaledBitmap(currentState.bitmap, scaledWidth.roundToInt(), scaledHeight.roundToInt(), true))
                        is GradientDrawable -> instance.scaleCornerRadius(currentState, scale)
                    }
                }
            } catch (e: Exception) {
                if (instance.isDebugEnabled) {
                    e.printStackTrace()
                }
            }
        }

        // The same StateListDrawable is returned, with its children modified in place.
        return@scaleDrawableWith src
    }

    /**
     * 根据字体缩放比例获得缩放后的BitmapDrawable
     *
     * @param drawable 待缩放的BitmapDrawable
     * @param scale    已经转换好的比例
     * @return 缩放后的BitmapDrawable对象
     */
    private fun getScaledBitmapDrawable(drawable: BitmapDrawable?, scale: Float): BitmapDrawable? = drawable.scaleDrawableWith(scale) { scaledWidth, scaledHeight, src ->
        val bitmap = Bitmap.createScaledBitmap(src.bitmap, scaledWidth.roundToInt(), scaledHeight.roundToInt(), true)
        // A new BitmapDrawable wraps the scaled copy, and the source drawable is left unchanged.
        BitmapDrawable(ResUtil.c().resources, bitmap)
    }

    /**
     * 根据字体缩放比例调整NinePatchDrawable的目标密度
     *
     * @param drawable 待缩放的NinePatchDrawable
     * @param scale    已经转换好的比例
     * @return 调整后的NinePatchDrawable
     */
    private fun getScaledNinePatchDrawable(drawable: NinePatchDrawable?, scale: Float): NinePatchDrawable? = drawable?.apply {
        try {
            // getScaledSize(1.0f, scale) yields the factor itself, e.g. 1.25. With densityDpi 480
            // the target density becomes 600, truncated by toInt. At 1.0f nothing is skipped: the
            // target density is simply set to the display density.
            val scaled = instance.getScaledSize(1.0f, scale)
            val densityDpi = ResUtil.c().resources.displayMetrics.densityDpi
            val targetDensity = densityDpi * scaled
            setTargetDensity(targetDensity.toInt())
            if (instance.isDebugEnabled) {
                Log.d(TAG, "scaled: " + scaled + ", displayMetrics: " + densityDpi + ", result: " + targetDensity)
            }
        } catch (e: Exception) {
            if (instance.isDebugEnabled) {
                e.printStackTrace()
            }
        }
    }

    // 按缩放比例计算尺寸，需要缩放时交给action生成新的Drawable
    private fun <T : Drawable> T?.scaleDrawableWith(scale: Float, action: (Float, Float, T) -> T): T? = when (this) {
        // A null receiver gives null. Otherwise the intrinsic size is scaled, and action runs only
        // when the factor differs from 1.0f, receiving the scaled width, the scaled height and the
        // receiver.
        null -> null
        else -> instance.computeScaledSize2D(this.intrinsicWidth.toFloat(), this.intrinsicHeight.toFloat(), scale).let { sizeInfo ->
            when {
                !sizeInfo.isScaledRequired -> this
                else -> action(sizeInfo.scaledWidth, sizeInfo.scaledHeight, this)
            }
        }
    }

    /**
     * Static entry points for Java callers, all of which delegate to the single instance held
     * here.
     */
    companion object {
        private const val TAG = "FontSizeHelper"

        @JvmStatic
        fun getDrawableById(@DrawableRes drawable: Int): Drawable? = ResUtil.b(drawable)

        /**
         * Built once through the private constructor. The class holds no mutable state, so all
         * callers can share it.
         */
        internal val instance = FontSizeHelper()

        /**
         * With the default scale of 1.0f, the same bitmap is returned.
         */
        @JvmStatic
        @JvmOverloads
        fun scaleBitmap(bitmap: Bitmap?, scale: Float = 1.0f): Bitmap? =
                instance.getScaledBitmap(bitmap, scale)

        @JvmStatic
        @JvmOverloads
        fun scaleDrawable(drawable: Drawable?, scale: Float = 1.0f): Drawable? =
                instance.getScaledDrawable(drawable, scale)

        @JvmStatic
        @JvmOverloads
        fun scaleDrawableById(@DrawableRes drawableRes: Int, scale: Float = 1.0f): Drawable? =
                scaleDrawable(getDrawableById(drawableRes), scale)

        @JvmStatic
        fun scaleFontSize(fontSize: Float, scale: Float): Float =
                instance.getScaledSize(fontSize, scale)

        @JvmStatic
        fun scaleDimenSize(@DimenRes dimenRes: Int, scale: Float): Float =
                instance.getScaledSize(ResUtil.a(dimenRes), scale)

        /**
         * Rounds to the nearest int, so 10.5 becomes 11.
         */
        @JvmStatic
        fun scaleDimenToInt(@DimenRes dimenRes: Int, scale: Float): Int =
                instance.getScaledSize(ResUtil.a(dimenRes), scale).roundToInt()
    }

    /**
     * Constant false, so the debug logging and stack traces in this class never run.
     */
    private val isDebugEnabled = false


    /**
     * 获取基于缩放比例计算后的值
     * @param originalSize
     * @param scale
     */
    private fun getScaledSize(originalSize: Float, scale: Float): Float {
        // A factor of exactly 1.0f returns the size as given. Otherwise it is multiplied, so 14 at
        // 1.2 gives 16.8.
        val scaledSizeInfo = computeScaledSize(originalSize, scale)
        return when {
            scaledSizeInfo.isScaledRequired -> scaledSizeInfo.scaledSize
            else -> originalSize
        }
    }

    /**
     * 是否需要缩放
     * @param scale
     *
     */
    private fun isScaleRequired(scale: Float): Boolean {
        // Exact float comparison, so 1.0000001f counts as needing scaling.
        return scale != 1.0f
    }
}
