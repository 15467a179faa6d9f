/*
 * Holder of one raw push message string, set once in the constructor with no setter.
 */
package com.hn.library;

/**
 * 调试用：把收到的原始推送内容经 EventBus 转出去
 */
public class PushBean {

    private String msg;

    public PushBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
