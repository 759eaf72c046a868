// Stand-in for the maker's closed location SDK: what a LocationClient should fill into its fixes.
package com.baidu.location;

public class LocationClientOption {
    public boolean needAddress;
    public boolean needNewVersionRgc;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }
}
