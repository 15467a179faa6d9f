/*
 * Filter option whose position, label, group and reported value are all fixed at construction;
 * only the checked flag changes, through setCheck.
 */
package com.bellenor.pangdaxingqiu.ui.skill.model;

/**
 * 大神列表的简单文字筛选项：index 是它在本组中的位置，type 是组（0 性别，1 其他），
 * flg 是上报给后台的值，isCheck 是否选中
 */
public class HnSkillSimpleTextFilterModel {
    private int index;
    private String text;
    private boolean isCheck;
    private int type;
    private String flg;

    public HnSkillSimpleTextFilterModel(int index, String text, boolean isCheck, int type, String flg) {
        this.index = index;
        this.text = text;
        this.isCheck = isCheck;
        this.type = type;
        this.flg = flg;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    /**
     * isCheck and getCheck return the same flag and differ only in the getter name.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /** Kotlin 里以 check 读 */
    public boolean getCheck() {
        return isCheck;
    }

    /**
     * Updates the flag read by both getters, so Java and Kotlin callers see the same value.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getType() {
        return type;
    }

    public String getFlg() {
        return flg;
    }
}
