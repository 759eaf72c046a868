/*
 * Keeps one module's activities in a list: the constructor records the first, addActivity appends
 * later ones, and removeActivity takes one out by equality.
 */
package com.baidu.barouter.model;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The activities open under one module, oldest first.
 */
public class BAStackModel {
    public String moduleName;
    public ArrayList<Activity> activities = new ArrayList<>();

    public BAStackModel(String moduleName, Activity activity) {
        this.moduleName = moduleName;
        addActivity(activity);
    }

    public String getModuleName() {
        return moduleName;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Null past the end.
     */
    public Activity getActivity(int index) {
        return index < activities.size() ? activities.get(index) : null;
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Removes only the first matching entry and reports whether it found one; an activity added
     * twice stays in the list once.
     */
    public boolean removeActivity(Activity activity) {
        return activities.remove(activity);
    }
}
