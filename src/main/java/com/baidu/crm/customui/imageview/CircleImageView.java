/*
 * Shows the image as a circle through Fresco's rounding params, set once at construction, and also
 * clips every draw to a rounded rectangle with 15-pixel corners. Construction switches the view to
 * a software layer, so the clip path is drawn by the software renderer.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;

/**
 * 圆形 imageview
 */
public class CircleImageView extends AImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化
    private void initView(Context context) {
        makeCircular();
        setViewType(context);
    }

    private void setViewType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            Path path = new Path();
            int width = getWidth();
            int height = getHeight();
            RectF mRect = new RectF(0, 0, width, height);
            // The clip covers the whole view with a 15-pixel radius on both axes, so a 100 by 60
            // view is clipped to that rectangle with rounded corners; if clipping throws, the
            // exception is ignored and the image draws unclipped.
            path.addRoundRect(mRect, 15, 15, Path.Direction.CW);
            path.setFillType(Path.FillType.WINDING);
            canvas.clipPath(path);//关键代码
        } catch (Exception e) {
        }
        super.onDraw(canvas);
    }

    /**
     * 圆角
     */
    public final void makeCircular() {
        // Reuses any rounding params the hierarchy already has, keeping their other settings, and
        // only turns on round-as-circle.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(true);
        getHierarchy().setRoundingParams(roundingParams);
    }

}
