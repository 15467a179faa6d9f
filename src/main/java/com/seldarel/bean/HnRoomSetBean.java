/*
 * Describes a room setting entry by an int image value, a name and a type string. Name and image
 * can be changed later through setters, while type is fixed once constructed.
 */
package com.seldarel.bean;

public class HnRoomSetBean {

    private int imageBg;
    private String name;
    private String type;

    public HnRoomSetBean(int imageBg, String name, String type) {
        this.imageBg = imageBg;
        this.name = name;
        this.type = type;
    }

    /**
     * This overload leaves imageBg at the int default 0, so getImageBg returns 0 for entries built
     * without an image.
     */
    public HnRoomSetBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public int getImageBg() {
        return imageBg;
    }

    public void setImageBg(int imageBg) {
        this.imageBg = imageBg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }
}
