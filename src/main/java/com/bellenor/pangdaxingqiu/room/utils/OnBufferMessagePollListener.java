/*
 * Receives each bundle that the buffer's worker thread takes from its queue, one bundle per call,
 * on that worker thread.
 */
package com.bellenor.pangdaxingqiu.room.utils;

/**
 * 消息缓冲队列轮询接口
 */
public interface OnBufferMessagePollListener {

    void onPoll(HnRoomMessageBuffer.MessageBundle message);
}
