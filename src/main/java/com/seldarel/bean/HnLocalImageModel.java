/*
 * Pairs an image url with a type string. The no-arg constructor leaves both null until the setters
 * run.
 */
package com.seldarel.bean;

public class HnLocalImageModel {

    private String type;
    private String url;

    public HnLocalImageModel() {
    }

    /**
     * Arguments come url first and then type, the reverse of the field declarations. Both are
     * Strings, so a swap compiles.
     */
    public HnLocalImageModel(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
