/*
 * Left-side chat bubble that shows an image message and opens a full-screen gallery when tapped.
 * The base class inflates its layout from getLayoutID, after which bindViews finds the image view
 * and sets the click handler. The gallery is built from every adapter item whose message type is
 * 2. It starts at the current message's file URL.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.model.IntentImages;
import com.baidu.ufosdk.R;

public class ChatLeftImageView extends ChatLeftView {

    public CornerImageView imageView;

    public ChatLeftImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public ChatLeftImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    @Override
    public View createContentView(Context context) {
        // Ignored, because the non-zero layout id takes precedence in the base class.
        return null;
    }

    @Override
    public int getLayoutID() {
        return com.baidu.aipurchase.buyer.R.layout.native_chat_image_item;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel preModel) {
        String imgUrl = model.getMsgBody().getChatFileInfo().getFileUrl();
        // Loads the picture from the message's file URL each time the view is bound.
        imageView.setImageURI(imgUrl);
    }

    public final void bindViews() {
        // Found inside the inflated layout, so this must follow the super constructor.
        imageView = findViewById(R.id.image);
        int maxWidth = ScreenUtil.dp2px(getContext(), 80f);
        int maxHeight = ScreenUtil.dp2px(getContext(), 142f);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageDetail(view);
            }
        });
    }

    public final void showImageDetail(View view) {
        // Both inherited fields are needed: the adapter supplies the gallery and the current model
        // the starting image. Without either, the tap does nothing.
        if (adapter == null || currentModel == null) {
            return;
        }

        // collect every image message of the conversation for the gallery
        IntentImages intentImages = new IntentImages();
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatListModel model = adapter.getItem(i);
            if (model.getMsgType() == 2) {
                ImageData imageData = new ImageData();
                imageData.picName = model.getMsgBody().getChatFileInfo().getOrigFileName();
                imageData.picUrl = model.getMsgBody().getChatFileInfo().getFileUrl();
                intentImages.images.add(imageData);
            }
        }
        // Passes the collected list together with the current message's file URL as the starting
        // image.
        ImageDetailActivity.openBigImage(getContext(), null, intentImages, currentModel.getMsgBody().getChatFileInfo()
                .getFileUrl());
    }
}
