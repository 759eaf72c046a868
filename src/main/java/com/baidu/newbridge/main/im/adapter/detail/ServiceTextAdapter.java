/*
 * Chat-list row for type-7 messages with no picture on their first article, and home of the
 * hasPicture test it shares with ServiceImgAdapter. A matched message gets the text-only layout;
 * its holder finds service_view once, and binding hands the message and its predecessor to that
 * view.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ServiceModel;
import com.baidu.newbridge.main.im.view.ServiceTextView;

/**
 * Service-account article messages (type 7) whose first article has no picture.
 */
public class ServiceTextAdapter extends BaseChatViewAdapter {

    @Override
    public boolean matchesModel(ChatListModel model) {
        // Negating hasPicture keeps this adapter and ServiceImgAdapter from both claiming a
        // message.
        return model.getMsgType() == 7 && !hasPicture(model);
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_service_text_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ServiceViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        ((ServiceViewHolder) viewHolder).serviceView.bind(model, preModel);
    }

    /**
     * Any missing step counts as no picture: a null body, a null service model, or a null or empty
     * list all return false.
     */
    public static boolean hasPicture(ChatListModel model) {
        ServiceModel service = model.getMsgBody() == null ? null : model.getMsgBody().getServiceModel();
        // Only the first article decides; a list whose first pic is empty but whose second has one
        // still returns false and uses this text layout.
        return service != null && service.getList() != null && !service.getList().isEmpty()
                && !TextUtils.isEmpty(service.getList().get(0).getPic());
    }

    public class ServiceViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ServiceTextView serviceView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            serviceView = itemView.findViewById(R.id.service_view);
        }
    }
}
