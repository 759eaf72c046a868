/*
 * Base for one section of the filter panel. It stores the section's key, title, type and option
 * strings, and keeps the current selection as a list of strings. Subclasses build their UI in
 * init, which every constructor calls before any of the subclass's field initializers run.
 * Subclasses fill that UI in initData when setData is called. Each selection setter fires the
 * optional OnFilterItemChange, which FilterDialogView uses to decide when to report filters.
 */
package com.baidu.newbridge.search.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterBaseView extends FrameLayout implements KeepAttr {

    /**
     * Values for type: "check" keeps several picks and "radio" keeps one. FilterGridView compares
     * against TYPE_RADIO to decide whether to clear earlier picks.
     */
    public static final String TYPE_CHECK = "check";
    public static final String TYPE_RADIO = "radio";

    public List<String> data;
    public String title;
    public String type;
    public String key;//筛选条件的key

    /**
     * The live selection. getSelect returns this same list, so any caller that modifies it changes
     * this view's state.
     */
    public List<String> select = new ArrayList<>();
    private OnFilterItemChange onFilterItemChange;

    public FilterBaseView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilterBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract void init(Context context);

    /**
     * The fields are stored before initData runs, so subclasses can also read them there.
     */
    public void setData(String key, String title, String type, List<String> data) {
        this.data = data;
        this.title = title;
        this.type = type;
        this.key = key;
        initData(title, type, data);
    }

    public String getKey() {
        return key;
    }

    public abstract void initData(String title, String type, List<String> data);

    public void setOnFilterItemChange(OnFilterItemChange listener) {
        this.onFilterItemChange = listener;
    }

    /**
     * Replaces the whole selection with one value and fires the change listener once.
     */
    public void setSelect(String select) {
        this.select.clear();
        this.select.add(select);
        if (onFilterItemChange != null) {
            onFilterItemChange.onChange();
        }
    }

    public void setSelect(List<String> select) {
        this.select.clear();
        this.select.addAll(select);
        if (onFilterItemChange != null) {
            onFilterItemChange.onChange();
        }
    }

    public void addSelect(String select) {
        this.select.add(select);
        if (onFilterItemChange != null) {
            onFilterItemChange.onChange();
        }
    }

    public void removeSelect(String select) {
        this.select.remove(select);
        if (onFilterItemChange != null) {
            onFilterItemChange.onChange();
        }
    }

    public boolean isEmpty() {
        return ListUtil.isEmpty(select);
    }

    public List<String> getSelect() {
        return select;
    }

    /**
     * Clears the selection without firing the change listener. onReset always runs because it
     * comes first in the expression. The result is true if the subclass reset something or the
     * selection held values before. For example, a selection of one value makes this return true
     * even when onReset returns false.
     */
    public boolean reset() {
        boolean oldEmpty = ListUtil.isEmpty(select);
        select.clear();
        return onReset() || !oldEmpty;
    }

    /**
     * @return 是否执行了重置
     */
    public abstract boolean onReset();

    /**
     * 销毁
     */
    public void onDestory() {

    }

}
