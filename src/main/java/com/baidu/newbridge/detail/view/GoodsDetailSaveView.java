/*
 * A collect toggle for a goods item: a vertical layout holding one small checkbox whose background
 * shows the state, with clicks taken by the whole layout. setData binds a GoodsCollectInfo and
 * syncs the checkbox. onSaveClick checks the favorites limit, sets the checkbox to the new state
 * at once and asks SaveUtils to make the change. It then either commits the result to collectInfo
 * or restores the checkbox from it. A preference flag makes the first successful collect show an
 * explanation dialog once.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.detail.model.GoodsCollectInfo;
import com.baidu.newbridge.main.mine.save.utils.OnSaveStateChangeListener;
import com.baidu.newbridge.main.mine.save.utils.SaveUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 收藏商品view
 *
 */
public class GoodsDetailSaveView extends LinearLayout {

    /**
     * Set to true after any successful collect or uncollect and never cleared in this class; read
     * by isSavedChanged.
     */
    public boolean hasSaved;
    public CheckBox checkBox;
    public GoodsCollectInfo collectInfo;

    public GoodsDetailSaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailSaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean getSaveState() {
        if (collectInfo == null) {
            return false;
        }
        return collectInfo.isbHasCollect();
    }

    public final CheckBox createCheckBox() {
        checkBox = new CheckBox(getContext());
        int size = ScreenUtil.dp2px(getContext(), 16);
        checkBox.setLayoutParams(new LayoutParams(size, size));
        // Disabled and not clickable, so taps reach the parent layout's listener. The button
        // drawable is removed and the state is drawn by the background.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource(R.drawable.bg_save_goods_black_state);
        return checkBox;
    }

    public final void initView(Context context) {
        int height = ScreenUtil.dp2px(context, 50);
        setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout layout = this;
        layout.addView(createCheckBox());
        layout.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        // Without bound data, the click does nothing.
        if (collectInfo == null) {
            return;
        }
        // Collecting is refused when the favorites are full; uncollecting is still allowed.
        if (!collectInfo.isbHasCollect() && collectInfo.isbHasLimit()) {
            ToastUtil.showToast("收藏夹已满，快去取消部分收藏哦");
            return;
        }
        if (collectInfo.isbHasCollect()) {
            TrackUtil.trackEvent("app_40009", "product_detail_uncollect");
        } else {
            TrackUtil.trackEvent("app_40009", "product_detail_collect");
        }
        TrackUtil.trackSensorsEvent("product_detail","收藏按钮点击");
        // Optimistic update: the checkbox shows the target state before SaveUtils answers.
        checkBox.setChecked(!collectInfo.isbHasCollect());
        boolean request = SaveUtils.collect(getContext(), !collectInfo.isbHasCollect(),
                collectInfo.getColId(), !PreferencesUtil.getBoolean("KEY_SAVE_FIRST", true), new OnSaveStateChangeListener() {
                    @Override
                    public void onSaveSuccess(boolean hasSaved) {
                        GoodsDetailSaveView.this.hasSaved = true;
                        collectInfo.setbHasCollect(hasSaved);
                        checkBox.setChecked(hasSaved);
                        // An uncollect frees a slot, so the limit flag is cleared locally.
                        if (!hasSaved) {
                            collectInfo.setbHasLimit(false);
                        }
                        // The flag is read before showFirstSaveDialog sets it to false, so the
                        // dialog appears only on the first successful collect.
                        if (hasSaved && PreferencesUtil.getBoolean("KEY_SAVE_FIRST", true)) {
                            showFirstSaveDialog();
                        }
                    }

                    @Override
                    public void onSaveFailure(boolean hasSaved) {
                        // Restores the checkbox from the unchanged model state.
                        checkBox.setChecked(collectInfo.isbHasCollect());
                    }
                });
        // A false return means no request was made, so the optimistic checkbox change is undone.
        if (!request) {
            checkBox.setChecked(collectInfo.isbHasCollect());
        }
    }

    /**
     * 收藏状态是否已经改变
     */
    public boolean isSavedChanged() {
        return hasSaved;
    }

    /**
     * 首次收藏商品弹窗
     */
    public final void showFirstSaveDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext());
        customAlertDialog.setPositiveButton("我知道了", null);
        customAlertDialog.setPositiveButtonColor(com.baidu.crm.customui.R.color.customer_theme_color);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_first_save, null, true);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customAlertDialog.setView(view);
        customAlertDialog.hideTitle();
        customAlertDialog.show();
        PreferencesUtil.putBoolean("KEY_SAVE_FIRST", false);
    }

    public void setData(GoodsCollectInfo collectInfo) {
        this.collectInfo = collectInfo;
        // Null info hides the view; clicks then do nothing, because onSaveClick checks for null.
        if (this.collectInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        checkBox.setChecked(collectInfo.isbHasCollect());
    }
}
