/*
 * A right-side text message bubble built in code rather than from a layout. getLayoutID returns 0,
 * so the parent's setupContent places the TextView from createTextView into the bubble.
 * bindMessage sets the model's spannable text, and a long press opens the parent's copy popup.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.model.ChatListModel;

public class ChatRightTextView extends ChatRightView {
    public TextView textView;

    public ChatRightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // textView is assigned by createContentView during the super constructor; it has no field
        // initializer, so that assignment survives.
        super(context, attrs);
    }

    public ChatRightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public View createContentView(Context context) {
        return createTextView(context);
    }

    @Override
    public void bindMessage(ChatListModel model, ChatListModel beforeModel) {
        textView.setText(model.getSpannableString());
        textView.setBackgroundResource(R.drawable.native_chat_right_background);
    }

    @NonNull
    public final View createTextView(Context context) {
        textView = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.native_chat_right_background);
        textView.setTextColor(Color.parseColor("#FF000000"));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(16);
        // A transparent highlight keeps tapped links from drawing a coloured background;
        // LinkMovementMethod makes spans in the text clickable.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Caps the bubble width at two thirds of the screen width.
        textView.setMaxWidth(2 * ScreenUtil.getScreenWidth(context) / 3);
        textView.setPadding(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 13), ScreenUtil.dip2px(context, 10));
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(textView, textView.getText().toString(), false);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
        return textView;
    }
}
