/*
 * Drives the chat message list by dispatching each row to a registered renderer. The constructor
 * registers one renderer per item-type id and snapshots them into an array; getItemViewType asks
 * each renderer in turn whether it matches the message, and the returned id then selects the
 * layout, holder creation and binding. On bind, avatar URLs from the session are copied onto the
 * message and the renderer plus message are tagged on the row, so the shared row click listener
 * can let a renderer consume the click or else hide the ChatActivity keyboard.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.common.BridgeBaseArrayAdapter;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.interfaces.OnAutoReplyClick;
import com.baidu.newbridge.main.im.interfaces.OnSendProductListener;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ChatViewData;
import com.baidu.newbridge.main.im.model.SessionListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BridgeBaseArrayAdapter<ChatListModel> {

    public SessionListModel sessionListModel;
    /**
     * Keys are list item-type ids, not message types: message type 2, for example, lands on id 3
     * or 4 depending on the sender.
     */
    public HashMap<Integer, ChatViewData> chatViewMap = new HashMap<>();
    /**
     * Snapshot of the map's values used for matching; only buildChatViewArray fills it, so a
     * renderer registered afterwards is reachable by id but never chosen.
     */
    public ChatViewData[] chatViewDataArray;

    public ChatListAdapter(Context context, SessionListModel sessionListModel, List<ChatListModel> list) {
        super(context, list);
        this.sessionListModel = sessionListModel;
        //未知的聊天类型
        registerChatView(0, new NoSupportTypeAdapter());
        //收到文本消息
        registerChatView(1, new ChatLeftTextAdapter());
        //收到的图片消息
        registerChatView(3, new ChatLeftImageAdapter());
        //发送文本消息
        registerChatView(2, new ChatRightTextAdapter());
        //发送图片消息
        registerChatView(4, new ChatRightImageAdapter());
        //系统消息
        registerChatView(5, new ServiceTextAdapter());
        //系统图片消息
        registerChatView(10, new ServiceImgAdapter());
        //自动回答
        registerChatView(6, new AutoReplyViewAdapter());
        //意向采购
        registerChatView(7, new PurposeProduceViewAdapter());
        //收到产品详情
        registerChatView(8, new ChatLeftProductDetailAdapter());
        //发送产品详情
        registerChatView(9, new ChatRightProductDetailAdapter());

        // Built after all registrations so that every renderer takes part in matching.
        buildChatViewArray();
    }

    @Override
    public int getItemLayoutRes(int position, int itemType) {
        // getItemViewType only ever returns a registered id or 0, which is registered, so this
        // lookup and the one in onCreateItemHolder find an entry.
        return chatViewMap.get(itemType).chatView.getItemLayoutId(position, itemType);
    }

    @Override
    public Object onCreateItemHolder(int position, View convertView, ViewGroup parent, int viewType) {
        //不消耗点击,隐藏键盘
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These tags are written in onBindItemView; before a row is first bound they are
                // null and the click goes straight to hiding the keyboard.
                ChatViewData chatViewData = (ChatViewData) v.getTag(R.id.tag_first);
                ChatListModel model = (ChatListModel) v.getTag(R.id.tag_secound);
                if (chatViewData != null && model != null) {
                    // A renderer returning true consumes the click and the keyboard is left alone;
                    // every renderer in this package returns false.
                    if (chatViewData.chatView.interceptsClick(context, model)) {
                        return;
                    }
                }
                // The keyboard is hidden only when the list lives in a ChatActivity; in any other
                // context the click has no effect.
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).hideKeyboard();
                }
            }
        });
        return chatViewMap.get(viewType).chatView.createViewHolder(position, convertView, parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        ChatListModel model = getItem(position);
        // The first match in the HashMap's iteration order wins; the shown matchers test separate
        // message-type and sender combinations, so order does not change which of them is picked.
        // Example: msgType 1 sent by the user matches ChatRightTextAdapter and returns 2.
        for (ChatViewData chatViewData : chatViewDataArray) {
            if (chatViewData.chatView.matchesModel(model)) {
                return chatViewData.type;
            }
        }
        // Nothing matched, so the row falls back to id 0, the unsupported-type renderer.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Eleven registrations give a count of 11, and the ids 0 through 10 all stay below it; any
        // new id has to keep within the count.
        return chatViewMap.size();
    }

    @Override
    public void onBindItemView(Object holder, int position, View convertView, ViewGroup parent, int viewType) {
        ChatViewData chatViewData = chatViewMap.get(viewType);
        ChatListModel model = dataList.get(position);
        // Avatar URLs are written onto the list item itself on every bind, taken from the session
        // model.
        model.setFromUserPicUrl(sessionListModel.getFromUserPicUrl());
        model.setToUserPicUrl(sessionListModel.getToUserPicUrl());
        // The previous message lets renderers compare with the row above; the first row gets null.
        ChatListModel preModel = position > 0 ? dataList.get(position - 1) : null;
        chatViewData.chatView.bindViewHolder((BaseChatViewAdapter.ViewHolder) holder, model, preModel,
                convertView, parent, viewType);
        // Stored after binding so the click listener set in onCreateItemHolder can find the
        // renderer and message for this row.
        convertView.setTag(R.id.tag_first, chatViewData);
        convertView.setTag(R.id.tag_secound, model);
    }

    /**
     * Links the renderer back to this adapter and files it under itemType; a repeated id replaces
     * the earlier entry in the map.
     */
    public final void registerChatView(int itemType, BaseChatViewAdapter chatView) {
        ChatViewData viewData = new ChatViewData(itemType, chatView);
        chatView.setParentAdapter(this);
        chatViewMap.put(viewData.type, viewData);
    }

    /**
     * Returns null for an id that was never registered.
     */
    public BaseChatViewAdapter getChatView(int itemType) {
        ChatViewData chatViewData = chatViewMap.get(itemType);
        if (chatViewData == null) {
            return null;
        } else {
            return chatViewData.chatView;
        }
    }

    public final void buildChatViewArray() {
        chatViewDataArray = new ChatViewData[chatViewMap.size()];

        int index = 0;
        for (Map.Entry<Integer, ChatViewData> entry : chatViewMap.entrySet()) {
            chatViewDataArray[index] = entry.getValue();
            ++index;
        }
    }

    public void setOnAutoReplyClick(OnAutoReplyClick onAutoReplyClick) {
        // Id 6 holds the AutoReplyViewAdapter; call this before rows are created, because its
        // holders copy the listener when built.
        BaseChatViewAdapter chatViewAdapter = getChatView(6);
        if (chatViewAdapter == null) {
            return;
        }
        ((AutoReplyViewAdapter) chatViewAdapter).setOnAutoReplyClick2(onAutoReplyClick);
    }


    public void setOnSendProductListener(OnSendProductListener onSendProductListener) {
        // Id 7 holds the PurposeProduceViewAdapter, whose holders likewise copy the listener at
        // creation, so this must run before rows exist.
        BaseChatViewAdapter chatViewAdapter = getChatView(7);
        if (chatViewAdapter == null) {
            return;
        }
        ((PurposeProduceViewAdapter) chatViewAdapter).setOnSendProductListener2(onSendProductListener);
    }

}
