/*
 * Full-screen pager over a list of images, with a page counter and a save-to-gallery action. init
 * sets a black status bar. initViews then reads the IntentImages parameter and wires the title bar
 * and save button, and initViewPager builds imageList from the images that have a picUrl and opens
 * on the one named by INTENT_CURRENT_IMG. Saving goes through checkPermissionAndSave,
 * saveCurrentImage, ImageDetailUtils.loadImage and an AsyncTask that writes a JPEG into the public
 * Pictures folder. The static openers package the images and the current URL for the BIG_IMAGE
 * route that starts this page.
 */
package com.baidu.newbridge.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.ImageDetailUtils;
import com.baidu.newbridge.main.im.adapter.ImageDetailViewPageAdapter;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.model.IntentImages;
import com.baidu.newbridge.view.BridgeViewPager;
import com.baidu.poly.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看页面
 */
public class ImageDetailActivity extends BaseFragActivity {

    /**
     * Images the pager shows: the intent's images with any empty picUrl dropped. The counter and
     * the save action both index into this list.
     */
    public List<ImageData> imageList = new ArrayList<>();

    public ImageDetailViewPageAdapter adapter;
    public BridgeViewPager viewPager;
    public IntentImages intentImages;
    public TextView countView, saveView;
    public BGATitleBar titleBar;

    @Override
    public int getLayoutId() {
        return com.baidu.aipurchase.buyer.R.layout.activity_image_detail;
    }

    @Override
    public void preInit() {
        super.preInit();
        ActivityUtils.setupActivity(this);
    }

    @Override
    public void init() {
        setLightStatusBar(false);
        setDarkStatusBarText(false);
        setStatusBarColorRes(R.color.black);
        initViews();
        initViewPager();
    }

    /**
     * Linear search over the intent's full image list. Returns the first entry whose picUrl equals
     * url, or null.
     */
    public final ImageData findImageByUrl(String url) {
        for (int i = 0; i < intentImages.images.size(); i++) {
            ImageData data = intentImages.images.get(i);
            if (!TextUtils.isEmpty(data.picUrl) && data.picUrl.equals(url)) {
                return data;
            }
        }
        return null;
    }


    public final void initViewPager() {
        // Runs after initViews, which sets intentImages. Without data the page closes.
        if (intentImages == null) {
            finish();
            return;
        }
        // Gap in pixels between adjacent pages.
        viewPager.setPageMargin(80);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based, e.g. position 0 of 3 shows 1/3.
                countView.setText((position + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int initIndex = 0;
        String currentImage = getString("INTENT_CURRENT_IMG");

        // Entries with an empty picUrl are skipped, so indexes here differ from the intent's list,
        // and if several entries match, the last one wins. E.g. images [a, empty, b] with current
        // b give imageList [a, b] and initIndex 1, shown as 2/2. If nothing matches, the index
        // stays 0.
        for (int i = 0; i < intentImages.images.size(); i++) {
            ImageData data = intentImages.images.get(i);
            if (TextUtils.isEmpty(data.picUrl)) {
                continue;
            }
            if (data.picUrl.equals(currentImage)) {
                // position within the filtered list shown by the pager
                initIndex = imageList.size();
            }
            imageList.add(data);
        }
        adapter = new ImageDetailViewPageAdapter(this, imageList);
        viewPager.setAdapter(adapter);
        countView.setText((initIndex + 1) + "/" + imageList.size());
        viewPager.setCurrentItem(initIndex);
    }

    /**
     * The storage permission string goes into the options builder. Callback a starts
     * saveCurrentImage, and callback b shows a toast asking for storage access.
     */
    public final void checkPermissionAndSave() {
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.h("android.permission.WRITE_EXTERNAL_STORAGE");
        Acp.b(context).c(builder.g(), new AcpListener() {
            @Override
            public void a(boolean allGranted) {
                saveCurrentImage();
            }

            @Override
            public void b(List<String> deniedPermissions) {
                ToastUtil.show("需要开启存储权限");
            }
        });
    }

    public final void saveCurrentImage() {
        int position = viewPager.getCurrentItem();
        // The position indexes imageList, which is the adapter's list. The URL is then mapped back
        // to its ImageData to get the height passed to the loader.
        String url = imageList.get(position).picUrl;
        ImageData data = findImageByUrl(url);
        // If no entry matches, nothing is saved and no loading is shown.
        if (data == null) {
            return;
        }
        String finalUrl = data.picUrl;
        showLoading("正在保存");
        ImageDetailUtils.loadImage(this, finalUrl, data.height, bitmap -> saveBitmapInBackground(bitmap));
    }

    private void saveBitmapInBackground(final Bitmap mBitmap) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The name is img plus the millisecond clock, so successive saves get distinct
                // files unless two fall in the same millisecond.
                String filename = "img" + System.currentTimeMillis() + ".jpeg";
                saveBitmapToGallery(mBitmap, filename);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the UI thread after the write, whether or not it succeeded.
                dismissAlertDialog();
            }
        }.execute();

    }

    /**
     * 保存方法
     */
    public void saveBitmapToGallery(Bitmap bitmap, String picName) {
        String fileName;
        File file = null;
        boolean isSuccess = false;
        // The target folder is the Pictures directory under the external storage root, with a
        // trailing separator. It is created if missing.
        fileName = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        FileOutputStream fos = null;
        try {
            File path = new File(fileName);
            if (!path.exists()) {
                path.mkdirs();
            }
            file = new File(fileName, picName);
            //文件输出流
            fos = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Success means the picture was written and no exception was thrown while flushing.
            isSuccess = written;
        } catch (Exception e) {
            // Any failure leaves isSuccess false, which leads to the failure toast below.
            e.getStackTrace();
        } finally {
            //关闭文件输出流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isSuccess) {
            //发送广播更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            // This method runs on the AsyncTask's worker thread, so both toasts are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("图片保存成功");
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("图片保存失败请重试");
                }
            });
        }
    }

    public final void initViews() {
        // Cast of the routed parameter. A null here makes initViewPager close the page.
        intentImages = (IntentImages) getParam("INTENT_FILE_DATA");
        countView = findViewById(com.baidu.aipurchase.buyer.R.id.count);
        saveView = findViewById(com.baidu.aipurchase.buyer.R.id.save);
        viewPager = findViewById(com.baidu.aipurchase.buyer.R.id.pager);
        titleBar = findViewById(com.baidu.aipurchase.buyer.R.id.title_bar);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightSecondClick() {

            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndSave();
            }
        });
        // Display-only mode hides both the save action and the counter.
        boolean onlyShowPic = getBooleanOrDefault("INTENT_ONLY_SHOW_PIC", false);
        if (onlyShowPic) {
            saveView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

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
    public int getStatusBarColorRes() {
        return R.color.black;
    }

    /**
     * 打开大图页面
     */
    public static void openBigImage(Context context, View view, IntentImages intentImages, String src) {
        // Routes to this page with the images under INTENT_FILE_DATA and the starting URL under
        // INTENT_CURRENT_IMG, the keys that initViews and initViewPager read.
        BARouterModel routerModel = new BARouterModel("BIG_IMAGE");
        routerModel.addParams("INTENT_FILE_DATA", intentImages);
        routerModel.addParams("INTENT_CURRENT_IMG", src);
        BARouter.open(context, routerModel);
    }

    /**
     * 打开图片列表的大图页面，src为当前显示的图片
     */
    public static void openImageList(Context context, List<ImageData> images, String src) {
        // An empty list opens nothing. Otherwise the images are copied into a fresh IntentImages
        // before routing.
        if (ListUtil.isEmpty(images)) {
            return;
        }
        IntentImages intentImages = new IntentImages();
        intentImages.images.addAll(images);
        BARouterModel routerModel = new BARouterModel("BIG_IMAGE");
        routerModel.addParams("INTENT_FILE_DATA", intentImages);
        routerModel.addParams("INTENT_CURRENT_IMG", src);
        BARouter.open(context, routerModel);
    }
}
