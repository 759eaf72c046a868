/*
 * Image popup that is shown only once its image is in Fresco's main disk cache. onInitialize
 * starts a download early when the image is missing. If show is requested while that download
 * runs, the config is parked in pendingConfig and the download's callback then shows the popup or
 * moves on. Otherwise prepareAndShow re-checks the cache, downloads if needed, and builds a
 * MarketDialog. A failed download or a false return from showDialog calls finishAndNext so the
 * queue continues.
 */
package com.baidu.crm.marketdialog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.crm.marketdialog.OnMarketDialogClickListener;
import com.baidu.crm.marketdialog.OnMarketDialogShowListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.marketdialog.utils.MarketDialog;
import com.baidu.crm.splash.utils.OnSplashResLoadListener;
import com.baidu.crm.splash.utils.SplashImgDownloader;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 营销弹窗
 */
public class MarketNormalDialog extends MarketBaseDialog {
    private MarketDialogConfigModel pendingConfig;
    /**
     * True only while the download started in onInitialize is running.
     */
    private boolean loading;

    @Override
    protected void onInitialize(Context context, MarketDialogConfigModel configModel) {
        //如果模板有图片且未缓存，需要预加载
        if (configModel != null && !TextUtils.isEmpty(configModel.getShowImgUrl())
                && !isImageCached(configModel.getShowImgUrl())) {
            loading = true;
            loadImage(configModel.getShowImgUrl(), new OnSplashResLoadListener() {
                @Override
                public void onLoadFail() {
                    // If show was not requested yet, pendingConfig is null and nothing more
                    // happens; a later onPrepareShow goes through prepareAndShow instead.
                    loading = false;
                    //初始化失败了。需要跳转到下一个弹窗
                    if (pendingConfig != null) {
                        finishAndNext();
                    }
                    Log.d("marketDialog", "-----onLoadFail----");
                }

                @Override
                public void onLoadSuccess(Object drawable) {
                    loading = false;
                    if (pendingConfig != null) {
                        showMarketDialog(context, pendingConfig);
                    }
                    Log.d("marketDialog", "-----onLoadSuccess----");
                }
            });
        }
    }

    @Override
    protected void onPrepareShow(Context context, MarketDialogConfigModel configModel) {
        if (loading) {
            // The config is kept for the running download's callback rather than starting a second
            // download.
            pendingConfig = configModel;
        } else {
            prepareAndShow(context, configModel);
        }
    }

    private void prepareAndShow(final Context context, final MarketDialogConfigModel configModel) {
        // An empty URL counts as not cached, so it also goes through loadImage.
        final boolean cached = isImageCached(configModel.getShowImgUrl());
        // 无缓存时，需本地预先下载图片成功之后，再展示弹窗
        if (!cached) {
            loadImage(configModel.getShowImgUrl(), new OnSplashResLoadListener() {
                @Override
                public void onLoadFail() {
                    finishAndNext();
                }

                @Override
                public void onLoadSuccess(Object drawable) {
                    showMarketDialog(context, configModel);
                }
            });
        } else {
            showMarketDialog(context, configModel);
        }
    }

    private boolean isImageCached(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        final SimpleCacheKey picCacheKey = new SimpleCacheKey(imgUrl);
        // The raw URL is the cache key, so the download must store the image under the same URL
        // for this check to pass.
        return Fresco.getImagePipelineFactory().getDiskCachesStoreSupplier().get().getMainFileCache().hasKey(picCacheKey);
    }

    private void loadImage(String imgUrl, OnSplashResLoadListener loadListener) {
        SplashImgDownloader imgDownloader = new SplashImgDownloader();
        imgDownloader.loadSplashImage(context, imgUrl, false, loadListener);
    }

    private void showMarketDialog(final Context context, MarketDialogConfigModel configModel) {
        //本地创建弹窗并展示
        MarketDialog dialog = new MarketDialog();
        dialog.setResIds(MarketBaseDialog.defaultWidth, MarketBaseDialog.defaultHeight);
        boolean marketRet = dialog.showDialog(context, configModel, new OnMarketDialogClickListener() {
            @Override
            public boolean onClick(MarketDialogConfigModel configModel) {
                // When the manager intercepts the click, the popup is marked hidden and true is
                // returned to MarketDialog.
                if (shouldIntercept()) {
                    markHidden();
                    return true;
                }
                return false;
            }

            @Override
            public void onClose(MarketDialogConfigModel configModel, boolean cancelable) {
                // close and then finishAndNext both run, so the manager gets onClose followed by
                // onRequestNext and shows the next popup.
                setCancelable(cancelable);
                close();
                finishAndNext();
            }
        }, new OnMarketDialogShowListener() {
            @Override
            public void onShow(MarketDialogConfigModel configModel) {
                notifyShown();
            }
        });
        // A false return means nothing was shown, so the popup is skipped.
        if (!marketRet) {
            finishAndNext();
        }
    }

}
