/*
 * Builds in code a centered vertical placeholder: an image above a grey hint that the address
 * cannot be opened and the user should tap refresh. Every constructor calls init, and the view
 * keeps no state beyond its two children.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;

public class WebViewEmptyView extends LinearLayout {
    public WebViewEmptyView(Context context) {
        super(context);
        init();
    }

    public WebViewEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
        // With padding only at the bottom, the centered content sits half of ScreenUtil.a(100)
        // above the view's middle.
        setPadding(0,0,0, ScreenUtil.a(100));
        setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.img_web_empty_view);
        addView(imageView);
        TextView textView = new TextView(getContext());
        textView.setText("暂时无法打开该网址，请点击刷新重试");
        // With no unit given, this size is read as scaled pixels (sp).
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        // A small top padding on the text keeps it apart from the image above.
        textView.setPadding(0,ScreenUtil.a(3),0,0);
        addView(textView);

    }
}
