package com.baidu.newbridge.main;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.crm.customui.tab.MainTabItem;
import com.baidu.crm.customui.tab.MainTabView;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.main.base.BaseMainTabFragment;
import com.baidu.newbridge.main.enquiry.EnquiryFragment;
import com.baidu.newbridge.main.home.HomeFragment;
import com.baidu.newbridge.main.im.fragment.CommunicateFragment;
import com.baidu.newbridge.main.mine.MineFragment;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.utils.ExitUtils;

/**
 * 主页: hosts the five tab fragments under the "SWAN" module's sub-module tags. A tap on the bottom
 * bar and a routed sub-module both go through the tab adapter, whose change listener syncs the bar
 * and tells the shown fragment.
 */
public class MainActivity extends BaseFragActivity {

    public MainTabView tabView;
    public ExitUtils exitUtils = new ExitUtils();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        tabView = findViewById(R.id.main_tab_view);
        BATabAdapter adapter = new BATabAdapter(getSupportFragmentManager(), R.id.main_content);
        addTab(adapter, "TAG_HOME", new HomeFragment(), "首页");
        addTab(adapter, "TAG_ENQUIRY", new EnquiryFragment(), "询价");
        addTab(adapter, "TAG_COMMUNICATE", new CommunicateFragment(), "消息");
        addTab(adapter, "TAG_SHOPPING_CAR", new ShoppingCarFragment(), "购物车");
        addTab(adapter, "TAG_MINE", new MineFragment(), "我的");
        tabView.setOnTabChangeListener(adapter::selectTabByTag);
        adapter.setTabChangeListener(this::onTabChanged);
        // Selects the routed sub-module, or the first tab, and notifies either way.
        setAdapterSmooth(adapter, true);
    }

    public final void addTab(BATabAdapter adapter, String tag, BaseMainTabFragment fragment,
                             String title) {
        adapter.addFragment(tag, fragment);
        MainTabItem item = new MainTabItem(this, fragment.getLottieJsonPath(),
                fragment.getLottieImagesPath(), tag);
        // The bar animations carry no word, so each tab gets its name under the animation.
        TextView label = new TextView(this);
        label.setText(title);
        label.setTextSize(10);
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF3377FF, 0xFF999999}));
        label.setOnClickListener(v -> item.performClick());
        ((ViewGroup) item.getView()).addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        tabView.addTabItem(item);
    }

    /**
     * The new fragment is committed before its callbacks run, so a tab shown after start-up sees
     * its views.
     */
    public final void onTabChanged(String tag) {
        tabView.setCurrentTab(tag, false);
        // The labels take the theme colour on the selected tab.
        for (MainTabItem item : tabView.tabItems) {
            item.getView().setSelected(tag.equals(item.getTag()));
        }
        getSupportFragmentManager().executePendingTransactions();
        BaseMainTabFragment fragment = (BaseMainTabFragment) tabAdapter.findFragmentByTag(tag);
        // The adapter hides the other tabs with a fade animator, which leaves a tab's view
        // transparent when it is shown again; it is made opaque here (it has no view before
        // start-up).
        if (fragment.getView() != null) {
            fragment.getView().setAlpha(1f);
        }
        fragment.onTabSelected(this);
        fragment.onTabShow(this);
    }

    /**
     * Back from another screen shows the current tab again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        ((BaseMainTabFragment) tabAdapter.getCurrentFragment()).onTabShow(this);
    }

    @Override
    public void onBackPressed() {
        exitUtils.handleBackPress(this);
    }

    /**
     * Dot on the message tab, e.g. for unread notices.
     */
    public void setCommunicateAlert(boolean visible) {
        tabView.setTabPointMarked("TAG_COMMUNICATE", visible);
    }

    /**
     * Unread chat count on the message tab; 0 removes the number, more than 99 shows "99+".
     */
    public void setCommunicateBadge(int num) {
        tabView.setTabPointText("TAG_COMMUNICATE", NumberUtils.formatWithLimit(num, 99));
    }

    public void setMineDot(boolean visible) {
        tabView.setTabPointMarked("TAG_MINE", visible);
    }

    /**
     * Unread notices from the home header; they are read on the message tab.
     */
    public void showUnreadNum(boolean hasUnread) {
        setCommunicateAlert(hasUnread);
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
