/*
 * Declares image hooks built on the Fresco request and drawee types. A request builder and a
 * hierarchy builder are passed in and returned, so host settings can be layered onto them. It also
 * has entry points for permission requests and for JSON-driven preview, choose and save actions.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;

import org.json.JSONObject;

public interface ISwanAppImage {

    void requestPermissions(Context context, String[] permission, int requestCode);

    ImageRequestBuilder configureRequest(ImageRequestBuilder builder, Map<String, String> params);

    GenericDraweeHierarchyBuilder configureHierarchy(GenericDraweeHierarchyBuilder builder, boolean retainImage);

    void applyHierarchy(GenericDraweeHierarchy hierarchy, boolean retainImage);

    void previewImage(Context context, JSONObject array);

    void chooseImage(Context context, JSONObject params);

    void saveImage(Context context, JSONObject params);
}
