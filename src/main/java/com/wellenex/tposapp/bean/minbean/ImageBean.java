/*
 * Pairs an image path with an int item type, both set by the constructor.
 */
package com.wellenex.tposapp.bean.minbean;

public class ImageBean {
    public String path;
    public int itemType;

    public ImageBean(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }
}
