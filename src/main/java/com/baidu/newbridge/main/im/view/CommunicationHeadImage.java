/*
 * Shows a chat avatar either as a circular image or as a one-character text badge, switching
 * visibility between two child views inflated from a layout. showHead picks the source: an image
 * URL first, then the first character of a name, then the default avatar resource. The
 * defaultAvatar field is read by initView, showHead and showImage, and setDefaultAvatar also
 * pushes a new value into the image view's fallback.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CircleImageView;

/**
 * @desc 聊天头像
 **/
public class CommunicationHeadImage extends FrameLayout {


    /**
     * Field initializers run after the FrameLayout super constructor returns but before initView,
     * so initView already sees this resource id.
     */
    public int defaultAvatar = R.drawable.avatar_sample;

    public CircleImageView headImage;

    public TextView headText;

    public CommunicationHeadImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunicationHeadImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void hideHeadText() {
        headText.setVisibility(GONE);
    }

    public final void initView(Context context) {
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.communication_head_img, this, true);
        headImage = (CircleImageView) view.findViewById(R.id.head_img_iv);
        headText = (TextView) view.findViewById(R.id.head_img_tv);
        headImage.setDefaultImg(defaultAvatar);
    }

    /**
     * A resource id of 0 means no resource, so the call returns and the current image or text
     * stays as it is.
     */
    public void showImageResource(int raw) {
        if (raw == 0) {
            return;
        }
        headText.setVisibility(GONE);
        headImage.setVisibility(VISIBLE);
        headImage.setImageResource(raw);
    }

    public void showImageUrl(String url) {
        showImage(url, true);
    }

    /**
     * For example, url "" and name "Li" shows the text "L"; url "" and name null falls back to the
     * default avatar resource.
     */
    public void showHead(String url, String name) {
        if (!TextUtils.isEmpty(url)) {
            showImageUrl(url);
        } else if (!TextUtils.isEmpty(name)) {
            showHeadText(name);
        } else {
            showImageResource(defaultAvatar);
        }
    }

    public void showImage(String url, boolean isShowDialog) {
        if (TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse("res:///" + defaultAvatar);
            headImage.setImageURI(uri);
        } else {
            headText.setVisibility(GONE);
            headImage.setVisibility(VISIBLE);
            headImage.setImageURI(url);
        }
    }


    /**
     * Only the first UTF-16 character is kept, so "Wang" is shown as "W"; an empty or null name is
     * set as is, and the text view is always made visible.
     */
    public void showHeadText(String name) {

        if (!TextUtils.isEmpty(name)) {
            name = name.substring(0, 1);
            headText.setText(name);
        } else {
            headText.setText(name);
        }
        headImage.setVisibility(GONE);
        headText.setVisibility(VISIBLE);
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    /**
     * Besides storing the value used by later showHead and showImage calls, this updates the image
     * view's default once it has been inflated.
     */
    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
        if (headImage != null) {
            headImage.setDefaultImg(defaultAvatar);
        }
    }

    public TextView getHeadText() {
        return headText;
    }

    /**
     * A null drawable is ignored, so the existing background is kept.
     */
    public void setHeadTextBackground(Drawable drawable) {
        if (headText != null) {
            if (drawable != null) {
                headText.setBackground(drawable);
            }
        }
    }
}
