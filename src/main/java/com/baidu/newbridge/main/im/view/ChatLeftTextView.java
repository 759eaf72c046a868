/*
 * Left-side chat bubble for plain text messages, built in code rather than from a layout.
 * getLayoutID returns 0, so the base constructor uses createContentView, which creates the text
 * view and stores it in the field before any bind. Binding turns phone numbers in the message into
 * links, and a long press offers a copy popup.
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
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.main.im.model.ChatListModel;

public class ChatLeftTextView extends ChatLeftView {

    public TextView textView;

    public ChatLeftTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        // Zero tells the base class to use the code-built content view.
        return 0;
    }

    @Override
    public View createContentView(Context context) {
        return createTextView(context);
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel preModel) {
        // Phone numbers become links, and the background is set again on each bind.
        textView.setText(SpanStringUtils.linkPhoneNumbers(model.getSpannableString()));
        textView.setBackgroundResource(R.drawable.native_chat_left_background);
    }

    public final View createTextView(Context context) {
        textView = new TextView(context);

        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        textView.setBackgroundResource(R.drawable.native_chat_left_background);
        textView.setTextColor(Color.parseColor("#FF000000"));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(16);
        // Hides the highlight a pressed link would otherwise show.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Needed for the link spans to react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Caps the bubble at 700 pixels, not dp, so long text wraps there.
        textView.setMaxWidth(700);
        textView.setPadding(ScreenUtil.dp2px(context, 16f), ScreenUtil.dp2px(context, 10f),
                ScreenUtil.dp2px(context, 13f), ScreenUtil.dp2px(context, 10f));
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup(textView, textView.getText().toString(), true);
                // Returning true consumes the long press so no further handling runs.
                return true;
            }
        });
        return textView;
    }
}
