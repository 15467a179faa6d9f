/*
 * Holds one dialog entry: an int type set at construction and two string arguments that stay null
 * until their setters are called. All three can be changed later.
 */
package com.bellenor.pangdaxingqiu.model;

/**
 * 首页排队弹窗：type 区分弹窗种类，arg_1、arg_2 是弹窗要用的参数（如内容、记录 id）
 */
public class HnHomeDialogModel {

    private int type;
    private String arg_1;
    private String arg_2;

    public HnHomeDialogModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArg_1() {
        return arg_1;
    }

    public void setArg_1(String arg_1) {
        this.arg_1 = arg_1;
    }

    public String getArg_2() {
        return arg_2;
    }

    public void setArg_2(String arg_2) {
        this.arg_2 = arg_2;
    }
}
