/*
 * Base screen for routed modules. On creation it registers itself in the module stack, unpacks the
 * routing params from the launching Intent into a map, and records any requested sub-module name.
 * That pending name is used once by setAdapterIndex or bindAdapter to pick the first tab; when a
 * new Intent arrives, the tab is selected at once instead. Fragments added through addFragment
 * receive the same params, and typed getters read them back with fallback defaults. Activity
 * results go to the shared result manager, and the registration is dropped on destroy.
 */
package com.baidu.barouter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.barouter.manger.BAModuleStack;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.BAResultManger;
import com.baidu.barouter.utils.BALogUtils;

import java.util.HashMap;

public class BABaseActivity extends FragmentActivity {


    //初始化tab功能使用
    public BATabAdapter tabAdapter;
    /**
     * Sub-module requested by the Intent before any adapter existed; it is set in onCreate, then
     * read and cleared by the first setAdapterIndex or bindAdapter call.
     */
    public String startSubModuleName;


    //初始化参数
    public HashMap<String, Object> params;


    public void setAdapter(BATabAdapter tabAdapter) {
        setAdapterSmooth(tabAdapter, false);
    }


    public void setAdapterSmooth(BATabAdapter tabAdapter, boolean smooth) {
        setAdapterIndex(tabAdapter, null, smooth);
    }

    /**
     * A pending startSubModuleName wins over index and is always selected with smooth true;
     * otherwise a non-empty index selects the tab with that tag, and a null or empty index selects
     * position 0. Clearing the pending name means only the first adapter set after a launch
     * honours it.
     */
    public void setAdapterIndex(BATabAdapter tabAdapter, String index, boolean smooth) {
        if (tabAdapter == null) return;
        this.tabAdapter = tabAdapter;

        BALogUtils.log("---setAdapter----startSubModule:" + startSubModuleName);
        if (TextUtils.isEmpty(startSubModuleName)) {
            BALogUtils.log("---setAdapter----defIndex:" + index);
            if (TextUtils.isEmpty(index)) {
                this.tabAdapter.selectTabNotify(0, smooth);
            } else {
                this.tabAdapter.selectTabByTagNotify(index, smooth);
            }
        } else {
            this.tabAdapter.selectTabByTagNotify(startSubModuleName, true);
            startSubModuleName = null;
        }
    }

    /**
     * Same precedence as setAdapterIndex but through the exclusive selection calls, with position
     * 0 as the default tab.
     */
    public void bindAdapter(BATabAdapter tabAdapter) {
        if (tabAdapter == null) return;
        this.tabAdapter = tabAdapter;
        if (TextUtils.isEmpty(startSubModuleName)) {
            this.tabAdapter.selectTabExclusive(0, false, true);
        } else {
            this.tabAdapter.selectTabByTagExclusive(startSubModuleName, true, true);
            startSubModuleName = null;
        }
    }


    public void addFragment(Fragment fragment, int containerViewId) {
        addFragmentWithParams(fragment, containerViewId, params);
    }

    /**
     * Null or empty params leave the fragment's arguments untouched. Otherwise BAParser converts
     * them into a serializable model under INTENT_FRAGMENT_PARAMS, the key that BABaseFragment
     * reads in onAttach. Committing with state loss allowed avoids the exception that a normal
     * commit throws after the activity's state has been saved.
     */
    public void addFragmentWithParams(Fragment fragment, int containerViewId, HashMap<String, Object> params) {
        if (fragment == null) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (params != null && params.size() != 0) {
            BAParserModel parserModel = new BAParser().toKeyValues(params);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_FRAGMENT_PARAMS", parserModel);
            fragment.setArguments(bundle);
        }
        transaction.add(containerViewId, fragment);
        transaction.commitAllowingStateLoss();
    }


    public final void startSubModule(String subModuleName) {
        // isSubModuleActive always returns false in this class, so this return is taken only when
        // a subclass reports the tab as already shown; with no adapter, the request is dropped.
        if (isSubModuleActive(subModuleName)) return;
        if (tabAdapter != null) {
            BALogUtils.log("---startSubModule----subModuleName:" + subModuleName);
            tabAdapter.selectTabByTagNotify(subModuleName, true);
        }
    }

    public final void startSubModuleFromIntent(boolean change) {
        BALogUtils.log("---startSubModule----sync:" + change);
        Intent intent = getIntent();
        if (intent == null) return;
        String subModule = intent.getStringExtra("INTENT_MODULE_SUBMODULENAME");
        BALogUtils.log("---startSubModule----subModule:" + subModule);
        if (TextUtils.isEmpty(subModule)) return;
        // On a new Intent (change true) the tab switches now; during onCreate there is no adapter
        // yet, so the name is kept for setAdapterIndex or bindAdapter.
        if (change) {
            startSubModule(subModule);
        } else {
            startSubModuleName = subModule;
        }
    }

    public boolean isSubModuleActive(String name) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BAResultManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BAModuleStack.pushActivity(this);
        // Runs inside super.onCreate, so a subclass can use the param getters as soon as its own
        // call to super returns.
        parseParams();
        startSubModuleFromIntent(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BAModuleStack.removeActivity(this);
        BAResultManger.getInstance().unregister(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because parseParams and startSubModuleFromIntent read
        // getIntent(); without it they would read the original launch Intent again.
        setIntent(intent);
        parseParams();
        startSubModuleFromIntent(true);
    }

    /**
     * Opens the target model carried in the Intent; def is opened only when no target is present
     * or routing the target returned false.
     */
    public void startTargetModule(BARouterModel def) {
        BARouterModel model = getTargetModel();
        if (model != null) {
            if (BARouter.open(this, model)) {
                return;
            }
        }
        if (def != null) {
            BARouter.open(this, def);
        }
    }

    public BARouterModel getTargetModel() {
        Intent intent = getIntent();
        if (intent == null) return null;
        BARouterModel model = (BARouterModel) intent.getSerializableExtra("INTENT_MODULE_TARGET");
        return model;
    }

    public final void parseParams() {
        Intent intent = getIntent();
        if (intent == null) return;
        BAParserModel parserModel = (BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM");
        BALogUtils.log(parserModel);
        if (parserModel == null) return;
        // The map is replaced only when the Intent carries INTENT_MODULE_PARAM; if that extra is
        // missing, the previous map stays in place.
        params = new BAParser().fromKeyValues(parserModel.keyValues);
    }

    @Nullable
    public Object getParam(String key) {
        return getParamOrDefault(key, null);
    }

    @Nullable
    public Object getParamOrDefault(String key, Object def) {
        if (params == null) return def;
        // Because containsKey is checked, a key explicitly mapped to null returns null rather than
        // def.
        if (!params.containsKey(key)) return def;
        return params.get(key);
    }


    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean def) {
        if (params == null) return def;
        if (!params.containsKey(key)) return def;
        // The stored value must be a non-null Boolean; the cast unboxes it, so null or another
        // type throws instead of falling back to def.
        return (boolean) params.get(key);
    }


    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int def) {
        if (params == null) return def;
        if (!params.containsKey(key)) return def;
        // Requires a non-null Integer under the key; any other type throws on the cast.
        return (int) params.get(key);
    }


    @Nullable
    public String getString(String key) {
        return getStringOrDefault(key, null);
    }


    @Nullable
    public String getStringOrDefault(String key, String def) {
        if (params == null) return def;
        if (!params.containsKey(key)) return def;
        return (String) params.get(key);
    }

    public long getLong(String key) {
        return getLongOrDefault(key, 0);

    }

    public long getLongOrDefault(String key, long def) {
        if (params == null) return def;
        if (!params.containsKey(key)) return def;
        // Requires a Long: an Integer stored under the key, e.g. 5, fails this cast even though
        // the number fits.
        return (long) params.get(key);
    }
}
