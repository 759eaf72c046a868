/*
 * PMS request subclass whose only behaviour is passing 0 to the PMSRequest constructor.
 */
package com.baidu.swan.download.sailor;

import com.baidu.swan.pms.network.reuqest.PMSRequest;

public class GetSailorRequest extends PMSRequest {
    protected GetSailorRequest() {
        super(0);
    }
}
