/*
 * Filter option whose id and text are fixed at construction. The checked flag is the only mutable
 * field and is changed through setCheck as options are toggled.
 */
package com.bellenor.pangdaxingqiu.ui.skill.model;

/**
 * 性别、等级等筛选项：id 是上报给后台的值，text 是显示的字，isCheck 是否选中
 */
public class HnSexFilterModel {
    private String id;
    private String text;
    private boolean isCheck;

    public HnSexFilterModel(String id, String text, boolean isCheck) {
        this.id = id;
        this.text = text;
        this.isCheck = isCheck;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
