/*
 * A single-choice field: tapping it opens a dialog that lists the strings given through setData,
 * with the entry equal to the inherited current value marked. Picking an entry clears the other
 * marks, stores the choice through setCurrent and closes the dialog. The dialog is built on the
 * first tap and then cached and re-shown, so its list keeps the items that were present at that
 * first build. setDefault sets the value and the label without opening anything.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.main.enquiry.adapter.SelectItemAdapter;
import com.baidu.newbridge.main.enquiry.base.BaseEnquiryValueView;
import com.baidu.newbridge.main.enquiry.model.SelectItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择弹窗
 */

public class SelectDialogView extends BaseEnquiryValueView {

    public TextView selectText;
    /**
     * Options shown in the dialog; while this is null, taps do nothing.
     */
    public String[] items;
    /**
     * Cached dialog: null until the first tap, then reused on every later tap.
     */
    public Dialog dialog;

    public SelectDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.enquiry_select_view, this, true);
        selectText = (TextView) findViewById(R.id.select);
        setOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    private void onClick(View v) {
        showDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns null when no items are set. Otherwise it builds one SelectItem per string, marking
     * the one that equals current. For example, items {"A","B"} with current "B" gives A unmarked
     * and B marked. It then shows the dialog and returns it.
     */
    public final Dialog createDialog() {
        if (items == null) {
            return null;
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.enquiry_select_dialog_view, null, true);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        List<SelectItem> selectItems = new ArrayList<>();
        for (String item : items) {
            SelectItem selectItem = new SelectItem();
            if (StringUtil.isEquals(item, current)) {
                selectItem.setSelect(true);
            } else {
                selectItem.setSelect(false);
            }
            selectItem.setText(item);
            selectItems.add(selectItem);
        }
        SelectItemAdapter adapter = new SelectItemAdapter(getContext(), selectItems);
        listView.setAdapter(adapter);
        // Clears every mark before setting the tapped one, so exactly one entry stays marked.
        // `dialog` is already assigned here because a click can only happen after createDialog has
        // returned and showDialog has stored the result.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            for (SelectItem item : selectItems) {
                item.setSelect(false);
            }
            SelectItem selectItem = selectItems.get(position);
            setCurrent(selectItem.getText());
            selectItem.setSelect(true);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        return DialogUtils.showDialog(getContext(), dialogView);
    }

    /**
     * The first call builds and shows the dialog through createDialog; later calls only show the
     * cached instance.
     */
    public final void showDialog() {
        if (items == null) {
            return;
        }
        if (dialog == null) {
            dialog = createDialog();
        } else {
            dialog.show();
        }
    }

    public void setData(String[] items) {
        this.items = items;
    }

    /**
     * Assigns current directly rather than through setCurrent, then updates only the visible
     * label.
     */
    public void setDefault(String name) {
        current = name;
        setText(name);
    }

    @Override
    public void setText(String text) {
        selectText.setText(text);
    }
}
