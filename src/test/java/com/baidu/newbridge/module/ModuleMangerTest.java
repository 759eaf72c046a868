/*
 * Reads BAModuleManger after the test application has started and checks the registered modules.
 * The module names the screens route to must resolve to the expected start activities, SEARCH must
 * carry a SELLER submodule, and SHOPPING_CAR must hold exactly one intercept.
 */
package com.baidu.newbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.detail.ui.GoodsDetailActivity;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.search.SearchActivity;

import org.junit.Test;

public class ModuleMangerTest extends AppTestBase {

    /** The Application registers the modules; the later "SWAN" registration wins. */
    @Test
    public void applicationRegistersTheModulesTheScreensRouteTo() {
        // SWAN is expected to map to SwanActivity, because a later registration under the same
        // name replaces the earlier one.
        assertEquals(SwanActivity.class, BAModuleManger.getModule("SWAN").startClass);
        assertEquals(LoginActivity.class, BAModuleManger.getModule("LOGIN").startClass);
        assertEquals(GoodsDetailActivity.class, BAModuleManger.getModule("GOODS_DETAIL").startClass);
        assertEquals(SearchActivity.class, BAModuleManger.getModule("SEARCH").startClass);
        assertTrue(BAModuleManger.getModule("SEARCH").subModules.contains("SELLER"));
        assertEquals(1, BAModuleManger.getModule("SHOPPING_CAR").getIntercepts().size());
    }
}
