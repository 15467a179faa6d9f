/*
 * Bundles a media file with a flag for whether it plays, as one value object; the empty
 * constructor leaves the file null and the flag false until the setters fill them in.
 */
package com.bellenor.pangdaxingqiu.room.music;

import com.seldarel.bean.HnMediaFileInfo;

public class HnMusicPlayBus {
    private HnMediaFileInfo info;
    private boolean isPlay;

    public HnMusicPlayBus() {

    }

    public HnMusicPlayBus(HnMediaFileInfo info, boolean isPlay) {
        this.info = info;
        this.isPlay = isPlay;
    }

    public HnMediaFileInfo getInfo() {
        return info;
    }

    public void setInfo(HnMediaFileInfo info) {
        this.info = info;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
