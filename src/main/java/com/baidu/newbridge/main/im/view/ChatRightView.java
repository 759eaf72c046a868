/*
 * Base for messages shown on the right: each subclass's content goes into the bubble of a shared
 * row with avatar, read flag, send progress and error icon. The constructors call setupContent
 * with the subclass's layout id or created view, before subclass constructor bodies run. bindItem
 * lets the subclass fill the content, then sets send status, avatar and read flag. It also
 * attaches sendMsgListener to the message's upload data, so later send events refresh this row
 * while it still shows that message.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.interfaces.SendMsgListener;
import com.baidu.newbridge.main.im.model.ChatExtInfoModel;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.UploadTextData;
import com.baidu.newbridge.main.im.presenter.BaseChatPresenter;

/**
 * 右侧显示父容器
 */

public abstract class ChatRightView extends ChatParentView {

    public ImageView errorIcon;
    public ProgressBar sendProgress;
    public CommunicationHeadImage headImage;
    public View rootView;
    public TextView readFlag;

    public ChatRightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // These are virtual calls from a constructor, so subclass fields with initializers are not
        // yet set when getLayoutID and createContentView run.
        setupContent(context, getLayoutID(), createContentView(context));
    }

    public ChatRightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContent(context, getLayoutID(), createContentView(context));
    }

    /**
     * 设置不同布局文件，为0时使用createContentView创建的View
     */
    @LayoutRes
    public abstract int getLayoutID();

    public abstract View createContentView(Context context);

    @Override
    public void bindItem(ChatListModel model, ChatListModel beforeModel) {
        bindMessage(model, beforeModel);
        updateSendStatus(model);
        headImage.showImageUrl(model.getFromUserPicUrl());
        // Looked up by the same id as the readFlag field; this local only gets extra padding for
        // message type 1.
        TextView readFlag = rootView.findViewById(R.id.read_flag);
        if (model.getMsgType() == 1) {
            readFlag.setPadding(0, ScreenUtil.dip2px(getContext(), 5), ScreenUtil.dip2px(getContext(),
                    6), 0);
        }
        ChatExtInfoModel chatExtInfoModel = model.getExtInfoModel();
        // Messages whose ext info is marked as a quest tag show no read flag; all others show read
        // or unread.
        if (chatExtInfoModel != null && chatExtInfoModel.isQuestTag()) {
            this.readFlag.setVisibility(GONE);
        } else {
            this.readFlag.setVisibility(VISIBLE);
            if (model.isRead()) {
                this.readFlag.setText("已读");
                this.readFlag.setTextColor(Color.parseColor("#FF999999"));
            } else {
                this.readFlag.setText("未读");
                this.readFlag.setTextColor(Color.parseColor("#FFEF1F1F"));
            }
        }
        // Whichever row bound this message last receives its send events.
        if (model.getUploadTextData() != null) {
            model.getUploadTextData().setSendMsgListener(this.sendMsgListener);
        }
    }

    public abstract void bindMessage(ChatListModel model, ChatListModel beforeModel);

    public final void setupContent(Context context, int layoutId, View content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A non-zero layout id replaces the passed view with a freshly inflated one that has no
        // parent.
        if (layoutId != 0) {
            content = inflater.inflate(layoutId, null);
        }
        // Inflated into this view, so the row follows the time label the parent added.
        rootView = inflater.inflate(R.layout.item_chat_right_view, this);
        FrameLayout bubbleContentView = rootView.findViewById(R.id.msg_content);
        errorIcon = rootView.findViewById(R.id.error);
        sendProgress = rootView.findViewById(R.id.progress);
        headImage = rootView.findViewById(R.id.chat_head_img);
        headImage.setDefaultAvatar(R.drawable.native_chat_default_avatar);
        readFlag = rootView.findViewById(R.id.read_flag);

        bubbleContentView.addView(content);
        errorIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry resends through the presenter held by the upload data; without upload
                // data or a presenter, the tap does nothing.
                if (currentModel == null) {
                    return;
                }
                UploadTextData uploadTextData = currentModel.getUploadTextData();
                if (uploadTextData == null) {
                    return;
                }
                BaseChatPresenter presenter = uploadTextData.presenter;
                if (presenter != null) {
                    presenter.uploadTextMessage(uploadTextData, currentModel);
                }
            }
        });
    }

    public void updateSendStatus(ChatListModel chatListModel) {
        UploadTextData uploadTextData = chatListModel.getUploadTextData();
        if (uploadTextData == null) {
            errorIcon.setVisibility(GONE);
            sendProgress.setVisibility(GONE);
            return;
        }
        // States 3 and 6 show the error icon, 4 and 7 show the spinner, and 1, 2 and 5 hide both;
        // any other value leaves both as they were.
        if (uploadTextData.sendType == 2) {
            errorIcon.setVisibility(GONE);
            sendProgress.setVisibility(GONE);
        } else if (uploadTextData.sendType == 3) {
            errorIcon.setVisibility(VISIBLE);
            sendProgress.setVisibility(GONE);
        } else if (uploadTextData.sendType == 4) {
            errorIcon.setVisibility(GONE);
            sendProgress.setVisibility(VISIBLE);
        } else if (uploadTextData.sendType == 1) {
            errorIcon.setVisibility(GONE);
            sendProgress.setVisibility(GONE);
        } else if (uploadTextData.sendType == 7) {
            errorIcon.setVisibility(GONE);
            sendProgress.setVisibility(VISIBLE);
        } else if (uploadTextData.sendType == 5) {
            errorIcon.setVisibility(GONE);
            sendProgress.setVisibility(GONE);
        } else if (uploadTextData.sendType == 6) {
            errorIcon.setVisibility(VISIBLE);
            sendProgress.setVisibility(GONE);
        }
    }

    public SendMsgListener sendMsgListener = new SendMsgListener() {
        @Override
        public void onSendStart(final ChatListModel chatListModel) {
            // An identity check, so events for any message other than the one currently bound are
            // ignored.
            if (currentModel == chatListModel) {
                // 刷新对应的View
                updateSendStatus(chatListModel);
            }
        }

        @Override
        public void onSendProgress(final ChatListModel chatListModel, final float progress) {
            if (currentModel == chatListModel) {
                // 刷新对应的View
                updateSendStatus(chatListModel);
            }
        }

        @Override
        public void onSendSuccess(final ChatListModel chatListModel) {
            if (currentModel == chatListModel) {
                updateSendStatus(chatListModel);
                // 刷新对应的View
            }
        }

        @Override
        public void onSendFail(final ChatListModel chatListModel) {
            if (currentModel == chatListModel) {
                updateSendStatus(chatListModel);
            }
        }

        @Override
        public void onSendCancel(ChatListModel chatListModel) {
            if (currentModel == chatListModel) {
                updateSendStatus(chatListModel);
            }
        }
    };

}
