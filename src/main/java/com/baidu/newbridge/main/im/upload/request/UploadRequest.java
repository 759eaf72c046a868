/*
 * Wraps the two gateway calls of the chat upload. The static block registers each parameter class
 * with its gateway path and response model, both under one label. Each request method fills a
 * fresh parameter object and passes it to sendRequestDefault with the caller's callback.
 * requestFileToken gets upload credentials for a file name, and requestFileUrl then gets the URL
 * of the stored file.
 */
package com.baidu.newbridge.main.im.upload.request;

import android.content.Context;

import com.baidu.newbridge.main.im.upload.model.GetFileUrlModel;
import com.baidu.newbridge.main.im.upload.model.UploadFileData;
import com.baidu.newbridge.main.im.upload.model.UploadFileModel;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 上传文件
 */
public class UploadRequest extends AppRequest {

    static {
        registerClass("上传文件", UploadFileParam.class,
                buildRawUrl(BridgeGatewayApi.getGatewayHost(), "/crm/web/b2b/im/buyer/attachment/getFileToken"),
                UploadFileModel.class);

        registerClass("上传文件", GetFileUrlParam.class,
                buildRawUrl(BridgeGatewayApi.getGatewayHost(), "/crm/web/b2b/im/buyer/attachment/getFileUrl"),
                GetFileUrlModel.class);
    }

    public UploadRequest(Context context) {
        super(context);
    }

    /**
     * uploadData.uploadModel must be set, since its file key is read first; the type code is
     * always sent as "2".
     */
    public void requestFileUrl(final UploadFileData uploadData, NetworkRequestCallBack<GetFileUrlModel> networkRequestCallBack) {
        GetFileUrlParam param = new GetFileUrlParam();
        param.param.fileKey = uploadData.uploadModel.getFileKey();
        param.param.appId = uploadData.appId;
        param.param.typeCode = "2";
        param.param.fromId = uploadData.fromId;
        param.param.toId = uploadData.toId;
        param.param.bduss = uploadData.bduss;
        param.param.timeStamp = uploadData.timeStamp;
        sendRequestDefault(param, networkRequestCallBack);

    }


    public void requestFileToken(String fileName, String fromId, String toId,NetworkRequestCallBack<UploadFileModel> callBack) {
        UploadFileParam param = new UploadFileParam();
        // mode is left at its default of 0.
        param.param.fileName = fileName;
        param.param.fromId = fromId;
        param.param.toId = toId;
        sendRequestDefault(param, callBack);
    }


}
