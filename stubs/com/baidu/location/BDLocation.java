/* Stand-in for the Baidu Location SDK's BDLocation: one location fix. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    double latitude, longitude;
    float radius, direction;
    int locType;
    String addrStr, city, district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Only the address string is filled in, whereas the SDK's Address also carries province, city
     * and district parts.
     */
    public Address getAddress() {
        return new Address(addrStr);
    }
}
