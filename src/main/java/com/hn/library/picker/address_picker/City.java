/*
 * Holds a city name and its mutable county list, which starts empty and is filled by callers
 * through getCounties.
 */
package com.hn.library.picker.address_picker;

import java.util.ArrayList;
import java.util.List;

/**
 * 市及其下的区县
 */
public class City {

    private String areaName;
    private List<County> counties = new ArrayList<>();

    public City(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
