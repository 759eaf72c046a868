/*
 * Binds one grid row: the row's own product on the left half and its nextProduct on the right
 * half, with a heading shown when the left product has a title. One ViewHolder holds two
 * sub-holders that look up the same fields under different view ids, so bindProduct fills either
 * half the same way. Each half stores its product as the container tag, and its click handler
 * reads that tag back and passes it to onProductClick.
 */
package com.baidu.newbridge.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.newbridge.seller.model.SellerProdListModel;

public class SellerGridAdapter extends BaseSellerAdapter {

    public SellerGridAdapter(Context context) {
        super(context);
    }

    @Override
    public Object createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public int getLayoutId() {
        return R.layout.seller_goods_grid_item;
    }

    @Override
    public void setTabType(String tabType) {
        super.setTabType(tabType);
    }

    @Override
    public void bindViewHolder(Context context, Object viewHolder, SellerProdListModel prodListModel, int i) {
        SellerGridAdapter.ViewHolder holder = (SellerGridAdapter.ViewHolder) viewHolder;
        // 标题
        if (prodListModel.getTitle() == null) {
            holder.tipView.setVisibility(View.GONE);
        } else {
            holder.tipView.setText(prodListModel.getTitle());
            holder.tipView.setVisibility(View.VISIBLE);
        }
        // The row position is stored on the left product only; onProductClick reports it as
        // item_index.
        prodListModel.setIndex(i);
        bindProduct(holder.leftHolder, prodListModel);
        bindProduct(holder.rightHolder, prodListModel.getNextProduct());
    }

    public final void bindProduct(ViewHolderBase holder, SellerProdListModel product) {
        // The tag is set even when it is null, so a recycled half never keeps the previous row's
        // product for clicks.
        holder.container.setTag(product);
        if (product == null) {
            // INVISIBLE rather than GONE keeps the space of the empty right half, so a lone
            // product stays in the left column.
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.image.setImageURI(product.getPicUrl());
            // Uses osFullNameSp and falls back to fullName only when it is null.
            holder.title.setText(
                    product.getOsFullNameSp() == null ? product.getFullName() : product.getOsFullNameSp());
            // 面议的状况
            if ("面议".equals(product.getPrice())) {
                // For the 面议 price the text stands alone with no unit icon; any other price gets
                // the currency appended and shows the unit icon.
                holder.priceUnit.setVisibility(View.GONE);
                holder.price.setText(product.getPrice());
            } else {
                holder.price.setText(product.getPrice() + product.getPCurrency());
                holder.priceUnit.setVisibility(View.VISIBLE);
            }
            // Visibility depends on videoTime, but the text shown comes from osVideoTime.
            if (TextUtils.isEmpty(product.getVideoTime())) {
                holder.videoTime.setVisibility(View.GONE);
            } else {
                holder.videoTime.setVisibility(View.VISIBLE);
                holder.videoTime.setText(product.getOsVideoTime());
            }
            // The trading badge appears only when allowPurchase equals 1.
            if(1 == product.getAllowPurchase()){
                holder.tradingIcon.setVisibility(View.VISIBLE);
            }else {
                holder.tradingIcon.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder {
        public TextView tipView;
        public ViewHolderBase leftHolder;
        public ViewHolderBase rightHolder;

        public ViewHolder(View view) {
            tipView = view.findViewById(R.id.tip);
            leftHolder = new ViewHolderLeft(view);
            rightHolder = new ViewHolderRight(view);
        }
    }

    public class ViewHolderBase {
        public View container;
        public CornerImageView image;
        public TextView title;
        public ImageView priceUnit;
        public TextView price;
        public TextView videoTime;
        public ImageView tradingIcon;
    }

    public class ViewHolderLeft extends ViewHolderBase {
        public ViewHolderLeft(View view) {
            container = view.findViewById(R.id.left);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            priceUnit = view.findViewById(R.id.yuan);
            price = view.findViewById(R.id.price);
            videoTime = view.findViewById(R.id.video);
            tradingIcon = view.findViewById(R.id.trading);
            container.setOnClickListener(v -> onItemClick(v));
            // 动态设置图片的高宽相等
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            // The cast requires the image's parent to be a ConstraintLayout; the image becomes a
            // square with side itemWidth.
            params.height = params.width = itemWidth;
        }

        /**
         * Reads the tag at click time, so it gets the product bound last; onProductClick ignores
         * null.
         */
        private void onItemClick(View view) {
            SellerProdListModel product = (SellerProdListModel) view.getTag();
            onProductClick(view.getContext(), product, image);
        }
    }

    public class ViewHolderRight extends ViewHolderBase {
        public ViewHolderRight(View view) {
            container = view.findViewById(R.id.right);
            image = view.findViewById(R.id.right_image);
            title = view.findViewById(R.id.right_title);
            priceUnit = view.findViewById(R.id.right_yuan);
            price = view.findViewById(R.id.right_price);
            videoTime = view.findViewById(R.id.right_video);
            tradingIcon = view.findViewById(R.id.trading_right);
            container.setOnClickListener(v -> onItemClick(v));
            // 动态设置图片的高宽相等
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            params.height = params.width = itemWidth;
        }

        private void onItemClick(View view) {
            SellerProdListModel product = (SellerProdListModel) view.getTag();
            onProductClick(view.getContext(), product, image);
        }
    }
}
