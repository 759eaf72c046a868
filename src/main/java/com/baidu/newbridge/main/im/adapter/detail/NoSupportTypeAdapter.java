/*
 * Renders messages the list has no dedicated layout for: it claims message type 0 and binds the
 * item into a ChatNoSupportTypeView. It is registered as item type 0, which is also the fallback
 * getItemViewType returns when no renderer matches.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.ChatNoSupportTypeView;

/**
 * @Business 未知类型
 */

public class NoSupportTypeAdapter extends BaseChatViewAdapter {


    @Override
    public boolean matchesModel(ChatListModel model) {
        // Only type 0 matches here, yet any message no renderer claims still lands in this
        // renderer through the id-0 fallback, whatever its type.
        return model.getMsgType() == 0;
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_nosupporttext_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new NoSupportTextViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        // The holder was created by this renderer for item type 0, so the cast holds.
        NoSupportTextViewHolder itemHolder = (NoSupportTextViewHolder) viewHolder;
        itemHolder.noSupportTextView.bind(model, preModel);
    }


    public class NoSupportTextViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ChatNoSupportTypeView noSupportTextView;

        public NoSupportTextViewHolder(View itemView) {
            super(itemView);
            noSupportTextView = (ChatNoSupportTypeView) itemView.findViewById(R.id.no_support_text);
        }
    }

}
