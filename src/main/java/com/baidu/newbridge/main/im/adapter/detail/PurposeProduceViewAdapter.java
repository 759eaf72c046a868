/*
 * Renders purchase-intent product cards: it claims messages of type 20000, inflates the
 * purpose-product layout and binds each message with its predecessor into a PurposeProductView.
 * The send listener set through setOnSendProductListener2 is stored in a field and passed to each
 * view when its holder is built.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.interfaces.OnSendProductListener;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.PurposeProductView;

public class PurposeProduceViewAdapter extends BaseChatViewAdapter {

    public OnSendProductListener onSendProductListener;

    @Override
    public boolean matchesModel(ChatListModel model) {
        // Matching ignores the sender, so cards from either side use this one layout;
        // ChatListAdapter registers it as item type 7.
        return model.getMsgType() == 20000;
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        // Returning false lets the row click fall through to hiding the keyboard.
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_detail_purpose_product_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        ViewHolder itemHolder = (ViewHolder) viewHolder;
        itemHolder.purposeProductView.bind(model, preModel);
    }


    public class ViewHolder extends BaseChatViewAdapter.ViewHolder {

        public PurposeProductView purposeProductView;

        public ViewHolder(View itemView) {
            super(itemView);
            purposeProductView = itemView.findViewById(R.id.product);
            // The listener is read at holder creation, so setOnSendProductListener2 has to run
            // before rows are built; earlier holders keep the listener, possibly null, that was
            // set then.
            purposeProductView.setOnSendProductListener(onSendProductListener);
        }
    }

    public void setOnSendProductListener2(OnSendProductListener onSendProductListener) {
        this.onSendProductListener = onSendProductListener;
    }
}
