/*
 * Plays nobility-upgrade SVGA announcements one at a time in a FrameLayout, queuing any that
 * arrive while one is showing. addUpgradUser plays a bean at once when the container is not
 * visible and otherwise appends it. setEnterAnim attaches the player, and startAnim loads a 50x50
 * avatar and then the bean's remote SVGA. setAnimEntity fills in the avatar and congratulation
 * text and starts playback. When a banner finishes or any step fails, nextAnim releases it and
 * plays the next queued bean, until clearAllData sets onDestory.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.config.NetConstant;
import com.hn.library.svga.SVGAUtilKt;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnImKnighthoodAllBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.utils.HnBitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵族升级
 */

public class TtKnighthoodUpgradManager {

    /**
     * First-in, first-out queue of pending upgrades, created lazily by addUpgradUser. There is no
     * loop mode, so every bean plays once.
     */
    private List<HnImKnighthoodAllBean.DataBean> mEnterData;

    private FrameLayout mFlKnighthood;

    private Context mContext;

    /**
     * Set by clearAllData so nextAnim stops starting new banners.
     */
    private boolean onDestory = false;

    private Bitmap mBitmap;

    /**
     * Key of the SVGA text layer that receives the congratulation message.
     */
    public static final String SVGA_NAME = "psd_27";

    /**
     * Key of the SVGA image layer that receives the circular avatar.
     */
    public static final String SVGA_HEAD = "psd_31";

    public TtKnighthoodUpgradManager() {
    }

    public TtKnighthoodUpgradManager(FrameLayout flKnighthood, Context context) {
        this.mContext = context;
        this.mFlKnighthood = flKnighthood;
        onDestory = false;

    }

    /**
     * Recycles the current avatar, hides the container with GONE and empties it, then removes and
     * plays the queue head. An empty queue leaves the container hidden, so the next addUpgradUser
     * call plays at once.
     */
    private void nextAnim() {
        if (onDestory) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mFlKnighthood == null) {
            return;
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mFlKnighthood.clearAnimation();
        mFlKnighthood.setVisibility(View.GONE);
        mFlKnighthood.removeAllViews();
        if (mFlKnighthood.getVisibility() == View.INVISIBLE || mFlKnighthood.getVisibility() == View.GONE) {
            if (mEnterData != null && mEnterData.size() > 0) {
                HnImKnighthoodAllBean.DataBean bean = mEnterData.get(0);
                mEnterData.remove(0);
                setEnterAnim(bean);
            }
        }
    }

    /**
     * 播放升级动画
     */
    private void setEnterAnim(final HnImKnighthoodAllBean.DataBean bean) {
        if (mFlKnighthood == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        try {
            if (mFlKnighthood.getChildCount() != 0) {
                mFlKnighthood.removeAllViews();
            }
            View _view = LayoutInflater.from(mContext).inflate(R.layout.layout_room_knighthood_upgrad_anim, null);
            mFlKnighthood.addView(_view);
            final SVGAImageView mSVGAImage = _view.findViewById(R.id.mSVGAEnterRoom);
            mSVGAImage.setClearsAfterStop(true);
            mSVGAImage.setClearsAfterDetached(true);
            mSVGAImage.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    if (mSVGAImage != null) {
                        mSVGAImage.stopAnimation(true);
                        mSVGAImage.clearAnimation();
                    }
                    nextAnim();
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
            mFlKnighthood.setVisibility(View.VISIBLE);
            startAnim(bean, mSVGAImage);
        } catch (Exception e) {
            nextAnim();
        }
    }

    /**
     * 创建动画
     */
    private void startAnim(final HnImKnighthoodAllBean.DataBean jionBean, final SVGAImageView mSVGAImage) {
        try {
            Glide.with(mContext)
                    .asBitmap()
                    .load(NetConstant.setImageUriMin(jionBean.getUser_avatar()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .override(50, 50)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            if (mContext == null) {
                                nextAnim();
                                return;
                            }
                            if (mSVGAImage == null) {
                                nextAnim();
                                return;
                            }
                            try {
                                if (!TextUtils.isEmpty(jionBean.getNobility_level_up_notify_source())) {
                                    SVGAUtilKt.loadSVGAFromUrl(jionBean.getNobility_level_up_notify_source(),
                                            svgaVideoEntity -> {
                                                setAnimEntity(jionBean, resource, svgaVideoEntity, mSVGAImage);
                                                return null;
                                            },
                                            () -> {
                                                nextAnim();
                                                return null;
                                            }
                                    );
                                } else {
                                    nextAnim();
                                }
                            } catch (Exception e) {
                                nextAnim();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            nextAnim();
                        }
                    });
        } catch (Exception e) {
            nextAnim();
        }

    }

    /**
     * Checks the avatar bitmap because nextAnim or clearAllData may have recycled it while the
     * SVGA was loading.
     */
    private void setAnimEntity(HnImKnighthoodAllBean.DataBean jionBean, Bitmap resource, SVGAVideoEntity svgaVideoEntity, SVGAImageView mSVGAImage) {
        if (mSVGAImage == null) {
            nextAnim();
            return;
        }
        if (mContext == null) {
            nextAnim();
            return;
        }
        if (resource.isRecycled()) {
            nextAnim();
            return;
        }
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        // The circular copy is kept in mBitmap so nextAnim or clearAllData can recycle it.
        mBitmap = HnBitmapUtil.getCirleBitmap(resource);
        dynamicEntity.setDynamicImage(mBitmap, SVGA_HEAD);

        // The message is the fixed prefix "恭喜", the nickname, and the nobility name inside the
        // fixed wrapper text.
        SpannableStringBuilder s = new SpannableStringBuilder("恭喜" + jionBean.getUser_nicknameLength() + "升级为【" + jionBean.getNobility_name() + "爵位】");
        ForegroundColorSpan fsgreen = new ForegroundColorSpan(0xFFF6FF00);
        // The two-character prefix puts the nickname at index 2. For example, a nickname "Ann"
        // (length 3) is coloured over [2, 5).
        s.setSpan(fsgreen, 2, jionBean.getUser_nicknameLength().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextPaint t = new TextPaint();
        t.setColor(Color.WHITE);
        t.setTextSize(28);
        // Adds a half-transparent shadow offset by 2 px so the white text stays readable over the
        // animation.
        t.setShadowLayer(3.0f, 2.0f, 2.0f, 0x7F000000);
        StaticLayout dynamicText = new StaticLayout(s, 0, s.length(),
                t, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f,
                false);
        dynamicEntity.setDynamicText(dynamicText, SVGA_NAME);

        mSVGAImage.setImageDrawable(new SVGADrawable(svgaVideoEntity, dynamicEntity));
        // Plays from the first frame. The callback set in setEnterAnim advances the queue when it
        // ends.
        mSVGAImage.stepToFrame(0, true);
    }

    /**
     * 添加动画
     */
    public synchronized void addUpgradUser(HnImKnighthoodAllBean.DataBean bean) {
        boolean isAppInBack = Hawk.get("app_in_background", false);
        if (isAppInBack) {
            return;
        }
        if (mEnterData == null) {
            mEnterData = new ArrayList<>();
        }
        if (mFlKnighthood.getVisibility() != View.VISIBLE) {
            setEnterAnim(bean);
        } else {
            mEnterData.add(bean);
        }
    }

    /**
     * 清除数据
     */
    public void clearAllData() {
        onDestory = true;
        if (mEnterData != null) {
            mEnterData.clear();
        }
        if (mFlKnighthood != null) {
            mFlKnighthood.removeAllViews();
            mFlKnighthood.setVisibility(View.GONE);
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

}
