package com.seldalia.entities;

import java.io.Serializable;

/**
 * The place picked in MineLocationActivity, returned as the "obj" extra. Not a server answer.
 */
public class BDMapReturnInfoEntity implements Serializable {

    private String lng;
    private String lat;
    private String title;

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
