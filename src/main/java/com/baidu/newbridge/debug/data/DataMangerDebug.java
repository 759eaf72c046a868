/*
 * A debug screen for DataManger with an edit field and two buttons. The save button wraps the
 * typed text in a TestModel and passes it to DataManger.getInstance().saveData, while the get
 * button asks DataManger for a TestModel by its class.
 */
package com.baidu.newbridge.debug.data;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.data.model.TestModel;

public class DataMangerDebug extends BaseFragActivity {
    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        // The layout comes from the buyer app's R class, but the edit field below is looked up
        // with the customui R id, so the layout must contain views for both sets of ids.
        return com.baidu.aipurchase.buyer.R.layout.activity_data_manger;
    }

    @Override
    public void init() {
        // The field is final so the save listener can read it later, when it is clicked.
        final EditText editText = findViewById(R.id.edit);
        TextView save = findViewById(com.baidu.aipurchase.buyer.R.id.save);
        TextView get = findViewById(com.baidu.aipurchase.buyer.R.id.get);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestModel model = new TestModel();
                // The text is read at click time, so each save stores whatever the field holds at
                // that moment.
                model.setValue(editText.getText().toString());
                DataManger.getInstance().saveData(model);
            }
        });
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManger.getInstance().getData(TestModel.class);
            }
        });
    }

}
