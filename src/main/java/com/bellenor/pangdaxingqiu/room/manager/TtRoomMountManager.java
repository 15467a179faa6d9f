/*
 * Shows room-entry mount animations (SVGA) in a FrameLayout, one at a time. addMount plays an
 * entry at once while the frame is not visible and otherwise appends it to mEnterData.
 * setEnterAnim inflates a fresh view holding an SVGAImageView, shows the frame and starts an
 * asynchronous load. Every way an entry ends (finish callback, parse error, empty URL or
 * exception) clears the view and calls nextAnim, which hides and empties the frame and plays the
 * list's head. The frame's visibility acts as the busy flag, and the onDestory flag set by
 * clearAllData stops the chain.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TtRoomMountManager {
    private FrameLayout mFrameMount;
    /**
     * Pending entries, created by addMount on first use and consumed head first by nextAnim.
     */
    public List<HnBigGiftBean> mEnterData;
    private Context mContext;
    private boolean onDestory; // 是否跳出房间
    /**
     * Path returned by loadSVGAWithSecret for the latest load; onFinished deletes the file at this
     * path when it exists.
     */
    private String mDecrypt;

    public TtRoomMountManager(FrameLayout frameMount, Context context) {
        this.mContext = context;
        this.mFrameMount = frameMount;
        onDestory = false;
    }

    /**
     * With no frame or context set, setEnterAnim and nextAnim do nothing.
     */
    public TtRoomMountManager() {
        onDestory = false;
    }


    /**
     * Advances the chain: it resets the frame, then plays the next queued entry if one exists.
     */
    private void nextAnim() {
        if (onDestory) {
            return;
        }
        if (mContext != null) {
            if (mFrameMount != null) {
                mFrameMount.clearAnimation();
                // Hiding the frame marks the manager idle, so if the list is empty here, the next
                // addMount plays its entry directly.
                mFrameMount.setVisibility(View.GONE);
                mFrameMount.removeAllViews();

                if (mFrameMount.getVisibility() == View.INVISIBLE || mFrameMount.getVisibility() == View.GONE) {
                    if (mEnterData != null && mEnterData.size() > 0) {
                        // The head is taken and then removed: [A, B] plays A and leaves [B].
                        HnBigGiftBean bigGiftBean = mEnterData.get(0);
                        mEnterData.remove(0);
                        setEnterAnim(bigGiftBean);
                    }
                }
            }
        }
    }
    private void setEnterAnim(HnBigGiftBean bigGiftBean) {
        if (mFrameMount != null && mContext != null) {
            try {
                if (mFrameMount.getChildCount() != 0) {
                    mFrameMount.removeAllViews();
                }

                // The view is inflated with a null parent and then added, so each entry gets its
                // own SVGAImageView and callback.
                View view = LayoutInflater.from(mContext).inflate(R.layout.room_enter_mount_layout, null);
                mFrameMount.addView(view);
                SVGAImageView mSVGAImage = view.findViewById(R.id.mSVGAImage);
                // These settings make the image clear its frames when it stops or is detached.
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
                        try {
                            // Deletes the file at the stored path; any exception is swallowed so
                            // that nextAnim below still runs.
                            if (!TextUtils.isEmpty(mDecrypt)) {
                                File file = new File(mDecrypt);
                                if (file.exists()) {
                                    file.delete();
                                    HnLogUtils.e("svga文件删除");
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Finishing one entry is the only normal trigger for the next queued
                        // entry.
                        nextAnim();
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                });

                // The frame is made visible before the asynchronous load starts, so entries
                // arriving during loading are queued by addMount.
                mFrameMount.setVisibility(View.VISIBLE);
                startSvgaAnimation(bigGiftBean, mSVGAImage);

            } catch (Exception e) {
                // A failure while building the view skips to the next entry instead of stalling
                // the chain.
                nextAnim();
            }
        }

    }

    public void startSvgaAnimation(HnBigGiftBean mEntity, SVGAImageView mSVGAImage) {
        try {
            if (mEntity != null && !TextUtils.isEmpty(mEntity.getBigGiftUrl())) {
                // On success the parsed entity goes to onResourceReadyEvent; on failure
                // onParseError clears the view and advances the chain.
                mDecrypt = SVGALoadUtilKt.loadSVGAWithSecret(mEntity.getBigGiftUrl(), new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        onResourceReadyEvent(mSVGAImage, mEntity, svgaVideoEntity);
                        return null;
                    }
                }, () -> {
                    onParseError(mSVGAImage);
                    return null;
                });
            } else {
                // An entry with no URL counts as finished at once, so the chain moves on.
                if (mSVGAImage != null) {
                    mSVGAImage.stopAnimation(true);
                    mSVGAImage.clearAnimation();
                    mSVGAImage.clear();
                }
                nextAnim();
            }
        } catch (Exception e) {
            if (mSVGAImage != null) {
                mSVGAImage.stopAnimation(true);
                mSVGAImage.clearAnimation();
                mSVGAImage.clear();
            }
            nextAnim();
        }
    }
    private void onParseError(SVGAImageView mSVGAImage) {
        if (mSVGAImage != null) {
            mSVGAImage.stopAnimation(true);
            mSVGAImage.clearAnimation();
            mSVGAImage.clear();
        }
        nextAnim();
    }

    private void onResourceReadyEvent(SVGAImageView mSVGAImage, HnBigGiftBean mEntity, SVGAVideoEntity entity) {
        // If clearAllData ran while the load was in flight, the animation is not started.
        if (mSVGAImage != null && mContext != null && !onDestory) {
            // The first listed name substring found in the gift name selects one layer key to
            // hide, and the entity is wrapped in an SVGADrawable with that dynamic entity. Names
            // with no match, or empty names, play unchanged through setVideoItem.
            if (!TextUtils.isEmpty(mEntity.getGiftName())) {
                if (mEntity.getGiftName().contains("骑士")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_1248");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else if (mEntity.getGiftName().contains("男爵")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_17");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else if (mEntity.getGiftName().contains("子爵")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_1319");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else if (mEntity.getGiftName().contains("伯爵")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_1602");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else if (mEntity.getGiftName().contains("侯爵")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_1857");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else if (mEntity.getGiftName().contains("公爵")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_2003");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else if (mEntity.getGiftName().contains("君王")) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setHidden(true, "psd_2277");
                    mSVGAImage.setImageDrawable(new SVGADrawable(entity, dynamicEntity));
                } else {
                    if (mSVGAImage != null)
                        mSVGAImage.setVideoItem(entity);
                }
            } else {
                if (mSVGAImage != null)
                    mSVGAImage.setVideoItem(entity);
            }

            if (mSVGAImage != null)
                mSVGAImage.startAnimation();
        }
    }


    /**
     * Visibility decides the path: if the frame is GONE or INVISIBLE the entry plays now; if it is
     * VISIBLE the entry is appended and waits for nextAnim.
     */
    public synchronized void addMount(HnBigGiftBean entity) {
        if (Hawk.get("app_in_background", false)) {
            return;
        }

        if (mEnterData == null) {
            mEnterData = new ArrayList<>();
        }
        if (mFrameMount.getVisibility() != View.VISIBLE) {
            setEnterAnim(entity);
        } else {
            mEnterData.add(entity);
        }
    }

    /**
     * Unlike clearAllData, this leaves onDestory false, so later mounts still play and the chain
     * can continue.
     */
    public void clear() {
        if (mEnterData != null) {
            mEnterData.clear();
        }

        if (mFrameMount != null) {
            mFrameMount.removeAllViews();
            mFrameMount.setVisibility(View.GONE);
        }
    }

    public void clearAllData() {
        // Once set, nextAnim returns early and loaded resources are not started, which ends the
        // chain.
        onDestory = true;
        if (mEnterData != null) {
            mEnterData.clear();
        }

        if (mFrameMount != null) {
            mFrameMount.removeAllViews();
            mFrameMount.setVisibility(View.GONE);
        }
    }
}
