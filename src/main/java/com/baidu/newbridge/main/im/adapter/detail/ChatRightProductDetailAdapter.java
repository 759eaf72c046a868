/*
 * Renders product-detail messages sent by the signed-in user: a message of type 6 whose sender
 * equals the cached current user id gets the right product layout and is bound into a
 * ProductsDetailRightView together with the previous message. The user id is read once when the
 * renderer is constructed.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.view.ProductsDetailRightView;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatRightProductDetailAdapter extends BaseChatViewAdapter {

    public String currentUserId;

    public ChatRightProductDetailAdapter() {
        // Cached once at construction; every match compares the message sender against this value.
        currentUserId = AccountUtils.getInstance().getEncryUid2();
    }

    @Override
    public boolean matchesModel(ChatListModel model) {
        // Example: a type-6 message sent by the user matches here and is shown as item type 9;
        // from another account it matches ChatLeftProductDetailAdapter, item type 8.
        return model.getMsgType() == 6 && model.getFromId().equals(currentUserId);
    }

    @Override
    public boolean interceptsClick(Context context, ChatListModel model) {
        return false;
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return R.layout.communication_product_detail_right_item;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ProductViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(BaseChatViewAdapter.ViewHolder viewHolder, ChatListModel model,
                               ChatListModel preModel, View convertView, ViewGroup parent, int viewType) {
        // The cast holds because ChatListAdapter creates this holder through the same renderer's
        // createViewHolder for this item type.
        ProductViewHolder itemHolder = (ProductViewHolder) viewHolder;
        //右边的产品详情
        itemHolder.productDetailView.bind(model, preModel);
    }


    public class ProductViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ProductsDetailRightView productDetailView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productDetailView = (ProductsDetailRightView) itemView.findViewById(R.id.product_detail);
        }
    }

}
