package com.baidu.crm.te.share.dialog;

import android.content.Context;
import android.view.View;

import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.data.BAShareModel;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.te.share.listener.OnDismissDialogListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BAShareBaseDialogView {
    public List<BAShareModel> models = new ArrayList<>();
    public OnDismissDialogListener dismissListener;
    public OnBAPriShareListener shareListener;

    /**
     * The dialog's content: an entry per model, whose click shares through the model's channel.
     */
    public abstract View createView(Context context);

    public void dismiss() {
        if (dismissListener != null)
            dismissListener.onDismiss();
    }
    /**
     * Matches by reference, so an equal but separate item object is not found. Null input or no
     * match returns null.
     */
    public final BAShareModel findModel(BAShareItemViewData itemData) {
        if (itemData == null)
            return null;
        for (BAShareModel model: models) {
            if (model.getItemViewData() == itemData)
                return model;
        }
        return null;
    }
    /**
     * Does nothing for an unknown item. The model's channel must be non-null or this throws.
     * onShareStart fires before the channel runs.
     */
    public void share(Context context, BAShareItemViewData itemData) {
        BAShareModel model = findModel(itemData);
        if (model == null)
            return;
        if (shareListener != null)
            shareListener.onShareStart(model.getChannel().getChannelId());
        model.getChannel().share(context, itemData.getUrl(), model.getShareData(), shareListener);
    }
}
