/*
 * Handles the "getSailor" PMS response. parseData fills a new SailorZip from the package JSON, and
 * checkDataValid rejects a null or incomplete package through SailorZip.checkValid. processData
 * reports fetch success, records the package as waiting, and hands it to SwanDownloader together
 * with the inherited callback.
 */
package com.baidu.swan.download.sailor;

import com.baidu.swan.download.SwanDownloadCallback;
import com.baidu.swan.download.SwanDownloader;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.model.PMSPkgStatus;
import com.baidu.swan.pms.network.PMSResponseCallback;
import com.baidu.swan.pms.utils.PMSJsonParser;
import com.baidu.swan.pms.utils.PMSPkgCountSet;

import org.json.JSONObject;

public class GetSailorResponseProcessor extends PMSResponseCallback<SailorZip> {

    protected GetSailorResponseProcessor() {
        super(null, null);
    }

    @Override
    public boolean checkDataValid(SailorZip sailorZip) {
        return sailorZip != null && sailorZip.checkValid();
    }

    @Override
    public PMSError processData(SailorZip sailorZip) {
        // The steps run in order: fetch success, then a count set holding the package in WAIT,
        // then onPrepareDownload, then the download itself.
        callback.onFetchSuccess();
        PMSPkgCountSet pkgCountSet = new PMSPkgCountSet();
        pkgCountSet.add(sailorZip, PMSPkgStatus.WAIT);
        callback.onPrepareDownload(pkgCountSet);
        // The inherited callback is cast to SwanDownloadCallback, so it must be one, such as
        // SwanSailorDownloadCallback, or the cast throws ClassCastException.
        SwanDownloader.downloadPackage(sailorZip, (SwanDownloadCallback) callback);
        // No PMSError is returned; download outcomes arrive later through the callbacks.
        return null;
    }

    @Override
    public SailorZip parseData(JSONObject joPkg) {
        SailorZip sailorZip = new SailorZip();
        return PMSJsonParser.parsePackage(joPkg, sailorZip);
    }

    @Override
    public String getRequestName() {
        return "getSailor";
    }
}
