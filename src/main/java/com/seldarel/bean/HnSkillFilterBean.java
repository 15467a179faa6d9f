/*
 * Carries three selected positions of a filter, for sex, sort order and price, as plain ints. All
 * three are fixed at construction and only read through getters afterwards.
 */
package com.seldarel.bean;

public class HnSkillFilterBean {

    private int sexPos;
    private int sortPos;
    private int pricePos;

    public HnSkillFilterBean(int sexPos, int sortPos, int pricePos) {
        this.sexPos = sexPos;
        this.sortPos = sortPos;
        this.pricePos = pricePos;
    }

    public int getSexPos() {
        return sexPos;
    }

    public int getSortPos() {
        return sortPos;
    }

    public int getPricePos() {
        return pricePos;
    }
}
