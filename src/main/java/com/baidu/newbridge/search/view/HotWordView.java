/*
 * Titled block of tappable word chips with a delete icon, inflated from hot_search_layout. Chip
 * layout and chip clicks are delegated to its AutoTextListView. Tapping delete logs a tracking
 * event and asks for confirmation; confirming clears the chips and then notifies the
 * OnDeleteListener. Visibility follows the data: an empty list hides the block with GONE, and
 * show() reveals it only when rows exist.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.search.view.listener.OnAutoTextItemClickListener;
import com.baidu.newbridge.search.view.listener.OnDeleteListener;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HotWordView extends FrameLayout {

    public TextView titleView;
    public ImageView deleteView;
    public AutoTextListView autoTextView;
    public OnDeleteListener deleteListener;

    public HotWordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotWordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The other methods use these three fields directly, so this lookup has to run first, which
     * both constructors do.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hot_search_layout, this, true);
        titleView = findViewById(androidx.media.R.id.text);
        deleteView = findViewById(R.id.delete);
        autoTextView = findViewById(R.id.auto_text_view);
        deleteView.setOnClickListener((v) -> onDeleteClick(context, v));
    }

    /**
     * Logs the delete event and opens a dialog. The chips are cleared only in onDeleteConfirmed,
     * after the positive button is pressed.
     */
    @SensorsDataInstrumented
    private void onDeleteClick(Context context, View view) {
        TrackUtil.trackEvent("app_40005", "search_delete_history");
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否清除历史记录？");
        alertDialog.setPositiveButton("确定", this::onDeleteConfirmed);
        alertDialog.setNegativeButton("取消", null);
        alertDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The chips are cleared before the listener is notified, so the view is already empty when
        // onDelete runs.
        setData(null);
        if (deleteListener != null) {
            deleteListener.onDelete();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnAutoTextItemClickListener(OnAutoTextItemClickListener itemClickListener) {
        autoTextView.setOnAutoTextItemClickListener(itemClickListener);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public OnDeleteListener getOnDeleteListener() {
        return deleteListener;
    }

    /**
     * Never makes the view visible: with isShow false, non-empty data only refills the chips and
     * leaves visibility as it was.
     */
    public void setData(List<String> data) {
        updateData(data, false);
    }

    public void updateData(List<String> data, boolean isShow) {
        autoTextView.setData(data);
        // Empty data uses GONE so the block takes no space, unlike hide, which keeps the space
        // with INVISIBLE.
        if (ListUtil.isEmpty(data)) {
            setVisibility(GONE);
        } else if (isShow) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void show() {
        // Counts rows in the chip list, so show does nothing after the data has been cleared.
        if (autoTextView.getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Passed to the chip list, and takes effect on the next setData.
     */
    public void setMaxLines(int lines) {
        autoTextView.setMaxLines(lines);
    }

    public void setDeleteVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
        if (isVisible) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }
    }
}
