/*
 * Renders image messages sent by the signed-in user: a message of type 2 whose sender equals the
 * cached current user id gets the right-image layout and is bound into a ChatRightView, which
 * receives the parent ChatListAdapter before each bind. The user id is read once at construction.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.ChatRightView;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatRightImageAdapter extends BaseChatViewAdapter {

    public String currentUserId;

    public ChatRightImageAdapter() {
        // Cached once; every match compares the sender against this value.
        currentUserId = AccountUtils.getInstance().getEncryUid2();
    }

    @Override
    public boolean matchesModel(ChatListModel model) {
        // Example: msgType 2 whose fromId equals the cached id matches here as item type 4; from
        // any other sender it goes to ChatLeftImageAdapter, item type 3.
        return model.getMsgType() == 2 && model.getFromId().equals(currentUserId);
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_detail_rightimg_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new RightImgViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {

        // The holder was built by this renderer's createViewHolder for the same item type, so the
        // cast holds.
        RightImgViewHolder itemHolder = (RightImgViewHolder) viewHolder;
        // The list adapter is handed to the view before bind so it is available while the message
        // is bound.
        itemHolder.chatRightView.setAdapter(parentAdapter);
        itemHolder.chatRightView.bind(model, preModel);
    }


    public class RightImgViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ChatRightView chatRightView;

        public RightImgViewHolder(View itemView) {
            super(itemView);
            chatRightView = (ChatRightView) itemView.findViewById(R.id.right_img);
        }
    }

}
