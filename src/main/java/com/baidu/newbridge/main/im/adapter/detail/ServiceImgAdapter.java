/*
 * Chat-list row for type-7 messages whose first article carries a picture. Its match test and
 * ServiceTextAdapter's use the same hasPicture check, negated there, so each type-7 message
 * matches exactly one of the two. The holder looks up service_view once; binding passes the
 * message and the one before it.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.ServiceImgView;

/**
 * Service-account article messages (type 7) whose first article has a picture.
 */
public class ServiceImgAdapter extends BaseChatViewAdapter {

    @Override
    public boolean matchesModel(ChatListModel model) {
        return model.getMsgType() == 7 && ServiceTextAdapter.hasPicture(model);
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_service_img_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        // convertView is the inflated item layout, so the lookup in the holder finds service_view.
        return new ServiceViewHolder(convertView);
    }

    /**
     * The cast holds only because this adapter's createViewHolder made the holder.
     */
    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        ((ServiceViewHolder) viewHolder).serviceView.bind(model, preModel);
    }

    public class ServiceViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ServiceImgView serviceView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            serviceView = itemView.findViewById(R.id.service_view);
        }
    }
}
