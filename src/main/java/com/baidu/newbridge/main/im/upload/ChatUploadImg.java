/*
 * Uploads a local file in three chained steps run by a ProcedureManger: fetch temporary upload
 * credentials, put the file to BOS over HTTPS with them, then ask the gateway for the stored
 * file's URL. All three steps read the same UploadFileData through getData. The token step writes
 * uploadModel and the other two read it, so the token step has to run first. Results go to the
 * NetworkRequestCallBack field: onFailure with a message, onProgress during the put, and onSuccess
 * with the GetFileUrlModel.
 */
package com.baidu.newbridge.main.im.upload;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.newbridge.main.im.loop.LoaderCallback;
import com.baidu.newbridge.main.im.loop.LoaderTask;
import com.baidu.newbridge.main.im.upload.model.GetFileUrlModel;
import com.baidu.newbridge.main.im.upload.model.UploadFileData;
import com.baidu.newbridge.main.im.upload.model.UploadFileModel;
import com.baidu.newbridge.main.im.upload.request.UploadRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.File;

public class ChatUploadImg {

    /**
     * Checked for null at every use, so with no callback set the upload still runs but its outcome
     * is dropped.
     */
    public NetworkRequestCallBack<GetFileUrlModel> callBack;

    public void setCallBack(NetworkRequestCallBack<GetFileUrlModel> callBack) {
        this.callBack = callBack;
    }


    /**
     * Each call builds its own ProcedureManger holding fileData, so separate uploads share only
     * the callBack field.
     */
    public void startUpload(UploadFileData fileData) {
        ProcedureManger procedureManger = new ProcedureManger();
        procedureManger.setData(fileData);
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object data) {
                if (callBack != null) {
                    // A failure that carries no data is reported with the default upload-failed
                    // text.
                    callBack.onFailure(data == null ? "上传失败" : data.toString());
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callBack != null) {
                    callBack.onSuccess((GetFileUrlModel) data);
                }
            }
        });
        // Added in dependency order: the BOS put and the URL request both dereference uploadModel,
        // which only GetFileTokenPe sets.
        procedureManger.addProcedure(new GetFileTokenPe());
        procedureManger.addProcedure(new UploadFileToBosPe());
        procedureManger.addProcedure(new GetPicUrlProcedure());
        procedureManger.start();
    }


    public class GetFileTokenPe extends Procedure {
        @Override
        public void execute(Object data) {
            // The data argument is unused; the step reads the shared UploadFileData through
            // getData instead.
            final UploadFileData uploadData = (UploadFileData) getData();
            new UploadRequest(null).requestFileToken(uploadData.fileName, uploadData.fromId, uploadData.toId, new NetworkRequestCallBack<UploadFileModel>() {
                @Override
                public void onFailure(String msg) {
                    fail(msg);
                }

                @Override
                public void onSuccess(UploadFileModel data) {
                    // A null model fails the step instead of being stored, since the next step
                    // would dereference it.
                    if (data == null) {
                        fail("上传失败");
                        return;
                    }
                    // Stored on the shared data so the BOS and URL steps can read the bucket, file
                    // key and credentials.
                    uploadData.uploadModel = data;
                    complete(null);
                }
            });
        }
    }

    public class UploadFileToBosPe extends Procedure {
        @Override
        public void execute(Object data) {
            // The put runs inside a LoaderTask; onStart passes its own callback to uploadFile,
            // which reports progress and the result through it.
            LoaderTask loaderTask = new LoaderTask();
            loaderTask.setCallback(new LoaderCallback() {
                @Override
                public void onStart() {
                    uploadFile(this);
                }

                @Override
                public void onSuccess(Object data) {
                    fail(data);
                }

                @Override
                public void onProgressChanged(long total, long progress, float rate) {
                    // Progress goes straight to the outer callback as total bytes, bytes sent and
                    // a percentage.
                    if (callBack != null) {
                        callBack.onProgress(total, progress, rate);
                    }
                }

                @Override
                public void onComplete(Object data) {
                    complete(null);
                }
            });
            loaderTask.start();
        }


        public final BosClient createBosClient(UploadFileModel model) {
            BosClientConfiguration config = new BosClientConfiguration();
            // The client signs with the temporary key pair and session token from the token step,
            // against its endpoint over HTTPS.
            DefaultBceSessionCredentials sessionCredentials = new DefaultBceSessionCredentials(model.getAccessKeyId(), model.getSecretAccessKey(),
                    model.getSessionToken());
            config.setCredentials(sessionCredentials);
            config.setEndpoint(model.getEndpoint());
            config.setProtocol(Protocol.HTTPS);
            return new BosClient(config);
        }

        /**
         * putObject blocks until the upload ends; any exception, including a missing file or a
         * null uploadModel, becomes a failed result with the default message.
         */
        public final void uploadFile(final LoaderCallback loaderCallback) {
            try {
                final UploadFileData data = (UploadFileData) getData();
                UploadFileModel model = data.uploadModel;
                BosClient client = createBosClient(model);
                File file = new File(data.filePath);
                final PutObjectRequest request = new PutObjectRequest(model.getBucketName(), model.getFileKey(), file);
                request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putRequest, long progressInBytes, long totalBytes) {
                        // Rate is a percentage: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25.0.
                        loaderCallback.notifyProgress(totalBytes, progressInBytes, (float) ((progressInBytes * 100.0) / totalBytes));
                    }
                });
                client.putObject(request);
                loaderCallback.notifyResult(true, null);
            } catch (Exception e) {
                e.printStackTrace();
                loaderCallback.notifyResult(false, "上传失败");
            }

        }

    }

    public class GetPicUrlProcedure extends Procedure {
        @Override
        public void execute(Object data) {
            UploadFileData uploadData = (UploadFileData) getData();
            // Needs uploadModel from the token step for the file key.
            new UploadRequest(null).requestFileUrl(uploadData, new NetworkRequestCallBack<GetFileUrlModel>() {
                @Override
                public void onError(int code, String msg) {
                    fail("上传失败");
                }

                @Override
                public void onSuccess(GetFileUrlModel data) {
                    // Only a non-null model ends the chain through complete; the listener's
                    // onSuccess casts its data to GetFileUrlModel.
                    if (data == null) {
                        fail("上传失败");
                    } else {
                        complete(data);
                    }
                }
            });
        }
    }


}
