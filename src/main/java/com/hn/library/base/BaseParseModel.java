/*
 * Plain event object carrying an integer type and a text message, with getters, setters and an
 * empty constructor beside the full one.
 */
package com.hn.library.base;

/**
 * EventBus 上的通用事件：类型 + 文字（如 17 去实名认证、18 关闭订单页、20 去人脸识别、21 提示）
 */
public class BaseParseModel {

    private int type;
    private String message;

    public BaseParseModel() {
    }

    public BaseParseModel(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
