/*
 * Loads, sorts, caches and polls the chat session list for a SessionListView. A LoaderTask runs
 * LoadSessionList, which first shows any cached SessionModel and then fetches the list from the
 * network. Its onComplete stores the addOffset/delOffset pair, fills the presenter's sessions and
 * starts a 3-second poll under the key "loop_session". Each poll sends the stored offsets, merges
 * the returned sessions with insertSessions and moves the offsets forward, so the offsets are
 * state shared by the loader, the poller and the cache writer. Changes to the session list are
 * written to the cache on one background thread.
 */
package com.baidu.newbridge.main.im.presenter;

import android.content.Context;
import android.util.Log;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.im.activity.SessionListActivity;
import com.baidu.newbridge.main.im.api.CommunicationRequest;
import com.baidu.newbridge.main.im.fragment.CommunicateFragment;
import com.baidu.newbridge.main.im.loop.LoaderCallback;
import com.baidu.newbridge.main.im.loop.LoaderTask;
import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.model.SessionModel;
import com.baidu.newbridge.main.im.utils.DraftData;
import com.baidu.newbridge.main.im.utils.DraftManager;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.net.NetErrorData;
import com.baidu.newbridge.net.NetLogoutUtils;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 会话列表逻辑处理
 */

public class LoopSessionPresenter extends BaseSessionPresenter {

    public LoadSessionList loadSessionList = new LoadSessionList();
    public LoaderTask loaderTask;
    public CommunicationRequest communicationRequest;
    /**
     * Offset pair returned by the server and sent back on each poll; -1 means no list has been
     * loaded yet, and polling skips its request until a load sets it.
     */
    public long addOffset = -1;
    public long delOffset = -1;
    /**
     * A single thread, so cache writes run off the caller's thread and in the order they were
     * submitted.
     */
    public ExecutorService executor;

    public LoopSessionPresenter(Context context, SessionListView sessionView) {
        super(context, sessionView);
        executor = Executors.newSingleThreadExecutor();
        // The field has no initializer, so this block runs on every construction and binds
        // LoadSessionList as the loader's callback.
        if (communicationRequest == null) {
            communicationRequest = new CommunicationRequest(context);
            loaderTask = new LoaderTask(context);
            loaderTask.setCallback(loadSessionList);
        }
    }

    /**
     * Loader callback for the full list load; it reports both cached and network results through
     * notifyResult.
     */
    public class LoadSessionList extends LoaderCallback {
        public BridgeRequest request;

        @Override
        public void onStart() {
            // A cached list is sorted and shown before the network call, so the page is not empty
            // while the request is pending.
            SessionModel data = (SessionModel) DataManger.getInstance().getData(SessionModel.class);
            if (data != null) {
                sortSessionList(data.getData(), true);
                notifyResult(true, data);
            }
            request = communicationRequest.listSessions(new NetworkRequestCallBack<SessionModel>() {
                @Override
                public void onSuccess(SessionModel result) {
                    if (result != null) {
                        sortSessionList(result.getData(), true);
                    }
                    notifyLoading(false);
                    notifyResult(true, result);
                }

                @Override
                public void onError(int messageId, String error) {
                    super.onError(messageId, error);
                    // Network errors are wrapped in NetErrorData and reported as a failed result,
                    // which onSuccess below turns into an error page when needed.
                    NetErrorData data = new NetErrorData();
                    data.setCode(messageId);
                    data.setMessage(error);
                    notifyLoading(false);
                    notifyResult(false, data);
                }
            });
        }

        @Override
        public void onComplete(Object result) {
            final SessionModel sessionModel = (SessionModel) result;
            if (sessionModel != null) {
                // These offsets become the starting point for the first poll.
                addOffset = sessionModel.getAddOffset();
                delOffset = sessionModel.getDelOffset();
                List<SessionListModel> loaded = sessionModel.getData();
                setSessions(loaded);
                if (ListUtil.isEmpty(sessionModel.getData())) {
                    sessionView.showPageEmptyView("暂无消息");
                } else {
                    sessionView.showSessions(null);
                }
                if (loaded != null) {
                    loaded.clear();
                }
            } else {
                sessionView.showSessions(null);
            }
            // Polling and the unread count start even when the result is null.
            startPolling();
            loadUnreadCount();
        }

        @Override
        public void onCancel() {
            if (request != null) {
                request.cancel();
            }
        }

        @Override
        public void onSuccess(Object data) {
            if (data instanceof NetErrorData) {
                NetErrorData error = (NetErrorData) data;
                // Logout codes show nothing here; a forced-logout code gets an error page with an
                // image, and any other error replaces the page only when no sessions are loaded,
                // so an existing list stays visible.
                if (NetLogoutUtils.isLogoutCode(error.getCode())) {
                    return;
                }
                if (NetLogoutUtils.isForceLogoutCode(error.getCode())) {
                    sessionView.showPageErrorView(error.getMessage(), false, R.drawable.img_loading_error);
                    return;
                }
                if (ListUtil.isEmpty(sessions)) {
                    sessionView.showPageErrorView(error.getMessage());
                }
            }
        }
    }

    /**
     * Applies drafts, drops sessions whose chat status is 0, and, when parseDraft is true and at
     * least one session is pinned (top status 1), rebuilds the list as pinned sessions followed by
     * the others, each group sorted by descending score. Example: pinned a(5) and others b(9),
     * c(7) give [a, b, c]. With no pinned sessions, or with parseDraft false as in polling, the
     * remaining items keep their original order.
     */
    public final boolean sortSessionList(List<SessionListModel> sessionList, boolean parseDraft) {
        if (sessionList == null || sessionList.size() == 0) {
            return false;
        }
        List<SessionListModel> topList = new ArrayList<>();
        List<SessionListModel> sortList = new ArrayList<>();
        int index = 0;
        while (index < sessionList.size()) {
            SessionListModel item = sessionList.get(index);
            DraftData draftModel = DraftManager.getInstance().getDraft(item.getSessionId());
            if (draftModel != null) {
                item.setDraft(draftModel.getValue());
                // A draft newer than the session raises its score to the draft's time, for example
                // score 1000 and draft time 1500 give 1500.
                if (item.getSortedScore() < draftModel.getTime()) {
                    item.setSortedScore(draftModel.getTime());
                }
            }
            item.parserString(context);
            if (parseDraft && item.getChatStatus() != 0) {
                if (item.getTopStatus() == 1) {
                    topList.add(item);
                } else {
                    sortList.add(item);
                }
            }
            // The index only advances for kept items; after a removal the next item shifts into
            // the same slot and must not be skipped.
            if (item.getChatStatus() != 0) {
                index++;
                continue;
            }
            sessionList.remove(index);
            // A status-0 session is also removed from the presenter's own session list, not only
            // from the list passed in.
            removeSessionById(item.getSessionId());
        }
        // Highest score first
        Comparator comparator = new Comparator<SessionListModel>() {
            @Override
            public int compare(SessionListModel item1, SessionListModel item2) {
                if (item1.getSortedScore() < item2.getSortedScore()) {
                    return 1;
                }
                if (item1.getSortedScore() > item2.getSortedScore()) {
                    return -1;
                }
                return 0;
            }
        };
        Collections.sort(topList, comparator);
        Collections.sort(sortList, comparator);
        if (topList.size() > 0 && parseDraft) {
            sortList.addAll(0, topList);
            sessionList.clear();
            sessionList.addAll(sortList);
            return false;
        }
        return false;
    }

    /**
     * Polling task: fetches sessions added or deleted since the stored offsets and merges them
     * into the list.
     */
    public class LoadNewSessionListRunnable extends PollingRunnable {
        public BridgeRequest request;

        @Override
        public void execute(final PollingRunnable runnable) {
            // Before the first full load there are no offsets, so the poll reports success with
            // null and sends no request.
            if (addOffset != -1) {
                request = communicationRequest
                        .pollNewSessions(addOffset, delOffset, new NetworkRequestCallBack<SessionModel>() {
                            @Override
                            public void onError(int messageId, String error) {
                                super.onError(messageId, error);
                                runnable.notifyFailed(messageId);
                            }

                            @Override
                            public void onSuccess(SessionModel result) {
                                if (result != null) {
                                    // Polled results are filtered and given their drafts but not
                                    // reordered here.
                                    sortSessionList(result.getData(), false);
                                }
                                runnable.notifySuccess(result);
                            }
                        });
            } else {
                runnable.notifySuccess(null);
            }
        }

        @Override
        public void onSuccess(Object result) {
            Log.d("LoopSessionPresenter", "onSuccess: ");
            if (sessionView == null) {
                return;
            }
            // The unread total is refreshed on every successful poll, even when nothing changed.
            loadUnreadCount();
            SessionModel model = (SessionModel) result;
            if (model != null) {
                // Moving the offsets forward makes the next poll ask only for changes after this
                // result.
                addOffset = model.getAddOffset();
                delOffset = model.getDelOffset();
                if (model.getData() != null && model.getData().size() != 0) {
                    sessionView.showSessions(null);
                }
                insertSessions(model.getData());
            }
        }

        @Override
        public void onFailed(Object result) {
            Log.d("LoopSessionPresenter", "onFailed: ");
        }

        @Override
        public void pause() {
            Log.d("LoopSessionPresenter", "pause: " + paused);
            // The in-flight request is cancelled only when the inherited paused flag is set.
            if (request != null && paused) {
                request.cancel();
            }
        }
    }

    public void startPolling() {
        // The same "loop_session" key is used by resume, pause and stop below; the interval is
        // 3000 ms.
        PollingManager.getInstance().start("loop_session",
                3000L, new LoadNewSessionListRunnable());
    }

    /**
     * Passes the unread total over all sessions to the page, the message tab's badge.
     */
    public void loadUnreadCount() {
        communicationRequest.getUnReadCount(new NetworkRequestCallBack<ChatUnReadCountModel>() {
            @Override
            public void onSuccess(ChatUnReadCountModel data) {
                if (sessionView != null && data != null) {
                    sessionView.showUnreadCount(data.getImUnReadCount());
                }
            }
        });
    }

    public void loadSessions() {
        loaderTask.start();
    }

    @Override
    public void onSessionsChanged() {
        // Runs on the single-thread executor, so consecutive list changes are saved one after
        // another in submission order.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                saveSessionCache();
            }
        });
    }

    @Override
    public void onLongClick(SessionListModel item) {
        addSession(item);
    }

    @Override
    public void removeSessionData(final SessionListModel session) {
        sessionView.showLoadDialog();
        // Sends topSession with the current time; the session is removed locally only after the
        // server call succeeds.
        communicationRequest.topSession(session, System.currentTimeMillis(),
                new NetworkRequestCallBack<String>() {
                    @Override
                    public void onFailure(String error) {
                        sessionView.dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        sessionView.dismissLoadDialog();
                        removeSession(session);
                        markFragmentRefresh();
                    }
                });
    }

    @Override
    public void openSession(final SessionListModel session) {
        sessionView.showLoadDialog();
        final long time = System.currentTimeMillis();
        // The branch depends on the current top status: 1 calls deleteSession and on success sets
        // it to 0 and moves the session, otherwise cancelTopSession sets it to 1 and adds the
        // session.
        if (session.getTopStatus() == 1) {
            communicationRequest.deleteSession(session, time, new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String error) {
                    sessionView.dismissLoadDialog();
                }

                @Override
                public void onSuccess(String result) {
                    sessionView.dismissLoadDialog();
                    session.setTopStatus(0);
                    moveSession(session);
                    markFragmentRefresh();
                }
            });
        } else {
            communicationRequest.cancelTopSession(session, time, new NetworkRequestCallBack<String>() {
                @Override
                public void onFailure(String error) {
                    sessionView.dismissLoadDialog();
                }

                @Override
                public void onSuccess(String result) {
                    sessionView.dismissLoadDialog();
                    session.setTopStatus(1);
                    addSession(session);
                    markFragmentRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        PollingManager.getInstance().resume("loop_session");
    }

    @Override
    public void showLoading() {
        // Stops the poller under its key and releases the loader task.
        PollingManager.getInstance().stop("loop_session");
        loaderTask.release();
    }

    @Override
    public void hideLoading() {
        PollingManager.getInstance().pause("loop_session");
    }

    private void saveSessionCache() {
        SessionModel saveData = new SessionModel();
        // Saves the session list together with the current offsets.
        saveData.setData(sessions);
        saveData.setAddOffset(addOffset);
        saveData.setDelOffset(delOffset);
        DataManger.getInstance().saveData(saveData);
    }

    public final void markFragmentRefresh() {
        // The static refresh flag is set only when this presenter lives in SessionListActivity.
        if (context instanceof SessionListActivity) {
            CommunicateFragment.needRefresh = true;
        }
    }

    @Override
    public void release() {
        // Shows the page loading state, then runs the full load again through the loader task.
        sessionView.showPageLoadingView();
        loadSessions();
    }
}
