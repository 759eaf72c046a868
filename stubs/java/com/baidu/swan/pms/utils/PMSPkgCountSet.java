// Stand-in for the maker's closed package service: the packages of one fetch with their status.
package com.baidu.swan.pms.utils;

import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.model.PMSPkgStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PMSPkgCountSet {
    public final Map<PMSPackage, PMSPkgStatus> packages = new LinkedHashMap<>();

    public void add(PMSPackage pkg, PMSPkgStatus status) {
        packages.put(pkg, status);
    }
}
