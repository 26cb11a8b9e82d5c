/*
 * A mutable pair of latitude and longitude doubles, both set by the constructor.
 */
package com.talmetor.location.bean;

/**
 * @Description: 经纬度
 */
public class Latlng {
    public double latitude;
    public double longitude;

    public Latlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
