/*
 * Runs a chat screen for the session passed as INTENT_SESSION_DATA. initContentView finds the
 * views; initSession then creates a LoopChatPresenter and restores the saved draft, and
 * loadHistory makes the first presenter call. ChatView callbacks such as showShopInfo and
 * setRefreshing update the screen. Typed text goes to the presenter with type 1 and picked
 * pictures with type 2. KeyboardLayoutView switches between the soft keyboard, an emotion panel
 * and an extras panel. On leaving, the draft is saved and the session and presenter.isLoading()
 * are returned as the result.
 */
package com.baidu.newbridge.main.im.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.R;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.main.im.emotion.view.EmotionSelectView;
import com.baidu.newbridge.main.im.interfaces.OnSendPicListener;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ImShopInfoVendorModel;
import com.baidu.newbridge.main.im.model.OpenPathModel;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.im.presenter.BaseChatPresenter;
import com.baidu.newbridge.main.im.presenter.ChatView;
import com.baidu.newbridge.main.im.presenter.LoopChatPresenter;
import com.baidu.newbridge.main.im.utils.DraftManager;
import com.baidu.newbridge.main.im.view.AddOtherView;
import com.baidu.newbridge.main.im.view.ChatListView;
import com.baidu.newbridge.main.im.view.KeyboardLayoutView;
import com.baidu.newbridge.utils.click.ClickConfig;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面
 */
public class ChatActivity extends LoadingBaseActivity implements ChatView, OnSendPicListener {

    /**
     * Null if the intent lacked it, in which case initSession finishes the activity.
     */
    public SessionListModel session;
    /**
     * Created in initSession only when a session exists, and null otherwise.
     */
    public BaseChatPresenter presenter;
    public ChatListView chatListView;
    public ImageView addButton;
    /**
     * Set by showShopInfo and possibly null; both title button handlers check it before use.
     */
    public ImShopInfoVendorModel shopInfo;
    public EditText editText;
    public ImageView emotionButton;
    public ImageView sendButton;
    public KeyboardLayoutView keyboardLayout;

    @Override
    public int getContentLayoutResId() {
        return com.baidu.aipurchase.buyer.R.layout.native_activity_chat;
    }

    @Override
    public int getStatusBarColorRes() {
        return com.baidu.aipurchase.buyer.R.color.chat_title_bar;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void initContentView() {
        // The order matters: initInput must run before initKeyboard and initSession, which use
        // editText. initListView must run before initKeyboard, which takes chatListView, and
        // loadHistory needs the presenter from initSession.
        emotionButton = findViewById(com.baidu.aipurchase.buyer.R.id.emotion);
        addButton = findViewById(com.baidu.ufosdk.R.id.add);
        setContentBackground(com.baidu.aipurchase.buyer.R.color.bridge_title_bar);
        initSendButton();
        initInput();
        initListView();
        initKeyboard();
        // Without a session this finishes the activity, and loadAvatar, loadHistory and trackEnter
        // then do nothing because they check for null.
        initSession();
        setTitleBarBackground(com.baidu.aipurchase.buyer.R.color.chat_title_bar);
        loadAvatar();
        loadHistory();
        trackEnter();

    }

    @Override
    public void onErrorRetry() {
        // Retrying does nothing before a presenter exists.
        if (presenter != null) {
            presenter.onDataChanged();
        }
    }

    @Override
    public void showMessages(ArrayList<ChatListModel> data) {
        setPageLoadingViewGone();
    }

    @Override
    public void onTitleRightSecondClick() {
        if (shopInfo != null) {
            // The call is placed only once shop info has arrived; the tracking event is sent
            // either way.
            CallUtils.callPhone(this, shopInfo.getPhoneNumber());
        }
        TrackUtil.trackEvent("app_40002", "communicate_detail_phone_click");
    }

    @Override
    public ChatListView getListView() {
        return chatListView;
    }

    @Override
    public void onTitleRightClick() {
        if (shopInfo != null) {
            // Opens the shop URL as an h5 page with webview go-back enabled.
            OpenPathModel open = new OpenPathModel();
            open.setPath(shopInfo.getShopUrl());
            open.setType("h5");
            ClickConfig config = new ClickConfig();
            config.setWebviewGoBack(true);
            ClickUtils.handleOpenPath(this, open, config);
        }
        TrackUtil.trackEvent("app_40002", "communicate_detail_shop_click");
    }

    @Override
    public void showShopInfo(ImShopInfoVendorModel shopInfo) {
        // The field is stored even when null, which turns both title actions into tracking only.
        // Each icon appears only when its own value is non-empty.
        this.shopInfo = shopInfo;
        if (shopInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.shopInfo.getShopUrl())) {
            setTitleLeftImage(com.baidu.aipurchase.buyer.R.drawable.icon_shop);
        }
        if (!TextUtils.isEmpty(this.shopInfo.getPhoneNumber())) {
            setTitleRightImage(com.baidu.aipurchase.buyer.R.drawable.icon_contact_call_phone);
        }
    }

    @Override
    public void showTitle(String title) {
        showPageErrorView(title);
    }

    @Override
    public void showEmpty() {
        showPageLoadingView();
    }

    @Override
    public void onBackPressed() {
        // From a push, the router opens the SWAN TAG_COMMUNICATE module; the draft and result are
        // still saved afterwards.
        if (fromPush) {
            BARouterModel routerModel = new BARouterModel("SWAN");
            routerModel.setSubModule("TAG_COMMUNICATE");
            BARouter.open(context, routerModel);
        }
        // Stored under the session id, so initSession restores it on the next open of this
        // session.
        DraftManager.getInstance().saveDraft(session.getSessionId(), editText.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("INTENT_SESSION_DATA", session);
        intent.putExtra("INTENT_READ_STATE", presenter.isLoading());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onDestroy();
        TrackUtil.trackEvent("app_40002", "communicate_detail_pv");
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.refreshData();
    }

    /**
     * 隐藏输入键盘
     */
    public void hideKeyboard() {
        keyboardLayout.hideKeyboard();
    }

    /**
     * 加载对方头像
     */
    public final void loadAvatar() {
        // Only evicts the peer picture URL from Fresco's cache; nothing is loaded here.
        if (session != null && !TextUtils.isEmpty(session.getToUserPicUrl())) {
            FrescoUtils.evictFromCache(session.getToUserPicUrl());
        }
    }

    /**
     * 加载历史消息
     */
    public final void loadHistory() {
        // Passes the encrypted uid, the peer id, the session id, 0L, null and the current time to
        // presenter.sendMessage. Nothing happens until initSession has set both session and
        // presenter.
        String uid = AccountUtils.getInstance().getEncryUid2();
        if (presenter != null && session != null) {
            presenter.sendMessage(uid, session.getToId(), session.getSessionId(), 0L, null,
                    System.currentTimeMillis());
        }
    }


    /**
     * 初始化输入框
     */
    public final void initInput() {
        editText = findViewById(R.id.edit);
        //监听完成按钮
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action sends, whatever its actionId, and the event is consumed.
                sendText();
                return true;
            }

        });

        //监听输入框变化
        editText.addTextChangedListener(new TextWatcher() {

            // Set when an inserted chunk contains emotion text, and consumed by afterTextChanged.
            public boolean emotionPending;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts of two characters or fewer, such as ordinary typing, are not checked and
                // clear the marker tag. Example: typing one letter gives count 1 and returns here.
                if (s == null || count <= 2) {
                    editText.setTag(com.baidu.aipurchase.buyer.R.id.tag_first, null);
                    return;
                }
                // A null tag means the user made the change. A set tag means it came from the
                // setText in afterTextChanged, so that change is skipped once and the converted
                // text is not flagged again.
                if (editText.getTag(com.baidu.aipurchase.buyer.R.id.tag_first) == null) {
                    // Only the inserted slice is checked: pasting 12 characters at offset 5 checks
                    // substring(5, 17).
                    String str = s.toString().substring(start, start + count);
                    LogUtil.debug(str);
                    if (SpanStringUtils.containsEmotion(str)) {
                        emotionPending = true;
                    }
                } else {
                    editText.setTag(com.baidu.aipurchase.buyer.R.id.tag_first, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send and add swap depending on whether any text is present.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.INVISIBLE);
                }
                if (emotionPending) {
                    emotionPending = false;
                    // The tag is set before setText because setText runs this watcher again. The
                    // nested onTextChanged sees the tag and clears it instead of flagging, and the
                    // cursor then moves to the end of the converted text.
                    editText.setTag(com.baidu.aipurchase.buyer.R.id.tag_first, 1);
                    editText.setText(SpanStringUtils.getEmotionContent(context,
                            editText.getText().toString()));
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });
    }

    public final void sendText() {
        // Whitespace-only text sends nothing. Clearing the field fires the watcher, which hides
        // send and shows add again.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        editText.setText("");
        // Text goes to the presenter as type 1; onSendPic uses type 2 for pictures.
        presenter.onRequestError(1, text);
    }

    public final void trackEnter() {
        if (session != null) {
            Map<Object, Object> map = new HashMap<>();
            map.put("sessionid", session.getSessionId());
            map.put("biz", "app");
            map.put("fromid", session.getFromId());
            map.put("toid", session.getToId());
            map.put("locid", session.getLocId());
            TrackUtil.trackEventWithMap("app_41100", "enter", map);
        }
    }

    /**
     * 加载会话
     */
    public final void initSession() {
        TrackUtil.trackEvent("app_40002", "pv");
        // Without a session the activity finishes and presenter stays null.
        session = (SessionListModel) getParam("INTENT_SESSION_DATA");
        if (session == null) {
            finish();
            return;
        }
        setTitleText(session.getDisplayName());
        presenter = new LoopChatPresenter(this, session, this);
        // The saved draft for this session is restored with emotion spans applied.
        SpannableString spannableString = SpanStringUtils
                        .getEmotionContent(this,
                                DraftManager.getInstance().getDraftValue(session.getSessionId()));
        editText.setText(spannableString);
    }

    /**
     * 初始化键盘
     */
    public final void initKeyboard() {
        View view = findViewById(com.baidu.ufosdk.R.id.parent);
        keyboardLayout = findViewById(com.baidu.aipurchase.buyer.R.id.keyboardLayoutView);
        // Needs chatListView and editText already found, so initListView and initInput run first.
        keyboardLayout.init(this, chatListView, editText, view);

        //        注册emoji面板
        EmotionSelectView emotionView = new EmotionSelectView(this);
        emotionView.setInputTarget(this, editText);
        // Ids 1 and 2 register the emotion panel and the extras panel, each paired with its own
        // button.
        keyboardLayout.registerKeyboard(1, emotionView, emotionButton);

        //        注册附加功能栏
        AddOtherView addOtherView = new AddOtherView(this);
        // Pictures chosen in the extras panel come back through onSendPic.
        addOtherView.setSendPicListener(this);
        keyboardLayout.registerKeyboard(2, addOtherView, addButton);
    }

    /**
     * 初始化列表
     */
    public final void initListView() {
        chatListView = findViewById(com.baidu.aipurchase.buyer.R.id.listView);
        //监听加载上一页
        chatListView.setOnScrollTopListener(new ChatListView.OnScrollTopListener() {

            @Override
            public void onScrollTop() {
                loadPreviousMessages();
            }
        });
        //触摸列表时，收起键盘
        chatListView.setOnTouchViewListener(this::onListTouch);
    }

    private void onListTouch(MotionEvent event) {
        // Only the lift of a touch hides the keyboard, so each tap hides it once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            keyboardLayout.hideKeyboard();
        }
    }

    /**
     * 加载上一页
     */
    private void loadPreviousMessages() {
        presenter.clearData();
    }

    /**
     * 初始化发送按钮
     */
    public final void initSendButton() {
        sendButton = findViewById(com.baidu.aipurchase.buyer.R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    @Override
    public void onSendPic(String[] path) {
        // A null array is ignored; each path is sent on its own with type 2.
        if (path == null) {
            return;
        }
        for (String pathItem : path) {
            presenter.onRequestError(2, pathItem);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        chatListView.setHeaderLoading(refreshing);
    }
}
