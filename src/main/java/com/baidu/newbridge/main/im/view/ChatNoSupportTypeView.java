/*
 * Shows a fixed notice for a chat message that has no dedicated view, and ignores both models
 * passed to bindItem.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;

/**
 * 不支持消息类型
 */
public class ChatNoSupportTypeView extends ChatParentView {
    public TextView noSupportText;

    public ChatNoSupportTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent constructor, so the inflated layout lands below the time label the
        // parent already added.
        initView(context);
    }

    public ChatNoSupportTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bindItem(ChatListModel model, ChatListModel beforeModel) {
        noSupportText.setText("该消息是不支持的类型");
    }

    /**
     * 初始化View
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.communication_no_support_type, this);
        noSupportText = findViewById(R.id.nosupport_text);
    }
}
