/*
 * Binds four mic seats of a radio-type room to a RecyclerView row layout, showing either the
 * seated user (avatar, name colour, head wear, speaking halo, mute icon, queued emoji and magic
 * effects) or an empty-seat look with guard-level text and icon. Seat objects from the shared list
 * are read and also mutated during binding: their emoji and magic queues are drained one item at a
 * time, and their countdown duration is rewritten each second. Each row's countdown timer lives on
 * its holder and is also stored in mCountDownMap, keyed by the countdown TextView's hash code, so
 * the Handler and cancelAllTimers can reach it. Hosts set the heart flag and click listener, and
 * call forceStopAllAnimations and cancelAllTimers to stop running effects.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.hn.library.view.image.HnImageView;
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

/**
 * Des：广播类型房间麦位
 */
public class HnRoomMicSeatRadioAdapter extends RecyclerView.Adapter<HnRoomMicSeatRadioAdapter.ViewHolder> {

    /**
     * Shared with the caller; binding changes seat objects inside it (emoji and magic queues,
     * remaining countdown seconds) rather than working on copies it makes.
     */
    public List<HnMicSeatVacancy> mMicData;
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * Keyed by the hash code of a holder's countdown TextView, so rebinding the same holder
     * replaces that key's entry with the newly started timer.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    /**
     * Only the exact string "Y" shows the intimacy value; any other value, null included, hides it
     * on the next bind.
     */
    private String mShowHeart = "N";//是否显示对应麦位上的亲密值
    // 截获管理计时器的 Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // msg.what carries the TextView hash code used as the map key, so a message sent
                // from a tick cancels the timer of that same holder.
                CountDownTimer timer = mCountDownMap.get(msg.what);
                if (timer != null) {
                    timer.cancel();
                }
            } catch (Exception e) {
                HnLogUtils.e("");
            }
        }
    };

    public HnRoomMicSeatRadioAdapter(List<HnMicSeatVacancy> micData, Context context) {
        mMicData = micData;
        mContext = context;
        // Created here so the Handler and cancelAllTimers always find a map to read.
        mCountDownMap = new SparseArray<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_room_mic_seat_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount reports four rows regardless of the list size, so positions past the
        // supplied seats return here without binding and keep whatever the view last showed.
        if (position >= mMicData.size()) {
            return;
        }

        HnMicSeatVacancy micSeatVacancy = mMicData.get(position);
        //初始化动画
        micSeatVacancy.initAnimator(mContext, holder.mSVGASpeak);
        // Position 0 gets the level-3 guard icon, 1 the level-2 icon, and 2 and 3 the level-1
        // icon; the empty-seat text further down uses the same mapping.
        switch (position) {
            case 0:
                holder.mIvGuardLv.setImageResource(R.drawable.icon_radio_guard_head_3);
                break;
            case 1:
                holder.mIvGuardLv.setImageResource(R.drawable.icon_radio_guard_head_2);
                break;
            default:
                holder.mIvGuardLv.setImageResource(R.drawable.icon_radio_guard_head_1);
        }

        // Shown whenever enabled and a seat object exists, even for an empty seat; any gender
        // other than "male", null included, gets the girl background.
        if ("Y".equals(mShowHeart) && micSeatVacancy.getSeat() != null) {
            holder.mTvHeart.setVisibility(View.VISIBLE);
            holder.mTvHeart.setText(HnUtils.setRoomMicHeart(micSeatVacancy.getSeat().getRoom_seat_heart_value() + ""));
            if ("male".equals(micSeatVacancy.getSeat().getUser_gender())) {
                holder.mTvHeart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_blind_boy));
            } else {
                holder.mTvHeart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_blind_girl));
            }
        } else {
            holder.mTvHeart.setVisibility(View.GONE);
        }
        //表情
        holder.mIvMicEmoji.setTag(position);
        holder.mIvMagical.setTag(R.id.tag_room_magical, position);

        //开启了就显示用户信息
        if (micSeatVacancy.getSeat() != null && !TextUtils.isEmpty(micSeatVacancy.getSeat().getUser_id()) && !"0".equals(micSeatVacancy.getSeat().getUser_id())) {
            FrescoExtKt.setControllerDefUrl(holder.mIvHead, micSeatVacancy.getSeat().getUser_avatar());
            //显示用户名
            holder.mTvMicName.setVisibility(View.VISIBLE);
            holder.mTvMicName.setText(micSeatVacancy.getSeat().getUser_nickname());
            if ("Y".equals(micSeatVacancy.getSeat().getIs_last_month_super_user())) {
                holder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.super_rich_in_room));
            } else {
                holder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            }

            //头像挂件
            if (!TextUtils.isEmpty(micSeatVacancy.getSeat().getUser_frame_source()) || !TextUtils.isEmpty(micSeatVacancy.getSeat().getUser_avatar_frame_svga())) {
                holder.mIvHeadWear.setVisibility(View.VISIBLE);
                holder.mIvHeadWear.loadUrl(micSeatVacancy.getSeat().getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(micSeatVacancy.getSeat().getUser_avatar_frame_svga()));
            } else {
                holder.mIvHeadWear.setVisibility(View.GONE);
                holder.mIvHeadWear.clearFrescoUrl();
            }

            //光波特效每次进来都重置，避免被复用
            holder.mSVGASpeak.setVisibility(View.GONE);
            //播放光波特效
            setSvgaSpeakHalo(holder.mSVGASpeak, micSeatVacancy.getSeat().getUser_sound_wave_source(), true);

            //麦位开启 是否显示麦克风已关闭
            if ("Y".equals(micSeatVacancy.getSeatState())) {
                if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) || !HnUserControl.getInstance().isMe(micSeatVacancy.getSeat().getUser_id())) {
                    holder.mIvCloseMic.setVisibility(View.GONE);
                } else {
                    holder.mIvCloseMic.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mIvCloseMic.setVisibility(View.VISIBLE);
            }

            //麦位表情
            if (micSeatVacancy.getSeat().getEmojiEmojiIds() != null && micSeatVacancy.getSeat().getEmojiEmojiIds().size() > 0 && holder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                loadMicSeatEmoji(holder.mIvMicEmoji, position);
            } else if (holder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                holder.mIvMicEmoji.setVisibility(View.GONE);
            }

            //麦位魔法
            if (micSeatVacancy.getSeat().getMagicalUrls() != null && micSeatVacancy.getSeat().getMagicalUrls().size() > 0 && holder.mIvMagical.getVisibility() != View.VISIBLE) {
                showMagicalGif(holder.mIvMagical, position);
            } else {
                holder.mIvMagical.setVisibility(View.GONE);
            }

        } else {
            //显示守护等级文字
            switch (position) {
                case 0:
                    holder.mTvMicName.setText(R.string.radio_guard_lv_3);
                    break;
                case 1:
                    holder.mTvMicName.setText(R.string.radio_guard_lv_2);
                    break;
                default:
                    holder.mTvMicName.setText(R.string.radio_guard_lv_1);
            }

            holder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));

            // A missing seat or an open flag of "N" shows the closed-seat icon; any other flag
            // shows the vacant-seat icon.
            if (micSeatVacancy.getSeat() == null || "N".equals(micSeatVacancy.getSeat().getRoom_seat_open_flg())) {
                FrescoExtKt.setControllerDefRes(holder.mIvHead, R.drawable.icon_room_no_open_mic);
            } else {
                FrescoExtKt.setControllerDefRes(holder.mIvHead, R.drawable.icon_room_mic_user);
            }

            // Pending emoji and magic items are dropped so they do not play later for whoever
            // takes this seat next.
            if (micSeatVacancy.getSeat() != null) {
                micSeatVacancy.getSeat().getEmojiEmojiIds().clear();
                micSeatVacancy.getSeat().getMagicalUrls().clear();
            }

            //光波特效每次进来都重置，避免被复用
            holder.mSVGASpeak.setVisibility(View.GONE);
            holder.mSVGASpeak.stopAnimation(true);
            holder.mSVGASpeak.clearAnimation();

            holder.mIvCloseMic.setVisibility(View.GONE);
            //魔法、表情
            holder.mIvMagical.setVisibility(View.GONE);
            holder.mIvMicEmoji.setVisibility(View.GONE);
            //挂件
            holder.mIvHeadWear.setVisibility(View.GONE);

            holder.mSVGASpeak.clear();

            //清除头像缓存，使头像图片重新加载
            FrescoExtKt.clearCacheUrl(holder.mIvHead);
            holder.mIvHeadWear.clearFrescoCacheUrl();
        }

        //倒计时
        if (holder.mCountDownTimer != null) {
            holder.mCountDownTimer.cancel();
        }
        if (micSeatVacancy != null && micSeatVacancy.getSeat() != null && micSeatVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
            holder.mTvTimeCount.setVisibility(View.VISIBLE);
            // Duration is in seconds and is converted to milliseconds with one tick per second;
            // for example 30 becomes 30000 ms.
            holder.mCountDownTimer = new CountDownTimer(micSeatVacancy.getSeat().getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (holder != null && holder.mTvTimeCount != null) {
                        // Each tick writes the remaining whole seconds back to the seat, so a
                        // later rebind restarts from what is left. Example: at 12500 ms left the
                        // seat stores 12 and the text reads "12s".
                        if (micSeatVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
                            micSeatVacancy.getSeat().setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            holder.mTvTimeCount.setText((millisUntilFinished / 1000) + "s");
                        } else {
                            // If the stored value already reached zero, the Handler cancels this
                            // timer through the map key before the view is hidden.
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(holder.mTvTimeCount.hashCode());
                            }
                            micSeatVacancy.getSeat().setRoom_seat_count_down_duration(0);
                            if (holder != null && holder.mTvTimeCount != null) {
                                holder.mTvTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // Zeroing the stored value stops the next bind from starting a new countdown
                    // for this seat.
                    micSeatVacancy.getSeat().setRoom_seat_count_down_duration(0);
                    if (holder != null && holder.mTvTimeCount != null) {
                        holder.mTvTimeCount.setVisibility(View.GONE);
                    }
                }
            }.start();
            mCountDownMap.put(holder.mTvTimeCount.hashCode(), holder.mCountDownTimer);
        } else {
            // No countdown: a non-null seat is normalised to zero and the label is hidden.
            if (micSeatVacancy.getSeat() != null) {
                micSeatVacancy.getSeat().setRoom_seat_count_down_duration(0);
            }
            holder.mTvTimeCount.setVisibility(View.GONE);
        }

        //麦位点击
        holder.mRlHead.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, micSeatVacancy);
            }
        });
    }

    /**
     * 设置光波特效
     *
     * @param svgaImageView 动效view
     * @param url           url
     * @param loadCustom    是否加载自定义光波，否则加载默认光波
     */
    private void setSvgaSpeakHalo(SVGAImageView svgaImageView, String url, boolean loadCustom) {
        try {
            if (svgaImageView != null) {
                // Stops any running halo before loading, so a reused view does not keep the
                // previous user's animation.
                svgaImageView.stopAnimation(true);
                svgaImageView.clearAnimation();
            }
            // An empty URL or loadCustom set to false loads the bundled default_speak_halo asset;
            // otherwise the URL goes through the cached loader. The entity is only set as the
            // video item here, and each callback returns null to satisfy the Kotlin Unit-returning
            // function type.
            if (TextUtils.isEmpty(url) || !loadCustom) {
                HnWriteLogSDCard.writeLog("派对房缓存", "svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", entity -> {
                    if (svgaImageView != null) {
                        svgaImageView.setVideoItem(entity);
                    }
                    return null;
                }, () -> null);
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(url, entity -> {
                    if (svgaImageView != null) {
                        svgaImageView.setVideoItem(entity);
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
     * 停掉所有麦位的动效
     */
    public void forceStopAllAnimations() {
        // Every seat with an animator is force-stopped; seats without one are skipped.
        for (HnMicSeatVacancy vacancy : mMicData) {
            if (vacancy.getAnimator() != null) {
                vacancy.getAnimator().forceStop();
            }
        }
    }


    /**
     * Only "Y" turns the heart label on; the change shows after the rows are bound again.
     */
    public void setShowHeart(String mShowHeart) {
        this.mShowHeart = mShowHeart;
    }

    @Override
    public int getItemCount() {
        // The room has a fixed four seats; rows beyond the list size are handled by the early
        // return in onBindViewHolder.
        return 4;
    }

    /**
     * 取消所有计时器
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }
        int size = mCountDownMap.size();
        CountDownTimer timer;
        // Cancels every stored timer, including ones that have already finished, for which cancel
        // has no further effect.
        for (int i = 0; i < size; i++) {
            timer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }


    public void setOnItemClickListener(HnRoomMicSeatRadioAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRlHead;
        public FrescoImageView mIvHead;
        public HnHeadWearContainerView mIvHeadWear;
        public TextView mTvMicName;
        public ImageView mIvCloseMic;
        public GifImageView mIvMicEmoji;
        public SVGAImageView mSVGASpeak;
        public TextView mTvTimeCount;//剩余时间
        /**
         * Belongs to the holder rather than the seat, so the timer follows the view across rebinds
         * and is cancelled before each new one starts.
         */
        public CountDownTimer mCountDownTimer;
        public TextView mTvHeart;//亲密值
        public FrescoImageView mIvMagical;//魔法效果
        public HnImageView mIvGuardLv;

        ViewHolder(View itemView) {
            super(itemView);
            mSVGASpeak = itemView.findViewById(R.id.mSVGASpeak);
            mIvMicEmoji = itemView.findViewById(R.id.mIvMicEmoji);
            mIvHead = itemView.findViewById(R.id.mIvHead);
            mIvCloseMic = itemView.findViewById(R.id.mIvCloseMic);
            mRlHead = itemView.findViewById(R.id.mRlHead);
            mTvMicName = itemView.findViewById(R.id.mTvMicName);
            mIvHeadWear = itemView.findViewById(R.id.mIvHeadWear);
            mTvTimeCount = itemView.findViewById(R.id.mTvTimeCount);
            mTvHeart = itemView.findViewById(R.id.mTvHeart);
            mIvGuardLv = itemView.findViewById(R.id.mIvGuardLv);

            mIvMagical = itemView.findViewById(R.id.mIvMagical);
        }
    }

    /**
     * 麦位表情
     *
     * @param gifImageView
     * @param position
     */
    private synchronized void loadMicSeatEmoji(GifImageView gifImageView, final int position) {

        // Plays one emoji from the seat's queue and lets gifPlayComplete chain to the next one.
        if (mMicData.get(position).getSeat() == null) {
            return;
        }
        try {
            // The head id is read and removed before any other check, so an emoji whose view was
            // rebound elsewhere, or whose bean is not stored under "emoji_id_" plus the id, is
            // consumed without being shown.
            final HnEmojiDownBean emojiBean = Hawk.get("emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0));
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);
            }
            if (position != (int) gifImageView.getTag()) {
                return;
            }

            if (emojiBean == null) {
                return;
            }
            gifImageView.setVisibility(View.VISIBLE);

            File targetFile = new File(emojiBean.getEmojiSourcePath());
            // A missing local file skips straight on to the next queued id through
            // gifPlayComplete, then hides the view.
            if (!targetFile.exists()) {
                gifPlayComplete(gifImageView, position);
                gifImageView.setVisibility(View.GONE);
                return;
            }

            GifDrawable gifFromResource = new GifDrawable(emojiBean.getEmojiSourcePath());
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            gifImageView.setImageDrawable(gifFromResource);
            // Each emoji is shown for a fixed 3000 ms whatever the GIF length, then stopped and
            // chained to the next. Example: ids [a, b] show a from 0 to 3 s and b from 3 to 6 s,
            // then the view is hidden.
            gifImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                    }
                    if (gifFromResource != null && gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                    gifPlayComplete(gifImageView, position);
                }
            }, 3000);
        } catch (Exception e) {
            HnWriteLogSDCard.writeLog("loadGifEmoji_mic", e.toString(), null);
        }
    }

    /**
     * Hides the view and calls back into loadMicSeatEmoji while ids remain, so the queue drains
     * one emoji at a time; both methods lock on the adapter instance.
     */
    private synchronized void gifPlayComplete(GifImageView gifImageView, int position) {
        if (mMicData.get(position).getSeat() == null) {
            return;
        }
        if (gifImageView != null) {
            gifImageView.setVisibility(View.GONE);
        }
        if (mMicData.get(position).getSeat().getEmojiEmojiIds() != null && mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
            loadMicSeatEmoji(gifImageView, position);
        }
    }


    private synchronized void showMagicalGif(FrescoImageView mIvMagical, final int position) {
        // The head URL is taken and removed before the tag and empty checks, so a skipped URL is
        // still consumed from the queue.
        String targetFile = mMicData.get(position).getSeat().getMagicalUrls().get(0);
        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);
        }
        // Stops here when the view now belongs to another position, leaving the remaining URLs for
        // a later bind.
        if (position != (int) mIvMagical.getTag(R.id.tag_room_magical)) {
            return;
        }
        if (mContext == null || TextUtils.isEmpty(targetFile)) {
            return;
        }
        if (mIvMagical != null) {
            mIvMagical.setVisibility(View.VISIBLE);
        }

        // showGifOnce plays the animation once; its onStop hides the view and starts the next URL
        // while any remain, draining the queue one effect at a time.
        FrescoConfig.showGifOnce(mIvMagical, targetFile, new FrescoGifListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                if (mIvMagical != null) {
                    mIvMagical.setVisibility(View.GONE);
                }
                if (mContext != null && mMicData.get(position).getSeat() != null && mMicData.get(position).getSeat().getMagicalUrls() != null && mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
                    showMagicalGif(mIvMagical, position);
                }
            }
        });

    }

    /**
     * Receives taps on a seat's head area with the bound position and seat object.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, HnMicSeatVacancy micSeatVacancy);
    }
}
