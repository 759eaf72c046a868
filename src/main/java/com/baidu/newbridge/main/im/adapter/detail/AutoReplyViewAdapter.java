/*
 * Renders auto-reply chat items: it claims messages whose type is 8, inflates the auto-reply
 * layout, and hands each message and its predecessor to an AutoReplyView. The click listener set
 * through setOnAutoReplyClick2 is stored in a field and given to each AutoReplyView when its
 * holder is built.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.interfaces.OnAutoReplyClick;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.AutoReplyView;

public class AutoReplyViewAdapter extends BaseChatViewAdapter {

    public OnAutoReplyClick onAutoReplyClick;

    @Override
    public boolean matchesModel(ChatListModel message) {
        // Matching ignores the sender, so auto-replies from either side share this one layout.
        return message.getMsgType() == 8;
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        // Returning false lets ChatListAdapter's row click fall through to hiding the keyboard.
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_detail_autoreply_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        ViewHolder itemHolder = (ViewHolder) viewHolder;
        itemHolder.autoReplyView.bind(model, preModel);
    }


    public class ViewHolder extends BaseChatViewAdapter.ViewHolder {

        public AutoReplyView autoReplyView;

        public ViewHolder(View itemView) {
            super(itemView);
            autoReplyView = (AutoReplyView) itemView.findViewById(R.id.auto_reply);
            // The listener is read when the holder is created, so setOnAutoReplyClick2 has to run
            // before the list builds rows; holders made earlier keep whatever listener, possibly
            // null, was set at that time.
            autoReplyView.setOnAutoReplyClick(onAutoReplyClick);
        }
    }

    public void setOnAutoReplyClick2(OnAutoReplyClick onAutoReplyClick) {
        this.onAutoReplyClick = onAutoReplyClick;
    }

}
