/*
 * Holds the name of one district or county.
 */
package com.hn.library.picker.address_picker;

/**
 * 区/县
 */
public class County {

    private String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
