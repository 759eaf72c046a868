/*
 * Makes the enquiry network calls: fetching a csrf token, sending an SMS captcha, submitting an
 * enquiry and uploading an image. The static block registers each params class with a gateway path
 * and a result type, and the first three methods only build the matching params object and pass it
 * to the base class. sendCaptcha and submitEnquiry each add a token from the caller as csrf_token.
 * uploadImage first runs the image through Compress. In the compression callback it builds and
 * starts a multipart upload, then deletes the temporary file once a result arrives.
 */
package com.baidu.newbridge.main.enquiry.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.ObjRequester;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.newbridge.main.enquiry.model.TokenModel;
import com.baidu.newbridge.main.enquiry.model.UploadImgModel;
import com.baidu.newbridge.main.im.utils.Compress;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

public class EnquiryRequest extends AppRequest {

    static {
        // Each params class is registered once here, so each call below needs only its params
        // object to reach its path.
        registerClass("询价", IdCodeParams.class, buildGatewayUrl("/feedback/sendcaptcha"), Void.class);
        registerClass("询价", EnquiryCommitParams.class, buildGatewayUrl("/inquiry/submit"), EnquiryModel.class);
        registerClass("询价", RequestTokenParams.class, buildGatewayUrl("/im/getcsrftoken"), TokenModel.class);
    }

    public EnquiryRequest(Context context) {
        super(context);
    }


    /**
     * 提交询价
     */
    public void submitEnquiry(String data, String token, String captcha, final NetworkRequestCallBack<EnquiryModel> callBack) {
        EnquiryCommitParams params = new EnquiryCommitParams();
        params.captcha = captcha;
        params.data = data;
        NetRequestConfig config = new NetRequestConfig();
        config.addParam("csrf_token", token);
        // Caching is turned off so a submission or captcha request is not answered from a stored
        // response.
        config.setCacheEnabled(false);
        sendRequest(params, config, callBack);
    }

    /**
     * 发送短信验证码
     */
    public void sendCaptcha(String phone, String token, final NetworkRequestCallBack callBack) {
        IdCodeParams params = new IdCodeParams();
        params.phone = phone;
        NetRequestConfig config = new NetRequestConfig();
        config.addParam("csrf_token", token);
        config.setCacheEnabled(false);
        sendRequest(params, config, callBack);
    }

    /**
     * 请求token
     */
    public void requestToken(final NetworkRequestCallBack<TokenModel> callBack) {
        RequestTokenParams params = new RequestTokenParams();
        sendRequestWithFlag(params, false, callBack);
    }

    /**
     * 上传图片
     */
    public FileUploader uploadImage(Context context, String path, boolean compress, final BaseRequester.RequestCallback callback) {
        // The upload URL is fixed when the uploader is created. The file, headers and callback are
        // added only after compression reports a path.
        final FileUploader uploader = new FileUploader(BridgeGatewayApi.getB2bHost() + "/appendix/upload");
        String extension = "jpeg";
        String compressPath;
        // With compression the output always gets the jpeg extension. Without it the source file's
        // extension is kept, as getFileExtension returns it, and jpeg is used when none is found.
        if (compress) {
            compressPath = AppFileUtils.createCompressFile().getAbsolutePath();
        } else {
            extension = AppFileUtils.getFileExtension(path);
            if (TextUtils.isEmpty(extension)) {
                extension = "jpeg";
            }
            compressPath = AppFileUtils.createCompressFileWithExtension(extension).getAbsolutePath();
        }
        Compress compressObj = new Compress(context);
        compressObj.setCompressEnabled(compress);
        // These limits go to the compressor: 1440 wide by 2560 high, and 5 * 1024 * 1024 =
        // 5,242,880 bytes.
        compressObj.setMaxHeight(2560);
        compressObj.setMaxWidth(1440);
        compressObj.setMaxSize(5 * 1024 * 1024);
        // Copied into a final local so the anonymous callback can read it.
        final String finalExtension = extension;
        compressObj.start(path, compressPath, new Compress.OnCompressCallBack() {
            @Override
            public void onCompressed(String path) {
                // An empty path counts as a failure, so the caller is told to choose the image
                // again and no upload starts.
                if (TextUtils.isEmpty(path)) {
                    callback.onFail("请重新选择图片");
                    return;
                }
                final File file = new File(path);
                String fileName = "acgbuyer" + System.currentTimeMillis() + "." + finalExtension;
                try {
                    // Replaces the timestamp name with the last path segment, so /x/y/abc.jpeg
                    // gives abc.jpeg. If there is no slash, lastIndexOf returns -1 and the whole
                    // path is used.
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                } catch (Exception e) {
                }
                // The MIME type is image/ followed by the chosen extension, for example
                // image/jpeg.
                uploader.addFile("file", fileName, "image/" + finalExtension, file);
                uploader.addParam("type", "image");
                uploader.addParam("formid", "100001");
                uploader.setHeaders(ApiHelperGateway.headersWithContentType("multipart/form-data", 1));
                // The cookie for the upload URL is attached only when one exists.
                String cookie = getCookie2(BridgeGatewayApi.getB2bHost() + "/appendix/upload");
                if (!TextUtils.isEmpty(cookie)) {
                    uploader.setCookie(cookie);
                }
                // The anonymous TypeToken subclass keeps the generic type, so the response is
                // parsed as UniApiResultGateway<UploadImgModel>.
                Type type = new TypeToken<UniApiResultGateway<UploadImgModel>>() {
                }.getType();
                uploader.setResponseType(type);
                uploader.setRequestCallback(new ObjRequester.RequestCallback() {
                    @Override
                    public void onFail(String msg) {
                        callback.onFail(msg);
                        try {
                            // The temporary file is removed after a failure as well as after a
                            // success.
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        UniApiResultGateway<UploadImgModel> model = (UniApiResultGateway<UploadImgModel>) obj;
                        // Success needs both a response and isSuccess(). Otherwise the server's
                        // message is passed on, or a generic error when there is no response.
                        if (obj != null && model.isSuccess()) {
                            callback.onSuccess(model.getData());
                        } else {
                            if (model != null) {
                                callback.onFail(model.getMessage());
                            } else {
                                callback.onFail("服务异常");
                            }
                        }
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The upload starts here, inside the compression callback, and not in uploadImage
                // itself.
                uploader.upload();
            }
        });
        // Returned right away so the caller holds the uploader, but its file and callback are set
        // only when onCompressed runs.
        return uploader;
    }

}
