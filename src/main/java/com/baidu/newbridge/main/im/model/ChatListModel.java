/*
 * One chat message, made of serialized fields plus transient fields set locally. The serialized
 * fields are ids, sender and receiver details, times, msgType, msgBody and extInfo. The transient
 * fields are extInfoModel, uploadTextData, product, spannableString and isRead. getExtInfoModel
 * parses extInfo on first use and caches the result. parserString converts a type-1 body with
 * SpanStringUtils.toEmotionSpannable.
 */
package com.baidu.newbridge.main.im.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.utils.KeepAttr;

public class ChatListModel implements KeepAttr {

    /**
     * Raw JSON text; getExtInfoModel parses it into extInfoModel.
     */
    private String extInfo;

    /**
     * Cache for getExtInfoModel; transient, so it never enters serialized output.
     */
    private transient ChatExtInfoModel extInfoModel;

    private String fromId;

    private String fromUserPicUrl;

    private ChatMsgBody msgBody;

    private String msgId;

    private transient UploadTextData uploadTextData;

    private int msgType;

    /**
     * Transient, so a deserialized message has no product until setProduct is called.
     */
    private transient PurposeProductModel product;

    private String sessionId;

    /**
     * Set by parserString for msgType 1 or by setSpannableString, and null otherwise.
     */
    private transient SpannableString spannableString;

    private String systemTime;

    private String systemTimeFormat;

    /**
     * Transient, so read state stays local and is false in any freshly deserialized message.
     */
    private transient boolean isRead;

    private String toId;

    private String toUserName;

    private String toUserPicUrl;

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * Returns null for null or empty extInfo. Otherwise it parses only on the first call that
     * finds no cached model, and later calls return that cached model.
     */
    public ChatExtInfoModel getExtInfoModel() {
        if (TextUtils.isEmpty(extInfo)) {
            return null;
        }
        if (extInfoModel == null) {
            extInfoModel = GsonHelper.fromJson(extInfo, ChatExtInfoModel.class);
        }
        return extInfoModel;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromUserPicUrl() {
        return fromUserPicUrl;
    }

    public ChatMsgBody getMsgBody() {
        return msgBody;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public PurposeProductModel getProduct() {
        return product;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getSystemTimeFormat() {
        return systemTimeFormat;
    }

    public String getToId() {
        return toId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPicUrl() {
        return toUserPicUrl;
    }

    public UploadTextData getUploadTextData() {
        return uploadTextData;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Converts only msgType 1: the raw body object is serialized back to JSON text and passed to
     * toEmotionSpannable. Other types leave spannableString unchanged. For type 1, msgBody must be
     * non-null.
     */
    public void parserString(Context context) {
        if (msgType == 1) {
            spannableString = SpanStringUtils.toEmotionSpannable(context, GsonHelper.toJson(msgBody.getMsgBody()));
        }
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromUserPicUrl(String fromUserPicUrl) {
        this.fromUserPicUrl = fromUserPicUrl;
    }

    public void setMsgBody(ChatMsgBody msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setProduct(PurposeProductModel product) {
        this.product = product;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setSystemTimeFormat(String systemTimeFormat) {
        this.systemTimeFormat = systemTimeFormat;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPicUrl(String toUserPicUrl) {
        this.toUserPicUrl = toUserPicUrl;
    }

    public void setUploadTextData(UploadTextData uploadTextData) {
        this.uploadTextData = uploadTextData;
    }
}
