/*
 * Turns a media player reason code into a ZegoResultCode that pairs the unchanged code with a
 * Chinese message. Each of the five negative codes has a fixed message, zero maps to the success
 * text, and any other value keeps the message "undefined error".
 */
package com.bellenor.pangdaxingqiu.room.music.util;

/**
 * 音效播放异常错误码Helper
 *
 */
public final class ZegoMusicPlayErrorHelper {
    private static final int PLAY_ERROR_FILE = -1;               // 文件格式不支持
    private static final int PLAY_ERROR_PATH = -2;               // 路径不存在
    private static final int PLAY_ERROR_CODEC = -3;              // 文件无法解码
    private static final int PLAY_ERROR_NO_SUPPORT_STREAM = -4;  // 文件中没有可播放的音视频流
    private static final int PLAY_ERROR_DEMUX = -5;              // 文件解析过程中出现错误

    /**
     * Package-private and never throws. For example, -2 gives ZegoResultCode(-2, "路径不存在"), and 7
     * gives ZegoResultCode(7, "undefined error").
     */
    static ZegoResultCode createResultCodeByMediaPlayerReason(int reason) {
        String msg = "undefined error";
        switch (reason) {
            case PLAY_ERROR_FILE:
                msg = "文件格式不支持";
                break;
            case PLAY_ERROR_PATH:
                msg = "路径不存在";
                break;
            case PLAY_ERROR_CODEC:
                msg = "文件无法解码";
                break;
            case PLAY_ERROR_NO_SUPPORT_STREAM:
                msg = "文件中没有可播放的音视频流";
                break;
            case PLAY_ERROR_DEMUX:
                msg = "文件解析过程中出现错误";
                break;
            case 0:
                msg = "播放成功";
                break;
            default:
                break;
        }
        return new ZegoResultCode(reason, msg);
    }
}
