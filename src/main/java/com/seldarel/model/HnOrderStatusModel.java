/*
 * Plain item with four text fields. It does not extend BaseResponseModel, so it has none of the
 * base response members.
 */
package com.seldarel.model;

/**
 * 接单状态的说明项（登录配置 accept_order_status_desc 里的一项）
 */
public class HnOrderStatusModel {
    /**
     * Free text with no allowed values checked here, so matching a flag is left to callers.
     */
    private String status_flg;
    private String title;
    private String text;
    private String tips;

    public String getStatus_flg() {
        return status_flg;
    }

    public void setStatus_flg(String status_flg) {
        this.status_flg = status_flg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
