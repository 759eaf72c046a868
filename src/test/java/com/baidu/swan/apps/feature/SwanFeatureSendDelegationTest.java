/*
 * Checks CollectorModel against the launch URL of the running program. The model reads the
 * collector's wanted keys from the URL's _baiduboxapp JSON. It is sent for a type and delivered
 * only to registered collectors whose consume params name that type, with source and type added. A
 * launch without the required params leaves the model invalid with no params. After each test the
 * registered collectors are cleared and the program is unloaded.
 */
package com.baidu.swan.apps.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.baidu.newbridge.AppTestBase;
import com.baidu.swan.api.interfaces.ISwanFeatureCollector;
import com.baidu.swan.apps.feature.model.CollectorModel;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A collector's model built from the launch URL, sent over the messenger and handed to the collectors it matches. */
public class SwanFeatureSendDelegationTest extends AppTestBase {

    /** Wants launch params ext.id and from, consumes results of the given type carrying "id". */
    public static class Collector implements ISwanFeatureCollector {
        /**
         * Used as the single key of the consume params, so a collector only matches models sent
         * for this type.
         */
        public final String type;
        public final List<JSONObject> results = new ArrayList<>();

        public Collector(String type) {
            this.type = type;
        }

        @Override
        public List<String> getSchemeParamKeys() {
            // ext.id is read as a path into the nested ext object; from is read at the top level.
            return Arrays.asList("ext.id", "from");
        }

        @Override
        public List<String> getSchemeParams() {
            // The second test's launch has from but not ext.id and makes no model, so this list
            // names what must be present.
            return Arrays.asList("ext.id");
        }

        @Override
        public JSONObject getConsumeParams() {
            try {
                // Produces {type: 1}, for example {"video": 1}; put can throw a checked
                // JSONException, which is rethrown unchecked.
                return new JSONObject().put(type, 1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onResult(JSONObject result) {
            results.add(result);
        }
    }

    @After
    public void forget() {
        SwanFeatureCollectors.REGISTERED.clear();
        Swan.get().load(null, null);
    }

    public static void launch(String launchJson) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch JSON is URL-encoded into the _baiduboxapp query of the program's URL, where
        // updateModel reads it.
        Swan.get().load(new SwanApp("aipurchaser://swan/host_app/pages/a?_baiduboxapp=" + Uri.encode(launchJson)), screen);
    }

    @Test
    public void aSentModelReachesTheCollectorsOfItsType() throws Exception {
        launch("{\"from\":\"feed\",\"ext\":{\"id\":\"v9\"}}");
        Collector video = new Collector("video");
        Collector page = new Collector("page");
        SwanFeatureCollectors.REGISTERED.addAll(Arrays.asList(video, page));
        // The model takes its wanted keys from the video collector.
        CollectorModel model = new CollectorModel(video);
        model.updateModel();
        // Delivery happens on the main looper, hence the idle before checking results.
        model.sendModel("video");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, video.results.size());
        JSONObject result = video.results.get(0);
        assertEquals("v9", result.getString("ext.id"));
        assertEquals("feed", result.getString("from"));
        // Delivery adds source "swan" and the sent type to the launch params.
        assertEquals("swan", result.getString("source"));
        assertEquals("video", result.getString("type"));
        // The page collector's consume params name "page", so the video model is not delivered to
        // it.
        assertEquals(0, page.results.size());
    }

    @Test
    public void aLaunchWithoutTheWantedParamsMakesNoModel() {
        launch("{\"from\":\"feed\"}");
        CollectorModel model = new CollectorModel(new Collector("video"));
        model.updateModel();
        // ext.id is absent, so the model is invalid and modelParams stays null.
        assertFalse(model.valid);
        assertNull(model.modelParams);
    }
}
