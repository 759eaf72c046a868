/*
 * Clips the drawn image to a rounded rectangle whose four corners can each have their own radius,
 * held in radii. setCorner, setCornerRadii and setRoundArray all store the array; a non-null one
 * also switches the view to a software layer, and onDraw applies the clip on every draw while
 * radii is not null.
 */
package com.baidu.crm.customui.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支持自定义四角圆角, 小于 API 11 不支持，需要注意 imageview 需要有图片显示，需要设置默认图片
 */
public class CornerImageView extends AImageView {

    /**
     * Eight values as x and y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect reads them; null means no clipping.
     */
    public float[] radii;

    public CornerImageView(Context context) {
        super(context);
        initView(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }

    @SuppressLint("NewApi")
    private void setViewType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (null != radii) {
            try {
                // The array is used as given; one with fewer than eight values makes addRoundRect
                // throw, and the empty catch lets the image draw unclipped.
                Path path = new Path();
                int width = getWidth();
                int height = getHeight();
                RectF mRect = new RectF(0, 0, width, height);
                //支持不同角度的圆角处理
                path.addRoundRect(mRect, radii, Path.Direction.CW);
                path.setFillType(Path.FillType.WINDING);
                //优化锯头
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.clipPath(path);//关键代码
            } catch (Exception e) {
            }
        }
        super.onDraw(canvas);
    }

    public void setCorner(int radius) {
        // Uses one radius for both axes of all four corners, so 12 gives eight values of 12.
        setRoundArray(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public void setLocalImgURI(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        setImageURI("file:///" + path);
    }

    public void setRoundArray(float[] radii) {
        this.radii = radii;
        // Setting null stops the clip in onDraw but leaves in place the software layer set
        // earlier.
        if (radii != null) {
            setViewType(getContext());
        }
    }

    /**
     * 设置四个角的圆角
     *
     * @param leftTop
     * @param rightTop
     * @param rightBottom
     * @param leftBottom
     */
    public void setCornerRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        setRoundArray(new float[]{
                leftTop, leftTop,
                rightTop, rightTop,
                rightBottom, rightBottom,
                leftBottom, leftBottom
        });
    }

}
