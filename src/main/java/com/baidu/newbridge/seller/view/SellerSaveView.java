/*
 * Shows a seller favorite toggle whose checked state and label follow collectInfo, which setData
 * supplies. A click flips the checkbox at once and asks SaveUtils to save or remove the favorite.
 * The result is then written into collectInfo, or the checkbox is set back to the stored state.
 * The preference KEY_SAVE_SELLER_FIRST reads true until showFirstSaveTip writes false; it decides
 * whether the one-time tip dialog follows a successful save, and its negation is passed to
 * SaveUtils. init must have run before setData or setCheckedState, since both write to
 * saveCheckBox.
 */
package com.baidu.newbridge.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.mine.save.utils.OnSaveStateChangeListener;
import com.baidu.newbridge.main.mine.save.utils.SaveUtils;
import com.baidu.newbridge.seller.model.SellerCollectInfo;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 收藏按钮、收藏态、取消收藏态
 */
public class SellerSaveView extends BaseView {

    /**
     * Found in init; every state change goes through setCheckedState so the checked flag and the
     * label stay in step.
     */
    public CheckBox saveCheckBox;
    /**
     * Set only by setData with non-null data; while null, clicks do nothing and getSaveState
     * reports false.
     */
    public SellerCollectInfo collectInfo;
    /**
     * Set true after any successful save or removal and never reset here, so isSaveStateChanged
     * tells a caller whether the user changed anything while this view lived.
     */
    public boolean saveStateChanged;

    public SellerSaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SellerSaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.view_save_seller_layout;
    }

    @Override
    public void init(Context context) {
        saveCheckBox = findViewById(R.id.check);
        // The listener is on the whole view, not only on the checkbox.
        setOnClickListener(this::onCollectClick);
    }

    private void onCollectClick(View view) {
        if (collectInfo == null) {
            return;
        }
        // Adding is blocked when the limit flag is set, but removing is still allowed so a full
        // folder can be freed; the blocked path records no tracking event.
        if (!collectInfo.isbHasCollect() && collectInfo.isbHasLimit()) {
            ToastUtil.showToast("收藏夹已满，快去取消部分收藏哦");
            return;
        }
        if (collectInfo.isbHasCollect()) {
            TrackUtil.trackEvent("app_40009", "enterprise_detail_uncollect");
        } else {
            TrackUtil.trackEvent("app_40009", "enterprise_detail_collect");
        }
        TrackUtil.trackSensorsEvent("shop_detail", "收藏按钮点击");
        // Flips the checkbox before the request; collectInfo changes only on success, so both
        // failure paths below restore the checkbox from it.
        setCheckedState(!collectInfo.isbHasCollect());
        // The fourth argument is true once the first-save tip has been shown; if uncollect returns
        // false the checkbox is reverted at once.
        if (!SaveUtils.uncollect(getContext(), !collectInfo.isbHasCollect(), collectInfo.getColId(), !PreferencesUtil.getBoolean("KEY_SAVE_SELLER_FIRST", true), new OnSaveStateChangeListener() {
            @Override
            public void onSaveFailure(boolean isSave) {
                setCheckedState(collectInfo.isbHasCollect());
            }

            @Override
            public void onSaveSuccess(boolean isSave) {
                saveStateChanged = true;
                collectInfo.setbHasCollect(isSave);
                setCheckedState(isSave);
                if (!isSave) {
                    // Removing frees a slot, so the limit flag is cleared to let the next add pass
                    // the check above.
                    collectInfo.setbHasLimit(false);
                }
                // The preference stays true only until showFirstSaveTip writes false, so the tip
                // follows the first successful save only.
                if (isSave && PreferencesUtil.getBoolean("KEY_SAVE_SELLER_FIRST", true)) {
                    showFirstSaveTip();
                }
            }
        })) {
            setCheckedState(collectInfo.isbHasCollect());
        }
    }

    public boolean getSaveState() {
        if (collectInfo == null) {
            return false;
        }
        return collectInfo.isbHasCollect();
    }

    /**
     * Needs init to have run; true shows the box checked with the collected label, false unchecked
     * with the add label.
     */
    public final void setCheckedState(boolean isSave) {
        saveCheckBox.setChecked(isSave);
        if (isSave) {
            saveCheckBox.setText("已收藏");
        } else {
            saveCheckBox.setText("+ 收藏");
        }
    }

    public boolean isSaveStateChanged() {
        return saveStateChanged;
    }

    public void setBlackBackground() {
        saveCheckBox.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bg_save_seller_state_black);
    }

    public final void showFirstSaveTip() {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.setPositiveButton("我知道了", null);
        dialog.setPositiveButtonColor(R.color.customer_theme_color);
        View view = LayoutInflater.from(getContext()).inflate(com.baidu.aipurchase.buyer.R.layout.view_first_save_seller, null, true);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        dialog.setCustomView(view);
        dialog.prepare();
        dialog.show();
        // Written after show so later saves skip the tip.
        PreferencesUtil.putBoolean("KEY_SAVE_SELLER_FIRST", false);
    }

    public void setData(SellerCollectInfo data) {
        // Null data hides the whole view and leaves any earlier collectInfo in place.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        collectInfo = data;
        setCheckedState(collectInfo.isbHasCollect());
    }

}
