/*
 * Saves each object as Gson JSON in the private shared-preferences file data_manger under
 * name(clazz), and reads it back by parsing that JSON into clazz; clear removes just that entry.
 */
package com.baidu.newbridge.utils.data.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.newbridge.application.NewBridgeApplication;
import com.google.gson.Gson;

/**
 * Stores the object as JSON in shared preferences, so it outlives the process.
 */
public class SPCacheSave extends BaseSaveType {
    public static final String FILE = "data_manger";

    public SharedPreferences preferences() {
        return NewBridgeApplication.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @Override
    public Object get(Class clazz) {
        String json = preferences().getString(name(clazz), null);
        // No entry under this name yields null, the same as JSON that no longer parses.
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            // Data of an older shape is dropped.
            return null;
        }
    }

    @Override
    public void save(Class clazz, Object data) {
        // apply writes to disk in the background, but a read in this process sees the new value at
        // once.
        preferences().edit().putString(name(clazz), new Gson().toJson(data)).apply();
    }

    @Override
    public void clear(Class clazz) {
        preferences().edit().remove(name(clazz)).apply();
    }
}
