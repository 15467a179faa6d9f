/*
 * Shows a queue of "user entered the room" banners inside one FrameLayout, playing one at a time.
 * addEnterUser plays a user at once if the container is not visible, and otherwise adds them to
 * mEnterData. setEnterAnim picks the banner type. A ".png" effect gives a sliding layout with a
 * nine-patch background, whose showAnima end leads to hideAnima and then nextAnim. Any other
 * effect plays an SVGA, built by startAnim and setAnimEntity, whose finish leads to nextAnim.
 * nextAnim tears down the current banner and plays the queue head, and clearAllData sets onDestory
 * so no later callback starts anything.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.config.NetConstant;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnUiUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.FuserBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.utils.HnBitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 进入房间
 */

public class TtEnterRoomManager {

    /**
     * Users waiting for their banner, created lazily by addEnterUser. In loop mode the head is
     * never removed, so nextAnim replays it.
     */
    private List<FuserBean> mEnterData;

    /**
     * Holds the current banner. addEnterUser reads its visibility to tell whether a banner is
     * already playing.
     */
    private FrameLayout mFlEnter;

    private Context mContext;

    /**
     * Slide-in for the png banner. Its end listener schedules hideAnima 1500 ms later.
     */
    private Animation showAnima;

    /**
     * Slide-out for the png banner. Its end starts the next queued entry.
     */
    private Animation hideAnima;

    /**
     * Path returned by loadSVGAWithSecret for the current effect. onFinished deletes that file if
     * it exists.
     */
    private String mDecrypt;

    private boolean mLoop = false;

    /**
     * Set by clearAllData and read by nextAnim and the delayed hide. Nothing in this class clears
     * it again except constructing a new manager.
     */
    private boolean onDestory = false;

    /**
     * Circular avatar given to the current SVGA. It is recycled before the next entry starts and
     * on clearAllData.
     */
    private Bitmap mBitmap;

    /**
     * Key of the SVGA text layer that setAnimEntity replaces with the entry message.
     */
    public static final String SVGA_NAME = "psd_45";

    /**
     * Key of the SVGA image layer that receives the rich-level icon.
     */
    public static final String SVGA_LV = "psd_43";

    /**
     * Key of the SVGA image layer that receives the circular avatar.
     */
    public static final String SVGA_HEAD = "psd_37";

    public TtEnterRoomManager() {
    }

    public TtEnterRoomManager(FrameLayout mFlEnter, Context context) {
        mContext = context;
        this.mFlEnter = mFlEnter;
        onDestory = false;
        // The banner starts three times the getScreenDpWidth value to the right and ends at its
        // laid-out position. For example, a value of 360 gives a start offset of 1080. fillAfter
        // keeps it in place until the slide-out begins.
        showAnima = new TranslateAnimation(HnSystemUtils.getScreenDpWidth(context) * 3, 0, 0, 0);
        showAnima.setDuration(400);
        showAnima.setFillAfter(true);
        showAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mContext == null) {
                    return;
                }
                if (onDestory) {
                    return;
                }
                if (mFlEnter != null) {
                    // Keeps the banner on screen for 1500 ms before sliding it out. The same
                    // checks run again inside the Runnable because clearAllData may be called
                    // during the delay.
                    mFlEnter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            if (onDestory) {
                                return;
                            }
                            if (mFlEnter != null) {
                                mFlEnter.startAnimation(hideAnima);
                            }
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Moves left by five times the same width so the banner leaves the screen. fillAfter keeps
        // it off screen until nextAnim clears the container.
        hideAnima = new TranslateAnimation(0, -HnSystemUtils.getScreenDpWidth(context) * 5, 0, 0);
        hideAnima.setDuration(400);
        hideAnima.setFillAfter(true);
        hideAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next entry starts only after the png banner has fully left.
                nextAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 设置无限进入动画
     */
    public void setLoop() {
        // Once set, nextAnim plays the list head without removing it, and addEnterUser stores even
        // the user it plays at once. The first queued user therefore repeats until clearAllData.
        this.mLoop = true;
    }

    /**
     * Called by the finish and failure callbacks. It releases the current banner, then plays the
     * list head or leaves the container invisible when the list is empty.
     */
    private void nextAnim() {

        if (onDestory) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mFlEnter == null) {
            return;
        }
        // The previous avatar bitmap is no longer needed once its SVGA is discarded.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mFlEnter.clearAnimation();
        // An invisible container with an empty queue lets addEnterUser play the next arrival
        // immediately instead of queuing it.
        mFlEnter.setVisibility(View.INVISIBLE);
        mFlEnter.removeAllViews();
        if (mFlEnter.getVisibility() == View.INVISIBLE || mFlEnter.getVisibility() == View.GONE) {
            if (mEnterData != null && mEnterData.size() > 0) {
                // Outside loop mode the head is removed before it plays, so a failure that comes
                // back here moves on to the next user.
                if (mLoop) {
                    setEnterAnim(mEnterData.get(0));
                } else {
                    FuserBean bean = mEnterData.get(0);
                    mEnterData.remove(0);
                    setEnterAnim(bean);
                }
            }
        }

    }

    /**
     * 播放进入动画
     */
    private synchronized void setEnterAnim(final FuserBean bean) {
        if (mFlEnter == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        try {
            if (mFlEnter.getChildCount() != 0) {
                mFlEnter.removeAllViews();
            }
            // A source such as "x/enter.png" takes this branch. A ".svga" source or an empty value
            // goes to the SVGA branch.
            if (!TextUtils.isEmpty(bean.getUser_entrance_effects_source()) && bean.getUser_entrance_effects_source().endsWith(".png")) {
                if (mFlEnter.getChildCount() != 0) {
                    mFlEnter.removeAllViews();
                }
                View _view = LayoutInflater.from(mContext).inflate(R.layout.layout_room_enter_anim, null);
                ImageView mIvCharmLv = _view.findViewById(R.id.mIvCharmLv);
                ImageView mIvRichLv = _view.findViewById(R.id.mIvRichLv);
                FrescoImageView mIvMedal = _view.findViewById(R.id.mIvMedal);
                FrescoImageView mIvHeadTitle = _view.findViewById(R.id.mIvHeadTitle);
                // Fills in the charm and rich level icons, the nobility medal and the title image
                // from the bean.
                HnLevelUtil.setUserLevel(mIvCharmLv, bean.getUser_charm_level(), mIvRichLv, bean.getUser_rich_level(),
                        mIvMedal, bean.getUser_nobility_source(), mIvHeadTitle, bean.getUser_title_source());
                ((TextView) _view.findViewById(R.id.mTvName))
                        .setText(bean.getUser_nickname12() + mContext.getString(R.string.user_enter_room));

                FrescoExtKt.setControllerDefUrl(((FrescoImageView) _view.findViewById(R.id.mIvHead)), bean.getUser_avatar());
                final LinearLayout mLlBg = _view.findViewById(R.id.mLlBg);

                mFlEnter.addView(_view);
                // The container is made visible before the background loads, so users who arrive
                // meanwhile are queued by addEnterUser.
                mFlEnter.setVisibility(View.VISIBLE);

                // The effect image is stretched as a nine-patch whose chunk createEnterNinePic
                // builds from the bitmap's size. The slide-in starts only once the background is
                // set, and a load failure skips to the next entry.
                Glide.with(mContext)
                        .asBitmap()
                        .load(bean.getUser_entrance_effects_source())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (mContext == null) {
                                    return;
                                }
                                NinePatchDrawable oneBg = new NinePatchDrawable(mContext.getResources(),
                                        resource, GlideUtil.createEnterNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                if (mLlBg != null) {
                                    mLlBg.setBackground(oneBg);
                                    mLlBg.setVisibility(View.VISIBLE);
                                }
                                if (mFlEnter != null) {
                                    mFlEnter.startAnimation(showAnima);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                nextAnim();
                            }
                        });
            } else {
                // The SVGA view is attached and shown right away. Playback only starts once
                // setAnimEntity has the video and avatar.
                View _view = LayoutInflater.from(mContext).inflate(R.layout.layout_room_knighthood_upgrad_anim, null);
                mFlEnter.addView(_view);
                final SVGAImageView mSVGAImage = _view.findViewById(R.id.mSVGAEnterRoom);
                // The player clears its frame after it stops or detaches, so a finished effect
                // leaves no frame behind.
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
                            mSVGAImage.clear();
                        }
                        // Removes the file produced for an encrypted source. Errors are ignored so
                        // the queue still advances.
                        try {
                            if (!TextUtils.isEmpty(mDecrypt)) {
                                File file = new File(mDecrypt);
                                if (file.exists()) {
                                    file.delete();
                                    HnLogUtils.e("svga文件删除");
                                }
                            }
                        } catch (Exception e) {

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
                mFlEnter.setVisibility(View.VISIBLE);
                startAnim(bean, mSVGAImage);
            }
        } catch (Exception e) {
            nextAnim();
        }
    }

    /**
     * 创建动画
     */
    private void startAnim(final FuserBean jionBean, final SVGAImageView mSVGAImage) {
        try {
            Glide.with(mContext)
                    .asBitmap()
                    .load(NetConstant.setImageUriMin(jionBean.getUser_avatar()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .override(40, 40)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            if (mContext == null) {
                                return;
                            }
                            if (mSVGAImage == null) {
                                return;
                            }
                            try {
                                if (TextUtils.isEmpty(jionBean.getUser_entrance_effects_source())) {
                                    String name = "def_enter_room.svga";
                                    // For example, a guard type equal to GUARD_SILVER picks
                                    // guard_silver.svga, and an unmatched type keeps the default
                                    // asset.
                                    if (TtRoomConstans.GUARD_GOLD.equals(jionBean.getGuardType())) {
                                        name = "guard_gold.svga";
                                    } else if (TtRoomConstans.GUARD_SILVER.equals(jionBean.getGuardType())) {
                                        name = "guard_silver.svga";
                                    } else if (TtRoomConstans.GUARD_BRONZE.equals(jionBean.getGuardType())) {
                                        name = "guard_bronze.svga";
                                    }
                                    SVGAUtilKt.loadSVGAFromAssets(name,
                                            svgaVideoEntity -> {
                                                setAnimEntity(jionBean, resource, svgaVideoEntity, mSVGAImage);
                                                return null;
                                            },
                                            () -> {
                                                nextAnim();
                                                return null;
                                            });
                                } else {
                                    mDecrypt = SVGALoadUtilKt.loadSVGAWithSecret(jionBean.getUser_entrance_effects_source(),
                                            svgaVideoEntity -> {
                                                setAnimEntity(jionBean, resource, svgaVideoEntity, mSVGAImage);
                                                return null;
                                            },
                                            () -> {
                                                nextAnim();
                                                return null;
                                            });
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
     * Fills the SVGA's replaceable layers and starts playback. The avatar is checked for recycling
     * because nextAnim or clearAllData may have run between the load and this callback.
     */
    private void setAnimEntity(FuserBean jionBean, Bitmap resource, SVGAVideoEntity svgaVideoEntity, SVGAImageView mSVGAImage) {
        if (mContext == null) {
            nextAnim();
            return;
        }
        if (mSVGAImage == null) {
            nextAnim();
            return;
        }
        if (resource.isRecycled()) {
            nextAnim();
            return;
        }
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        // The circular copy is kept in mBitmap so it can be recycled later.
        mBitmap = HnBitmapUtil.getCirleBitmap(resource);
        dynamicEntity.setDynamicImage(mBitmap, SVGA_HEAD);

        // The rich-level icon is decoded from the drawable id that HnLevelUtil.setRichLevel
        // returns for the user's level.
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(mContext.getResources(),
                        HnLevelUtil.setRichLevel(jionBean.getUser_rich_level())), SVGA_LV);

        StringBuilder content;
        // A server-supplied notify text takes priority. Otherwise the message is the nickname
        // followed by the localized "entered room" string.
        if (TextUtils.isEmpty(jionBean.getEnter_room_notify())) {
            content = new StringBuilder(jionBean.getUser_nickname8() + HnUiUtils.getString(R.string.user_enter_room));
        } else {
            content = new StringBuilder(jionBean.getEnter_room_notify());
        }
        TextPaint t = new TextPaint();
        t.setColor(Color.WHITE);
        // The size is in pixels because it is set directly on a TextPaint.
        t.setTextSize(24);
        StaticLayout dynamicText = new StaticLayout(content, 0, content.length(),
                t, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f,
                false);
        dynamicEntity.setDynamicText(dynamicText, SVGA_NAME);

        mSVGAImage.setImageDrawable(new SVGADrawable(svgaVideoEntity, dynamicEntity));
        // Plays from the first frame. onFinished then advances the queue.
        mSVGAImage.stepToFrame(0, true);
    }

    /**
     * 添加动画
     */
    public synchronized void addEnterUser(FuserBean bean) {
        boolean isAppInBack = Hawk.get("app_in_background", false);
        if (isAppInBack) {
            return;
        }
        if (mEnterData == null) {
            mEnterData = new ArrayList<>();
        }
        if (mFlEnter.getVisibility() != View.VISIBLE) {
            setEnterAnim(bean);
            // In loop mode the user playing now is stored too, so nextAnim can replay them.
            if (mLoop) {
                mEnterData.add(bean);
            }
        } else {
            mEnterData.add(bean);
        }
    }

    /**
     * 清除数据
     */
    public synchronized void clearAllData() {
        onDestory = true;
        if (mEnterData != null) {
            mEnterData.clear();
        }
        if (mFlEnter != null) {
            mFlEnter.removeAllViews();
            mFlEnter.setVisibility(View.GONE);
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

}
