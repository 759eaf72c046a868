// Stand-in for the maker's closed mini-program engine: the engine's default image for hosts that
// give none; it offers nothing (no-op answers).
package com.baidu.swan.facade.picture.adaptation;

import android.content.Context;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppImage;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.util.Map;
import org.json.JSONObject;

public class FacadeSwanAppImageImpl implements ISwanAppImage {
    @Override
    public void requestPermissions(Context context, String[] permission, int requestCode) {
    }

    @Override
    public ImageRequestBuilder configureRequest(ImageRequestBuilder builder, Map<String, String> params) {
        return null;
    }

    @Override
    public GenericDraweeHierarchyBuilder configureHierarchy(GenericDraweeHierarchyBuilder builder, boolean retainImage) {
        return null;
    }

    @Override
    public void applyHierarchy(GenericDraweeHierarchy hierarchy, boolean retainImage) {
    }

    @Override
    public void previewImage(Context context, JSONObject array) {
    }

    @Override
    public void chooseImage(Context context, JSONObject params) {
    }

    @Override
    public void saveImage(Context context, JSONObject params) {
    }
}
