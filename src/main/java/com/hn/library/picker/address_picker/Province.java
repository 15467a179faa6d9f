/*
 * Holds a province name and its mutable city list, which starts empty and is filled by callers
 * through getCities, as HnAddressPickerTask.load does.
 */
package com.hn.library.picker.address_picker;

import java.util.ArrayList;
import java.util.List;

/**
 * 省及其下的市
 */
public class Province {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
