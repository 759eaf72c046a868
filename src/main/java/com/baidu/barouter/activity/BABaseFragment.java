/*
 * Base fragment that must be hosted by a BABaseActivity. On attach it keeps the host and unpacks
 * its own params from the argument bundle written by addFragment or startSubFragment. It turns
 * lifecycle callbacks into two show hooks, skipping the first start and firing on each later
 * return to view, and passes lifecycle events to the analytics tracking helper. Typed getters read
 * either the fragment's own params or, through the host, the activity's params, each with its own
 * default.
 */
package com.baidu.barouter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.barouter.model.BARouterModel;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class BABaseFragment extends Fragment {

    public HashMap<String, Object> mFragBAParams;// 参数
    public BABaseActivity mActivity;           // 所持有的Activiy实例


    private boolean isCusAdd;
    private boolean isBAInitFragment = false;// 代表Fragment是否是首次初始化
    /**
     * Last value passed to onHiddenChanged; it is true while hidden, so onStart does not fire the
     * show hooks for a hidden fragment.
     */
    private boolean isBAHint = false;


    private String mFagmentTag;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BABaseActivity, or this cast throws; the getAct getters rely on this
        // field, so they only work after attach.
        mActivity = (BABaseActivity) context;
        parserBAParams();
    }

    private void parserBAParams() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        BAParserModel parserModel = (BAParserModel) bundle.getSerializable("INTENT_FRAGMENT_PARAMS");
        if (parserModel == null) return;
        // The map is rebuilt from the arguments on every attach.
        mFragBAParams = new BAParser().fromKeyValues(parserModel.keyValues);
    }


    /**
     * 当Fragment真正展示给用户的时机调用
     */
    public void onFragmentShow() {
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isBAHint = hidden;
        // Each hide-to-show change fires both hooks.
        if (!isBAHint) {
            onFragmentShow();
            onFragmentReShow();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 当Frgament重新展示给用户的时机调用
     */
    public void onFragmentReShow() {
        //可以执行多次
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        //监听Framnet的出现
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //监听Framnet的交替展示
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //第一次初始化不会执行
        if (isBAInitFragment && !isBAHint) {
            onFragmentShow();
            onFragmentReShow();
        } else {
            isBAInitFragment = true;
        }

    }

    /**
     * Unlike the activity's version, there is no fallback and the routing result is ignored; the
     * parameter shadows the mActivity field, so the Intent of the given activity is read.
     */
    public void startTargetModule(Activity mActivity) {
        if (mActivity == null) return;
        Intent intent = mActivity.getIntent();
        if (intent == null) return;
        BARouterModel model = (BARouterModel) intent.getSerializableExtra("INTENT_MODULE_TARGET");
        if (model != null) {
            BARouter.open(mActivity, model);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void startSubFragment(Fragment fragment, int containerViewId) {
        startSubFragment(fragment, containerViewId, mFragBAParams);
    }

    /**
     * The child fragment manager nests the sub-fragment inside this fragment. Params are packed
     * under the key that parserBAParams reads, so the shorter overload passes this fragment's own
     * params down.
     */
    public void startSubFragment(Fragment fragment, int containerViewId, HashMap<String, Object> params) {
        if (fragment == null) return;
        FragmentManager manager = getChildFragmentManager();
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


    //Fragmnet的相关参数获取（是否是定制添加）
    public boolean isCusAdd() {
        return isCusAdd;
    }

    public void setCusAdd(boolean cusAdd) {
        isCusAdd = cusAdd;
    }


    @Nullable
    public Object getFragParam(String key) {
        // There is no containsKey check, so an absent key and a key mapped to null both give null.
        if (mFragBAParams == null) {
            return null;
        } else {
            return mFragBAParams.get(key);
        }
    }

    public boolean getFragBooleanParam(String key) {
        return getFragBooleanParam(key, false);
    }

    public boolean getFragBooleanParam(String key, boolean defaultValue) {
        boolean param = defaultValue;
        if (mFragBAParams == null) return param;
        if (mFragBAParams.containsKey(key)) {
            // A present key must hold a non-null Boolean; null or another type throws on unboxing
            // rather than giving defaultValue.
            param = (Boolean) mFragBAParams.get(key);
        }
        return param;
    }

    public int getFragIntParam(String key) {
        // Defaults differ from the activity getters: -1 for int and long and an empty string for
        // String here, against 0 and null there.
        return getFragIntParam(key, -1);
    }

    public int getFragIntParam(String key, int defaultValue) {
        int param = defaultValue;
        if (mFragBAParams == null) return param;
        if (mFragBAParams.containsKey(key)) {
            param = (int) mFragBAParams.get(key);
        }
        return param;
    }

    public long getFragLongParam(String key) {
        return getFragLongParam(key, -1);
    }

    public long getFragLongParam(String key, long defaultValue) {
        long param = defaultValue;
        if (mFragBAParams == null) return param;
        if (mFragBAParams.containsKey(key)) {
            // Requires a Long; an Integer stored under the key fails this cast.
            param = (long) mFragBAParams.get(key);
        }
        return param;
    }


    public String getFragStringParam(String key) {
        return getFragStringParam(key, "");
    }

    public String getFragStringParam(String key, String defaultValue) {
        String param = defaultValue;
        if (mFragBAParams == null) return param;
        if (mFragBAParams.containsKey(key)) {
            param = (String) mFragBAParams.get(key);
        }
        return param;
    }


    //Activity相关参数获取
    public Object getActParam(String key) {
        // All activity getters go through the host captured in onAttach and throw if called before
        // attach, while mActivity is still null.
        return mActivity.getParam(key);
    }


    public boolean getActBooleanParam(String key) {
        return mActivity.getBoolean(key);
    }

    public boolean getActBooleanParam(String key, boolean def) {
        return mActivity.getBooleanOrDefault(key, def);
    }

    public int getActIntParam(String key) {
        return mActivity.getInt(key);
    }

    public int getActIntParam(String key, int def) {
        return mActivity.getIntOrDefault(key, def);
    }


    public String getActStringParam(String key) {
        return mActivity.getString(key);
    }

    public String getActStringParam(String key, String def) {
        return mActivity.getStringOrDefault(key, def);
    }

    public long getActLongParam(String key) {
        return mActivity.getLong(key);
    }

    public long getActLongParam(String key, long def) {
        return mActivity.getLongOrDefault(key, def);
    }


    public String getFragmentTag() {
        // Null until setFragmentTag stores a value.
        return mFagmentTag;
    }


    public void setFragmentTag(String mFagmentTag) {
        this.mFagmentTag = mFagmentTag;
    }

}
