/*
 * Renders image messages received from others: a message of type 2 whose sender is not the
 * signed-in user is bound into a ChatLeftImageView in the left-image layout. The view is given the
 * parent ChatListAdapter before each bind, and the current user id is read once at construction.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.ChatLeftImageView;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatLeftImageAdapter extends BaseChatViewAdapter {

    public String currentUserId;

    public ChatLeftImageAdapter() {
        // Read once, so this instance keeps the id it saw at construction; every match compares a
        // message's sender against this cached value.
        currentUserId = AccountUtils.getInstance().getEncryUid2();
    }

    @Override
    public boolean matchesModel(ChatListModel model) {
        // Example: msgType 2 with a fromId other than the cached id matches here, and
        // ChatListAdapter registers this renderer as item type 3; the same message sent by the
        // user goes to ChatRightImageAdapter, item type 4.
        return model.getMsgType() == 2 && !model.getFromId().equals(currentUserId);
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_detail_leftimg_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new LeftImgViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {

        // The holder is the LeftImgViewHolder built by createViewHolder for this item type, since
        // ChatListAdapter pairs holders and binders by type.
        LeftImgViewHolder itemHolder = (LeftImgViewHolder) viewHolder;
        // The list adapter is handed to the view before bind, so it is available while the message
        // is bound.
        itemHolder.leftImageView.setAdapter(parentAdapter);
        itemHolder.leftImageView.bind(model, preModel);
    }


    public class LeftImgViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ChatLeftImageView leftImageView;

        public LeftImgViewHolder(View itemView) {
            super(itemView);
            leftImageView = (ChatLeftImageView) itemView.findViewById(com.baidu.swan.map.R.id.left_img);
        }
    }

}
