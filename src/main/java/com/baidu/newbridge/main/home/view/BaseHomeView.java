/*
 * Base for home-screen sections that each load one model type T, show any cached copy first and
 * then fetch fresh data. Each constructor runs init, which builds a CompanyTask whose runTask
 * calls refresh, then calls the subclass's initView. refresh binds the model DataManger holds for
 * T, then always calls requestData. Subclasses report results through onSuccess, which caches the
 * model and marks the task finished, or through onError, which marks the task failed and calls
 * onRefresh.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.newbridge.utils.data.manger.DataManger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseHomeView<T> extends FrameLayout {

    public CompanyTask companyTask;

    public boolean dataLoaded;

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public BaseHomeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseHomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, so initView executes before the subclass's own field
     * initializers. A subclass field assigned in initView must have no initializer, or the
     * initializer overwrites it afterwards.
     */
    public final void init(Context context) {
        companyTask = new CompanyTask() {
            @Override
            public void runTask() {
                refresh();
            }
        };
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void requestData();

    public abstract void onRefresh();

    public CompanyTask getCompanyTask() {
        return companyTask;
    }

    public void onError(Object object) {
        companyTask.taskFailed(object);
        onRefresh();
    }

    public void onSuccess(Object object) {
        DataManger.getInstance().saveData(object);
        this.dataLoaded = true;
        companyTask.taskFinished();
    }

    public final void refresh() {
        // On a cache hit the task is reported finished before the network request goes out, so the
        // cached copy counts as loaded.
        if(this.loadCachedData()) {
            companyTask.taskFinished();
        }

        requestData();
    }

    public abstract void bindData(T data);

    // Looks up cached data by the view's generic model type and binds it if present
    public boolean loadCachedData() {
        // The cast needs the concrete class to extend BaseHomeView directly with a plain class
        // argument, as HomeHeadView extends BaseHomeView<HomeHeadModel>. Otherwise it throws
        // ClassCastException.
        Type[] classTypes = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        if(ListUtil.isArrayEmpty(classTypes)) {
            return false;
        }

        Type classType = classTypes[0];
        Object cache = DataManger.getInstance().getData((Class<?>) classType);
        if(cache != null) {
            this.bindData((T)cache);
            this.onSuccess(null);
            return true;
        }

        return false;
    }
}
