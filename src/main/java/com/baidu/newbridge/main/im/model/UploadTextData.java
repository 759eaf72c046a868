package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.main.im.interfaces.SendMsgListener;
import com.baidu.newbridge.main.im.presenter.BaseChatPresenter;

/**
 * Local send state of one outgoing message. sendStatus is the message type, sendType the progress:
 * 1 sending, 2 sent, 3 send failed, 5 uploaded, 6 upload failed, 7 uploading.
 */
public class UploadTextData {

    public int sendType;

    public int sendStatus;

    public String text;

    /**
     * The question answered when this text is an auto-reply answer, otherwise null.
     */
    public AutoReplyQuestionModel autoReplyQuestion;

    /**
     * The presenter that sends it, which resends it from the error icon.
     */
    public BaseChatPresenter presenter;

    /**
     * The row showing this message, told about the send and upload progress.
     */
    private SendMsgListener sendListener;

    public SendMsgListener getSendListener() {
        return sendListener;
    }

    public void setSendMsgListener(SendMsgListener sendListener) {
        this.sendListener = sendListener;
    }
}
