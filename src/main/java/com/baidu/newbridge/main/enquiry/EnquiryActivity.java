/*
 * Standalone screen that sets its own title and embeds EnquiryFragment in the fragment_content
 * container.
 */
package com.baidu.newbridge.main.enquiry;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.common.LoadingBaseActivity;

import java.util.HashMap;

public class EnquiryActivity extends LoadingBaseActivity {
    @Override
    public void initContentView() {
        setTitleText("询价单");
        EnquiryFragment enquiryFragment = new EnquiryFragment();
        HashMap<String, Object> hashMap = new HashMap<>();
        // False makes the fragment hide its own title bar, so the activity's title is the only one
        // shown.
        hashMap.put("INTENT_SHOW_TITLE", false);
        addFragmentWithParams(enquiryFragment, R.id.fragment_content, hashMap);
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void onErrorRetry() {

    }
}
