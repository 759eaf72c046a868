/*
 * Lets the user crop an image whose path arrives as bundle_image_path_to_crop, and returns the
 * cropped file's path under the same key. init reads the path and finishes the activity when it is
 * empty. initViews wires the buttons and compresses the source toward compressedPath, loading the
 * reported result into the crop layout once compression calls back. Confirm runs cropImage, whose
 * one-shot crop listener passes the bitmap to startSaveTask. That task writes a JPEG off the main
 * thread and, on success, sets RESULT_OK and finishes the host activity.
 */
package com.baidu.newbridge.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.main.im.utils.Compress;
import com.takusemba.cropme.CropLayout;
import com.takusemba.cropme.CropOverlay;
import com.takusemba.cropme.OnCropListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪
 */
public class CropImageFragment extends BaseFragment implements View.OnClickListener {

    public TextView cancelButton, confirmButton;

    public CropLayout cropLayout;
    /**
     * Source path read from the host's arguments. It is never empty once initViews runs.
     */
    public String imagePath;
    /**
     * Destination file handed to Compress. The crop layout shows whatever path the compression
     * callback reports.
     */
    public String compressedPath;

    @Override
    public int getLayoutId() {
        return R.layout.crop_image_layout;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Runs writeBitmapToFile on an AsyncTask so JPEG encoding stays off the UI thread.
     * onPostExecute then sets the result back on the UI thread.
     */
    public final void startSaveTask(final Bitmap b) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return writeBitmapToFile(b);
            }

            @Override
            protected void onPostExecute(Object o) {
                Intent intent = new Intent();
                // writeBitmapToFile returns null when writing failed; the page then stays open.
                if (o == null) {
                    ToastUtil.show("剪裁失败");
                    return;
                }
                // The cropped path goes back under the same key this fragment read its input from.
                intent.putExtra("bundle_image_path_to_crop", String.valueOf(o));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }.execute();

    }

    public final void cropImage() {
        try {
            // The library leaves an off-frame image uncropped; that is the failure shown below.
            if (cropLayout.isOffFrame()) throw new IllegalStateException("Image is off the frame");
            // The listener removes itself in both callbacks, so repeated confirm taps do not stack
            // up listeners for a single crop.
            cropLayout.addOnCropListener(new OnCropListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    cropLayout.removeOnCropListener(this);
                    // A null bitmap ends silently, without a toast.
                    if (bitmap != null) {
                        startSaveTask(bitmap);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    cropLayout.removeOnCropListener(this);
                    ToastUtil.show("剪裁失败");
                }
            });
            cropLayout.crop();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including the off-frame check, shows the hint to fill the frame.
            ToastUtil.show("请将图片铺满剪裁框！");
        }
    }

    public final void initViews(View view) {

        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cropLayout = view.findViewById(R.id.crop_view);
        CropOverlay overlay = view.findViewById(R.id.cropme_overlay);
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.gravity = Gravity.CENTER;
        compressedPath = AppFileUtils.createCompressFile().getAbsolutePath();
        Compress compress = new Compress(context);
        compress.start(imagePath, compressedPath, new Compress.OnCompressCallBack() {
            @Override
            public void onCompressed(String s) {
                try {
                    // Setting the URI is what displays the image. If it throws, the failure is
                    // only logged and the crop area stays empty.
                    cropLayout.setUri(Uri.parse(s));
                } catch (Exception e) {
                    LogUtil.infoTagged(CropImageFragment.class.toString(), "uriString NullPointerException" + e.toString());
                }
            }
        });
        setStatusBarColor(com.baidu.poly.R.color.black);
        setLightStatusBar(false);

    }

    /**
     * 保存文件,必须放在子线程，否则会阻塞UI
     */
    public final String writeBitmapToFile(Bitmap mBitmap) {
        // Returns the absolute path, or null when JPEG encoding fails or the file cannot be
        // opened.
        File file = AppFileUtils.createCropFile();
        String path = file.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                path = null;
            }
        } catch (final FileNotFoundException e) {
            path = null;
            e.printStackTrace();
            Log.e(CropImageFragment.class.getSimpleName(), "saveBitmap: file not found...");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // The bitmap is recycled here, so the caller must not use it after this call.
                mBitmap.recycle();
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(CropImageFragment.class.getSimpleName(), "fos: close failed...");
            }
        }
        return path;
    }

    @Override
    public void init() {
        // An empty path closes the page before any view is touched.
        imagePath = getActStringParam("bundle_image_path_to_crop");
        if (TextUtils.isEmpty(imagePath)) {
            mActivity.finish();
            return;
        }
        initViews(mLayoutMain);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.btn_confirm:
                cropImage();
                break;
            default:
                break;
        }

    }
}
