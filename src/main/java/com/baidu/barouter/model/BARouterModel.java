/*
 * Carries one route request as plain fields with getters and setters. Only params is created
 * lazily, on the first addParams, so getParams returns null until something is added or set. The
 * nested targetModule lets one request name the request to open after it.
 */
package com.baidu.barouter.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One route request: the module to open and how. Serializable, as it travels in an Intent as the
 * target to open after another module (INTENT_MODULE_TARGET).
 */
public class BARouterModel implements Serializable {
    public String moduleName;
    public String subModule;
    public Class subClass;
    /**
     * Each value must itself be Serializable for the model to travel in an Intent; one
     * non-serializable value makes Java serialization of the whole model fail.
     */
    public HashMap<String, Object> params;
    public int startFlag;
    public List<Integer> startFlags;
    /**
     * Targets can chain, since each target is itself a BARouterModel, and the whole chain is
     * serialized along with this model.
     */
    public BARouterModel targetModule;
    public BAActivityAnim anim;
    /**
     * Intercepts (such as the login check) run unless switched off.
     */
    public boolean needIntercept = true;

    public BARouterModel() {
    }

    public BARouterModel(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Creates the map on first use; a repeated key replaces the earlier value, as HashMap.put
     * does.
     */
    public void addParams(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Replaces the whole map, including anything added through addParams; after setting null, the
     * next addParams starts a fresh map.
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getSubModule() {
        return subModule;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public Class getSubClass() {
        return subClass;
    }

    public void setSubClass(Class subClass) {
        this.subClass = subClass;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    public List<Integer> getStartFlags() {
        return startFlags;
    }

    public void setStartFlags(List<Integer> startFlags) {
        this.startFlags = startFlags;
    }

    public BARouterModel getTargetModule() {
        return targetModule;
    }

    public void setTargetModule(BARouterModel targetModule) {
        this.targetModule = targetModule;
    }

    public BAActivityAnim getAnim() {
        return anim;
    }

    /**
     * Builds a new BAActivityAnim on each call, so an object returned earlier by getAnim keeps its
     * old values.
     */
    public void setAnim(int enterAnim, int exitAnim) {
        this.anim = new BAActivityAnim(enterAnim, exitAnim);
    }

    public boolean isNeedIntercept() {
        return needIntercept;
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }
}
