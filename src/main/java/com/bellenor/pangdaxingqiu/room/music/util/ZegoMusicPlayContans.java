/*
 * Constants for sound effect playback: three playback states (0 to 2) and four play modes (0 to
 * 3). The two sets reuse the same values, so STOPPED and LOOP are both 0, and a value only has
 * meaning together with whether it is a state or a mode.
 */
package com.bellenor.pangdaxingqiu.room.music.util;

public class ZegoMusicPlayContans {
    /**
     * 音效播放状态-已停止
     */
    public static final int STOPPED = 0;
    /**
     * 音效播放状态-播放中
     */
    public static final int PLAYING = 1;
    /**
     * 音效播放状态-已暂停
     */
    public static final int PAUSED = 2;
    /**
     * 音效播放模式-循环
     */
    public static final int LOOP = 0;
    /**
     * 音效播放模式-随机
     */
    public static final int RANDOM = 1;
    /**
     * 音效播放模式-单曲循环
     */
    public static final int REPEAT = 2;

    /**
     * 音效播放模式-列表循环
     */
    public static final int LIST_LOOP = 3;

}
