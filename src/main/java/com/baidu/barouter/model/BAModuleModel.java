package com.baidu.barouter.model;

import com.baidu.barouter.intercept.BABaseIntercept;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered module: its start activity, sub-modules (tab tags), intercepts and animation.
 */
public class BAModuleModel {
    public String name;
    public Class startClass;
    public BAActivityAnim anim;
    /**
     * 0 opens the start activity natively; other types are looked up in BAGlobalConfig.
     */
    public int handlerType;
    public ArrayList<String> subModules = new ArrayList<>();
    public ArrayList<BABaseIntercept> intercepts = new ArrayList<>();

    public BAModuleModel(String name, Class startClass) {
        this.name = name;
        this.startClass = startClass;
    }

    public void addSubModule(String subModule) {
        if (!subModules.contains(subModule)) {
            subModules.add(subModule);
        }
    }

    public void addSubModules(List<String> names) {
        for (String subModule : names) {
            addSubModule(subModule);
        }
    }

    public void addIntercept(BABaseIntercept intercept) {
        intercepts.add(intercept);
    }

    public ArrayList<BABaseIntercept> getIntercepts() {
        return intercepts;
    }

    public int getHandlerType() {
        return handlerType;
    }
}
