package com.baidu.crm.customui.imageview;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra request headers for image urls, kept per exact url string.
 */
public class ImageHeaderManger {
    private static final ImageHeaderManger INSTANCE = new ImageHeaderManger();

    public final Map<String, Map<String, String>> headers = new HashMap<>();

    public static ImageHeaderManger getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any headers stored earlier for the same url.
     */
    public synchronized void addHeaders(String url, Map<String, String> urlHeaders) {
        headers.put(url, urlHeaders);
    }
}
