/*
 * Scanner view for QR codes. The constructor sets up the viewfinder background, the album button
 * and the scan-line animation. Each decoded result is passed as text to a new ScanHandlerManager,
 * which hands it to the first handler that accepts it. A picture picked from the album is resolved
 * to a file path and passed to onSelectImage.
 */
package com.baidu.newbridge.scan.normal;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.scan.overlay.normal.BaseScanQrCodeView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.scan.normal.handler.ScanHandlerManager;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.google.zxing.Result;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ScanQrCodeView extends BaseScanQrCodeView {

    public ScanQrCodeView(Context context) {
        super(context);
        // Runs after super(context) because it looks up views by id, such as the album button and
        // the scan line, which it needs to find.
        initQr(context);
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap paramBitmap) {
        // A null result shows a failure toast and stops, so nothing is dispatched.
        if (rawResult == null) {
            ToastUtil.showToast("扫描失败");
            return;
        }
        new ScanHandlerManager().handleResult(context, rawResult.getText());
    }

    public void initQr(final Context context) {
        setViewfinderBg(R.drawable.bg_scan_view_finder, 4);
        findViewById(R.id.album).setOnClickListener(v -> {
            PhotoUtils.choosePicture(context, (requestCode, intent) -> {
                String path = PhotoUtils.getRealPathFromIntent(context, intent);
                onSelectImage(path);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setAnimLineBg(R.id.scan_line_iv, ScreenUtil.dp2px(5.0F));
    }

    @Override
    public int getBottomLayout() {
        return R.layout.view_scan_qrcode;
    }

    @Override
    public void onClick() {

    }

    @Override
    public int getBtnImageSelect() {
        return R.drawable.bg_scan_qrcode_selector;
    }

    @Override
    public boolean isSupportSelectImage() {
        return false;
    }

    @Override
    public String getBtnText() {
        return "扫码";
    }
}
