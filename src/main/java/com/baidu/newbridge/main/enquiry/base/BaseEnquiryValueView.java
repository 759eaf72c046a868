/*
 * Base for enquiry form value views that keep a current string and show it through the subclass's
 * setText. They can also save it in preferences under enquiry_ plus a cache tag. Caching needs
 * both setCache(true) and a non-empty tag, set before setCurrent or setCacheOrDefault, or nothing
 * is read or written.
 */
package com.baidu.newbridge.main.enquiry.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.app.PreferencesUtil;

public abstract class BaseEnquiryValueView extends FrameLayout {
    public String current;
    public String cacheTag;
    public boolean cache;

    public BaseEnquiryValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the superclass constructor, before any subclass field initializers, so
        // fields given values at their declaration are not set yet inside init.
        init(context);
    }

    public BaseEnquiryValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract void init(Context context);

    public abstract void setText(String text);

    public void setCurrent(String current) {
        this.current = current;
        setText(current);
        saveCache(current);
    }

    public void saveCache(String current) {
        if (cache && !TextUtils.isEmpty(cacheTag)) {
            PreferencesUtil.putString("enquiry_" + cacheTag, current);
        }
    }

    public String readCache() {
        if (cache && !TextUtils.isEmpty(cacheTag)) {
            return PreferencesUtil.getString("enquiry_" + cacheTag, null);
        }
        return null;
    }


    public String getText() {
        return current;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setCacheOrDefault(String text) {
        // An empty cached string counts as missing, so the default is used. Either way setCurrent
        // writes the chosen value back to the cache.
        String cache = readCache();
        if (TextUtils.isEmpty(cache)) {
            setCurrent(text);
            return;
        }
        setCurrent(cache);
    }


    public void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }
}
