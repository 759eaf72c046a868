/*
 * Keeps chat drafts in a DraftCacheModel loaded from DataManger when the lazily created singleton
 * is built, and writes the whole map back after each change.
 */
package com.baidu.newbridge.main.im.utils;

import android.text.TextUtils;

import com.baidu.newbridge.utils.data.manger.DataManger;

public class DraftManager {

    public DraftCacheModel drafts;
    public static DraftManager instance;

    public static DraftManager getInstance() {
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }

    public DraftManager() {
        drafts = (DraftCacheModel) DataManger.getInstance().getData(DraftCacheModel.class);
        // Nothing stored yet starts an empty map.
        if (drafts == null) {
            drafts = new DraftCacheModel();
        }
    }

    public DraftData getDraft(String key) {
        return drafts.get(key);
    }

    public String getDraftValue(String key) {
        DraftData data = getDraft(key);
        if (data == null) {
            return null;
        }
        return data.getValue();
    }

    public void saveDraft(String key, String value) {
        // A null or empty value deletes the draft, saving only when a draft was actually removed.
        if (TextUtils.isEmpty(value)) {
            if (drafts.remove(key) != null) {
                DataManger.getInstance().saveData(drafts);
            }
            return;
        }
        DraftData data = new DraftData();
        data.setValue(value);
        // Replacing a draft stamps it with the current time in milliseconds.
        data.setTime(System.currentTimeMillis());
        drafts.put(key, data);
        DataManger.getInstance().saveData(drafts);
    }


}
