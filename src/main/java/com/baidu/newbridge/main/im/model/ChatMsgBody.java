/*
 * Message body wrapper whose msgBody is an untyped object, alongside an audit tip and result. Each
 * typed view (file, product, service, auto-reply) is built the same way. On first request msgBody
 * is serialized back to JSON and parsed into that class, and the result is cached in a transient
 * field.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

public class ChatMsgBody implements KeepAttr{

    /**
     * Kept as Object so a body of any shape can be deserialized; the typed getters re-parse it.
     */
    private Object msgBody;

    private String auditTip;

    private int auditResult;

    private transient ChatFileInfo chatFileInfo;

    private transient ChatProductInfo chatProductInfo;

    private transient ServiceModel serviceModel;

    private transient AutoReplyModel autoReplyModel;

    public int getAuditResult() {
        return auditResult;
    }

    public String getAuditTip() {
        return auditTip;
    }

    /**
     * Parses again on a later call only if the previous parse returned null. setMsgBody does not
     * reset these caches.
     */
    public AutoReplyModel getAutoReplyModel(){
        if (autoReplyModel == null){
            autoReplyModel = GsonHelper.fromJson(GsonHelper.toJson(msgBody), AutoReplyModel.class);
        }
        return autoReplyModel;
    }

    public ChatFileInfo getChatFileInfo() {
        if (chatFileInfo == null){
            chatFileInfo = GsonHelper.fromJson(GsonHelper.toJson(msgBody), ChatFileInfo.class);
        }
        return chatFileInfo;
    }

    public ChatProductInfo getChatProductInfo(){
        if (chatProductInfo == null){
            chatProductInfo = GsonHelper.fromJson(GsonHelper.toJson(msgBody), ChatProductInfo.class);
        }
        return chatProductInfo;
    }

    public Object getMsgBody() {
        return msgBody;
    }

    public ServiceModel getServiceModel() {
        if (serviceModel == null){
            serviceModel = GsonHelper.fromJson(GsonHelper.toJson(msgBody), ServiceModel.class);
        }
        return serviceModel;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public void setAuditTip(String auditTip) {
        this.auditTip = auditTip;
    }

    /**
     * Replaces the cached value, so getChatFileInfo returns it without parsing; setChatProductInfo
     * works the same way.
     */
    public void setChatFileInfo(ChatFileInfo chatFileInfo) {
        this.chatFileInfo = chatFileInfo;
    }

    public void setChatProductInfo(ChatProductInfo chatProductInfo) {
        this.chatProductInfo = chatProductInfo;
    }

    public void setMsgBody(Object msgBody) {
        this.msgBody = msgBody;
    }
}
