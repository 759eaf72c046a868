package com.baidu.newbridge.main.im.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.utils.DraftData;
import com.baidu.newbridge.main.im.utils.DraftManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the session list shown in the page's ListView, pinned sessions first, each group by
 * score, highest first. A tap opens the chat; a long press offers pin or unpin and delete.
 */
public abstract class BaseSessionPresenter {

    public Context context;
    public SessionListView sessionView;
    public List<SessionListModel> sessions = new ArrayList<>();
    public SessionAdapter adapter = new SessionAdapter();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseSessionPresenter(Context context, SessionListView sessionView) {
        this.context = context;
        this.sessionView = sessionView;
        ListView listView = sessionView.getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * Takes back the session a chat page returned.
     */
    public abstract void onLongClick(SessionListModel item);

    public abstract void onSessionsChanged();

    /**
     * Pins an unpinned session or unpins a pinned one on the server.
     */
    public abstract void openSession(SessionListModel session);

    /**
     * Deletes the session on the server.
     */
    public abstract void removeSessionData(SessionListModel session);

    public abstract void onRefresh();

    public abstract void release();

    public abstract void showLoading();

    public abstract void hideLoading();

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SessionListModel session = (SessionListModel) parent.getItemAtPosition(position);
        if (session == null) {
            return;
        }
        BARouterModel model = new BARouterModel("CHAT");
        model.addParams("INTENT_SESSION_DATA", session);
        BARouter.openWithCallback(context, model, this::onChatResult);
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SessionListModel session = (SessionListModel) parent.getItemAtPosition(position);
        if (session == null) {
            return false;
        }
        String[] items = {session.getTopStatus() == 1 ? "取消置顶" : "置顶", "删除"};
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            if (which == 0) {
                openSession(session);
            } else {
                removeSessionData(session);
            }
        }).show();
        return true;
    }

    /**
     * The returned session lost its draft on the way (the field is transient), so the draft is
     * read again; a draft newer than the last message raises the score.
     */
    public final void onChatResult(int resultCode, Intent data) {
        if (data == null || !(data.getSerializableExtra("INTENT_SESSION_DATA") instanceof SessionListModel)) {
            return;
        }
        SessionListModel session = (SessionListModel) data.getSerializableExtra("INTENT_SESSION_DATA");
        DraftData draft = DraftManager.getInstance().getDraft(session.getSessionId());
        session.setDraft(draft == null ? null : draft.getValue());
        if (draft != null && session.getSortedScore() < draft.getTime()) {
            session.setSortedScore(draft.getTime());
        }
        session.parserString(context);
        onLongClick(session);
    }

    public void setSessions(List<SessionListModel> list) {
        sessions.clear();
        if (list != null) {
            sessions.addAll(list);
        }
        notifySessionsChanged();
    }

    /**
     * Adds the session, or replaces the one with its id, and puts it in its place.
     */
    public void addSession(SessionListModel session) {
        replace(session);
        sortSessions();
        notifySessionsChanged();
    }

    /**
     * Puts a session whose pin or score changed back in its place.
     */
    public void moveSession(SessionListModel session) {
        sortSessions();
        notifySessionsChanged();
    }

    /**
     * Merges polled sessions: new ones are added, known ones replaced.
     */
    public void insertSessions(List<SessionListModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SessionListModel session : list) {
            replace(session);
        }
        sortSessions();
        notifySessionsChanged();
    }

    public void removeSession(SessionListModel session) {
        if (sessions.remove(session)) {
            notifySessionsChanged();
        }
    }

    /**
     * May be called off the main thread while a load sorts its result, so the list changes on the
     * main thread.
     */
    public void removeSessionById(final String sessionId) {
        mainHandler.post(() -> {
            for (int i = sessions.size() - 1; i >= 0; i--) {
                if (sessions.get(i).getSessionId() != null && sessions.get(i).getSessionId().equals(sessionId)) {
                    sessions.remove(i);
                    notifySessionsChanged();
                }
            }
        });
    }

    public final void replace(SessionListModel session) {
        for (int i = 0; i < sessions.size(); i++) {
            String id = sessions.get(i).getSessionId();
            if (id != null && id.equals(session.getSessionId())) {
                sessions.set(i, session);
                return;
            }
        }
        sessions.add(session);
    }

    public final void sortSessions() {
        Collections.sort(sessions, (a, b) -> {
            if (a.getTopStatus() != b.getTopStatus()) {
                return a.getTopStatus() == 1 ? -1 : 1;
            }
            return Long.compare(b.getSortedScore(), a.getSortedScore());
        });
    }

    public final void notifySessionsChanged() {
        adapter.notifyDataSetChanged();
        onSessionsChanged();
    }

    /**
     * One row a session: the name over the last message or draft; pinned rows are shaded.
     */
    public class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public SessionListModel getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            SessionListModel session = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(session.getDisplayName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(session.getSpannableString());
            convertView.setBackgroundColor(session.getTopStatus() == 1 ? Color.parseColor("#FFF5F5F5") : Color.TRANSPARENT);
            return convertView;
        }
    }
}
