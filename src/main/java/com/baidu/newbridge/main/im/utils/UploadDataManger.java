/*
 * Holds ChatListModel entries per user id in memory in a lazily created singleton, with nothing
 * saved.
 */
package com.baidu.newbridge.main.im.utils;

import com.baidu.newbridge.main.im.model.ChatListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadDataManger {

    public static UploadDataManger instance;

    public HashMap<String, ArrayList<ChatListModel>> chatListMap;

    public static UploadDataManger getInstance() {

        if (instance == null) {
            instance = new UploadDataManger();
        }
        return instance;
    }

    public UploadDataManger() {
        chatListMap = new HashMap<>();
    }

    public List<ChatListModel> getList(String userId) {
        // Returns the stored list itself, or null for a user never added.
        return chatListMap.get(userId);
    }

    public void addModel(String userId, ChatListModel model) {
        ArrayList<ChatListModel> list = chatListMap.get(userId);
        // A user's list is created on first add and put back into the map.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(model);
        chatListMap.put(userId, list);
    }

    public void removeModel(String userId, ChatListModel model) {
        ArrayList<ChatListModel> list = chatListMap.get(userId);
        if (list != null) {
            // Removal matches by equals and leaves an emptied list in the map.
            list.remove(model);
        }
    }

}
