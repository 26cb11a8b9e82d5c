package com.wellenex.tposapp.bean;

/**
 * One home-screen banner, from the records of the ad page list.
 */
public class BannerBean {

    /**
     * The picture's address.
     */
    private String image;

    /**
     * Returned exactly as set, with no check on the value.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
