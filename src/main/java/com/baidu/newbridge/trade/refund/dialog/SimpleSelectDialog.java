/*
 * Builds a reusable popup that shows a title and a list of options and reports the one picked. The
 * view is inflated once, in the constructor. setOptions fills the adapter and marks the entry
 * whose key matches, and show creates the dialog on first use and reopens it after that. A tap on
 * a row goes to the adapter, then through the wrapper made in setOnSelectListener, which calls the
 * caller's listener and then closes the popup. Both close buttons dismiss it first and then call
 * the close listener.
 */
package com.baidu.newbridge.trade.refund.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleSelectDialog {

    public TextView titleView;
    public View contentView;
    public Context context;
    public SimpleSelectAdapter adapter;
    public MaxHeightListView listView;
    public Dialog dialog;
    public View.OnClickListener closeListener;

    public SimpleSelectDialog(Context context) {
        this.context = context;
        // Inflated with no parent, because the content is handed whole to the dialog later.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_select_layout, null, false);
        titleView = contentView.findViewById(androidx.media.R.id.title);
        listView = contentView.findViewById(R.id.list_view);
        // Starts with no items; the list stays empty until setOptions runs.
        adapter = new SimpleSelectAdapter(context, null);
        // The list grows with its rows, but only up to half the screen height; beyond that it
        // scrolls.
        listView.setMaxHeight(ScreenUtil.getScreenHeight(context) / 2);
        listView.setAdapter(adapter);
        contentView.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        contentView.findViewById(R.id.bottom_close).setOnClickListener(this::onBottomCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Dismissing first means the dialog is already closed when the close listener runs. The
        // same order is used by the other close button.
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBottomCloseClick(View view) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dismisses even when no listener was given, so any pick closes the popup.
     */
    private void notifySelect(OnSimpleSelectListener listener, String type, String reason, boolean isEdit) {
        if (listener != null) {
            listener.onItemSelected(type, reason, isEdit);
        }
        dismiss();
    }

    public void dismiss() {
        // Null until the first show, so dismissing before that does nothing.
        if (dialog == null) {
            return;
        }
        try {
            // Failures while dismissing are caught and printed, so a dismiss at a bad moment does
            // not crash the caller.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null map leaves the current items and selection unchanged. An empty key, or a key that
     * matches no entry, clears the selection. For example, with key "2" and entries {"1","2"}, the
     * entry for "2" is marked.
     */
    public void setOptions(Map<String, String> options, String key) {
        if (options == null) {
            return;
        }
        List<Map.Entry<String, String>> mapList;
        if (!TextUtils.isEmpty(key)) {
            boolean isExist = false;
            Set<Map.Entry<String, String>> set = options.entrySet();
            for (Map.Entry<String, String> entry : set) {
                if (StringUtil.isEqual(key, entry.getKey())) {
                    isExist = true;
                    adapter.setSelectedEntry(entry);
                    break;
                }
            }
            if (!isExist) {
                adapter.setSelectedEntry(null);
            }
        } else {
            adapter.setSelectedEntry(null);
        }
        // The rows follow the map's iteration order. The selected entry was taken from the same
        // entry set, which lets the adapter's identity check find it.
        mapList = new ArrayList<>(options.entrySet());
        adapter.setItems(mapList);
    }

    public void setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnSelectListener(OnSimpleSelectListener listener) {
        // Wraps the caller's listener so that every pick also dismisses the dialog. A null
        // listener still gives a wrapper, so picks close the popup.
        adapter.setListener((type, reason, isEdit) -> notifySelect(listener, type, reason, isEdit));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The first call builds the dialog from the inflated content. Later calls reopen the same one,
     * so the options, title and listeners stay in place.
     */
    public void show() {
        if (dialog == null) {
            dialog = DialogUtils.showDialog(context, contentView);
        } else {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
