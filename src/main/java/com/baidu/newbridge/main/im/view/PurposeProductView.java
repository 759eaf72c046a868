/*
 * Shows a product row with image, name and price, plus a send button that hands the bound message
 * to a listener. bindItem stores the message in this view's tag and the product in the row
 * layout's tag, and onSendClick reads the message back from the tag. Both click handlers report
 * the click to the Sensors analytics helper.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.newbridge.main.im.interfaces.OnSendProductListener;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.PurposeProductModel;
import com.facebook.drawee.drawable.ScalingUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PurposeProductView extends ChatParentView {


    public AImageView productImage;

    public TextView productNameText;

    public TextView priceText;

    public TextView sendButton;

    /**
     * Receives the message when send is tapped; if it is unset, the tap is only tracked.
     */
    public OnSendProductListener sendProductListener;

    public View productLayout;

    public PurposeProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView2(context);
    }

    public PurposeProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2(context);
    }


    @Override
    public void bindItem(ChatListModel chatListModel, ChatListModel contentModel) {
        PurposeProductModel product = chatListModel.getProduct();
        // Without a product, the tag and contents from any earlier bind are cleared, so the
        // send button has no model to send.
        if (product == null) {
            setTag(R.id.tag_custome, null);
            productLayout.setTag(null);
            productImage.setImageURI((String) null);
            productNameText.setText("");
            priceText.setText("");
            return;
        }
        setTag(R.id.tag_custome, chatListModel);
        productLayout.setTag(chatListModel.getProduct());
        productImage.setImageURI(product.getPicUrl());
        productNameText.setText(product.getFullName());
        // The price and pcurrency strings are concatenated directly after a full-width ¥ sign.
        priceText.setText("￥" + product.getPrice() + product.getPcurrency());
    }


    /**
     * Inflates its own layout into this view after the superclass constructor; both click
     * listeners are attached here.
     */
    public final void initView2(Context context) {
        LayoutInflater.from(context).inflate(R.layout.native_chat_prupose_produce_item, this, true);
        productImage = (AImageView) findViewById(R.id.product_img);
        // CENTER_CROP fills the image area and trims whichever dimension overflows.
        productImage.setImgScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        productNameText = (TextView) findViewById(R.id.product_name);
        priceText = (TextView) findViewById(R.id.product_price);
        sendButton = (TextView) findViewById(R.id.product_send);
        productLayout = findViewById(R.id.product_layout);
        // A tap on the product row only records an analytics click; it triggers nothing else.
        productLayout.setOnClickListener(v -> onProductClick(v));
        sendButton.setOnClickListener(v -> onSendClick(v));
    }

    @SensorsDataInstrumented
    private void onSendClick(View v) {
        // The tag is null until bindItem binds a message with a product, so a tap before that, or
        // after a bind without a product, sends nothing.
        ChatListModel model = (ChatListModel) getTag(R.id.tag_custome);
        if (model == null) {
            // The click is tracked on both paths, so taps that send nothing are counted too.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (sendProductListener != null) {
            sendProductListener.onSendProduct(model);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public static void onProductClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnSendProductListener(OnSendProductListener sendProductListener) {
        this.sendProductListener = sendProductListener;
    }
}
