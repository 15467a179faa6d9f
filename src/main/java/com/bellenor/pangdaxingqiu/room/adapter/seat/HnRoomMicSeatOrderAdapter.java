/*
 * Binds a fixed row of eight voice-room mic seats from a shared list of HnMicSeatVacancy entries,
 * choosing an empty-seat or an occupied-seat look for each. Each bind also restarts the holder's
 * countdown timer, which is registered in a SparseArray keyed by the hash code of the holder's
 * time label. Queued emoji GIFs and magical effects stored on the seat data play one after another
 * until their queues drain. The Handler, cancelAllTimers and forceStopAllAnimations let the owner
 * stop timers and animators, and seat taps go to OnItemClickListener with the position and its
 * entry.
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
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Class: 房间麦位
 *
 */

public class HnRoomMicSeatOrderAdapter extends RecyclerView.Adapter<HnRoomMicSeatOrderAdapter.ViewHolder> {
    /**
     * Running timers keyed by the hash code of each holder's mTvTimeCount; a holder keeps the same
     * label, so a rebind overwrites its old entry rather than adding one.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    public Context mContext;
    public List<HnMicSeatVacancy> mMicData;
    private String roomCategory;
    /**
     * Only "Y" shows heart values, and only on seats that have seat data; it is changed through
     * setShowHeart.
     */
    private String mShowHeart = "N";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter; message.what carries the timer key posted from onTick.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                int key = message.what;
                CountDownTimer mCountDownTimer = mCountDownMap.get(key);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownMap.delete(key);
                }
            } catch (Exception e) {
                HnLogUtils.e("");
            }
        }
    };

    /**
     * The list is kept by reference, so later changes to it appear on the next bind; roomCategory
     * "order" changes the artwork of the last seat.
     */
    public HnRoomMicSeatOrderAdapter(List<HnMicSeatVacancy> micData, Context context, String roomCategory) {
        this.mMicData = micData;
        this.mContext = context;
        this.roomCategory = roomCategory;
        this.mCountDownMap = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_room_mic_seat_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int position) {
        // getItemCount always reports eight, so when the list is shorter the extra holders are
        // left showing whatever they last held.
        if (position >= mMicData.size()) return;
        HnMicSeatVacancy mVacancy = mMicData.get(position);
//        加载动态效果
        mVacancy.initAnimator(mContext, mHolder.mSVGASpeak);
        if ("Y".equals(mShowHeart) && mVacancy.getSeat() != null) {
            mHolder.mTvHeart.setVisibility(View.VISIBLE);
            mHolder.mTvHeart.setVisibility(View.VISIBLE);
            mHolder.mTvHeart.setText(HnUtils.setRoomMicHeart(mVacancy.getSeat().getRoom_seat_heart_value()));
        } else {
            mHolder.mTvHeart.setVisibility(View.GONE);
            mHolder.mTvHeart.setVisibility(View.GONE);
        }

        // Seat numbers are 1-based: position 0 shows "1" and is named "1麦".
        mHolder.mTvMicNum.setText((position + 1) + "");
        mHolder.mIvMicEmoji.setTag(position);
        mHolder.mIvMagical.setTag(R.id.tag_room_magical, position);

        // A seat counts as empty when it has no seat data, an empty user id, or the id "0".
        if (mVacancy.getSeat() == null || TextUtils.isEmpty(mVacancy.getSeat().getUser_id()) || "0".equals(mVacancy.getSeat().getUser_id())) {
            // Position 7 is the eighth and last seat; outside "order" rooms it uses the "_end"
            // artwork, and it counts as open unless the open flag is exactly "N".
            if (position == 7 && (!"order".equals(roomCategory))) {
                if (mVacancy.getSeat() != null && !"N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_boss_end);
                } else {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic_end);
                }
            } else {
                // For the other seats, missing seat data is drawn the same as a closed seat.
                if (mVacancy.getSeat() == null || "N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic);
                } else {
                    FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_mic_user);
                }
            }
            // Pending emoji ids and magical urls are dropped so effects queued for the departed
            // user do not play for the next occupant.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().getEmojiEmojiIds().clear();
                mVacancy.getSeat().getMagicalUrls().clear();
            }
            mHolder.mTvMicNum.setVisibility(View.VISIBLE);
            mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_mic_color));
            mHolder.mTvMicName.setText(((position + 1) + "麦"));
            mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));

            mHolder.mSVGASpeak.setVisibility(View.GONE);
            mHolder.mSVGASpeak.stopAnimation(true);
            mHolder.mSVGASpeak.clearAnimation();


            mHolder.mIvCloseMic.setVisibility(View.GONE);
            mHolder.mIvMicEmoji.setVisibility(View.GONE);
            mHolder.mIvMagical.setVisibility(View.GONE);

            mHolder.mSVGASpeak.clear();

            FrescoExtKt.clearCacheUrl(mHolder.mIvHead);
        } else {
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
            // The halo view stays hidden here; setSvgaSpeakHalo only loads the clip into it.
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            setSvgaSpeakHalo(mHolder.mSVGASpeak, mVacancy.getSeat().getUser_sound_wave_source(), true);

            // With seat state "Y" the close-mic icon shows only for the current user, and only
            // while the saved ROOM_SAVE_NOW_MIC_OPEN preference is false; any other state always
            // shows it.
            if ("Y".equals(mVacancy.getSeatState())) {
                if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) || !HnUserControl.getInstance().isMe(mVacancy.getSeat().getUser_id())) {
                    mHolder.mIvCloseMic.setVisibility(View.GONE);
                } else {
                    mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
                }
            } else {
                mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
            }

            // A new emoji chain starts only when the view is not already visible, so a rebind
            // during playback leaves the running chain to pull the remaining ids itself.
            if (mVacancy.getSeat().getEmojiEmojiIds() != null && mVacancy.getSeat().getEmojiEmojiIds().size() > 0 && mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                loadMicSeatEmoji(mHolder.mIvMicEmoji, position);
            } else if (mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                mHolder.mIvMicEmoji.setVisibility(View.GONE);
            }

            // Same queue pattern for magical effects; in every other case, including a visible
            // view, the effect view is hidden.
            if (mVacancy.getSeat().getMagicalUrls() != null && mVacancy.getSeat().getMagicalUrls().size() > 0 && mHolder.mIvMagical.getVisibility() != View.VISIBLE) {
                showMagicalGif(mHolder.mIvMagical, position);
            } else {
                mHolder.mIvMagical.setVisibility(View.GONE);
            }
        }
        // The recycled holder's earlier timer is cancelled first so two timers never write to the
        // same label.
        if (mHolder.mCountDownTimer != null) {
            mHolder.mCountDownTimer.cancel();
            mHolder.mCountDownTimer = null;
        }
        if (mVacancy != null && mVacancy.getSeat() != null && mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
            mHolder.mTvTimeCount.setVisibility(View.VISIBLE);
            // The duration is in seconds: 30 gives a 30000 ms timer ticking every 1000 ms, and
            // each tick writes the whole seconds left back to the seat so a later rebind resumes
            // from the remaining time.
            mHolder.mCountDownTimer = new CountDownTimer(mVacancy.getSeat().getRoom_seat_count_down_duration() * 1000, 1000L) {
                public void onTick(long millisUntilFinished) {
                    if (mHolder == null || mHolder.mTvTimeCount == null) return;
                    // When less than one second remains, a tick stores 0 (for example 800 ms /
                    // 1000 = 0); the next tick then lands in the else branch, which asks the
                    // handler to cancel this timer by its label key and hides the label.
                    if (mVacancy.getSeat().getRoom_seat_count_down_duration() > 0L) {
                        mVacancy.getSeat().setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000L));
                        mHolder.mTvTimeCount.setText((millisUntilFinished / 1000L) + "s");
                    } else {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(mHolder.mTvTimeCount.hashCode());
                        }
                        mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                        if (mHolder == null || mHolder.mTvTimeCount == null) return;
                        mHolder.mTvTimeCount.setVisibility(View.GONE);
                    }
                }

                public void onFinish() {
                    mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                    if (mHolder == null || mHolder.mTvTimeCount == null) return;
                    mHolder.mTvTimeCount.setVisibility(View.GONE);
                }
            }.start();
            // Registered so the handler and cancelAllTimers can reach this timer later.
            mCountDownMap.put(mHolder.mTvTimeCount.hashCode(), mHolder.mCountDownTimer);
        } else {
            // A seat without a positive countdown is normalised to 0 and its label hidden.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().setRoom_seat_count_down_duration(0);
            }
            mHolder.mTvTimeCount.setVisibility(View.GONE);
        }

        // The lambda captures the bind-time position and entry, which are what the listener
        // receives.
        mHolder.mRlHead.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mVacancy);
            }
        });
    }

    /**
     * Stops and clears the current clip, then loads the bundled def_speak_halo.svga when no source
     * is given or haloEffect is false, otherwise the user's source through the cached loader; the
     * loaded entity is set in the callback. Exceptions and OutOfMemoryError are swallowed, leaving
     * the seat without a halo.
     */
    private void setSvgaSpeakHalo(SVGAImageView mSVGASpeak, String userSoundWaveSource, boolean haloEffect) {
        try {
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
            }

            if (mSVGASpeak != null) {
                mSVGASpeak.clearAnimation();
            }
            if (TextUtils.isEmpty(userSoundWaveSource) || !haloEffect) {
                HnWriteLogSDCard.writeLog("派对房缓存", "svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga",
                        entity -> {
                            if (mSVGASpeak != null) {
                                mSVGASpeak.setVideoItem(entity);
                            }
                            return null;
                        }, () -> null);
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(userSoundWaveSource,
                        entity -> {
                            if (mSVGASpeak != null) {
                                mSVGASpeak.setVideoItem(entity);
                            }
                            return null;
                        }, () -> null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * An exception from any animator is swallowed and ends the loop, so the entries after it are
     * not stopped.
     */
    public void forceStopAllAnimations() {
        try {
            for (HnMicSeatVacancy mic : mMicData) {
                if (mic.getAnimator() != null) {
                    mic.getAnimator().forceStop();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setShowHeart(String showHeart) {
        mShowHeart = showHeart;
    }

    /**
     * Walks from the end so deleting an entry does not shift the indexes still to be visited.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) return;
        try {
            for (int i = mCountDownMap.size() - 1; i >= 0; i--) {
                CountDownTimer mCountDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownMap.delete(mCountDownMap.keyAt(i));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The seat count is fixed at eight whatever the list size.
     */
    public int getItemCount() {
        return 8;
    }

    /**
     * Besides its views, each holder owns its current countdown timer so a rebind can cancel it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer mCountDownTimer;
        public SVGAImageView mSVGASpeak;
        public GifImageView mIvMicEmoji;
        public FrescoImageView mIvHead;
        public ImageView mIvCloseMic;
        public RelativeLayout mRlHead;
        public SuperTextView mTvMicNum;
        public TextView mTvMicName;
        public LinearLayout mLlName;
        public TextView mTvTimeCount;
        public TextView mTvHeart;
        public FrescoImageView mIvMagical;

        ViewHolder(View view) {
            super(view);
            mSVGASpeak = view.findViewById(R.id.mSVGASpeak);
            mIvMicEmoji = view.findViewById(R.id.mIvMicEmoji);
            mIvHead = view.findViewById(R.id.mIvHead);
            mIvCloseMic = view.findViewById(R.id.mIvCloseMic);
            mRlHead = view.findViewById(R.id.mRlHead);
            mTvMicNum = view.findViewById(R.id.mTvMicNum);
            mTvMicName = view.findViewById(R.id.mTvMicName);
            mLlName = view.findViewById(R.id.mLlName);
            mTvTimeCount = view.findViewById(R.id.mTvTimeCount);
            mTvHeart = view.findViewById(R.id.mTvHeart);
            mIvMagical = view.findViewById(R.id.mIvMagical);
        }
    }

    /**
     * When null, seat taps do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HnMicSeatVacancy micSeatVacancy);
    }

    /**
     * Takes the head emoji id, removes it from the seat's queue, and looks up the downloaded emoji
     * in Hawk under "emoji_id_" plus that id. If the file exists it plays for 3 seconds, and
     * gifPlayComplete then loads the next id, so a queue [a, b] plays a and then b. An empty queue
     * makes get(0) throw, which the catch logs.
     */
    private synchronized void loadMicSeatEmoji(GifImageView mIvMicEmoji, int position) {
        if (mMicData.get(position).getSeat() == null) return;
        try {
            HnEmojiDownBean hnEmojiDownBean = Hawk.get("emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0));
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);
            }
            // The tag set in onBindViewHolder tells whether this view still shows the same seat;
            // if not, the id is consumed without being shown.
            if (position != (int) mIvMicEmoji.getTag()) return;
            if (hnEmojiDownBean == null) return;
            mIvMicEmoji.setVisibility(View.VISIBLE);
            File gifFile = new File(hnEmojiDownBean.getEmojiSourcePath());
            // A missing file skips straight to the next queued id instead of ending the chain.
            if (!gifFile.exists()) {
                gifPlayComplete(mIvMicEmoji, position);
                mIvMicEmoji.setVisibility(View.GONE);
                return;
            }
            GifDrawable gifFromResource = new GifDrawable(hnEmojiDownBean.getEmojiSourcePath());
            mIvMicEmoji.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mIvMicEmoji.setImageDrawable(gifFromResource);
            // After 3000 ms the GIF is stopped and control passes to gifPlayComplete, which
            // continues the chain.
            mIvMicEmoji.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                    }
                    if (gifFromResource != null && gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                    gifPlayComplete(mIvMicEmoji, position);
                }
            }, 3000);
        } catch (Exception e) {
            HnWriteLogSDCard.writeLog("loadGifEmoji_mic", e.toString(), null);
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Hides the emoji view and starts the next queued id if any remain; it returns without
     * continuing when the seat data has gone.
     */
    private synchronized void gifPlayComplete(GifImageView mIvGif, int position) {
        if (mIvGif == null || mContext == null || mMicData.get(position).getSeat() == null) return;
        if (mIvGif != null) {
            mIvGif.setVisibility(View.GONE);
        }
        if (mMicData.get(position).getSeat().getEmojiEmojiIds() != null && mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0)
            loadMicSeatEmoji(mIvGif, position);
    }

    /**
     * Expects at least one url queued, since get(0) runs before any check; the bind path checks
     * the size before calling. The head url is removed, and the effect plays once only if the view
     * still shows this position and the url is not empty.
     */
    private synchronized void showMagicalGif(FrescoImageView mIvMagical, int position) {
        String magicalUrl = mMicData.get(position).getSeat().getMagicalUrls().get(0);
        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);
        }
        // The tag_room_magical tag set during bind ties this view to its seat; a recycled view
        // drops the url without playing it.
        if (position != (int) mIvMagical.getTag(R.id.tag_room_magical)) return;
        if (mContext == null) return;
        if (TextUtils.isEmpty(magicalUrl)) return;
        FrescoConfig.showGifOnce(mIvMagical, magicalUrl, new FrescoGifListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                // When one effect stops its view is hidden, and the next queued url, if any, plays
                // through the same method.
                if (mIvMagical != null) {
                    mIvMagical.setVisibility(View.GONE);
                }
                if (mContext != null && mMicData.get(position).getSeat() != null
                        && mMicData.get(position).getSeat().getMagicalUrls() != null
                        && mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
                    showMagicalGif(mIvMagical, position);
                }
            }
        });

    }
}
