/*
 * Events from WebSocketHandler: the connection opened, failed or closed, plus each text message
 * with its parsed code and raw JSON.
 */
package com.hn.library.websocket;

import com.hn.library.websocket.model.WebSocketArriveModel;

/**
 * 长连接的事件（在 OkHttp 的线程回调）
 */
public interface WebSocketCallBack {

    void onOpen();

    void onConnectError(Throwable throwable);

    void onClose();

    /**
     * @param socketType 消息的 code
     */
    void onMessage(int socketType, WebSocketArriveModel webSocketArriveModel, String jsonString);
}
