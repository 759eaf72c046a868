/*
 * Tracks open activities grouped by module, as a static stack of BAStackModel entries whose top is
 * the module entered most recently. pushActivity puts each new activity on the top entry or in a
 * new entry, removeActivity takes it out again, and finishModule closes every activity of a module
 * except one. An entry leaves the stack once it holds no activities.
 */
package com.baidu.barouter.manger;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.model.BAStackModel;
import com.baidu.barouter.utils.BALogUtils;

import java.util.Objects;
import java.util.Stack;

/**
 * @Subject < 模块管理栈 >(这里主要是管理模块, 拿取模块信息时是从栈顶进行拿取的 )
 */
public class BAModuleStack {

    /** 存储模块的栈结构 */
    public static Stack<BAStackModel> stack = new Stack<>();

    /**
     * 结束module中的页面
     *
     * @param moduleName     module name
     * @param exceptActivity 不结束的Activity
     */
    public static void finishModule(String moduleName, Activity exceptActivity) {
        if (TextUtils.isEmpty(moduleName)) {
            throw new NullPointerException("moduleName is null");
        }
        // Walks from the top down, so removing the entry at idx keeps lower indexes valid; every
        // entry with this name is processed, not just the first.
        for (int idx = stack.size() - 1; idx >= 0; idx--) {
            BAStackModel stackModule = stack.get(idx);
            if (stackModule.getModuleName().equals(moduleName)) {
                Activity activity = stackModule.getActivity(0);
                
                {
                    int i = 0;
                    
                    // i moves only past skipped activities; after a finish and remove the list
                    // shifts down and the same index is read again. Example with [A, B, C] and
                    // exceptActivity B: A is finished and removed, B is skipped, C is finished and
                    // removed, leaving [B].
                    while (i < stackModule.getActivityCount()) {
                        if (activity == null || activity == exceptActivity) {
                            i++;
                        } else {
                            activity.finish();
                            stackModule.removeActivity(activity);
                        }
                        activity = stackModule.getActivity(i);
                    }
                    
                }
                
                // An entry that kept the excepted activity stays on the stack.
                if (stackModule.getActivityCount() == 0) {
                    stack.remove(stackModule);
                }
            }
        }
    }

    /**
     * push activity
     *
     * @param activity activity
     */
    public static void pushActivity(Activity activity) {
        Objects.requireNonNull(activity, "activity is null");
        Intent intent = activity.getIntent();
        String name = null;
        if (intent != null) {
            // Set by BANativeHandler when the activity was started through a route.
            name = intent.getStringExtra("INTENT_MODULE_MODULENAME");
        }
        if (TextUtils.isEmpty(name)) {
            // Activities started without that extra are matched by class against the registered
            // start classes.
            name = BAModuleManger.findModuleName(activity.getClass().getName());
        }
        boolean added = false;

        // 栈顶模块相同或没有模块名时，加入栈顶模块
        if (stack.size() != 0) {
            BAStackModel peek = stack.peek();
            // An activity whose module cannot be resolved joins whatever module is on top.
            if (((peek.getModuleName() != null && peek.getModuleName().equals(name)) || TextUtils.isEmpty(name))) {
                peek.addActivity(activity);
                added = true;
                BALogUtils.log("已有模块:" + peek.getModuleName() + ",添加新页面:" + activity.getClass().getSimpleName());
            }
        }

        // Reached when the stack is empty or the top module differs; with an empty stack and no
        // module name the activity is not tracked at all.
        if (!added && !TextUtils.isEmpty(name)) {
            BAStackModel model = new BAStackModel(name, activity);
            stack.push(model);
            BALogUtils.log("添加新模块:" + name);
        }
        BALogUtils.log("模块数量:" + stack.size());
    }

    /**
     * 从栈中移除activity, 模块为空时移除模块
     *
     * @param activity activity
     */
    public static void removeActivity(Activity activity) {
        // Searches from the top and stops at the first entry that held the activity, dropping that
        // entry if it is now empty.
        for (int idx = stack.size() - 1; idx >= 0; --idx) {
            BAStackModel m = stack.get(idx);
            if (m != null && m.removeActivity(activity)) {
                if (m.getActivityCount() == 0) {
                    stack.remove(m);
                }
                break;
            }
        }
    }
}
