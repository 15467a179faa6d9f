/*
 * Describes a tab or category entry through four constructors, each filling a different subset of
 * pos, name, id and type. Fields a constructor skips stay null, or 0 for pos.
 */
package com.seldarel.bean;

public class HnTabCateBean {

    private int pos;
    private String name;
    /**
     * This is the only field with a setter, so any payload can be attached after construction.
     */
    private Object obj;
    private String id;
    private String type;

    public HnTabCateBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public HnTabCateBean(String type, String name, String id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }

    /**
     * This overload and the (String, String, String) one differ only in the type of the last
     * argument, so passing an int literal such as 2 selects this pos form rather than the id form.
     */
    public HnTabCateBean(String type, String name, int pos) {
        this.type = type;
        this.name = name;
        this.pos = pos;
    }

    public HnTabCateBean(int pos, String name) {
        this.pos = pos;
        this.name = name;
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
