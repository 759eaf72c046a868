/*
 * Exercises two debug screens. The first is DataMangerDebug, whose save and read buttons work
 * against DataManger's persistent store. The second is the Debug singleton's floating panel, which
 * attaches a button to an activity only while open is true. Because Debug is a singleton, open is
 * reset after each test so later tests start with the panel closed.
 */
package com.baidu.newbridge.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.debug.data.DataMangerDebug;
import com.baidu.newbridge.debug.domain.DoMainActivity;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.data.model.TestModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DebugScreensTest extends AppTestBase {

    @After
    public void closePanel() {
        Debug.getInstance().open = false;
    }

    @Test
    public void dataMangerDebugsSavedValueReadsBackAfterARestart() {
        DataMangerDebug page = Robolectric.buildActivity(DataMangerDebug.class).setup().get();
        ((EditText) page.findViewById(R.id.edit)).setText("abc");
        // Save, then read, through the screen's own buttons, before a second DataManger is
        // checked.
        page.findViewById(R.id.save).performClick();
        page.findViewById(R.id.get).performClick();
        // a new DataManger, as after the app starts again, reads it from its store
        assertEquals("{\"value\":\"abc\"}", new Gson().toJson(new DataManger().getData(TestModel.class)));
    }

    @Test
    public void theOpenPanelListsTheDebugScreensAndTheClosedOneShowsNothing() {
        DataMangerDebug page = Robolectric.buildActivity(DataMangerDebug.class).setup().get();
        // While open is false, attach adds no button for the page.
        Debug.getInstance().attach(page);
        assertNull(Debug.getInstance().buttons.get(page));

        Debug.getInstance().open = true;
        Debug.getInstance().attach(page);
        Debug.getInstance().buttons.get(page).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The open panel's menu lists four entries; tapping the first starts DoMainActivity.
        assertEquals(4, menu.getListView().getCount());
        shadowOf(menu.getListView()).performItemClick(0);
        assertEquals(DoMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // detach removes the page's button from the map.
        Debug.getInstance().detach(page);
        assertNull(Debug.getInstance().buttons.get(page));
    }
}
