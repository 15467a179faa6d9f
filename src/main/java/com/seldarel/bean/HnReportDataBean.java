/*
 * One selectable report reason made of a display name, an optional id and a mutable selected flag.
 */
package com.seldarel.bean;

public class HnReportDataBean {

    private boolean select;
    private String typeName;
    private String typeId;

    /**
     * Leaves typeId null, so getTypeId returns null for reasons built this way.
     */
    public HnReportDataBean(String typeName, boolean select) {
        this.typeName = typeName;
        this.select = select;
    }

    public HnReportDataBean(String typeId, String typeName, boolean select) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }
}
