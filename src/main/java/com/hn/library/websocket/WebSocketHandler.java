/*
 * Keeps one user WebSocket connection through a shared OkHttp client. getWebSocketUrl asks the
 * server for the address, and connect opens a socket to it. This object receives every socket
 * event and forwards it to the one registered WebSocketCallBack. mWebSocket and mConnected are
 * shared between caller threads and OkHttp threads. Events from any socket other than the current
 * one are dropped, so an old socket cannot change a newer one's state.
 */
package com.hn.library.websocket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.websocket.model.WebSocketArriveModel;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 用户长连接（OkHttp WebSocket）：先向后端要地址，再连上去；收到的消息按 code 回调，
 * 房间心跳也可以走这条连接。
 */
public class WebSocketHandler extends WebSocketListener {

    private static final String TAG = "WebSocketHandler";
    private static WebSocketHandler mInstance;

    /**
     * Sends a ping every 30 seconds to keep the connection open and to detect a dead link.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private final Gson mGson = new Gson();
    private WebSocket mWebSocket;
    /**
     * Volatile because haveWebSocket and sendRoomHeart read it without the lock. It becomes true
     * only in onOpen for the current socket.
     */
    private volatile boolean mConnected;
    private String mUrl;
    private WebSocketCallBack mCallBack;

    /**
     * Creates the single shared instance lazily, using double-checked locking.
     */
    public static WebSocketHandler getInstance() {
        if (mInstance == null) {
            synchronized (WebSocketHandler.class) {
                if (mInstance == null) {
                    mInstance = new WebSocketHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * 向后端要长连接地址，成功时 requestSuccess 的第二个参数是地址
     */
    public void getWebSocketUrl(final BaseRequestStateListener listener) {
        OkGo.<String>post(NetConstant.setHttpUrl(HnUrl.USER_PROFILE_WEBSOCKETURL))
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onRequestSuccess(String response, String message) {
                        // A response with a non-zero code or no address yields an empty URL and is
                        // reported as a failure.
                        String url = parseUrl(response);
                        if (TextUtils.isEmpty(url)) {
                            // -1 and a fixed message are kept when the body cannot be read as
                            // JSON.
                            int code = -1;
                            String msg = "no websocket url";
                            try {
                                JSONObject json = new JSONObject(response);
                                code = json.optInt("c", -1);
                                msg = json.optString("m", msg);
                            } catch (Exception ignored) {
                            }
                            if (listener != null) listener.requestFail(HnUrl.USER_PROFILE_WEBSOCKETURL, code, msg);
                        } else if (listener != null) {
                            listener.requestSuccess(HnUrl.USER_PROFILE_WEBSOCKETURL, url, response);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.requestFail(HnUrl.USER_PROFILE_WEBSOCKETURL, code, message);
                    }
                });
    }

    /**
     * 返回 {"c":0,"d":"ws://..."} 或 {"c":0,"d":{"url":"ws://..."}}
     */
    static String parseUrl(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("c", -1) != 0) return "";
            JSONObject d = json.optJSONObject("d");
            if (d != null) return d.optString("url", "");
            return json.optString("d", "");
        } catch (Exception e) {
            // Malformed JSON also gives an empty string, which getWebSocketUrl treats as no
            // address.
            return "";
        }
    }

    public synchronized void connect(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Reconnecting to the same address is skipped only while that socket is open. A pending or
        // failed socket is replaced.
        if (mWebSocket != null && url.equals(mUrl) && mConnected) return;
        // The old socket is closed and cleared first, so its later events fail the current-socket
        // check.
        close();
        mUrl = url;
        // newWebSocket returns at once; the connection opens later, and onOpen then sets
        // mConnected.
        mWebSocket = mClient.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public synchronized void close() {
        if (mWebSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
        mConnected = false;
    }

    public boolean haveWebSocket() {
        return mWebSocket != null && mConnected;
    }

    /**
     * 发房间心跳；log 为 true 时记日志
     */
    public boolean sendRoomHeart(String tag, String json, boolean log) {
        if (log) {
            HnWriteLogSDCard.writeLog(TAG, tag + "：" + json, null);
        }
        // Reads the field once, so a concurrent close cannot clear it between the check and the
        // send.
        WebSocket socket = mWebSocket;
        // Returns false when there is no open connection or OkHttp refuses to queue the message.
        return socket != null && mConnected && socket.send(json);
    }

    public void setSocketIOCallBack(WebSocketCallBack callBack) {
        mCallBack = callBack;
    }

    public void removeSocketIOCallBack() {
        mCallBack = null;
    }

    @Override
    public synchronized void onOpen(WebSocket webSocket, Response response) {
        // Events for a socket that is no longer current are ignored.
        if (webSocket != mWebSocket) return;
        mConnected = true;
        WebSocketCallBack callBack = mCallBack;
        if (callBack != null) callBack.onOpen();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (webSocket != mWebSocket) return;
        WebSocketArriveModel model = null;
        try {
            // A message that does not parse into the model leaves model null. It is still passed
            // on, with code 0 and the raw text.
            model = mGson.fromJson(text, WebSocketArriveModel.class);
        } catch (Exception ignored) {
        }
        // Copied to a local so a concurrent removeSocketIOCallBack cannot null it between the
        // check and the call.
        WebSocketCallBack callBack = mCallBack;
        if (callBack != null) callBack.onMessage(model == null ? 0 : model.getCode(), model, text);
    }

    @Override
    public synchronized void onClosed(WebSocket webSocket, int code, String reason) {
        // mWebSocket stays set after a close or failure. haveWebSocket and sendRoomHeart still
        // treat it as unusable because mConnected is false, and connect replaces it.
        if (webSocket != mWebSocket) return;
        mConnected = false;
        WebSocketCallBack callBack = mCallBack;
        if (callBack != null) callBack.onClose();
    }

    @Override
    public synchronized void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (webSocket != mWebSocket) return;
        mConnected = false;
        WebSocketCallBack callBack = mCallBack;
        if (callBack != null) callBack.onConnectError(t);
    }
}
