/*
 * Shows a compound check box made of an image and a label, inflated from view_check_image, in one
 * of three states: 0 unchecked, 1 checked, or 2 intermediate. The intermediate image can be
 * replaced by callers. The status field keeps the last value passed to setStatus so that click
 * handlers can read it back through getStatus.
 */
package com.baidu.newbridge.main.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;

/**
 * 自定义组合单选框 图片+文本
 */
public class CheckImageView extends BaseView {
    public ImageView checkImage;
    public TextView checkText;
    public int middleStatusPic;
    public int status;

    public CheckImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void init(Context context) {
        checkImage = findViewById(R.id.check_image);
        checkText = findViewById(R.id.check_text);
        // This is the default intermediate image; setMiddleStatusPic replaces it but does not
        // redraw, so the change shows at the next setStatus(2).
        middleStatusPic = R.drawable.icon_address_list_select;
    }

    public void setCheckTvVisibility(int visibility) {
        checkText.setVisibility(visibility);
    }

    public void setMiddleStatusPic(int middleStatusPic) {
        this.middleStatusPic = middleStatusPic;
    }

    /**
     * Any value other than 1 or 2 shows the unchecked image, yet the raw value is still stored and
     * returned by getStatus.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 0) {
            checkImage.setImageResource(R.drawable.icon_address_list_unchecked);
        } else if (status == 1) {
            checkImage.setImageResource(R.drawable.icon_address_list_checked);
        } else if (status == 2) {
            checkImage.setImageResource(middleStatusPic);
        } else {
            checkImage.setImageResource(R.drawable.icon_address_list_unchecked);
        }
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_check_image;
    }

    public CheckImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
