/*
 * Lays out upload items in two padded rows sized for four and two items. ensureAddItem appends an
 * item unless the second row already holds two or the last item reports hasImage() true. Items go
 * to the second row only when the first holds four and its fourth reports hasImage() false. An
 * upload start in an item lets ensureAddItem run again; a cancel removes that item and pulls the
 * second row's first item up into the first row. getData joins the URLs of both rows; clear and
 * setDefaultImg rebuild them.
 */
package com.baidu.newbridge.trade.refund.view.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.enquiry.model.UploadImgModel;
import com.baidu.newbridge.main.enquiry.view.OnUploadImgListener;
import com.baidu.newbridge.main.enquiry.view.UploadImgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:退款图片上传View
 */
public class RefundUploadImgView extends BaseLinearView {

    /**
     * Item width is the padded row width divided by this value.
     */
    public static int maxRowItems = 4;
    /**
     * ensureAddItem adds nothing once the second row holds this many items.
     */
    public static int maxSecondRowItems = 2;
    public LinearLayout firstRow, secondRow;
    /**
     * Gets each item's start and cancel events after this view has updated its rows.
     */
    public OnUploadImgListener listener;

    public RefundUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        // No XML layout is used. init creates both rows in code.
        return 0;
    }

    @Override
    public void init(final Context context) {
        // Rows are stacked vertically, each with 15 dp of horizontal padding.
        setOrientation(VERTICAL);
        firstRow = new LinearLayout(context);
        firstRow.setPadding(ScreenUtil.dp2px(15.0F),0,ScreenUtil.dp2px(15.0F),0);
        secondRow = new LinearLayout(context);
        secondRow.setPadding(ScreenUtil.dp2px(15.0F),0,ScreenUtil.dp2px(15.0F),0);
        addView(firstRow);
        addView(secondRow);
        // 第一个默认添加
        ensureAddItem();
    }

    /**
     * First-row URLs come before second-row ones. A row for which getImgUrls returns null adds
     * nothing, so the result is never null but may be empty.
     */
    public List<String> getData() {
        List<String> list = new ArrayList<>();
        List<String> urls1 = getImgUrls(firstRow);
        List<String> urls2 = getImgUrls(secondRow);
        if (!ListUtil.isEmpty(urls1)) {
            list.addAll(urls1);
        }
        if (!ListUtil.isEmpty(urls2)) {
            list.addAll(urls2);
        }
        return list;
    }

    /**
     * Adds up countUploaded for both rows, which counts items whose hasImage() is false.
     */
    public int getImgCount() {
        return countUploaded(firstRow) + countUploaded(secondRow);
    }

    /**
     * 如果没有空的item就添加一个
     */
    public final void ensureAddItem() {
        // An empty second row is hidden, and the first row's last item is checked instead. At init
        // both rows are empty, so addNewItem puts the first item in the first row.
        if (secondRow.getChildCount() >= maxSecondRowItems) {
            return;
        }
        if (secondRow.getChildCount() > 0) {
            if (((UploadImgItem) secondRow.getChildAt(secondRow.getChildCount() - 1)).hasImage()) {
                return;
            }
        } else {
            secondRow.setVisibility(GONE);
            if (firstRow.getChildCount() > 0) {
                if (((UploadImgItem) firstRow.getChildAt(firstRow.getChildCount() - 1)).hasImage()) {
                    return;
                }
            }
        }
        addNewItem();
    }

    /**
     * Uses the second row, and makes it visible, only when the first row holds exactly maxRowItems
     * and its last item reports hasImage() false.
     */
    public final UploadImgItem addNewItem() {
        UploadImgItem uploadImgItem;
        LinearLayout parent = firstRow;
        if (firstRow.getChildCount() == maxRowItems
                && !((UploadImgItem) firstRow.getChildAt(maxRowItems - 1)).hasImage()) {
            parent = secondRow;
            secondRow.setVisibility(VISIBLE);
        }
        uploadImgItem = createItem(parent);
        return uploadImgItem;
    }

    public final UploadImgItem createItem(LinearLayout parent) {
        String[] formats = {"jpg", "gif", "jpeg", "png"};
        final UploadImgItem item = new UploadImgItem(getContext());
        // Square size from the screen width minus the row padding, split four ways. With a 1080 px
        // screen and 45 px of padding per side, (1080 − 90) / 4 = 247 px.
        int w = (ScreenUtil.getScreenWidth(getContext()) - parent.getPaddingLeft() - parent.getPaddingRight()) / maxRowItems;
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(w, w);
        item.setLayoutParams(itemParams);
        item.setShowHint(false);
        item.setImageFormat(formats);
        item.setCompress(false);
        item.setMaxSize(10240);
        item.setOnUploadImgListener(new OnUploadImgListener() {
            @Override
            public void onUploadStart() {
                // Runs before the outer listener, so the next item can be appended as soon as an
                // upload begins.
                ensureAddItem();
                if (listener != null) {
                    listener.onUploadStart();
                }
            }

            @Override
            public void onUploadCancel() {
                ((ViewGroup) item.getParent()).removeView(item);
                // After the removal, a first row below four items takes the second row's first
                // item so the first row stays filled. If the second row has no items, it is hidden
                // instead. When the removed item sat in the second row, the first row still holds
                // four and nothing moves.
                if (firstRow.getChildCount() < maxRowItems) {
                    if (secondRow.getChildCount() > 0) {
                        View view = secondRow.getChildAt(0);
                        secondRow.removeViewAt(0);
                        firstRow.addView(view);
                    } else {
                        secondRow.setVisibility(GONE);
                    }
                }
                ensureAddItem();
                if (listener != null) {
                    listener.onUploadCancel();
                }
            }
        });
        parent.addView(item);
        return item;
    }

    /**
     * Counts children whose hasImage() is false; an empty row gives 0.
     */
    public final int countUploaded(LinearLayout layout) {
        int c = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!((UploadImgItem) layout.getChildAt(i)).hasImage()) {
                c++;
            }
        }
        return c;
    }

    public List<String> getImgUrls(LinearLayout layout) {
        // A row with exactly one child yields null, which getData skips. Other rows, including
        // empty ones, give a list of their non-empty getImgUrl values.
        if (layout.getChildCount() == 1) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        String url;
        for (int i = 0; i < layout.getChildCount(); i++) {
            UploadImgItem imgItem = (UploadImgItem) layout.getChildAt(i);
            url = imgItem.getImgUrl();
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Leaves a single new item in the first row, with the second row hidden.
     */
    public void clear() {
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        secondRow.setVisibility(GONE);
        ensureAddItem();
    }

    /**
     * Each URL gets an item from addNewItem holding an UploadImgModel with that URL, so placement
     * follows the same row rule as new items. ensureAddItem then adds a trailing item, and a null
     * or empty list gets only that call.
     */
    public void setDefaultImg(List<String> imgs) {
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        if (ListUtil.isEmpty(imgs)) {
            ensureAddItem();
            return;
        }
        UploadImgModel imgModel;
        UploadImgItem uploadImgItem;
        for (String img : imgs) {
            imgModel = new UploadImgModel();
            imgModel.setUrl(img);
            uploadImgItem = addNewItem();
            uploadImgItem.setUploadImgModel(imgModel);
        }
        ensureAddItem();
    }

    public void setOnUploadImgListener(OnUploadImgListener onUploadImgListener) {
        this.listener = onUploadImgListener;
    }
}
