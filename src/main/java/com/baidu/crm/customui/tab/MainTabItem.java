/*
 * Builds one bottom-tab cell from an inflated layout and drives its look: a Lottie animation that
 * plays on select and rewinds on unselect, and a badge view that shows either a count or a bare
 * marker. Badge changes go through a PointData owned by the item. That PointData's listener feeds
 * updateBadge, so setPoint calls are filtered by its enabled flag before they reach the view.
 */
package com.baidu.crm.customui.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.crm.customui.R;

public class MainTabItem {
    /**
     * 整个Tab的视图
     */
    public View view;
    public TextView titleView;
    public TextView subTitleView;
    /**
     * 点击事件
     */
    public View.OnClickListener onClickListener;
    /**
     * TAG
     */
    public String tag;
    /**
     * 是否使用的动画
     */
    public boolean useLottie = false;
    /**
     * 动画
     */
    public LottieAnimationView lottieView;
    public TextView dropView;
    public PointData pointData;

    @SuppressLint("ClickableViewAccessibility")
    public MainTabItem(Context context, String lottieResPath, String respRootPath, String tag) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_main_tab_item, null, false);
        // The tag is set on both the view and the field because MainTabView's click handler
        // compares the item's tag with currentTag and reports the view's tag, so the two must
        // match.
        view.setTag(tag);
        this.tag = tag;
        useLottie = true;
        lottieView = view.findViewById(R.id.lottie_view);
        dropView = view.findViewById(R.id.drop_view);
        lottieView.setAnimation(lottieResPath);
        lottieView.setImageAssetsFolder(respRootPath);
        lottieView.setVisibility(View.VISIBLE);

        pointData = new PointData();
        pointData.setListener(this::updateBadge);
    }

    /**
     * 更新未读消息
     */
    private void updateBadge(String pointText, boolean isDrop) {
        if (!TextUtils.isEmpty(pointText) && !"0".equals(pointText)) {
            setDropText(pointText);
        } else {
            setDropVisible(isDrop);
        }
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public void select() {
        if (useLottie) {
            lottieView.playAnimation();
        } else {
            titleView.setSelected(true);
            subTitleView.setSelected(true);
        }
    }

    public void unselect() {
        if (useLottie) {
            lottieView.cancelAnimation();
            // Cancelling alone stops on the current frame, so progress is reset to 0 to return the
            // icon to its first frame.
            lottieView.setProgress(0.0f);
        } else {
            titleView.setSelected(false);
            subTitleView.setSelected(false);
        }
    }

    public void setPointEnabled(boolean enabled) {
        pointData.setEnabled(enabled);
    }

    public void setPointText(String text) {
        pointData.setText(text);
    }

    public void setPointMarked(boolean marked) {
        pointData.setMarked(marked);
    }

    /**
     * Text size 10 is restored in both branches because setDropVisible shrinks it to 1.
     */
    public void setDropText(String text) {
        if (!TextUtils.isEmpty(text) && !"0".equals(text)) {
            dropView.setVisibility(View.VISIBLE);
            dropView.setText(text);
            dropView.setTextSize(10.0f);
        } else {
            dropView.setVisibility(View.GONE);
            dropView.setTextSize(10.0f);
        }
    }

    /**
     * Shows or hides the badge with empty text at text size 1, so it carries no readable label;
     * setDropText puts size 10 back.
     */
    public void setDropVisible(boolean visible) {
        if (visible) {
            dropView.setVisibility(View.VISIBLE);
            dropView.setText("");
            dropView.setTextSize(1.0f);
        } else {
            dropView.setVisibility(View.GONE);
            dropView.setText("");
            dropView.setTextSize(1.0f);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        view.setOnClickListener(listener);
    }

    /**
     * Runs the stored listener directly, without a real tap; it does nothing before
     * setOnClickListener.
     */
    public void performClick() {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
