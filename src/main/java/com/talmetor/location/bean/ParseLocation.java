/*
 * Abstract base that turns a value of type T into a Latlng.
 */
package com.talmetor.location.bean;

/**
 * @Description: 提供解析位置信息的基类
 */
public abstract class ParseLocation<T> {
    public abstract Latlng paseLocation(T t);
}
