/*
 * Dropdown-like text view. setData supplies a key-to-label map, a tap opens a SimpleSelectDialog
 * of those options, and a choice updates selectKey, the text and the selected state before
 * notifying the OnSimpleSelectListener. A single option is selected at once and the dialog never
 * opens for it; with a null map a tap shows emptyDataToast. The dialog is built on the first tap
 * and reused; reset discards it along with the data, the selection and the default key.
 * setDefaultData may come before or after setData, because setData reapplies a stored defaultKey.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.trade.refund.dialog.OnSimpleSelectListener;
import com.baidu.newbridge.trade.refund.dialog.SimpleSelectDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 简单的下拉选择框，数据由外部传入
 *
 */
public class SimpleSelectView extends AppCompatTextView {

    /**
     * Built on the first showDialog and kept; setData pushes new options into it when it exists.
     */
    public SimpleSelectDialog dialog;
    public String dialogTitle;
    public String emptyDataToast;
    public String selectKey;
    public Map<String, String> options;
    public OnSimpleSelectListener selectListener;
    public OnSelectViewShowListener showListener;
    /**
     * Remembered by setDefaultData so that a later setData can select it.
     */
    public String defaultKey;
    /**
     * Hint from the attributes at construction. reset restores it, and it becomes the dialog title
     * when dialogTitle is empty.
     */
    public CharSequence defaultHint;

    public SimpleSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The text color comes from a state list and selection is toggled through setSelected, so
        // the chosen and unchosen states can be colored differently.
        setTextColor(getResources().getColorStateList(R.color.simple_select_text_color));
        setSelected(false);
        setOnClickListener(v -> onClickShow((View) v));
        defaultHint = getHint();
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void reset() {
        dialog = null;
        options = null;
        selectKey = null;
        // Reverts to showing only the hint. defaultKey is cleared too, so the next setData will
        // not select anything by itself.
        setText(null);
        setSelected(false);
        setHint(defaultHint);
        defaultKey = null;
    }

    public final void selectItem(String key, String value, boolean isSelectedAll) {
        selectKey = key;
        setText(value);
        // The hint is cleared so that a null value shows blank text rather than the placeholder.
        setHint(null);
        setSelected(true);
        if (selectListener != null) {
            selectListener.onItemSelected(key, value, isSelectedAll);
        }
    }

    public void setData(Map<String, String> options) {
        this.options = options;
        // An existing dialog gets the new map at once, with the current selectKey as its
        // preselection.
        if (dialog != null) {
            dialog.setOptions(options, selectKey);
        }
        if (options == null) {
            setDrawableLeft(false);
            return;
        }
        // Exactly one option is selected straight away, which fires the listener. The arrow is
        // hidden because showDialog ignores taps in this case.
        if (options.size() == 1) {
            for (Map.Entry<String, String> item : options.entrySet()) {
                selectItem(item.getKey(), item.getValue(), false);
            }
            setDrawableLeft(false);
            return;
        }
        // An empty map reaches this point along with maps of two or more options. Both get the
        // arrow, and a stored default key is selected.
        if (!TextUtils.isEmpty(defaultKey)) {
            setDefaultData(defaultKey);
            setDrawableLeft(true);
        } else {
            setDrawableLeft(true);
        }
    }

    public void setDefaultData(String key) {
        defaultKey = key;
        if (options == null) {
            return;
        }
        // A key missing from options yields a null value, so the view shows blank text while still
        // marked selected.
        selectItem(key, options.get(key), false);
    }

    @SensorsDataInstrumented
    private void onClickShow(View view) {
        showDialog();
        if (showListener != null) {
            showListener.onShow();
        }
        // Reports the click to the Sensors Data SDK, to match the @SensorsDataInstrumented marker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickCancel(View view) {
        if (showListener != null) {
            showListener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemSelected(String key, String value, boolean isSelectedAll) {
        selectItem(key, value, isSelectedAll);
    }

    public final void showDialog() {
        if (options == null) {
            ToastUtil.showToast(emptyDataToast);
            return;
        }
        // The single option was already selected by setData, so there is nothing to choose.
        if (options.size() == 1) {
            return;
        }
        if (dialog == null) {
            dialog = new SimpleSelectDialog(getContext());
            dialog.setOptions(options, selectKey);
            dialog.setOnCloseListener(v -> onClickCancel((View) v));
            // The title falls back to the hint text when dialogTitle is empty. These settings
            // apply only when the dialog is first built, so a later setDialogTitle does not reach
            // an existing dialog.
            if (TextUtils.isEmpty(dialogTitle) && defaultHint != null) {
                dialog.setTitle(defaultHint.toString());
            } else {
                dialog.setTitle(dialogTitle);
            }
            dialog.setOnSelectListener((key, value, isSelectedAll)
                    -> onItemSelected(key, value, isSelectedAll));
        }
        dialog.show();
    }

    private void setDrawableLeft(boolean isLeft) {
        if (isLeft) {
            Drawable drawable = getResources().getDrawable(R.drawable.refund_simple_select_arrow);
            // Bounds must be set, because setCompoundDrawables draws with the drawable's own
            // bounds; here that is a 10dp square with 10dp padding.
            drawable.setBounds(0, 0, ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
            setCompoundDrawablePadding(ScreenUtil.dp2px(10));
            setCompoundDrawables(null, null, drawable, null);
        } else {
            setCompoundDrawablePadding(0);
            setCompoundDrawables(null, null, null, null);
        }
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setEmptyDataToast(String emptyDataToast) {
        this.emptyDataToast = emptyDataToast;
    }

    public void setOnSimpleSelectListener(OnSimpleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnSelectViewShowListener(OnSelectViewShowListener showListener) {
        this.showListener = showListener;
    }
}
