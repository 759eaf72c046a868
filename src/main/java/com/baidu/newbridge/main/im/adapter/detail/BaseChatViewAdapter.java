/*
 * Defines the per-message-type renderer that ChatListAdapter dispatches to. matchesModel picks the
 * renderer for a message; the list then asks it for a layout id, a view holder and a binding, and
 * lets it consume row clicks. The owning adapter is injected through setParentAdapter when the
 * renderer is registered.
 */
package com.baidu.newbridge.main.im.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.newbridge.main.im.model.ChatListModel;

public abstract class BaseChatViewAdapter {

    public ChatListAdapter parentAdapter;

    /**
     * 是否匹配当前聊天的消息类型
     */
    public abstract boolean matchesModel(ChatListModel model);

    /**
     * 是否拦截点击事件
     */
    public abstract boolean interceptsClick(Context context, ChatListModel model);

    /**
     * viewHolder绑定数据
     */
    public abstract void bindViewHolder(ViewHolder viewHolder, ChatListModel model,
                                        ChatListModel preModel, View convertView, ViewGroup parent, int viewType);

    public abstract int getItemLayoutId(int position, int viewType);

    public abstract Object createViewHolder(int position, View convertView, ViewGroup parent,
                                            int viewType);

    public void setParentAdapter(ChatListAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    /**
     * The base holder keeps no state; each subclass looks up its own view in the row and the
     * matching renderer casts back to it in bindViewHolder.
     */
    public class ViewHolder {

        public ViewHolder(View itemView) {

        }

    }
}
