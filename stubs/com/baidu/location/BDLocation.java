/*
 * Stand-in for the Baidu location SDK's position (see com.baidu.location.LocationClient): the
 * coordinates, how they were found, and the address when one was looked up.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String town;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * Sets the address parts: province, city, district, town (street) and the full address.
     */
    public void setAddress(String province, String city, String district, String town, String addrStr) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.addrStr = addrStr;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", address=" + addrStr + "}";
    }
}
