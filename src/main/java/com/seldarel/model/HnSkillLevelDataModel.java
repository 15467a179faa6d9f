/*
 * Bundles one level number with three lists whose element types come from
 * HnSkillLevelSuperData.DBean, so a single level can be handled as one object. The constructor
 * sets all four fields at once, and each field can later be read or replaced through its own
 * getter and setter.
 */
package com.seldarel.model;

import java.util.List;

public class HnSkillLevelDataModel {
    /**
     * A primitive int, so it reads 0 when never set and can never be null, unlike the three list
     * fields beside it.
     */
    private int level;
    private List<HnSkillLevelSuperData.DBean.ListBean> list;
    private List<HnSkillLevelSuperData.DBean.UpgradeTaskListBean> upgrade_task_list;
    private List<HnSkillLevelSuperData.DBean.RuleBean> rule;

    /**
     * 一个等级的卡片数据：等级、该等级的条目、升级任务与规则
     */
    public HnSkillLevelDataModel(int level, List<HnSkillLevelSuperData.DBean.ListBean> list,
                                 List<HnSkillLevelSuperData.DBean.UpgradeTaskListBean> upgrade_task_list,
                                 List<HnSkillLevelSuperData.DBean.RuleBean> rule) {
        this.level = level;
        // The caller's list reference is stored as is, so later changes to that list show through
        // getList; the same holds for the other two lists.
        this.list = list;
        this.upgrade_task_list = upgrade_task_list;
        this.rule = rule;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<HnSkillLevelSuperData.DBean.ListBean> getList() {
        return list;
    }

    public void setList(List<HnSkillLevelSuperData.DBean.ListBean> list) {
        this.list = list;
    }

    public List<HnSkillLevelSuperData.DBean.UpgradeTaskListBean> getUpgrade_task_list() {
        return upgrade_task_list;
    }

    public void setUpgrade_task_list(List<HnSkillLevelSuperData.DBean.UpgradeTaskListBean> upgrade_task_list) {
        this.upgrade_task_list = upgrade_task_list;
    }

    public List<HnSkillLevelSuperData.DBean.RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<HnSkillLevelSuperData.DBean.RuleBean> rule) {
        this.rule = rule;
    }

}
