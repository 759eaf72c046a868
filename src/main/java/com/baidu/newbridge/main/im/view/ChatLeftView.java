/*
 * Base for chat items shown on the left side, with an avatar and a content area. Both constructors
 * build the shared frame at once from the subclass's layout id or content view. Those abstract
 * methods therefore run during super construction, before subclass field initializers. bindItem
 * fills the content through bindContent, then the avatar.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.main.im.model.ChatListModel;

public abstract class ChatLeftView extends com.baidu.newbridge.main.im.view.ChatParentView {

    /**
     * Avatar view from the shared frame, set in initLayout.
     */
    public CommunicationHeadImage headImage;

    public ChatLeftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, getLayoutID(), createContentView(context));
    }

    public ChatLeftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, getLayoutID(), createContentView(context));
    }

    public abstract int getLayoutID();

    public abstract View createContentView(Context context);

    public abstract void bindContent(ChatListModel model, ChatListModel preModel);

    @Override
    public void bindItem(ChatListModel model, ChatListModel preModel) {
        bindContent(model, preModel);
        // Uses the user's picture when a URL is present; otherwise shows the name as text.
        if (TextUtils.isEmpty(model.getToUserPicUrl())) {
            headImage.showHeadText(model.getToUserName());
        } else {
            headImage.showImageUrl(model.getToUserPicUrl());
        }
    }

    public View rootView;


    // a non-zero layout id takes precedence over the supplied content view
    public final void initLayout(Context context, int layoutID, View contentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (layoutID != 0) {
            contentView = inflater.inflate(layoutID, null);
        }
        // Attaching to this view makes the returned root this view itself.
        rootView = inflater.inflate(R.layout.item_chat_left_view, this);
        FrameLayout contentViewLayout = rootView.findViewById(R.id.msg_content);
        // The content area holds the chosen view, sized to its content.
        contentViewLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headImage = (CommunicationHeadImage) rootView.findViewById(R.id.chat_head_img);
        // Placeholder picture until bindItem sets the real avatar.
        headImage.showImageResource(R.drawable.avatar_sample);
    }

}
