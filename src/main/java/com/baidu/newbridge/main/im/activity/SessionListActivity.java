/*
 * Hosts the conversation list screen by placing a CommunicateFragment into the container view,
 * with parameters that turn on its back control and title line; the data-loading and header,
 * content and footer hooks do nothing here.
 */
package com.baidu.newbridge.main.im.activity;

import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.main.im.fragment.CommunicateFragment;
import com.baidu.ufosdk.R;

import java.util.HashMap;

/**
 * @Business 会话列表
 */

public class SessionListActivity extends BaseFragActivity {

    public CommunicateFragment communicateFragment;

    @Override
    public int getLayoutId() {
        return com.baidu.aipurchase.buyer.R.layout.activity_session_list;
    }

    @Override
    public void init() {
        // Kept in a public field, so the fragment stays reachable from the activity after init.
        communicateFragment = new CommunicateFragment();
        // Both options are passed as Boolean true under these keys, together with the fragment, to
        // addFragmentWithParams.
        HashMap<String, Object> params = new HashMap<>();
        params.put("INTENT_SHOW_BACK", true);
        params.put("INTENT_SHOW_TITLE_LINE", true);
        addFragmentWithParams(communicateFragment, R.id.container, params);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

}
