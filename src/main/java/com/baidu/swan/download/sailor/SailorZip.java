/*
 * Package model for the Sailor download. It counts as valid only when bundleId, md5 and
 * downloadUrl are non-empty and versionCode and size are above zero.
 */
package com.baidu.swan.download.sailor;

import android.text.TextUtils;

import com.baidu.swan.pms.model.PMSPackage;

public class SailorZip extends PMSPackage {

    @Override
    public boolean checkValid() {
        return !TextUtils.isEmpty(bundleId)
                && versionCode > 0L
                && size > 0L
                && !TextUtils.isEmpty(md5)
                && !TextUtils.isEmpty(downloadUrl);
    }
}
