/*
 * Shows a product card as a chat message on the left side of the conversation. initView looks up
 * the card's children right after the superclass constructor returns, so by then the layout from
 * getLayoutID must already be inside this view. bindContent fills the card from the message's
 * product info, and a tap on the card opens the product's jump URL with a fixed page title. The
 * tap handler reads the inherited currentModel when the tap happens, so it follows whatever
 * message was bound last.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ChatProductInfo;
import com.baidu.newbridge.utils.click.ClickUtils;

/**
 * @desc 产品详情
 **/
public class ProductsDetailLeftView extends ChatLeftView {


    public CornerImageView productImage;
    public TextView productDetailText;
    public TextView priceText;
    public TextView minNumberText;
    public TextView priceUnitText;
    public TextView companyText;
    public LinearLayout companyLayout;
    public TextView goodsTypeText;

    public ProductsDetailLeftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductsDetailLeftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(final Context context) {

        // These lookups return null if the layout is not inflated yet, and the first use below
        // would then fail.
        productImage = (CornerImageView) findViewById(R.id.product_img);
        productDetailText = (TextView) findViewById(R.id.product_detail_depcription);
        priceText = (TextView) findViewById(R.id.product_price);
        minNumberText = (TextView) findViewById(R.id.min_numbers);
        priceUnitText = (TextView) findViewById(R.id.price_unit);
        companyText = (TextView) findViewById(R.id.product_company);
        ImageView companyIcon = (ImageView) findViewById(R.id.product_icon);
        companyLayout = (LinearLayout) findViewById(R.id.company_name);
        goodsTypeText = (TextView) findViewById(R.id.goods_type);
        findViewById(R.id.products_detail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no message has been bound yet, currentModel is null and this lookup fails; a
                // bound message without product info just ignores the tap.
                ChatProductInfo product = currentModel.getMsgBody().getChatProductInfo();
                if (product == null) {
                    return;
                }
                String bodyJumpUrl = product.getJumpUrl();
                ClickUtils.openH5WithGoBack(context, bodyJumpUrl, "爱采购", true);
            }
        });
        // Only the two top corners are rounded, at radius 20, so the image joins the text block
        // below it.
        productImage.setCornerRadii(20, 20, 0, 0);
    }

    @Override
    public void bindContent(ChatListModel chatListModel, ChatListModel contentModel) {
        ChatProductInfo product = chatListModel.getMsgBody().getChatProductInfo();
        if (product == null) {
            productDetailText.setText("");
            priceText.setText("");
            minNumberText.setText("");
            goodsTypeText.setText("");
            companyLayout.setVisibility(GONE);
        } else {
            productImage.setImageURI(product.getPicUrl());
            productDetailText.setText(product.getFullName());
            priceUnitText.setText("\u00a5");
            // Price and pcurrency are joined with no separator, after a fixed ¥ sign in its own
            // view.
            priceText.setText(product.getPrice() + product.getPcurrency());
            minNumberText.setText(product.getMinValue());
            // The unit is followed by 起 to mark a minimum order, so a unit of 件 shows as 件起.
            goodsTypeText.setText(product.getUnit() + "起");
            // The company row appears only when a provider name is present.
            if (TextUtils.isEmpty(product.getFullProviderName())) {
                companyLayout.setVisibility(GONE);
            } else {
                companyText.setText(product.getFullProviderName());
                companyLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.communication_left_products_detail;
    }

    @Override
    public View createContentView(Context context) {
        // Returns no separate content view; the card's views come from the layout named by
        // getLayoutID.
        return null;
    }
}
