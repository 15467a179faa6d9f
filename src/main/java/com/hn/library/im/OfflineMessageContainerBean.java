package com.hn.library.im;

/**
 * 离线推送 ext 的外层：{"entity": {...}}
 */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
