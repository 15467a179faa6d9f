/*
 * Pairs an integer result code with a message for music playback. isSuccess treats exactly 0 as
 * success, so every other value counts as failure, positive ones included.
 */
package com.bellenor.pangdaxingqiu.room.music.util;

/**
 * 音乐播放结果码：0 为成功，负数见 ZegoMusicPlayErrorHelper
 */
public class ZegoResultCode {

    /**
     * Shared success instance. Test results with isSuccess(), not identity, because any new
     * ZegoResultCode(0, ...) is also a success.
     */
    public static final ZegoResultCode RESULT_CODE_SUCCESS = new ZegoResultCode(0, "播放成功");

    private final int code;
    private final String msg;

    public ZegoResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only 0 passes, e.g. -1 → false and 1 → false.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ZegoResultCode{code=" + code + ", msg='" + msg + "'}";
    }
}
