/*
 * A horizontal row of UploadImgItem slots for picking and uploading images, starting with one slot
 * that shows the hint. When a slot starts an upload, refreshLastItem appends another empty slot
 * until maxImg children exist. When a slot cancels, updateItems runs and then the slot is removed.
 * getData gathers each slot's non-empty data string, and isAllValid asks every slot whether its
 * upload finished. The settings fields are copied into an item only when it is created, so the
 * first slot, built in the constructor, gets the field defaults.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片控件
 */
public class UploadImgView extends LinearLayout {

    /**
     * Caps the number of slots that refreshLastItem will create; updateItems also compares the
     * child count against it.
     */
    public int maxImg = 5;
    /**
     * Divisor for slot width in addItem, so it must not be zero.
     */
    public int imgNumber = 5;
    public boolean compress = true;
    public int maxSize;
    public OnUploadImgListener listener;
    public String[] imageFormats;
    public boolean showHint = true;

    public UploadImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns true for an empty row. Otherwise every child is cast to UploadImgItem, so only such
     * items may be added to this layout.
     */
    public boolean isAllValid() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return true;
        }
        for (int i = 0; i < childCount; i++) {
            if (!((UploadImgItem) getChildAt(i)).checkUploadFinished()) {
                return false;
            }
        }
        return true;
    }

    public final void addItem(boolean isFirst) {
        // The usable width is split evenly into square slots, e.g. screen 1080px with 20px padding
        // on each side and imgNumber 5 gives (1080 - 40) / 5 = 208px.
        int width = (ScreenUtil.getWidth(getContext()) - getPaddingLeft() - getPaddingRight()) / imgNumber;
        LayoutParams layoutParams = new LayoutParams(width, width);
        UploadImgItem item = new UploadImgItem(getContext());
        item.setLayoutParams(layoutParams);
        item.setHintVisible(isFirst);
        item.setMaxSize(maxSize);
        item.setCompress(compress);
        item.setImageFormat(imageFormats);
        item.setShowHint(showHint);
        item.setOnUploadImgListener(new OnUploadImgListener() {

            @Override
            public void onUploadStart() {
                // The next empty slot is added before the outer listener hears the start.
                refreshLastItem();
                if (listener != null) {
                    listener.onUploadStart();
                }
            }

            @Override
            public void onUploadCancel() {
                // updateItems runs while the cancelled item is still attached, so its branches
                // count that item too.
                updateItems();
                removeView(item);
                if (listener != null) {
                    listener.onUploadCancel();
                }
            }
        });
        addView(item);
    }

    public final void init(Context context) {
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);
        addItem(true);
    }

    /**
     * 刷新最后一个
     */
    public void refreshLastItem() {
        // Adds empty slots until maxImg children exist. Once full, onMaxReached fires only if the
        // slot at maxImg - 1 still has no image; the listener hears it as onUploadSuccess.
        if (getChildCount() < maxImg) {
            addItem(false);
        } else if (getChildCount() >= maxImg) {
            UploadImgItem item = (UploadImgItem) getChildAt(maxImg - 1);
            if (item != null && !item.hasImage() && listener != null) {
                listener.onUploadSuccess();
            }
        }
    }

    /**
     * Drops every slot, images included, and leaves one fresh hint slot as at construction.
     */
    public void reset(){
        removeAllViews();
        addItem(true);
    }

    /**
     * The count includes the item about to be removed. With 2 children, the second gets its hint
     * shown if it has an image. At maxImg children, an empty slot at maxImg - 1 causes one more
     * slot to be added, briefly exceeding maxImg until the cancelled item is removed.
     */
    public void updateItems() {
        if (getChildCount() == 0) {
            addItem(true);
        } else if (getChildCount() == 2) {
            UploadImgItem item = (UploadImgItem) getChildAt(1);
            if (item.hasImage()) {
                item.setHintVisible(true);
            }
        } else if (getChildCount() == maxImg) {
            UploadImgItem item = (UploadImgItem) getChildAt(maxImg - 1);
            if (item != null && !item.hasImage()) {
                addItem(false);
            }
        }
    }

    /**
     * 获取图片数据
     */
    public List<String> getData() {
        // A single child yields null rather than an empty list, whatever that slot holds, so
        // callers must handle null.
        if (getChildCount() == 1) {
            return null;
        }
        List<String> data = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            UploadImgItem item = (UploadImgItem) getChildAt(i);
            if (!TextUtils.isEmpty(item.getData())) {
                data.add(item.getData());
            }
        }
        return data;
    }

    /**
     * Affects only the width of slots added after the call.
     */
    public void setImgNumber(int imgNumber) {
        this.imgNumber = imgNumber;
    }

    /**
     * Existing slots are not trimmed; the new cap applies from the next refreshLastItem or
     * updateItems.
     */
    public void setMaxImg(int maxImg) {
        this.maxImg = maxImg;
    }

    public void setOnUploadImgListener(OnUploadImgListener listener) {
        this.listener = listener;
    }
}
