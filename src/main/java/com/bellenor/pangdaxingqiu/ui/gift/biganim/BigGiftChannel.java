/*
 * Plays one big-gift animation at a time inside the container inflated from live_layout_big_gift,
 * and tells a BigGiftPlayListener when play begins and ends. startBigGiftAnimation picks one of
 * three paths from the HnBigGiftBean. An MP4 gift is handed off by posting a START
 * HnBigGiftVideoBeanWrapper on EventBus. A scrawl gift is drawn by a GraffitiDisplayView. An SVGA
 * gift is loaded through playSVGAGift and show, then started in onSvgaResourceReady. The SVGA and
 * scrawl paths and the start-up failures end in finishPlay, which clears the container, posts the
 * gift's message bean, notifies the listener and recycles the head bitmaps; an MP4 gift reaches
 * finishPlay through the EventBus handler. init registers the view with EventBus, and only
 * unregisterEventBus undoes that.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.config.NetConstant;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnSystemUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiDisplayView;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import com.bellenor.pangdaxingqiu.utils.HnBitmapUtil;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigGiftChannel extends RelativeLayout {

    /**
     * The gift being played. Each start call replaces it, and finishPlay and the SVGA callbacks
     * read it, so starting a new gift mid-play makes those act on the new one.
     */
    public HnBigGiftBean mEntity;

    private BigGiftActionInter danAction;
    /**
     * Kept from the first start call that passes a non-null listener; listeners passed to later
     * calls are ignored.
     */
    private BigGiftPlayListener listener;
    /**
     * Set true by every start call; in this class only setIsRunning sets it back.
     */
    public boolean isRunning = false;
    private RelativeLayout mRlBigGift;

    /**
     * Circular copies of the two head bitmaps, made in onSvgaResourceReady and recycled in
     * finishPlay.
     */
    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;
    /**
     * Sent with the START wrapper and compared against every incoming wrapper, so it must be set
     * with setCurrentRoomId before an MP4 gift plays.
     */
    private String mRoomId;
    private Context context;

    /**
     * The one- and two-argument constructors reach this one with defStyleAttr 0, so init runs once
     * per view.
     */
    public BigGiftChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public BigGiftChannel(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    public BigGiftActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(BigGiftActionInter danAction) {
        this.danAction = danAction;
    }

    public BigGiftChannel(Context context) {
        this(context, null);
    }

    public BigGiftChannel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Registration comes first so MP4 end events can reach this view; the layout is inflated
        // without a parent and then added, and mRlBigGift is the container every play path clears
        // and fills.
        EventBus.getDefault().register(this);
        View view = View.inflate(getContext(), R.layout.live_layout_big_gift, null);
        mRlBigGift = (RelativeLayout) view.findViewById(R.id.mRlBigGife);
        addView(view);
    }

    /**
     * 显示大礼物逻辑
     *
     * @param mEntity 大礼物实体类
     */
    public void startBigGiftAnimation(HnBigGiftBean mEntity, BigGiftPlayListener listener) {
        // These are set before anything can throw, so a finishPlay from the catch below still logs
        // and posts this gift.
        isRunning = true;
        this.mEntity = mEntity;
        if (this.listener == null) {
            this.listener = listener;
        }
        HnLogUtils.e("ScrawlPlay----1");
        try {
            // The MP4 check runs first and wins over the SVGA and scrawl fields; this path only
            // posts START, and the end arrives later through
            // onPlayRoomBigGiftVideoAnimStatusChange.
            if (mEntity != null && CommonUtil.isMp4Url(mEntity.getBigGiftUrlMp4())) {
                HnLogUtils.e("play MP4 gift_" + mEntity.getGiftid());
                if (this.listener != null) {
                    this.listener.onPlayBegin();
                }
                EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.START, mRoomId));
            } else if (this.mEntity != null && (!TextUtils.isEmpty(mEntity.getBigGiftAddress()) || !TextUtils.isEmpty(mEntity.getBigGiftUrl()) || this.mEntity.isScrawl())) {
                if (this.mEntity.isScrawl()) {
                    // The graffiti view fills its parent and replaces any earlier child of the
                    // container.
                    GraffitiDisplayView mGraffitiView = new GraffitiDisplayView(getContext());
                    mGraffitiView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (mRlBigGift != null) {
                        mRlBigGift.removeAllViews();
                        mRlBigGift.addView(mGraffitiView);
                    }
                    if (this.listener != null) {
                        this.listener.onPlayBegin();
                    }
                    // display takes the screen width and 0, then a callback; the callback posts
                    // startAnim to the container's queue so it runs on the UI thread after the
                    // view is attached, and startAnim's end callback calls finishPlay.
                    mGraffitiView.display(HnSystemUtils.getScreenW(context), 0, this.mEntity.getmPointData(), this.mEntity.getmBitmapData(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (mRlBigGift != null) {
                                mRlBigGift.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGraffitiView.startAnim(new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                finishPlay();
                                                return null;
                                            }
                                        });
                                    }
                                });
                            } else {
                                mRlBigGift.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishPlay();
                                    }
                                });
                            }
                            return null;
                        }
                    });
                } else {
                    // Only ".svga" links are played; a URL with another ending finishes the play
                    // at once.
                    if ((mEntity.getBigGiftUrl().endsWith(".svga") || mEntity.getBigGiftAddress().endsWith(".svga"))) {
                        if (this.listener != null) {
                            this.listener.onPlayBegin();
                        }
                        HnLogUtils.e("play SVGA gift_" + mEntity.getGiftid());
                        playSVGAGift(mEntity.getGiftid());
                    } else {
                        finishPlay();
                    }
                }
            } else {
                finishPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishPlay();
        }
    }

    /**
     * 大礼物关闭，回收内存
     */
    private void finishPlay() {
        if (mEntity != null) {
            HnLogUtils.e("finish play gift_id：" + mEntity.getGiftid());
        }

        // The original message bean is posted only after the animation, for whoever subscribes to
        // it.
        if (mEntity != null && mEntity.getBean() != null) {
            EventBus.getDefault().post(mEntity.getBean());
        }

        // The container is emptied before the listener is told, so a next play starts from an
        // empty container.
        if (mRlBigGift != null) {
            mRlBigGift.removeAllViews();
        }
        if (listener != null) {
            listener.onPlayFInish();
        }
        // The isRecycled checks let finishPlay run more than once for the same bitmaps.
        if (mLeftBitmap != null && !mLeftBitmap.isRecycled()) {
            mLeftBitmap.recycle();
        }
        if (mRightBitmap != null && !mRightBitmap.isRecycled()) {
            mRightBitmap.recycle();
        }
    }


    /**
     * Only empties the container: unlike finishPlay it posts no bean and does not call the
     * listener.
     */
    public void clearChildView() {
        if (mRlBigGift != null) {
            mRlBigGift.removeAllViews();
        }
    }

    /**
     * Undoes the registration made in init; until then the bus keeps a reference to this view.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 播放svga礼物
     *
     * @param giftId 礼物id
     */
    private void playSVGAGift(String giftId) {
        try {
            // The head-swap path needs isChangeHead to be true and a non-empty user_list;
            // isChangeHead returns false, so show(false, null, null) runs.
            if (isChangeHead(giftId) && mEntity.getBean().getUser_list().size() > 0) {
                // The sender's avatar (fuser) is loaded first and the first listed user's avatar
                // inside its callback, so both bitmaps exist before show; each is center-cropped
                // to 300 by 300.
                Glide.with(context)
                        .asBitmap()
                        .load(NetConstant.setImageUriMin(mEntity.getBean().getFuser().getUser_avatar()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .override(300, 300)

                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                if (context == null) {
                                    return;
                                }
                                Glide.with(context)
                                        .asBitmap()
                                        .load(NetConstant.setImageUriMin(mEntity.getBean().getUser_list().get(0).getUser_avatar()))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .override(300, 300)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                // If the context is gone, the result is dropped
                                                // without finishing the play.
                                                if (context == null) {
                                                    return;
                                                }
                                                try {
                                                    show(true, resource, bitmap);
                                                } catch (Exception e) {
                                                    finishPlay();
                                                }
                                            }
                                        });
                            }
                        });
            } else {
                show(false, null, null);
            }
        } catch (Exception e) {
            finishPlay();
        }
    }

    /**
     * Builds the SVGA view and starts loading; if the container or entity is null it returns
     * without calling finishPlay.
     */
    private void show(final boolean isLoadHead, final Bitmap leftBitmap, final Bitmap rightBitmap) throws Exception {
        if (mRlBigGift == null || mEntity == null) {
            return;
        }
        final SVGAImageView svgaImageView = new SVGAImageView(mRlBigGift.getContext());
        svgaImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        svgaImageView.setClickable(false);
        // One loop with clearing after stop and detach, so onFinished fires after a single pass
        // and leaves no last frame.
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setClearsAfterDetached(true);
        svgaImageView.setLoops(1);

        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // These are the square Glide bitmaps; their circular copies are recycled
                // separately by finishPlay.
                if (leftBitmap != null && !leftBitmap.isRecycled()) {
                    leftBitmap.recycle();
                }
                if (rightBitmap != null && !rightBitmap.isRecycled()) {
                    rightBitmap.recycle();
                }
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation(true);
                    svgaImageView.clearAnimation();
                    svgaImageView.clear();
                }
                // Deletes the cache file whose path show stored on the entity after loading.
                if (mEntity != null && !TextUtils.isEmpty(mEntity.getSvgaGiftCachePath())) {
                    File file = new File(mEntity.getSvgaGiftCachePath());
                    if (file.exists()) {
                        file.delete();
                        HnLogUtils.e("svga文件删除");
                    }
                }
                finishPlay();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        // bigGiftUrl is loaded when it is the ".svga" link, otherwise bigGiftAddress. A load
        // failure ends the play.
        String svgaUrl = mEntity.getBigGiftUrl() != null && mEntity.getBigGiftUrl().endsWith(".svga") ? mEntity.getBigGiftUrl() : mEntity.getBigGiftAddress();
        // The returned cache path is stored on the entity for onFinished to delete; on success the
        // view is filled in onSvgaResourceReady, and on failure the play finishes.
        String cachePath = SVGALoadUtilKt.loadSVGAWithSecret(svgaUrl, new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity entity) {
                onSvgaResourceReady(isLoadHead, svgaImageView, leftBitmap, rightBitmap, entity);
                return null;
            }
        }, () -> {
            finishPlay();
            return null;
        });
        mEntity.setSvgaGiftCachePath(cachePath);
    }

    /**
     * Puts the loaded SVGA into the container and starts it, either plain or with head images and
     * names set into named layers.
     */
    private void onSvgaResourceReady(boolean isLoadHead, SVGAImageView svgaImageView, Bitmap leftBitmap, Bitmap rightBitmap, SVGAVideoEntity videoItem) {
        if (mRlBigGift != null && svgaImageView != null) {
            mRlBigGift.removeAllViews();
            mRlBigGift.addView(svgaImageView);
        }

        if (isLoadHead) {
            // A recycled head bitmap cannot be drawn, so the play ends instead.
            if (svgaImageView == null || leftBitmap.isRecycled() || rightBitmap.isRecycled()) {
                finishPlay();
                return;
            }
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            // Stored in fields so finishPlay recycles them.
            mLeftBitmap = HnBitmapUtil.getCirleBitmap(leftBitmap);
            mRightBitmap = HnBitmapUtil.getCirleBitmap(rightBitmap);
            // Gift id 711 fills the anchor_nickname text with the sender's name, anchor_icon with
            // the left head, user_nickname with the first listed user's name and user_icon with
            // the right head; a missing user only skips user_nickname.
            if (mEntity != null && "711".equals(mEntity.getGiftid())) {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.parseColor("#FF5C00"));
                textPaint.setTextSize(16);
                dynamicEntity.setDynamicText(mEntity.getSendUserName(), textPaint, "anchor_nickname");

                dynamicEntity.setDynamicImage(mLeftBitmap, "anchor_icon");
                try {
                    dynamicEntity.setDynamicText(mEntity.getBean().getUser_list().get(0).getUser_nickname(), textPaint, "user_nickname");
                } catch (Exception e) {

                }
                dynamicEntity.setDynamicImage(mRightBitmap, "user_icon");

            } else if (mEntity != null && "780".equals(mEntity.getGiftid())) {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.parseColor("#d064f4"));
                textPaint.setTextSize(16);
                // Gift id 780 fills only the images lift_image and right_image.
                dynamicEntity.setDynamicImage(mLeftBitmap, "lift_image");
                dynamicEntity.setDynamicImage(mRightBitmap, "right_image");
            } else {
                // Every other gift id uses the layer keys hong-tou-xiang and lan-tou-xiang.
                dynamicEntity.setDynamicImage(mLeftBitmap, "hong-tou-xiang");
                dynamicEntity.setDynamicImage(mRightBitmap, "lan-tou-xiang");
            }
            svgaImageView.setImageDrawable(new SVGADrawable(videoItem, dynamicEntity));
            // Starts play from frame 0 with the dynamic layers applied.
            svgaImageView.stepToFrame(0, true);
        } else {
            if (svgaImageView != null) {
                // The plain path plays the video item as loaded, without dynamic layers.
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            } else {
                finishPlay();
            }
        }
    }

    public void setCurrentRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    /**
     * Runs on the main thread. It ignores other rooms, wrappers without a bean and START status,
     * including the START this channel posts itself; any other status ends the play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayRoomBigGiftVideoAnimStatusChange(HnBigGiftVideoBeanWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        if (!wrapper.getRoomId().equals(mRoomId)) {
            return;
        }
        if (wrapper.getBean() == null) {
            return;
        }
        if (wrapper.getStatus() == HnBigGiftVideoBeanWrapper.STATUS.START) {
            return;
        }
        finishPlay();
    }

    /**
     * Ignores giftId and returns false.
     */
    private boolean isChangeHead(String giftId) {
        // 头像替换功能关闭
        return false;
    }

}
