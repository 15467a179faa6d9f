/*
 * Pairs a fixed tag name with a mutable selected flag, so a tag list can be toggled in place while
 * the names stay unchanged.
 */
package com.bellenor.pangdaxingqiu.ui.skill.model;

/**
 * 技能认证时可选的一个标签及其选中状态
 */
public class HnSkillTagModel {
    private boolean select;
    private String tagName;

    public HnSkillTagModel(boolean select, String tagName) {
        this.select = select;
        this.tagName = tagName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTagName() {
        return tagName;
    }
}
