/*
 * Holds a name, an int icon, an int type and an isAdd string, set through either of two
 * constructors. It extends the base response type, but only name and isAdd can change after
 * construction.
 */
package com.seldarel.model;

/**
 * 服务端返回。
 */
public class HnCommunityPopModel extends BaseResponseModel {

    private String isAdd;
    private String name;
    private int type;
    private int icon;

    /**
     * Arguments come in the order name, icon, type, so the two int arguments are easy to swap by
     * mistake. isAdd stays null with this constructor.
     */
    public HnCommunityPopModel(String name, int icon, int type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public HnCommunityPopModel(String name, int icon, int type, String isAdd) {
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.isAdd = isAdd;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
