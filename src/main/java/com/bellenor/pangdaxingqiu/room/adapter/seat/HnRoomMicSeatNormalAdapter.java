/*
 * Binds a fixed row of eight voice-room mic seats into a RecyclerView, drawing each seat from the
 * matching HnMicSeatVacancy in the shared list. An occupied seat shows avatar, name, frame, gender
 * colour, mute icon and speaking halo, and an empty seat shows an open or closed placeholder. Each
 * binding also starts a per-holder countdown, plays queued emoji GIFs and magic animations one
 * after another, and forwards head taps to an OnItemClickListener. The host must call
 * cancelAllTimers and forceStopAllAnimations to stop timers and animators that outlive the views.
 */
package com.bellenor.pangdaxingqiu.room.adapter.seat;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoGifListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HnRoomMicSeatNormalAdapter extends RecyclerView.Adapter<HnRoomMicSeatNormalAdapter.ViewHolder> {

    private String roomCategory;
    public Context mContext;
    public List<HnMicSeatVacancy> mMicData;
    private String mShowHeart = "N";//是否显示心动值
    /**
     * Running countdowns keyed by the hashCode of the holder's mTvTimeCount view; each holder has
     * one such view, so a rebind of the same holder replaces its entry instead of adding a second
     * one.
     */
    private SparseArray<CountDownTimer> mCountDownMap;

    public OnItemClickListener onItemClickListener;

    /**
     * Runs on the thread whose Looper is current when the adapter is built; msg.what is a
     * mTvTimeCount hashCode sent from onTick, used to cancel that timer and drop it from
     * mCountDownMap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                CountDownTimer countDownTimer = mCountDownMap.get(msg.what);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    mCountDownMap.delete(msg.what);
                }
            } catch (Exception e) {
                HnLogUtils.e("");
            }
        }
    };

    /**
     * Keeps the caller's list reference itself, so seat changes made elsewhere appear on the next
     * notify, and the countdown and queue updates made here write back into it.
     */
    public HnRoomMicSeatNormalAdapter(List<HnMicSeatVacancy> data, Context mContext, String category) {
        mMicData = data;
        this.mContext = mContext;
        this.roomCategory = category;
        mCountDownMap = new SparseArray<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_room_mic_seat_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int position) {
        // getItemCount always reports eight rows, so a shorter list leaves the extra rows unbound
        // and keeping whatever a recycled holder last showed.
        if (position >= mMicData.size()) {
            return;
        }
        HnMicSeatVacancy mVacancy = mMicData.get(position);
        // Hands the seat's own animator the halo view of whichever holder now shows this seat;
        // forceStopAllAnimations later reaches the same animators through the list.
        mVacancy.initAnimator(mContext, mHolder.mSVGASpeak);

        // The heart value shows only after setShowHeart("Y") and only for seats with a seat
        // object; every other case hides it so recycled holders lose a stale value.
        if ("Y".equals(mShowHeart) && mVacancy.getSeat() != null) {
            mHolder.mTvHeart.setVisibility(View.VISIBLE);
            mHolder.mTvHeart.setText(HnUtils.setRoomMicHeart(mVacancy.getSeat().getRoom_seat_heart_value()));
        } else {
            mHolder.mTvHeart.setVisibility(View.GONE);
        }

        mHolder.mTvMicNum.setText((position + 1) + "");
        // The emoji and magic views record the position they were bound for, so a queued animation
        // started earlier can see that the view now belongs to another seat and stop.
        mHolder.mIvMicEmoji.setTag(position);
        mHolder.mIvMagical.setTag(R.id.tag_room_magical, position);

        //是否是房主
        if (position == 7 && !"order".equals(roomCategory)) {
            mHolder.mTvIsBoss.setVisibility(View.VISIBLE);
        } else {
            mHolder.mTvIsBoss.setVisibility(View.GONE);
        }
        // A seat counts as taken only when its user id is non-empty and not "0"; a missing seat
        // object or either of those ids falls through to the empty-seat layout.
        if (mVacancy.getSeat() != null && !TextUtils.isEmpty(mVacancy.getSeat().getUser_id()) && !"0".equals(mVacancy.getSeat().getUser_id())) {
            // The eighth seat (index 7) shows the boss badge only while empty, so a user sitting
            // in it hides the badge set just above.
            if (position == 7) {
                mHolder.mTvIsBoss.setVisibility(View.GONE);
            }

            // Clears the boss-seat shine that an empty eighth seat may have left on this recycled
            // holder.
            FrescoExtKt.setControllerNull(mHolder.mIvShine);
            mHolder.mIvShine.setVisibility(View.GONE);

            FrescoExtKt.setControllerRoomHead(mHolder.mIvHead, mVacancy.getSeat().getUser_avatar());
            mHolder.mTvMicName.setText(mVacancy.getSeat().getUser_nickname());

            if ("Y".equals(mVacancy.getSeat().getIs_last_month_super_user())) {
                mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.super_rich_in_room));
            } else {
                mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            }


            mHolder.mTvMicNum.setVisibility(View.VISIBLE);
            if ("male".equals(mVacancy.getSeat().getUser_gender())) {
                mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_boy_color));
            } else {
                mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_girl_color));
            }

            // The frame is hidden only when both the static frame source and the SVGA frame are
            // empty; with either present, both go to loadUrl, the SVGA name completed by
            // CommonUtil first.
            if (TextUtils.isEmpty(mVacancy.getSeat().getUser_frame_source()) && TextUtils.isEmpty(mVacancy.getSeat().getUser_avatar_frame_svga())) {
                mHolder.mIvHeadWear.setVisibility(View.GONE);
                mHolder.mIvHeadWear.clearFrescoUrl();
            } else {
                mHolder.mIvHeadWear.setVisibility(View.VISIBLE);
                mHolder.mIvHeadWear.loadUrl(mVacancy.getSeat().getUser_frame_source(),
                        CommonUtil.getCompleteUserAvatarFrameSvga(mVacancy.getSeat().getUser_avatar_frame_svga()));
            }

            // The halo starts hidden; setSvgaSpeakHalo only loads the user's wave (or the default)
            // into the view without making it visible.
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            setSvgaSpeakHalo(mHolder.mSVGASpeak,mVacancy.getSeat().getUser_sound_wave_source(),true);
            // With seat state "Y" the mute icon shows only on the current user's own seat while
            // the saved mic-open preference is false; any other seat state always shows it.
            if ("Y".equals(mVacancy.getSeatState())) {
                if (!HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) && HnUserControl.getInstance().isMe(mVacancy.getSeat().getUser_id())) {
                    mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mIvCloseMic.setVisibility(View.GONE);
                }
            } else {
                mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
            }

            // Starts the emoji queue only when the view is not already visible, so a rebind during
            // playback does not restart or double it; the running chain drains the rest.
            if (mVacancy.getSeat().getEmojiEmojiIds() != null && mVacancy.getSeat().getEmojiEmojiIds().size() > 0 && mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                loadMicSeatEmoji(mHolder.mIvMicEmoji, position);
            } else if (mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                mHolder.mIvMicEmoji.setVisibility(View.GONE);
            }

            // Unlike the emoji branch, any rebind while magic is already visible hides the view
            // here, while the queued onStop callback may still show the next entry.
            if (mVacancy.getSeat().getMagicalUrls() != null && mVacancy.getSeat().getMagicalUrls().size() > 0 && mHolder.mIvMagical.getVisibility() != View.VISIBLE) {
                showMagicalGif(mHolder.mIvMagical, position);
            } else {
                mHolder.mIvMagical.setVisibility(View.GONE);
            }

        } else {
            // Outside "order" rooms the eighth empty seat uses boss artwork plus a shine, and a
            // seat whose open flag is not "N", or is null, counts as open.
            if (position == 7 && !"order".equals(roomCategory)) {
                //房主
                if (mVacancy.getSeat() != null && !"N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_boss_end);
                    FrescoExtKt.setControllerDefRes(mHolder.mIvShine, R.drawable.icon_room_seat_boos);
                    mHolder.mIvShine.setVisibility(View.VISIBLE);
                } else {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic_end);
                    mHolder.mIvShine.setVisibility(View.GONE);
                    FrescoExtKt.setControllerNull(mHolder.mIvShine);
                }

            } else {
                if (mVacancy.getSeat() != null && !"N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_mic_user);
                } else {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic);
                }
                mHolder.mIvShine.setVisibility(View.GONE);
                FrescoExtKt.setControllerNull(mHolder.mIvShine);
            }
            // Emptying the queues on a vacant seat stops emojis or magic sent earlier from playing
            // when the next user sits down.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().getEmojiEmojiIds().clear();
                mVacancy.getSeat().getMagicalUrls().clear();
            }
            mHolder.mTvMicNum.setVisibility(View.GONE);
            mHolder.mTvMicNum.setSolid(0x33000000);
            mHolder.mTvMicName.setText((position + 1) + "麦");
            mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            mHolder.mSVGASpeak.stopAnimation(true);
            mHolder.mSVGASpeak.clearAnimation();
            mHolder.mIvCloseMic.setVisibility(View.GONE);
            mHolder.mIvMicEmoji.setVisibility(View.GONE);
            mHolder.mIvMagical.setVisibility(View.GONE);
            mHolder.mIvHeadWear.setVisibility(View.GONE);
            mHolder.mSVGASpeak.clear();

            FrescoExtKt.clearCacheUrl(mHolder.mIvHead);
            mHolder.mIvHeadWear.clearFrescoCacheUrl();
        }
        // Cancels this holder's previous timer before any new one, so a recycled holder never runs
        // two countdowns into one text view.
        if (mHolder.mCountDownTimer != null) {
            mHolder.mCountDownTimer.cancel();
            mHolder.mCountDownTimer = null;
        }
        // A positive duration in seconds starts a countdown; zero or less, or no seat, hides the
        // label and stores zero.
        if (mVacancy != null && mVacancy.getSeat() != null && mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
            mHolder.mTvTimeCount.setVisibility(View.VISIBLE);
            // Duration is in seconds and ticks are one second; with 30 the timer runs 30000 ms,
            // and a tick at 12400 ms remaining stores 12 and shows "12s".
            mHolder.mCountDownTimer = new CountDownTimer(mVacancy.getSeat().getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mHolder == null || mHolder.mTvTimeCount == null) {
                        return;
                    }
                    // Each tick writes the remaining seconds back into the seat, so a rebind
                    // restarts the timer from what is left instead of the full duration.
                    if (mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
                        mVacancy.getSeat().setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                        mHolder.mTvTimeCount.setText((millisUntilFinished / 1000) + "s");
                    } else {
                        // Reached when the stored duration was zeroed elsewhere while the timer
                        // ran; the handler message cancels this timer and removes it from the map.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(mHolder.mTvTimeCount.hashCode());
                        }
                        mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                        if (mHolder != null && mHolder.mTvTimeCount != null) {
                            mHolder.mTvTimeCount.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Zeroing the stored duration keeps a later rebind of this seat from starting
                    // a new countdown.
                    mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                    if (mHolder == null || mHolder.mTvTimeCount == null) {
                        return;
                    }
                    mHolder.mTvTimeCount.setVisibility(View.GONE);
                }
            };
            mHolder.mCountDownTimer.start();
            // Registered in the map so cancelAllTimers or the handler can stop it after this
            // holder has been rebound elsewhere.
            mCountDownMap.put(mHolder.mTvTimeCount.hashCode(), mHolder.mCountDownTimer);

        } else {
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().setRoom_seat_count_down_duration(0);
            }
            mHolder.mTvTimeCount.setVisibility(View.GONE);
        }


        // The lambda keeps the position and seat object of this binding, and the listener gets
        // them until the holder is bound again.
        mHolder.mRlHead.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mVacancy);
            }
        });

    }

    /**
     * Stops whatever the halo view was playing, then loads either the bundled default wave or the
     * user's wave through the cached SVGA loader; the load callbacks set the video item on the
     * view.
     */
    private void setSvgaSpeakHalo(SVGAImageView mSVGASpeak, String userSoundWaveSource, boolean isShowHalo) {
        try {
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            // An empty wave source or isShowHalo false falls back to the bundled asset;
            // onBindViewHolder always passes true, so only the source decides there.
            if (TextUtils.isEmpty(userSoundWaveSource)||!isShowHalo){
                HnWriteLogSDCard.writeLog("派对房缓存", "svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", videoItem -> {
                    if (mSVGASpeak!=null){
                        mSVGASpeak.setVideoItem(videoItem);
                    }
                    return null;
                }, () -> null);
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(userSoundWaveSource, videoItem -> {
                    if (mSVGASpeak!=null){
                        mSVGASpeak.setVideoItem(videoItem);
                    }
                    return null;
                }, () -> null);
            }
        } catch (Exception e){
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * 强制停止所有动画
     */
    public void forceStopAllAnimations() {
        try {
            // Stops each seat's animator through the list, including seats whose holders are off
            // screen; an exception ends the loop quietly.
            for (HnMicSeatVacancy micSeatVacancy : mMicData) {
                if (micSeatVacancy.getAnimator() != null) {
                    micSeatVacancy.getAnimator().forceStop();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only "Y" makes onBindViewHolder show heart values; the caller must refresh the adapter for
     * the change to appear.
     */
    public void setShowHeart(String showHeart) {
        this.mShowHeart = showHeart;
    }

    /**
     * Caches the child views of one seat layout and owns that seat's current countdown, which
     * onBindViewHolder cancels and replaces on each binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SVGAImageView mSVGASpeak;
        public TextView mTvHeart;
        public SuperTextView mTvIsBoss;
        public GifImageView mIvMicEmoji;
        public FrescoImageView mIvMagical;
        public FrescoImageView mIvShine;
        public FrescoImageView mIvHead;
        public ImageView mIvCloseMic;
        public RelativeLayout mRlHead;
        public SuperTextView mTvMicNum;
        public TextView mTvMicName;
        public LinearLayout mLlName;
        public HnHeadWearContainerView mIvHeadWear;
        public TextView mTvTimeCount;
        public CountDownTimer mCountDownTimer;

        ViewHolder(View view) {
            super(view);
            mSVGASpeak = view.findViewById(R.id.mSVGASpeak);
            mTvIsBoss = view.findViewById(R.id.mTvIsBoss);
            mIvMicEmoji = view.findViewById(R.id.mIvMicEmoji);
            mIvShine = view.findViewById(R.id.mIvShine);
            mIvHead = view.findViewById(R.id.mIvHead);
            mIvCloseMic = view.findViewById(R.id.mIvCloseMic);
            mRlHead = view.findViewById(R.id.mRlHead);
            mTvMicNum = view.findViewById(R.id.mTvMicNum);
            mTvMicName = view.findViewById(R.id.mTvMicName);
            mLlName = view.findViewById(R.id.mLlName);
            mIvHeadWear = view.findViewById(R.id.mIvHeadWear);
            mTvTimeCount = view.findViewById(R.id.mTvTimeCount);
            mTvHeart = view.findViewById(R.id.mTvHeart);
            mIvMagical = view.findViewById(R.id.mIvMagical);

        }
    }

    //取消所有定时
    public void cancelAllTimers() {
        // Walks from the last index down because SparseArray.delete shifts later entries, and a
        // forward walk would skip the entry after each removal.
        if (mCountDownMap == null) {
            return;
        }
        try {
            CountDownTimer timer;
            for (int i = mCountDownMap.size() - 1; i >= 0; i--) {
                timer = mCountDownMap.get(mCountDownMap.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                    mCountDownMap.delete(mCountDownMap.keyAt(i));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {

        // The row count is fixed at eight no matter the list size; seat index 7 is the boss seat
        // that onBindViewHolder treats specially.
        return 8;
    }


    /**
     * Receives the position and the seat object captured when that row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, HnMicSeatVacancy mVacancy);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 加载麦位表情
     */
    private synchronized void loadMicSeatEmoji(GifImageView mImageView, final int position) {
        // Plays the head of the seat's emoji id queue: it removes that id first, so each emoji is
        // used once even when the view has moved to another seat.
        if (mMicData.get(position).getSeat() == null) {
            return;
        }
        try {
            // The downloaded emoji data is looked up in Hawk under "emoji_id_" plus the id;
            // callers start this only with a non-empty queue.
            HnEmojiDownBean emojiDownBean = (HnEmojiDownBean) Hawk.get("emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0));
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);
            }
            // A mismatched tag means the holder was rebound to another seat, so the removed id is
            // dropped and the chain stops.
            if (position != (Integer) mImageView.getTag()) {
                return;
            }
            if (emojiDownBean == null) {
                return;
            }
            mImageView.setVisibility(View.VISIBLE);

            // If the downloaded file is gone, gifPlayComplete moves on to the next queued id
            // without showing anything.
            File gifFile = new File(emojiDownBean.getEmojiSourcePath());
            if (!gifFile.exists()) {
                gifPlayComplete(mImageView, position);
                mImageView.setVisibility(View.GONE);
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(emojiDownBean.getEmojiSourcePath());
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mImageView.setImageDrawable(gifFromResource);

            // Each emoji gets a fixed 3000 ms before gifPlayComplete hides it and plays the next;
            // a queue of three ids therefore takes about nine seconds.
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                    }
                    if (gifFromResource != null && gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                    gifPlayComplete(mImageView, position);
                }
            }, 3000);
        } catch (Exception e) {
            HnWriteLogSDCard.writeLog("loadGifEmoji_mic", e.toString(), null);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * 加载gif结束
     */
    private synchronized void gifPlayComplete(GifImageView mImageView, final int position) {
        // Hides the finished emoji and recurses into loadMicSeatEmoji while ids remain, draining
        // the queue one GIF at a time.
        if (mImageView == null || mContext == null || mMicData.get(position).getSeat() == null) {
            return;
        }
        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
        }
        if (mMicData.get(position).getSeat().getEmojiEmojiIds() != null && mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
            loadMicSeatEmoji(mImageView, position);
        }
    }

    /**
     * 加载麦位魔法图
     */
    private synchronized void showMagicalGif(FrescoImageView mIvMagical, int position) {
        // Same queue pattern for magic animations: take and remove the head URL, stop if the view
        // now belongs to another seat, and play the GIF once.
        String gifPath = mMicData.get(position).getSeat().getMagicalUrls().get(0);
        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);
        }
        if (position != (Integer) mIvMagical.getTag(R.id.tag_room_magical)) {
            return;
        }
        if (mContext == null || TextUtils.isEmpty(gifPath)) {
            return;
        }

        // showGifOnce reports onStop when playback ends; onStop hides the view and plays the next
        // queued URL while the seat still has any.
        FrescoConfig.showGifOnce(mIvMagical, gifPath, new FrescoGifListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                if (mIvMagical != null) {
                    mIvMagical.setVisibility(View.GONE);
                }
                if (mContext == null || mMicData.get(position).getSeat() == null || mMicData.get(position).getSeat().getMagicalUrls() == null || mMicData.get(position).getSeat().getMagicalUrls().size() <= 0) {
                    return;
                }
                showMagicalGif(mIvMagical, position);
            }
        });
    }
}
