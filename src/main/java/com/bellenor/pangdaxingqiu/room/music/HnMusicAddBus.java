/*
 * Event object carrying one media file and whether it joined or left the play list. Both values
 * are set only in the constructor and read through the two getters.
 */
package com.bellenor.pangdaxingqiu.room.music;

import com.seldarel.bean.HnMediaFileInfo;

/**
 * 歌曲加入（isAdd 为 true）或移出播放列表的事件
 */
public class HnMusicAddBus {
    private HnMediaFileInfo info;
    private boolean isAdd;

    public HnMusicAddBus(HnMediaFileInfo info, boolean isAdd) {
        this.info = info;
        this.isAdd = isAdd;
    }

    public HnMediaFileInfo getInfo() {
        return info;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
