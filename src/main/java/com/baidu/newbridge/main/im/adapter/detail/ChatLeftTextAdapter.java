/*
 * Renders text messages received from other users: a message of type 1 whose sender is not the
 * cached current user id gets the left text layout and is bound into a ChatLeftTextView with the
 * previous message. The user id is read once at construction.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.ChatLeftTextView;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatLeftTextAdapter extends BaseChatViewAdapter {

    public String currentUserId;

    public ChatLeftTextAdapter() {
        // Cached once; each match compares the message sender against this value.
        currentUserId = AccountUtils.getInstance().getEncryUid2();
    }

    @Override
    public boolean matchesModel(ChatListModel model) {
        // Example: msgType 1 from another account matches here and becomes item type 1; the same
        // type sent by the user matches ChatRightTextAdapter, item type 2.
        return model.getMsgType() == 1 && !model.getFromId().equals(currentUserId);
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_detail_lefttext_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new TextViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        // The holder comes from this renderer's createViewHolder for the same item type, so the
        // cast holds.
        TextViewHolder itemHolder = (TextViewHolder) viewHolder;
        itemHolder.leftTextView.bind(model, preModel);
    }


    public class TextViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ChatLeftTextView leftTextView;

        public TextViewHolder(View itemView) {
            super(itemView);
            leftTextView = (ChatLeftTextView) itemView.findViewById(R.id.left_text);
        }
    }

}
