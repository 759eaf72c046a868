/*
 * Extends Fresco's SimpleDraweeView so callers can set placeholder, fade and scale settings
 * without building a hierarchy themselves, and can load images with optional request headers and
 * GIF decoding. A string URI goes through setImageURI(String), which calls applyHeaders and then
 * takes either the GIF path (loadImageUrl, then loadImage) or the plain Uri path, which ends in
 * the listener-aware setImageURI(Uri, Object). The static gifEnabled flag is shared by every
 * instance and picks the route both there and in loadImage. When loadListener is set, load results
 * are posted to the view's message queue, so onSuccess and onFailure run on the UI thread.
 */
package com.baidu.crm.customui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一管理 fresco 的类，使用的话，需要配置 Fresco; 可配置自定义 header, default image 等，语法与fresco一致
 */
public class AImageView extends SimpleDraweeView {

    /**
     * While this is false, applyHeaders returns at once and registers nothing for any URL; it
     * starts false and can be changed by setNeedHeader or directly, since it is public.
     */
    public boolean needHeader = false;

    public AImageView(Context context) {
        super(context);
        init();
    }

    public AImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

    }

    /**
     * With no hierarchy yet, a new one is built that carries only this placeholder; otherwise the
     * existing hierarchy is changed in place, so its other settings such as fade and scale type
     * survive. The three setters below follow the same pattern.
     */
    public void setDefaultImg(int id) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setPlaceholderImage(id).build());
        } else {
            hierarchy.setPlaceholderImage(id);
        }
    }

    public void setDefaultImg(Drawable drawable) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setPlaceholderImage(drawable).build());
        } else {
            hierarchy.setPlaceholderImage(drawable);
        }
    }

    public void setFadeDuration(int duration) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(duration).build());
        } else {
            hierarchy.setFadeDuration(duration);
        }
    }

    public void setImgScaleType(ScalingUtils.ScaleType scaleType) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(scaleType).build());
        } else {
            hierarchy.setActualImageScaleType(scaleType);
        }
    }

    /**
     * 是否需要自定义 http header
     *
     * @param needHeader
     */
    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
    }

    /**
     * Builds a new map with a fixed User-Agent and Referer on each call and hands it, together
     * with the URL, to ImageHeaderManger.addHeaders. Both branches of setImageURI(String) call
     * this before loading, including with a null string.
     */
    public final void applyHeaders(String url) {
        if (!needHeader) {
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Safari/537.36");
        headers.put("Referer", "https://b2b.example/affview");
        ImageHeaderManger.getInstance().addHeaders(url, headers);
    }

    /**
     * 设置图片为本地 resource drawable
     *
     * @param resourceId
     */
    public void setResourceImage(int resourceId) {
        setImageURI(Uri.parse("res://" + getContext().getPackageName() + "/" + resourceId));
    }

    /**
     * In Fresco's SimpleDraweeView this form calls setImageURI(Uri, Object) with a null caller
     * context, so it reaches the listener-aware override below.
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public void setImageURI(String uriString) {
        // Any string containing ".gif", even only in its query, goes down the GIF path while the
        // static gifEnabled is on; that path also calls applyHeaders before loading.
        if (uriString != null && uriString.contains(".gif") && gifEnabled) {
            applyHeaders(uriString);
            loadImageUrl(uriString);
        } else {
            // A null string becomes a null Uri rather than going to Uri.parse; non-GIF strings,
            // and GIF strings while gifEnabled is off, end up here.
            Uri uri = (uriString != null) ? Uri.parse(uriString) : null;
            applyHeaders(uriString);
            setImageURI(uri);
        }
    }

    /**
     * An exception thrown while the superclass draws is printed and dropped instead of propagating
     * out of the draw pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse and load errors are swallowed silently here, so no listener callback fires for a URL
     * that fails before a controller is set.
     */
    public void loadImageUrl(String url) {
        try {
            loadImage(Uri.parse(url));
        } catch (Exception e) {
        }
    }

    /**
     * With gifEnabled on, this builds a request whose decode options use the giflite GifDecoder,
     * plus a new auto-playing controller that reports the final result if a listener exists at
     * build time; the old controller is not passed in. With gifEnabled off, it only sets the URI,
     * reuses the current controller through setOldController and attaches no listener.
     */
    public final void loadImage(Uri uri) {
        if (gifEnabled) {
            ImageDecodeOptions decodeOptions = ImageDecodeOptions
                    .newBuilder()
                    .setCustomImageDecoder(new GifDecoder())
                    .build();

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            builder.setImageDecodeOptions(decodeOptions);
            ImageRequest request = builder.build();

            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setAutoPlayAnimations(true);
            if (loadListener != null) {
                controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (loadListener != null) {
                            // Posting puts the callback on the view's message queue, so the
                            // listener runs on the UI thread; getLoadListener reads it again when
                            // the runnable runs.
                            post(() -> getLoadListener(AImageView.this).onSuccess());
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (loadListener != null) {
                            post(() -> getLoadListener(AImageView.this).onFailure());
                        }
                    }
                });
            }
            setController(controllerBuilder.build());
        } else {
            setController(
                    Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setOldController(getController())
                            .setAutoPlayAnimations(true)
                            .build());
        }
    }

    /**
     * Because it is static, switching it affects every AImageView at once; its default of false
     * sends all strings down the plain Uri path.
     */
    public static boolean gifEnabled;

    /**
     * Checked when a controller is built and again inside each callback, so clearing it stops
     * notifications that have not been posted yet.
     */
    public OnImageLoadListener loadListener;

    // 创建ControllerListener
    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        if (loadListener != null) {
            ControllerListener<ImageInfo> listener = new ControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (loadListener != null) {
                        post(this::notifySuccess);
                    }
                    Log.d("AImageView", "加载图片成功时回调的方法");
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    Log.d("AImageView", "当中间图片下载成功的时候触发，用于多图请求");
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    Log.d("AImageView", "加载图片失败时回调的方法");
                    if (loadListener != null) {
                        post(this::notifyFailure);
                    }
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    Log.d("AImageView", "当中间图片下载失败的时候触发，用于多图请求");
                }

                @Override
                public void onRelease(String id) {
                    Log.d("AImageView", "释放图片资源时加载的方法");
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    Log.d("AImageView", "提交请求之前调用此方法");
                }

                private void notifySuccess() {
                    getLoadListener(AImageView.this).onSuccess();
                }

                private void notifyFailure() {
                    getLoadListener(AImageView.this).onFailure();
                }
            };

            setController(Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(listener).build());
        } else {
            super.setImageURI(uri, callerContext);
        }
    }

    public static OnImageLoadListener getLoadListener(AImageView view) {
        return view.loadListener;
    }
}
