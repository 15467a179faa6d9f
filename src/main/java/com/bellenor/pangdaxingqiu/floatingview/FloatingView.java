/*
 * A single shared instance owns at most one floating ball and the FrameLayout it currently sits
 * in, and it forwards the ball's clicks to one MagnetViewListener. add creates the ball once,
 * using the application context, and places it in the current container if one is known. attach
 * and detach move the ball between activity content frames, and remove detaches it on the main
 * thread. The static helpers keep the float data in Hawk and start or stop the room foreground
 * service. startHeartBeat pings every 10 s, over the websocket when one exists and otherwise over
 * HTTP.
 */
package com.bellenor.pangdaxingqiu.floatingview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.websocket.WebSocketHandler;
import com.hn.library.websocket.model.WebSocketSendModel;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnCallVoiceBean;
import com.seldarel.bean.HnRoomFloatBean;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.floatingview.utils.EnContext;
import com.bellenor.pangdaxingqiu.room.service.HnRoomForegroundService;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomJoinGroupUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FloatingView implements IFloatingView, OnFloatClickListener {
    /**
     * This gate lets only one HTTP heartbeat be in flight. The HTTP path closes it, and success,
     * failure, the empty-id branch, attach, setData and startHeartBeat reopen it.
     */
    private boolean mHeartIsSmooth = true;
    /**
     * The field is volatile so the double-checked locking in get() sees a fully built instance.
     */
    private volatile static FloatingView mInstance;
    private FrameLayout mContainer;
    private EnFloatingView mEnFloatingView;
    private MagnetViewListener mMagnetViewListener;
    /**
     * This holds the interval subscription from startHeartBeat; it is null when no heartbeat runs.
     */
    private Disposable mChatObservable;
    private Gson mGson;

    private FloatingView() {
    }


    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public synchronized FloatingView remove() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove();
        }
        final EnFloatingView floatingView = mEnFloatingView;
        final FrameLayout container = mContainer;
        mEnFloatingView = null;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null) return;
                floatingView.removeOnFloatClickListener();
                // The view is removed only if it is still attached by the time the posted task
                // runs.
                if (ViewCompat.isAttachedToWindow(floatingView)) {
                    if (container != null) {
                        container.removeView(floatingView);
                    }
                }
            }
        });
        return get();
    }

    private void ensureMiniPlayer(Context context) {
        synchronized (this) {
            if (mEnFloatingView != null) {
                // 已存在悬浮窗则不重复创建
                return;
            }
            // The application context is used so the ball, which outlives activities, does not
            // keep one alive.
            mEnFloatingView = new EnFloatingView(context.getApplicationContext());
            mEnFloatingView.setOnFloatClickListener(this);
            mEnFloatingView.setLayoutParams(getParams());
            // If no container is known yet, the ball stays unattached until attach supplies one.
            addViewToWindow(mEnFloatingView);
        }
    }

    private void ensureMiniPlayer(Context context, @LayoutRes int layoutId, OnFloatingViewCallback onFloatingViewCallback) {
        synchronized (this) {
            if (mEnFloatingView != null) {
                // 已存在悬浮窗则不重复创建
                return;
            }
            mEnFloatingView = new EnFloatingView(context.getApplicationContext(), layoutId, onFloatingViewCallback);
            // This variant never registers the singleton as its float click listener, so close,
            // sound and tap callbacks do not reach MagnetViewListener; taps go only to
            // onViewClick.
            mEnFloatingView.setOnFloatCallClickListener(new OnFloatCallClickListener() {
                @Override
                public void onCallClick() {
                    if (onFloatingViewCallback != null) {
                        onFloatingViewCallback.onViewClick();
                    }
                }
            });
            mEnFloatingView.setLayoutParams(getEndParams());
            addViewToWindow(mEnFloatingView);
        }
    }

    @Override
    public FloatingView add(String roomId) {
        // onAdd fires even when the ball already existed and nothing new was created.
        ensureMiniPlayer(EnContext.get());
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onAdd(roomId);
        }
        return get();
    }

    /**
     * Unlike add(roomId), this form does not notify MagnetViewListener.
     */
    public FloatingView add(@LayoutRes int layoutId, OnFloatingViewCallback onFloatingViewCallback) {
        ensureMiniPlayer(EnContext.get(), layoutId, onFloatingViewCallback);
        return get();
    }

    @Override
    public FloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return get();
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        mHeartIsSmooth = true;
        if (container != null && mEnFloatingView != null) {
            // If the ball is already in this container, nothing is removed or re-added.
            if (mEnFloatingView.getParent() == container) {
                return get();
            }

            if (mContainer != null) {
                if (mEnFloatingView.getParent() == mContainer) {
                    mContainer.removeView(mEnFloatingView);
                }
            }

            // The ball is detached from any other parent first, because addView throws for a child
            // that already has a parent.
            try {
                if (mEnFloatingView.getParent() != null) {
                    ViewGroup viewParent = (ViewGroup) mEnFloatingView.getParent();
                    viewParent.removeView(mEnFloatingView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            mContainer = container;
            container.addView(mEnFloatingView);
            return get();
        }

        // With no ball yet, the container is still remembered, so a later add places the ball in
        // it; a null container clears it.
        mContainer = container;
        return get();
    }

    @Override
    public FloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return get();
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null) {
            if (ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                container.removeView(mEnFloatingView);
            }
        }

        // The stored container is cleared only when it is the one being detached, so detaching a
        // different activity leaves the current one intact.
        if (mContainer == container) {
            mContainer = null;
        }
        return get();
    }


    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView setData(HnRoomFloatBean bean) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setRoomBean(bean);
        }
        mHeartIsSmooth = true;
        return get();
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return get();
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
        return get();
    }

    public void removeListener(MagnetViewListener listener) {
    }

    private void addViewToWindow(EnFloatingView enFloatingView) {
        if (mContainer == null) return;
        mContainer.addView(enFloatingView);
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The 16 left and right margins are pixels, not dp.
        params.setMargins(16, params.topMargin, 16, params.bottomMargin);
        return params;
    }

    private FrameLayout.LayoutParams getEndParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        return params;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // Returns the activity's content frame, or null if the lookup or cast fails.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            return null;
        }
    }
    //============================================小窗设置======================================

    public static void setFloatData(HnRoomFloatBean floatBean) {
        // The same bean is kept under two keys, and the foreground service is started afterwards.
        Hawk.put("ROOM_FLOAT_SERVICE_BEAN", floatBean);
        Hawk.put("ROOM_NOW_BEAN", floatBean);
        HnRoomForegroundService.start(EnContext.get());
    }

    public static void clearFloatData() {
        Hawk.delete("ROOM_FLOAT_SERVICE_BEAN");
        Hawk.delete("ROOM_NOW_BEAN");
        Hawk.delete("CALL_FLOAT_SERVICE_BEAN");
        HnRoomForegroundService.stop(EnContext.get());
    }

    /*****
     * 注意 websocket 服务
     */
    public void startHeartBeat() {
        // Any earlier interval is disposed, so only one heartbeat timer runs.
        mHeartIsSmooth = true;
        if (mChatObservable != null) {
            mChatObservable.dispose();
        }

        // The first tick fires immediately, then every 10000 ms; ticks are emitted on an io thread
        // and handled on the main thread.
        mChatObservable = Observable.interval(0, 10 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        HnWriteLogSDCard.writeLog("FloatingView", "小窗心跳：" + tick, null);
                        // The bean is reread on each tick, so a later setFloatData changes the
                        // target room without restarting the timer.
                        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                            HnRoomFloatBean roomServiceBean = Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
                            heartBeat(roomServiceBean.getRoomId(), roomServiceBean.getRoomType(), tick);
                        } else {
                            HnWriteLogSDCard.writeLog("FloatingView", "小窗心跳：没有小窗", null);
                        }
                    }
                });
    }

    public void closeHeartBeatObservable() {
        HnWriteLogSDCard.writeLog("FloatingView", "小窗心跳：关闭", null);
        if (mChatObservable != null) {
            mChatObservable.dispose();
            mChatObservable = null;
        }
    }

    private void heartBeat(String roomId, String roomType, Long tick) {
        HnWriteLogSDCard.writeLog("FloatingView", "小窗心跳：mHeartIsSmooth :" + mHeartIsSmooth, null);
        if (WebSocketHandler.getInstance().haveWebSocket()) {
            if (mGson == null) {
                mGson = new Gson();
            }
            // The last argument is true only for ticks 0, 1 and 2.
            WebSocketHandler.getInstance().sendRoomHeart("直播房心跳", mGson.toJson(new WebSocketSendModel("room_heartbeat",
                            new WebSocketSendModel.PBean(roomId))),
                    tick < 3L);
        } else {
            // The HTTP path skips a tick while the previous request has not yet reported back.
            if (!mHeartIsSmooth) {
                return;
            }
            mHeartIsSmooth = false;
            OkGo.getInstance().cancelTag("FloatingView");
            // With an empty room id, no request is sent; the listener is told to leave and the
            // gate is reopened.
            if (TextUtils.isEmpty(roomId)) {
                if (mMagnetViewListener != null) {
                    mMagnetViewListener.onLeavelRoomChanle(roomId);
                }
                mHeartIsSmooth = true;
                HnWriteLogSDCard.writeLog("FloatingView", "小窗心跳：onLeavelRoomChanle", null);
                return;
            }
            HnHashMap<String, Object> map = new HnHashMap<>();
            map.put("room_id", roomId);
            OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/heartbeat"))
                    .params(map).isMultipart(true)
                    .tag("FloatingView")
                    .execute(new JsonCallback<BaseResponseModel>() {
                        @Override
                        public void onRequestSuccess(BaseResponseModel body, String msg) {
                            mHeartIsSmooth = true;
                            HnLogUtils.e("heartBeat", "小窗success");

                            // After a successful heartbeat, the room is rejoined if the IM session
                            // is not logged in.
                            if (HnUserControl.getInstance().isImNotLogin()) {
                                TtRoomJoinGroupUtil.getInstence().loginAndJoinRoom(roomId, true, null);
                            }
                        }

                        @Override
                        public void onRequestFailure(int code, String message) {
                            mHeartIsSmooth = true;
                            HnLogUtils.e("heartBeat", "小窗fail");
                            // Only failure code 10031 notifies onLeavelRoomChanle; any other
                            // failure just reopens the gate.
                            if (10031 == code) {
                                if (mMagnetViewListener != null) {
                                    mMagnetViewListener.onLeavelRoomChanle(roomId);
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void onClickCloseFloat(String roomId) {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClickCloseFloat(roomId);
        }
    }

    @Override
    public void onClickFloat(String roomId) {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClickFloat(roomId);
        }
    }

    @Override
    public void onClickOpenMute(boolean isOPenSound) {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClickOpenMute(isOPenSound);
        }
    }

    public void setCallData(HnCallVoiceBean callVoiceBean) {
        // This entry is removed again by clearFloatData.
        Hawk.put("CALL_FLOAT_SERVICE_BEAN", callVoiceBean);
    }
}
