/*
 * Carries a gift-panel hint from its sender to whoever shows it. Only type can change after
 * construction, and the no-argument constructor leaves every field null or false.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

/**
 * 礼物面板选中礼物后的提示事件：type 为 wall/treasure/title/relation，hint 为提示文字（"0" 表示无），
 * url 为玩法说明地址，title_gift_logo 为提示里的礼物图
 */
public class HnGiftWallEvent {
    private String type;
    private String hint;
    private boolean show;
    private String url;
    private String title_gift_logo;

    public HnGiftWallEvent() {
    }

    public HnGiftWallEvent(String type, String hint, boolean show, String url, String title_gift_logo) {
        this.type = type;
        this.hint = hint;
        this.show = show;
        this.url = url;
        this.title_gift_logo = title_gift_logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHint() {
        return hint;
    }

    public boolean isShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle_gift_logo() {
        return title_gift_logo;
    }
}
