/*
 * Describes one entry of a picture-and-text system message and reports, through the multi-item
 * adapter interface, whether it is shown as a picture or as text, judged from show_info alone.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 图文系统消息里的一个条目：图片或文字（show_info）及点击目标
 */
public class HnSystemMessageItemBean implements MultiItemEntity {
    private String show_info;
    private String target_type;
    private String show_target_info;

    /**
     * show_info 是图片地址（http 开头或图片后缀，图片可为相对路径）时为图片条目 0，否则为文字条目 1
     */
    @Override
    public int getItemType() {
        // A null show_info skips the string tests and gives the text entry.
        if (show_info == null) return 1;
        // Lowercasing makes the tests case-insensitive: "Banner.PNG" becomes "banner.png", ends
        // with ".png" and gives 0, while "Tap here" matches nothing and gives 1.
        String s = show_info.toLowerCase();
        // The prefix and suffix tests are joined by or, so one match is enough. A relative
        // "img/a.webp" qualifies by its suffix, while "img/a.bmp" does not and becomes text.
        boolean image = s.startsWith("http://") || s.startsWith("https://")
                || s.endsWith(".png") || s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".gif") || s.endsWith(".webp");
        return image ? 0 : 1;
    }

    public String getShow_info() {
        return show_info;
    }

    public void setShow_info(String show_info) {
        this.show_info = show_info;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getShow_target_info() {
        return show_target_info;
    }

    public void setShow_target_info(String show_target_info) {
        this.show_target_info = show_target_info;
    }

}
