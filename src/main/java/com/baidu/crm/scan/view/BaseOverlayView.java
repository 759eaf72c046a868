package com.baidu.crm.scan.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One scan type's overlay on the camera preview (viewfinder, hints, its own bottom area). The
 * capture screen forwards its life cycle and the gallery pick to the current overlay.
 */
public abstract class BaseOverlayView extends FrameLayout {

    public Context context;

    /**
     * When true the result goes back to the screen that opened the scanner instead of being
     * handled here.
     */
    public boolean needCallBack;

    public BaseOverlayView(Context context) {
        super(context);
        this.context = context;
    }

    public abstract String getBtnText();

    /**
     * Drawable (usually a selector) for this type's bottom button.
     */
    public abstract int getBtnImageSelect();

    /**
     * This type's bottom button was tapped.
     */
    public abstract void onClick();

    public boolean isSupportSelectImage() {
        return false;
    }

    public void setNeedCallBack(boolean needCallBack) {
        this.needCallBack = needCallBack;
    }

    public void selectImageClick() {
    }

    public void selectImageResult(String imagePath) {
    }

    public void onSurfaceCreated() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
