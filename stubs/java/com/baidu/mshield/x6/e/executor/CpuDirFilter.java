// Stand-in for the maker's closed security SDK (mshield): picks the cpuN entries of
// /sys/devices/system/cpu, one per CPU core.
package com.baidu.mshield.x6.e.executor;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CpuDirFilter implements FileFilter {
    public static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    /**
     * The asking pool (the ThreadPoolManager) plays no part in the choice.
     */
    public CpuDirFilter(Object pool) {
    }

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
