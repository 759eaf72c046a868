/*
 * The test feeds config nodes to SwanLaunchTipsConfigProcessor and reads its shared preferences
 * directly. The stored version sits under tips_config_version, and each tip's message sits under
 * its tipno.
 */
package com.baidu.swan.config.tips;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.newbridge.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SwanLaunchTipsConfigProcessorTest extends AppTestBase {

    /**
     * Builds a node shaped like the config reply: an errno, a data version and a tips array
     * holding one tip.
     */
    static JSONObject node(int errno, int version, String tipno, String tipmsg) throws Exception {
        return new JSONObject().put("errno", errno).put("data", new JSONObject().put("version", version)
                .put("tips", new org.json.JSONArray().put(new JSONObject().put("tipno", tipno).put("tipmsg", tipmsg))));
    }

    @Test
    public void newTipsReplaceTheStoredOnesAndBadNodesAreIgnored() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("swan_launch_tips_config_sp_name", Context.MODE_PRIVATE);
        SwanLaunchTipsConfigProcessor processor = new SwanLaunchTipsConfigProcessor();
        processor.process(node(0, 2, "1001", "网络不佳"));
        // Version 3 replaces version 2's whole set. Tip 1001 is removed, not merged, which the
        // next assertions show.
        processor.process(node(0, 3, "1002", "请升级"));
        assertEquals(3, prefs.getInt("tips_config_version", 0));
        assertEquals("请升级", prefs.getString("1002", null));
        assertEquals(null, prefs.getString("1001", null));
        // a node with an error or no version keeps what is stored
        processor.process(node(1, 4, "1003", "x"));
        processor.process(node(0, 0, "1004", "y"));
        assertEquals(3, prefs.getInt("tips_config_version", 0));
        assertEquals(null, prefs.getString("1003", null));
    }
}
