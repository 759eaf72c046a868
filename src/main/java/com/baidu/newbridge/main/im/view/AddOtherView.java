/*
 * Extra chat input panel that turns a camera capture or an album pick into a local image path and
 * hands it to the send-picture listener. The constructors neither inflate nor wire anything, so
 * init must run first. After that, each button starts an external flow whose result callback
 * funnels into sendImagePath. The listener is the only outlet, so a panel without one drops every
 * picked image.
 */
package com.baidu.newbridge.main.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.main.im.interfaces.KeyboardView;
import com.baidu.newbridge.main.im.interfaces.OnSendPicListener;
import com.baidu.newbridge.utils.function.PhotoUtils;

import java.io.File;

public class AddOtherView extends FrameLayout implements KeyboardView {

    /**
     * Receiver of picked image paths. It may stay null, in which case sendImagePath drops the
     * path.
     */
    public OnSendPicListener sendPicListener;

    public AddOtherView(@NonNull Context context) {
        super(context);
    }

    public AddOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(final Context context) {
        // Attaches the inflated layout to this view, so the photo and pic ids below resolve within
        // it.
        LayoutInflater.from(context).inflate(R.layout.native_chat_add_view, this, true);
        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera flow is reached through the router by this route name, and its result
                // arrives in the callback rather than here.
                BARouterModel model = new BARouterModel("CAMER");
                BARouter.openWithCallback(context, model, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent intentData) {
                        // Only a confirmed capture with result data is sent. Any other outcome
                        // that still carries data falls through to deleting the file the camera
                        // flow reported.
                        if (intentData != null && resultCode == Activity.RESULT_OK) {
                            onCameraImage(intentData);
                        } else {
                            if (intentData != null) {
                                // discard the captured file when the capture was not confirmed
                                String outImage = intentData.getStringExtra("INTENT_IMAGE_URL");
                                File file = new File(outImage);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                });
            }
        });
        findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.choosePicture(context, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // A cancelled pick or missing data ends here without a send.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            onAlbumImage(data);
                        }
                    }
                });
            }
        });
    }

    public final void onCameraImage(Intent intentData) {
        String outImage = intentData.getStringExtra("INTENT_IMAGE_URL");
        sendImagePath(outImage);
    }


    public final void onAlbumImage(Intent intent) {
        // The album result is an intent, so it is resolved to a file path before sending.
        String imgData = PhotoUtils.getRealPathFromIntent(getContext(), intent);
        sendImagePath(imgData);
    }

    public final void sendImagePath(String image) {
        // Null or empty paths stop here without reaching the listener.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (sendPicListener != null && !TextUtils.isEmpty(image)) {
            // Wraps the single path in a one-element array, so one call sends one image.
            sendPicListener.onSendPic(new String[]{image});
        }
    }


    public OnSendPicListener getSendPicListener() {
        return sendPicListener;
    }

    public void setSendPicListener(OnSendPicListener sendPicListener) {
        this.sendPicListener = sendPicListener;
    }

    @Override
    public View getView() {
        // Returns the panel itself as the view the keyboard host shows.
        return this;
    }
}
