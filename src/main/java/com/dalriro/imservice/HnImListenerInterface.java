package com.dalriro.imservice;

/**
 * 绑定 HnImListenerService 后拿到的接口：IM 没登录或监听没建时重新初始化。
 */
public interface HnImListenerInterface {
    void initTenIm();
}
