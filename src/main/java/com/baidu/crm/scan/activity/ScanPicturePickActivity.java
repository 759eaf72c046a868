/*
 * Asks for write storage permission, then launches the system image picker and finishes,
 * forwarding an OK result with its data to the caller. CaptureActivity starts it with the same
 * request code that it uses internally for the picker, so both result checks use
 * getPickRequestCode. A denial shows a toast and finishes without setting a result.
 */
package com.baidu.crm.scan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.List;

public class ScanPicturePickActivity extends BABaseActivity {
    /**
     * A mutable static; both this activity and CaptureActivity read it through getPickRequestCode,
     * so changing it changes both result checks.
     */
    public static int pickRequestCode = 1098;

    public static int getPickRequestCode() {
        return pickRequestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK pick is forwarded. Any other outcome falls through to finish() with no result
        // set.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
        }
        // This finishes after every returning result, whatever its request or result code.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker opens only from onGranted. A denial finishes at once, so the caller's
        // onActivityResult sees no OK result and does nothing.
        Acp.getInstance(this).request(builder.build(), new AcpListener() {
            @Override
            public void onGranted(boolean granted) {
                Intent intentSystemImageSelect = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentSystemImageSelect, getPickRequestCode());
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showToast("需要开启存储权限");
                finish();
            }
        });
    }
}
