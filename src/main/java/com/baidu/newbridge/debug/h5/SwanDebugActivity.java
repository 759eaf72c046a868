package com.baidu.newbridge.debug.h5;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.scan.ScanManger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 小程序测试入口
 */
public class SwanDebugActivity extends BaseFragActivity {

    /**
     * The preference key under which the edit field's text is kept between visits.
     */
    private static final String KEY_SWAN_DEBUG_URL = "KEY_SWAN_DEBUG_URL";
    /**
     * Read by the ok button; written by the restore step, by scan results and by the redirect
     * result.
     */
    public EditText urlEdit;

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_swan_debug;
    }

    @Override
    public void init() {
        BGATitleBar bgaTitleBar = findViewById(R.id.title_bar);
        bgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                // The scanned text replaces the field's text, and the text watcher then saves it.
                ScanManger.startQrScan(SwanDebugActivity.this, text -> setScannedText(text));
            }

            @Override
            public void onRightSecondClick() {

            }
        });
        bgaTitleBar.setRightDrawable(getResources().getDrawable(R.drawable.icon_scan), 22, 22);

        urlEdit = findViewById(com.baidu.crm.customui.R.id.edit);
        String swanUrl = PreferencesUtil.getString(KEY_SWAN_DEBUG_URL, "");
        // The text is restored before the watcher is attached, so restoring does not write the
        // preference again.
        urlEdit.setText(swanUrl);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString();
                // The "http" prefix also matches https URLs.
                if (url.startsWith("http")) {
                    resolveRedirectAndLaunch(url);
                } else if (url.startsWith("aipurchaser://swan/")) {
                    BARouterModel moduleModel = new BARouterModel("SWAN");
                    moduleModel.addParams("INTENT_SWAN_URL", url);
                    BARouter.open(context, moduleModel);
                } else {
                    String swanUrl = "aipurchaser://swan/" + url;
                    BARouterModel moduleModel = new BARouterModel("SWAN");
                    moduleModel.addParams("INTENT_SWAN_URL", swanUrl);
                    BARouter.open(context, moduleModel);
                }
            }
        });
        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PreferencesUtil.putString(KEY_SWAN_DEBUG_URL, urlEdit.getText().toString());
            }
        });
        findViewById(R.id.debug).setOnClickListener(v -> launchSwanDemo(v));
    }


    private void launchSwanDemo(View v) {
        BARouterModel moduleModel = new BARouterModel("SWAN");
        moduleModel.addParams("INTENT_SWAN_URL", "aipurchaser://swan/YOUR_SWAN_APP_KEY");
        BARouter.open(context, moduleModel);
    }

    @SuppressLint("StaticFieldLeak")
    public final void resolveRedirectAndLaunch(final String url) {
        new AsyncTask<String, Integer, String>() {

            @Override
            public String doInBackground(String... params) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Redirects are not followed, so that the Location header of the redirect
                    // response itself can be read; the connect timeout is 5000 ms.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(5000);
                    String realUrl = conn.getHeaderField("Location");
                    conn.disconnect();
                    // If the response has no Location header, the original URL is used and its own
                    // appid query is parsed.
                    return TextUtils.isEmpty(realUrl) ? url : realUrl;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the request fails, the code falls back to the original URL in the same way.
                return url;
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                Uri uri = Uri.parse(s);
                String appId = uri.getQueryParameter("appid");
                // Without an appid nothing opens and the field stays as it is.
                if (TextUtils.isEmpty(appId)) {
                    return;
                }
                String appUrl = "aipurchaser://swan/" + appId;
                BARouterModel moduleModel = new BARouterModel("SWAN");
                moduleModel.addParams("INTENT_SWAN_URL", appUrl);
                BARouter.open(context, moduleModel);
                // The field is set after opening; the watcher saves the swan URL, so a later ok
                // press takes the direct route.
                urlEdit.setText(appUrl);
            }
        }.execute();
    }

    private void setScannedText(String text) {
        urlEdit.setText(text);
    }
}
