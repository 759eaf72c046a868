/*
 * Shows an image message on the right side and, when tapped, opens a full-screen preview of all
 * image messages in the adapter. getLayoutID supplies the layout, so createContentView is not
 * used. bindMessage prefers the local file over the remote URL, while the preview prefers the
 * remote URL and falls back to the local path.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.model.IntentImages;
import com.baidu.ufosdk.R;

/**
 * 图片消息显示UI
 */
public class ChatRightImageView extends ChatRightView {

    public CornerImageView imageView;

    public ChatRightImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Called after the parent constructor has inflated the row, so the image view can be
        // found.
        initImageView();
    }

    public ChatRightImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView();
    }

    @Override
    public int getLayoutID() {
        return com.baidu.aipurchase.buyer.R.layout.native_chat_image_item;
    }

    @Override
    public View createContentView(Context context) {
        // Ignored by setupContent because getLayoutID is non-zero.
        return null;
    }

    @Override
    public void bindMessage(ChatListModel model, ChatListModel beforeModel) {
        String filePath = model.getMsgBody().getChatFileInfo().getFileUrl();
        if (!TextUtils.isEmpty(model.getMsgBody().getChatFileInfo().getFileLocalPath())) {
            String filePath2 = model.getMsgBody().getChatFileInfo().getFileLocalPath();
            imageView.setImageURI("file:///" + filePath2);
        } else {
            imageView.setImageURI(filePath);
        }
    }

    public final void initImageView() {
        imageView = findViewById(R.id.image);
        this.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageDetail(v);
            }
        });
    }

    /**
     * 打开图片预览
     */
    public final void openImageDetail(View v) {
        // Needs the adapter for the image list and currentModel for the tapped image; without
        // either, nothing opens.
        if (adapter == null || currentModel == null) {
            return;
        }
        //过滤出来图片列表数据
        IntentImages intentImages = new IntentImages();
        String picUrl;
        for (int i = 0; i < this.adapter.getCount(); i++) {
            ChatListModel model = this.adapter.getItem(i);
            // Only message type 2 is collected, in adapter order.
            if (model.getMsgType() == 2) {
                ImageData imageData = new ImageData();
                imageData.picName = model.getMsgBody().getChatFileInfo().getOrigFileName();
                String filePath = model.getMsgBody().getChatFileInfo().getFileUrl();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = model.getMsgBody().getChatFileInfo().getFileLocalPath();
                    filePath = "file:///" + filePath;
                }
                imageData.picUrl = filePath;
                intentImages.images.add(imageData);
            }
        }
        //点击图片上下文数据
        String filePath = currentModel.getMsgBody().getChatFileInfo().getFileUrl();
        if (TextUtils.isEmpty(filePath)) {
            filePath = currentModel.getMsgBody().getChatFileInfo().getFileLocalPath();
            filePath = "file:///" + filePath;
        }
        // The tapped image's URL is resolved with the same fallback as the loop, so it matches one
        // of the collected entries.
        picUrl = filePath;
        ImageDetailActivity.openBigImage(getContext(), null, intentImages, picUrl);
    }
}
