/*
 * A single image-upload slot. The add button, which requires a valid login and otherwise opens the
 * login route, lets the user pick a camera or album image. The chosen path is checked for
 * extension, size and decodability, then uploaded through EnquiryRequest. The slot switches among
 * empty, uploading, uploaded and local-failure looks by toggling the visibility of its child
 * views. A successful upload stores the returned UploadImgModel, which supplies the id and URL to
 * getData and getImgUrl and enables preview. The listener hears about upload start and cancel, and
 * tapping the error view retries the upload.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.enquiry.api.EnquiryRequest;
import com.baidu.newbridge.main.enquiry.model.UploadImgModel;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.model.IntentImages;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.trade.refund.view.upload.OnUploadSelectListener;
import com.baidu.newbridge.trade.refund.view.upload.UploadImgDialog;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.facebook.drawee.drawable.ScalingUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 上传图片视图
 */

public class UploadImgItem extends FrameLayout {

    public ProgressBar progressBar;
    public ImageView deleteButton;
    public ImageView addButton;
    public AImageView imageView;
    public TextView hintView;
    public EnquiryRequest request;
    public TextView errorView;
    public UploadImgDialog uploadDialog;
    /**
     * Handle of the running upload, kept so that the delete button can cancel it.
     */
    public FileUploader uploader;
    /**
     * Result of the last successful upload or a preset model; while it is null, preview does
     * nothing and getData and getImgUrl return null.
     */
    public UploadImgModel model;
    public OnUploadImgListener listener;
    /**
     * Allowed extensions, compared case-insensitively; null accepts any extension.
     */
    public String[] imageFormats;
    /**
     * Limit in KB; 0 turns the size check off. For example, 5120 makes the error text read "5MB".
     */
    public int maxSize;
    /**
     * When false, setHintVisible ignores every request, so the hint stays hidden.
     */
    public boolean showHint = true;
    public boolean compress = true;
    /**
     * Path from the album pick; retry and the local-failure view use it first and fall back to
     * imageUrl.
     */
    public String localPath;
    /**
     * File path taken from the camera result; a file from this source is deleted after a
     * successful upload.
     */
    public String imageUrl;

    public UploadImgItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UploadImgItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UploadImgItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        request = new EnquiryRequest(context);
        LayoutInflater.from(context).inflate(R.layout.upload_img_item_view, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        deleteButton = (ImageView) findViewById(R.id.delete);
        imageView = (AImageView) findViewById(R.id.img);
        hintView = (TextView) findViewById(R.id.hint);
        addButton = (ImageView) findViewById(R.id.add);
        errorView = (TextView) findViewById(R.id.error);
        imageView.setImgScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setDefaultImg(null);
        addButton.setOnClickListener(v -> onAddClick(context, v));
        deleteButton.setOnClickListener(this::onDeleteClick);
        imageView.setOnClickListener(this::onImageClick);
        if (!showHint) {
            hintView.setVisibility(GONE);
        }
        uploadDialog = new UploadImgDialog(context);
        uploadDialog.setOnUploadSelectListener(new OnUploadSelectListener() {
            @Override
            public void onCameraSelected() {
                pickFromCamera(context);
            }

            @Override
            public void onAlbumSelected() {
                pickFromAlbum(context);
            }
        });
        // Retries the last choice, passing whichever source the path came from so that the
        // camera-file cleanup still applies.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(localPath)) {
                    handleSelectedImage(localPath, false);
                } else {
                    handleSelectedImage(imageUrl, true);
                }
            }
        });
    }

    /**
     * Only a valid login opens the camera or album chooser; otherwise the login route is started
     * and the chooser is not shown.
     */
    private void onAddClick(Context context, View v) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(context, null, null);
            return;
        }
        uploadDialog.show();
    }

    private void onDeleteClick(View v) {
        cancelUpload();
    }

    private void onImageClick(View v) {
        previewImage();
    }

    public final void pickFromCamera(Context context) {
        PhotoUtils.openCamera(context, (resultCode, data) -> {
            handleCameraResult(resultCode, data);
        });
    }

    public final void pickFromAlbum(Context context) {
        PhotoUtils.choosePicture(context, (resultCode, data) -> {
            handleAlbumResult(context, resultCode, data);
        });
    }

    /**
     * Ignores every result except RESULT_OK with data present. The path comes from the
     * "INTENT_IMAGE_URL" extra and is flagged as a camera image.
     */
    private void handleCameraResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            imageUrl = data.getStringExtra("INTENT_IMAGE_URL");
            handleSelectedImage(imageUrl, true);
        }
    }

    /**
     * Does not check resultCode; an empty path is instead stopped at the first check in
     * handleSelectedImage.
     */
    private void handleAlbumResult(Context context, int resultCode, Intent data) {
        localPath = PhotoUtils.getRealPathFromIntent(context, data);
        handleSelectedImage(localPath, false);
    }

    /**
     * Checks run in order (empty path, extension, size, decodable image) and each failure returns
     * after at most a toast. For example, with formats {"jpg","png"} the path "a.gif" is rejected
     * with a toast listing "jpg、png". Only a path that passes every check hides the hint, starts
     * the upload and notifies the listener.
     */
    public final void handleSelectedImage(String imagePath, boolean isCameraImage) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (!checkFormat(imagePath)) {
            ToastUtil.showToast("只能上传" + getSupportImageStr() + "格式图片");
            return;
        }
        if (!checkSize(imagePath)) {
            ToastUtil.showToast("上传图片不能超过" + getSupportImageSize());
            return;
        }
        if (!isImageFile(imagePath)) {
            ToastUtil.showToast("请选择图片进行上传");
            return;
        }
        setHintVisible(false);
        uploadFile(imagePath, isCameraImage);
        if (listener != null) {
            listener.onUploadStart();
        }
    }

    /**
     * Opens the "BIG_IMAGE" route with the single uploaded URL in view-only mode.
     */
    public final void previewImage() {
        if (model == null) {
            return;
        }
        IntentImages intentImages = new IntentImages();
        ImageData imageData = new ImageData();
        imageData.picUrl = model.getUrl();
        intentImages.images.add(imageData);
        BARouterModel barRouterModel = new BARouterModel("BIG_IMAGE");
        barRouterModel.addParams("INTENT_FILE_DATA", intentImages);
        barRouterModel.addParams("INTENT_ONLY_SHOW_PIC", true);
        BARouter.open(getContext(), barRouterModel);
    }

    /**
     * Integer division, so 5120 KB becomes "5MB".
     */
    private String getSupportImageSize() {
        return (maxSize / 1024) + "MB";
    }

    private String getSupportImageStr() {
        if (imageFormats == null) {
            return "";

        }
        return ListUtil.join(Arrays.asList(imageFormats), "、");
    }

    /**
     * Failure look: the local file stays visible and the error view is shown as the retry target.
     * A failure while setting the image is caught, which leaves the image view's visibility
     * unchanged.
     */
    public final void showLocalImage() {
        progressBar.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        errorView.setVisibility(VISIBLE);
        try {
            if (!TextUtils.isEmpty(localPath)) {
                imageView.setImageURI(Uri.fromFile(new File(localPath)));
            } else {
                imageView.setImageURI(Uri.fromFile(new File(imageUrl)));
            }
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showUploading() {
        progressBar.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(GONE);
        addButton.setVisibility(View.GONE);
        imageView.setVisibility(View.INVISIBLE);
    }

    public final void showUploaded() {
        progressBar.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(GONE);
        addButton.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the uploading look first, and keeps the returned uploader so it can be
     * cancelled. The camera file is deleted only after success; on failure it is kept so a retry
     * can still read it.
     */
    public final void uploadFile(String path, boolean isCameraImage) {
        showUploading();
        uploader = request.uploadImage(getContext(), path, compress, new BaseRequester.RequestCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showToast(msg);
                showLocalImage();
            }

            @Override
            public void onSuccess(Object object) {
                UploadImgModel model = (UploadImgModel) object;
                // A null result is treated like a failure: a toast is shown and the view falls
                // back to the local image.
                if (model != null) {
                    UploadImgItem.this.model = model;
                    String extName = AppFileUtils.getFileExtension(path);
                    if (StringUtil.isEquals("gif", extName)) {
                        imageView.loadImageUrl(UploadImgItem.this.model.getUrl());
                    } else {
                        imageView.loadImageUrl(UploadImgItem.this.model.getUrl());
                    }
                    showUploaded();
                    if (isCameraImage) {
                        AppFileUtils.deleteFile(path);
                    }
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.upload_img_error));
                    showLocalImage();
                }
            }
        });
    }

    /**
     * 添加按钮是否可见
     */
    public boolean hasImage() {
        // True exactly when the add button is showing; every show* method hides the add button.
        return addButton.getVisibility() == VISIBLE;
    }

    /**
     * 获取图片id
     */
    public String getData() {
        return model != null ? model.getAppendixId() : null;
    }

    /**
     * 获取图片url
     */
    public String getImgUrl() {
        return model != null ? model.getUrl() : null;
    }

    /**
     * A path without an extension passes. The comparison ignores case, so "a.PNG" matches a "png"
     * entry.
     */
    public final boolean checkFormat(String path) {
        String extName = AppFileUtils.getFileExtension(path);
        if (imageFormats == null || extName == null) {
            return true;
        }
        for (String format : imageFormats) {
            if (format.equalsIgnoreCase(extName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Integer division truncates the size to whole KB, so a 2047-byte file counts as 1 KB. A
     * missing file has length 0 and passes.
     */
    public final boolean checkSize(String path) {
        if (maxSize == 0) {
            return true;
        }
        File file = new File(path);
        long size = file.length() / 1024;
        return size <= maxSize;
    }

    /**
     * Run by the delete button: notifies the listener first, then cancels any upload started in
     * this slot.
     */
    public final void cancelUpload() {
        if (listener != null) {
            listener.onUploadCancel();
        }
        if (uploader != null) {
            uploader.cancel();
        }
    }

    public void setOnUploadImgListener(OnUploadImgListener listener) {
        this.listener = listener;
    }

    public void setImageFormat(String[] impageFormats) {
        this.imageFormats = impageFormats;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
        if (!showHint) {
            hintView.setVisibility(GONE);
        }
    }

    /**
     * Prefills the slot with an image that is already uploaded; a null model is stored but leaves
     * the views as they are.
     */
    public void setUploadImgModel(UploadImgModel model) {
        this.model = model;
        if (model != null) {
            imageView.setImageURI(model.getUrl());
            showUploaded();
        }
    }

    /**
     * Decodes only the image bounds. BitmapFactory leaves outWidth at -1 when the file cannot be
     * decoded, so any readable image returns true.
     */
    public boolean isImageFile(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 只读边,不读内容
        BitmapFactory.decodeFile(filePath, opts);
        return opts.outWidth != -1;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setHintVisible(boolean visible) {
        if (!showHint) {
            return;
        }
        if (visible) {
            hintView.setVisibility(VISIBLE);
        } else {
            hintView.setVisibility(GONE);
        }
    }

    /**
     * Fails only when an image was picked but no model exists yet, meaning the upload is still
     * running or has failed. An untouched slot, with the add button visible, passes.
     */
    public boolean checkUploadFinished() {
        if (model == null && addButton.getVisibility() != VISIBLE) {
            ToastUtil.showToast("图片未上传成功");
            return false;
        }
        return true;
    }

}
