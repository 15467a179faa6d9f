/*
 * Queues fan-group notifications and plays them one at a time as SVGA animations inside a host
 * FrameLayout. addMount picks an asset name from the message type and nameplate level, then plays
 * it at once if the frame is not visible or appends it to mEnterData. setEnterAnim inflates a
 * fresh layout, registers a finish callback and calls startSvgaAnimation, which loads the asset
 * and fills its dynamic avatar and text slots. Finishes, load failures and caught exceptions all
 * lead to nextAnim, which hides the frame and plays the head of the queue, so the frame's
 * visibility works as the busy flag.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.manager;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.hn.library.svga.SVGAUtilKt;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnFansGroupEntity;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupSignDialog;

import java.util.ArrayList;
import java.util.List;

public class TtFansGroupMountManager {


    /**
     * Pending notifications in arrival order, created lazily by addMount; index 0 is always the
     * next one nextAnim plays.
     */
    public List<HnFansGroupEntity> mEnterData;
    private FrameLayout mFrameMount;

    /**
     * When true, the join animation's text slot is filled with an empty string instead of the
     * fan-number message.
     */
    private boolean msIsHost;
    private BaseActivity mContext;
    /**
     * Once set by clearAllData it is never reset, so nextAnim stops dequeuing and late asset loads
     * draw nothing for the rest of this instance's life.
     */
    private boolean onDestory;
    private boolean isOnLive = false;
    /**
     * desUrl, hostName and meIsHost are only read when building the sign dialog shown after the
     * current user's own join animation.
     */
    private String desUrl;
    private boolean meIsHost;
    private String hostName;

    public void setOnLive(boolean onLive) {
        isOnLive = onLive;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public void setMeIsHost(boolean meIsHost) {
        this.meIsHost = meIsHost;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Leaves the frame and context null, so nextAnim and setEnterAnim do nothing on an instance
     * built this way.
     */
    public TtFansGroupMountManager() {
        onDestory = false;
        isOnLive = false;
        msIsHost = false;
    }

    public TtFansGroupMountManager(boolean isHost, FrameLayout frameLayout, BaseActivity mContext) {
        isOnLive = false;
        this.msIsHost = isHost;
        this.mContext = mContext;
        this.mFrameMount = frameLayout;
        onDestory = false;
    }

    /**
     * Resets the frame to an idle, empty GONE state before dequeuing; if the queue is empty the
     * frame stays GONE, so the next addMount plays directly instead of queuing.
     */
    private void nextAnim() {
        if (onDestory) {
            return;
        }
        if (mContext != null && mFrameMount != null) {
            mFrameMount.clearAnimation();
            mFrameMount.setVisibility(View.GONE);
            mFrameMount.removeAllViews();
            if (mFrameMount.getVisibility() == View.INVISIBLE || mFrameMount.getVisibility() == View.GONE) {
                if (mEnterData != null && mEnterData.size() > 0) {
                    HnFansGroupEntity bean = mEnterData.get(0);
                    // The head is removed before playing, so a failure that re-enters nextAnim
                    // moves on to the following item rather than retrying the same one.
                    mEnterData.remove(0);
                    setEnterAnim(bean);
                }
            }
        }
    }

    /**
     * Replaces any old child with a freshly inflated animation view, so only one animation is ever
     * attached to the frame.
     */
    private void setEnterAnim(HnFansGroupEntity bean) {
        if (mFrameMount != null) {
            try {
                if (mContext != null) {
                    if (mFrameMount.getChildCount() != 0) {
                        mFrameMount.removeAllViews();
                    }
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.room_fans_group_mount_layout, null);
                    mFrameMount.addView(layout);
                    SVGAImageView mSVGAImage = layout.findViewById(R.id.mSVGAImage);
                    // Clearing after stop and after detach keeps the last frame from staying drawn
                    // once playback ends or the view is removed.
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
                            // Only the user who joined gets the sign dialog, shown after the
                            // animation has ended; other viewers and the host just continue the
                            // queue.
                            if ("join_fans_group_notify".equals(bean.getMsg_type())) {
                                if (bean.getJoinModel() != null && HnUserControl.getInstance().isMe(bean.getJoinModel().getUser_id())) {
                                    if (mContext != null) {
                                        HnFansGroupSignDialog mSignDialog = HnFansGroupSignDialog.newInstance(bean.getRoom_owner_user_id(), desUrl, hostName, meIsHost);
                                        mSignDialog.show(mContext.getSupportFragmentManager(), "");
                                    }
                                }
                            }
                            if ("fans_group_upgrade_notify".equals(bean.getMsg_type())) {

                            }

                            // Advancing from onFinished chains the queue: each animation's end
                            // starts the next one.
                            nextAnim();
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    // Marking the frame visible before the asynchronous load means addMount calls
                    // arriving meanwhile are queued instead of replacing this layout.
                    mFrameMount.setVisibility(View.VISIBLE);
                    startSvgaAnimation(bean, mSVGAImage);
                }
            } catch (Exception e) {
                nextAnim();
            }

        }
    }

    /**
     * Loads the bean's asset, binds per-message dynamic content and starts playback; on a missing
     * path, load failure or exception it stops the view and advances the queue.
     */
    public void startSvgaAnimation(HnFansGroupEntity data, SVGAImageView mSVGAImage) {
        try {
            // For example, an upgrade notice with an empty nameplate level never gets an asset
            // name from addMount, so it is skipped here unless it already carried a path.
            if (data == null || TextUtils.isEmpty(data.getSvga_path())) {
                if (mSVGAImage != null) {
                    mSVGAImage.stopAnimation(true);
                    mSVGAImage.clearAnimation();
                }
                nextAnim();
                return;
            }

            // The first lambda handles a loaded entity and the second a load failure; both return
            // null because the helper takes Kotlin functions returning Unit.
            SVGAUtilKt.loadSVGAFromAssets(data.getSvga_path(), entity -> {
                // If clearAllData ran while the asset was loading, the result is dropped and
                // nothing is drawn.
                if (mSVGAImage != null && mContext != null && !onDestory) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    if ("join_fans_group_notify".equals(data.getMsg_type())) {
                        if (!TextUtils.isEmpty(data.getUser_avatar())) {
                            dynamicEntity.setDynamicImage(data.getUser_avatar(), "psd_61");
                        }
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(Color.parseColor("#F7E8BF"));
                        textPaint.setTextSize(28f);
                        // The host sees a blank caption; viewers get a caption only when the join
                        // model is present, otherwise the slot is left unset.
                        if (msIsHost) {
                            dynamicEntity.setDynamicText("", textPaint, "psd_57");
                        } else {
                            if (data.getJoinModel() != null) {
                                if (HnUserControl.getInstance().isMe(data.getJoinModel().getUser_id())) {
                                    if (!TextUtils.isEmpty(data.getJoinModel().getFans_number())) {
                                        // For example, fans_number "12" gives "你是第12位粉丝团成员"; an
                                        // empty number falls back to the plain congratulation
                                        // text.
                                        dynamicEntity.setDynamicText("你是第" + data.getJoinModel().getFans_number() + "位粉丝团成员", textPaint, "psd_57");
                                    } else {
                                        dynamicEntity.setDynamicText("恭喜成功加入粉丝团", textPaint, "psd_57");
                                    }
                                } else {
                                    // Viewers other than the joining user get a blank caption.
                                    dynamicEntity.setDynamicText("", textPaint, "psd_57");
                                }
                            }

                        }
                    } else if ("fans_group_upgrade_notify".equals(data.getMsg_type())) {
                        if (!TextUtils.isEmpty(data.getUser_avatar())) {
                            dynamicEntity.setDynamicImage(data.getUser_avatar(), "psd_27");
                        }

                        TextPaint mNickNameTextPaint = new TextPaint();
                        mNickNameTextPaint.setShadowLayer(3f, 2f, 2f, Color.BLACK);
                        mNickNameTextPaint.setColor(Color.WHITE);
                        mNickNameTextPaint.setTextSize(40f);
                        // The upgrade animation shows the nickname in large white shadowed text,
                        // with the level line below in the same cream colour as the join caption.
                        dynamicEntity.setDynamicText(data.getUser_nickname(), mNickNameTextPaint, "psd_33");

                        TextPaint levelTextPaint = new TextPaint();
                        levelTextPaint.setColor(Color.parseColor("#F7E8BF"));
                        levelTextPaint.setTextSize(28f);
                        // For example, current_level 3 gives "粉丝团当前等级3级".
                        dynamicEntity.setDynamicText("粉丝团当前等级" + data.getCurrent_level() + "级", levelTextPaint, "psd_25");
                    }

                    SVGADrawable drawable = new SVGADrawable(entity, dynamicEntity);
                    if (mSVGAImage != null) {
                        mSVGAImage.setImageDrawable(drawable);
                        // Stepping to frame 0 with play set starts playback from the beginning;
                        // reaching the end fires onFinished, which advances the queue.
                        mSVGAImage.stepToFrame(0, true);
                    }
                }
                return null;
            }, () -> {
                if (mSVGAImage != null) {
                    mSVGAImage.stopAnimation(true);
                    mSVGAImage.clearAnimation();
                }
                nextAnim();
                return null;
            });


        } catch (Exception e) {
            if (mSVGAImage != null) {
                mSVGAImage.stopAnimation(true);
                mSVGAImage.clearAnimation();
            }
            nextAnim();
        }
    }

    /**
     * Entry point for incoming notifications; assigns the asset name on the bean itself before it
     * is played or queued.
     */
    public synchronized void addMount(HnFansGroupEntity bean) {
        if (mEnterData == null) {
            mEnterData = new ArrayList<>();
        }
        // A null bean is ignored, though the queue list has already been created.
        if (bean == null) return;
        //当前类型：join_fans_group_notify 入团提示   fans_group_upgrade_notify 等级升级
        switch (bean.getMsg_type()) {
            // Every join notice uses the same asset regardless of level.
            case "join_fans_group_notify":
                bean.setSvga_path("fans_group_user_join_success.svga");
                break;
            case "fans_group_upgrade_notify":
                // Levels "1" to "6" map to the matching asset and any other non-empty value, such
                // as "7", falls back to level 1; an empty level leaves the path unchanged.
                if (!TextUtils.isEmpty(bean.getNameplate_level())) {
                    if ("1".equals(bean.getNameplate_level())) {
                        bean.setSvga_path("fans_group_user_level_up_1.svga");
                    } else if ("2".equals(bean.getNameplate_level())) {
                        bean.setSvga_path("fans_group_user_level_up_2.svga");
                    } else if ("3".equals(bean.getNameplate_level())) {
                        bean.setSvga_path("fans_group_user_level_up_3.svga");
                    } else if ("4".equals(bean.getNameplate_level())) {
                        bean.setSvga_path("fans_group_user_level_up_4.svga");
                    } else if ("5".equals(bean.getNameplate_level())) {
                        bean.setSvga_path("fans_group_user_level_up_5.svga");
                    } else if ("6".equals(bean.getNameplate_level())) {
                        bean.setSvga_path("fans_group_user_level_up_6.svga");
                    } else {
                        bean.setSvga_path("fans_group_user_level_up_1.svga");
                    }
                }
                break;
        }

        // A frame that is not VISIBLE means nothing is playing, so the bean starts now; otherwise
        // it waits in the queue until nextAnim reaches it.
        if (mFrameMount.getVisibility() != View.VISIBLE) {
            setEnterAnim(bean);
        } else {
            mEnterData.add(bean);
        }
    }

    /**
     * Drops pending items and hides the frame but leaves onDestory false, so later addMount calls
     * still play.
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

    /**
     * Like clear, but also sets onDestory, which stops the queue from advancing and makes
     * in-flight loads draw nothing.
     */
    public void clearAllData() {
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
