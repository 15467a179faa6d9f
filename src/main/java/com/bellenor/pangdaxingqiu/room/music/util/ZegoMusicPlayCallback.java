package com.bellenor.pangdaxingqiu.room.music.util;

import com.seldarel.bean.HnMediaFileInfo;

/**
 * 音效播放回调接口
 *
 */
public interface ZegoMusicPlayCallback {
    /**
     * 将要播放该音效
     *
     * @param musicInfo 音效信息
     */
    void onSoundEffectStart(HnMediaFileInfo musicInfo);

    /**
     * 音效播放状态改变
     *
     * @param musicInfo  音效信息
     * @param state      音效播放状态
     * @param resultCode 播放音效返回码
     */
    void onMusicPlayStateChange(HnMediaFileInfo musicInfo, int state, ZegoResultCode resultCode);


    /**
     * 音效播放进度回调
     *
     * @param index     音效Index
     * @param total     音效总时长
     * @param current   音效当前时长
     */
    void onMusicPlayProgress(int index, long total,long current);

    /**
     * 调整进度
     *
     * @param current  音效当前时长
     */
    void onMusicSeekTo( long current);
}
