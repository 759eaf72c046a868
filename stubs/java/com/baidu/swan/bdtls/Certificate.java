// Stand-in for the engine's native signature reader of the secure transport (bdtls): the
// installed package's first signing certificate, or no bytes when it has none.
package com.baidu.swan.bdtls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Certificate {

    @SuppressWarnings("deprecation")
    public static byte[] getSignature(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
        return info.signatures == null || info.signatures.length == 0 ? new byte[0] : info.signatures[0].toByteArray();
    }
}
