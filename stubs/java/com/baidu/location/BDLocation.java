// Stand-in for the maker's closed location SDK: one position fix, with the province and its
// administrative code filled in only when the client's option asked for the address.
package com.baidu.location;

public class BDLocation {
    public double latitude;
    public double longitude;
    public String province;
    public String adCode;

    public BDLocation(double latitude, double longitude, String province, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getAdCode() {
        return adCode;
    }
}
