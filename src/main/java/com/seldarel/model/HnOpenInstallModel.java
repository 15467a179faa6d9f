/*
 * Four independent String fields with getters and setters. Nothing checks them, so any field may
 * be null when not set.
 */
package com.seldarel.model;

/**
 * OpenInstall 安装参数：渠道号、邀请码和携带的 type / extra
 */
public class HnOpenInstallModel {
    private String channelCode;
    private String type;
    private String extra;
    private String invite_code;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

}
