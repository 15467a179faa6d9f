/*
 * Renders one side of a blind-date room's mic seats as four RecyclerView rows. Each row shows the
 * occupant's avatar, name or selection status, hat or frame, speaking halo, mute icon, queued
 * sticker emojis and magic GIFs, heart value and a seat countdown. The host supplies the seat
 * list, the side flag and the stage, and later pushes stage changes through setMyMicSeatAndStep.
 * The emoji and magic GIF queues are lists kept on the seat objects, and playback takes the first
 * entry and then chains to the next when it ends. Countdown timers are stored both on the holder
 * and in a SparseArray keyed by the time view's hash code, so cancelAllTimers and the handler can
 * stop them.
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
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 房间-麦位-相亲房麦位列表适配器
 */
public class HnRoomMicSeatBlindAdapter extends RecyclerView.Adapter<HnRoomMicSeatBlindAdapter.ViewHolder> {

    /**
     * Seat list read by position; binding only reads index i when it is below the list size, while
     * getItemCount always reports four rows.
     */
    public List<HnMicSeatVacancy> mMicData;
    public Context mContext;
    private String mShowHeart = "N";
    /**
     * True for the left side: this picks the girl heart background, the seat numbers 1, 2, 5 and 6
     * instead of 3, 4, 7 and 8, and is also passed to the hat drawing.
     */
    private boolean mIsLeft = true;


    //记录我的麦位
    private int mMyMicSeat = -1;
    /**
     * Compared against the fragment's STEP_TWO and STEP_THREE; any other value makes binding reset
     * an occupied seat's like number to "0".
     */
    private int mStep = 0;
    /**
     * Timers keyed by the hash code of a holder's countdown TextView; a recycled holder reuses its
     * key, so a new timer replaces the earlier entry rather than adding one.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    //记录倒计时时间结束
    private Handler mHandler = new Handler() {
        // msg.what carries a countdown view's hash code; the timer registered under that key is
        // cancelled, and any failure is only logged.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                CountDownTimer countDownTimer = mCountDownMap.get(msg.what);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } catch (Exception e) {
                HnLogUtils.e("");
            }
        }
    };

    /**
     * The map is created here, so cancelAllTimers and the handler can rely on it being non-null.
     */
    public HnRoomMicSeatBlindAdapter(List<HnMicSeatVacancy> micData, Context context, boolean isLeft, int step) {
        mMicData = micData;
        mContext = context;
        mIsLeft = isLeft;
        this.mStep = step;
        mCountDownMap = new SparseArray<>();
    }

    /**
     * Setting the seat to 0 during STEP_TWO lets every occupant's like count be shown; pass update
     * as false to store the values without rebinding the rows.
     */
    public void setMyMicSeatAndStep(int isMyMicSeat, int step, boolean update) {
        mMyMicSeat = isMyMicSeat;
        mStep = step;
        if (update) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_room_mic_seat_blind, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder mHolder, final int i) {
        // Guards against a seat list shorter than the fixed four-row count; rows past the end keep
        // whatever they last showed.
        if (i >= mMicData.size()) {
            return;
        }
        final HnMicSeatVacancy mVacancy = mMicData.get(i);

        // Re-bound on every bind because holders are recycled, so the seat's animator must target
        // this holder's halo view.
        mVacancy.initAnimator(mContext, mHolder.mSVGASpeak);

        if (mVacancy.getSeat() != null) {
            // The heart value is converted to a string and formatted by HnUtils before display; a
            // seat with no data leaves the previous text.
            mHolder.mTvHeart.setText(HnUtils.setRoomMicHeart(mVacancy.getSeat().getRoom_seat_heart_value() + ""));
        }
        if (!mIsLeft) {
            mHolder.mTvHeart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_blind_boy));
        } else {
            mHolder.mTvHeart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_blind_girl));
        }
        // 麦上
        mHolder.mIvMicEmoji.setTag(i);
        mHolder.mIvMagical.setTag(R.id.tag_room_magical, i);

        // A seat counts as occupied only when it exists and its user id is neither empty nor "0".
        if (mVacancy.getSeat() != null && !TextUtils.isEmpty(mVacancy.getSeat().getUser_id()) && !"0".equals(mVacancy.getSeat().getUser_id())) {
            //此位置有人

            FrescoExtKt.setControllerRoomHead(mHolder.mIvHead, mVacancy.getSeat().getUser_avatar());

            mHolder.mTvMicName.setVisibility(View.VISIBLE);
            mHolder.mTvMicName.setText(mVacancy.getSeat().getUser_nickname());

            if ("Y".equals(mVacancy.getSeat().getIs_last_month_super_user())) {
                mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.super_rich_in_room));
            } else {
                mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            }

            // Hat flags "1", "2" and "3" take priority over any avatar frame.
            if ("1".equals(mVacancy.getSeat().getUser_hat_flg()) || "2".equals(mVacancy.getSeat().getUser_hat_flg()) || "3".equals(mVacancy.getSeat().getUser_hat_flg())) {
                //头顶帽子
                TtRoomConstans.setHeadHat(mHolder.mIvHeadWear, mVacancy.getSeat().getUser_hat_flg(), mIsLeft);
            } else {
                // The frame is hidden only when both the static source and the SVGA are empty;
                // clearing the URL stops a recycled row from keeping the previous occupant's
                // frame.
                if (TextUtils.isEmpty(mVacancy.getSeat().getUser_frame_source()) && TextUtils.isEmpty(mVacancy.getSeat().getUser_avatar_frame_svga())) {
                    mHolder.mIvHeadWear.setVisibility(View.GONE);
                    mHolder.mIvHeadWear.clearFrescoUrl();
                } else {
                    mHolder.mIvHeadWear.setVisibility(View.VISIBLE);
                    mHolder.mIvHeadWear.loadUrl(mVacancy.getSeat().getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mVacancy.getSeat().getUser_avatar_frame_svga()));
                }
            }

            // The halo starts hidden while its animation is loaded from the occupant's sound-wave
            // source, or from the default asset when that source is empty.
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            setSvgaSpeakHalo(mHolder.mSVGASpeak, mVacancy.getSeat().getUser_sound_wave_source(), true);

            //设置房间麦位
            if ("Y".equals(mVacancy.getSeatState())) {
                //麦位开启时，仅当自己在麦上且本地未开麦才显示闭麦图标
                if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) || !HnUserControl.getInstance().isMe(mVacancy.getSeat().getUser_id())) {
                    // For example, when the seat is open and the occupant is someone else, the
                    // icon is hidden; when it is the current user and the saved preference says
                    // the mic is off, the icon is shown.
                    mHolder.mIvCloseMic.setVisibility(View.GONE);
                } else {
                    mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
                }
            } else {
                mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
            }

            //音萌表情
            if (mVacancy.getSeat().getEmojiEmojiIds() != null && mVacancy.getSeat().getEmojiEmojiIds().size() > 0
                    && mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                // Playback starts only when the emoji view is not already visible, so a running
                // emoji chain keeps going instead of restarting on each rebind.
                loadMicSeatEmoji(mHolder.mIvMicEmoji, i);
            } else if (mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                mHolder.mIvMicEmoji.setVisibility(View.GONE);
            }
            //魔法表情
            if (mVacancy.getSeat().getMagicalUrls() != null && mVacancy.getSeat().getMagicalUrls().size() > 0
                    && mHolder.mIvMagical.getVisibility() != View.VISIBLE) {
                // The else branch hides the magic view both when the queue is empty and when it is
                // already visible.
                showMagicalGif(mHolder.mIvMagical, i);
            } else {
                mHolder.mIvMagical.setVisibility(View.GONE);
            }

            // In step three, the name is replaced by the like count, or by the "not selected" text
            // when the count is empty or "0".
            if (mStep == HnBlindDateMicSeatFragment.STEP_THREE) {
                if (TextUtils.isEmpty(mVacancy.getSeat().getRoom_seat_like_number()) || "0".equals(mVacancy.getSeat().getRoom_seat_like_number())) {
                    mHolder.mTvMicName.setText(R.string.blind_not_select);
                } else {
                    mHolder.mTvMicName.setText(String.format(HnUiUtils.getString(R.string.have_select_user_number), mVacancy.getSeat().getRoom_seat_like_number()));
                }
            } else if (mStep == HnBlindDateMicSeatFragment.STEP_TWO) {
                // When mMyMicSeat is 0, each occupant's count is shown; otherwise only the current
                // user's own seat shows a number, and the other seats show just selecting or
                // selected.
                if (mMyMicSeat == 0) {
                    if (TextUtils.isEmpty(mVacancy.getSeat().getRoom_seat_like_number()) || "0".equals(mVacancy.getSeat().getRoom_seat_like_number())) {
                        mHolder.mTvMicName.setText(R.string.blind_selecting_user);
                    } else {
                        mHolder.mTvMicName.setText(String.format(HnUiUtils.getString(R.string.have_select_user_number), mVacancy.getSeat().getRoom_seat_like_number()));
                    }
                } else {
                    if (HnUserControl.getInstance().isMe(mVacancy.getSeat().getUser_id())) {
                        if (TextUtils.isEmpty(mVacancy.getSeat().getRoom_seat_like_number()) || "0".equals(mVacancy.getSeat().getRoom_seat_like_number())) {
                            mHolder.mTvMicName.setText(R.string.blind_selecting_user);
                        } else {
                            mHolder.mTvMicName.setText(String.format(HnUiUtils.getString(R.string.have_select_user_number), mVacancy.getSeat().getRoom_seat_like_number()));
                        }
                    } else {
                        if (TextUtils.isEmpty(mVacancy.getSeat().getRoom_seat_like_number()) || "0".equals(mVacancy.getSeat().getRoom_seat_like_number())) {
                            mHolder.mTvMicName.setText(R.string.blind_selecting_user);
                        } else {
                            mHolder.mTvMicName.setText(R.string.blind_selected);
                        }
                    }
                }
            } else {
                // Outside steps two and three the like count is zeroed on the seat data, so
                // entering a selection step later begins from "not selected".
                mVacancy.getSeat().setRoom_seat_like_number("0");
            }
        } else {
            //此位置没人
            if (mVacancy.getSeat() == null || "N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                // A missing seat, or one whose open flag is "N", shows the closed-seat icon; an
                // open, empty seat shows the vacant-user icon.
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic);
            } else {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_mic_user);
            }

            if (mVacancy.getSeat() != null) {
                // Pending emojis and magic GIFs are dropped once the seat is empty, so a later
                // occupant does not inherit them.
                mVacancy.getSeat().getEmojiEmojiIds().clear();
                mVacancy.getSeat().getMagicalUrls().clear();
            }

            mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            // Positions map to seat numbers: on the left, i 0 and 1 give seats 1 and 2 and i 2 and
            // 3 give seats 5 and 6; on the right, i 0 to 3 give seats 3, 4, 7 and 8.
            if (mIsLeft) {
                //1、2、5、6号麦位
                if (i == 2) {
                    mHolder.mTvMicName.setText("5号麦位");
                } else if (i == 3) {
                    mHolder.mTvMicName.setText("6号麦位");
                } else {
                    mHolder.mTvMicName.setText((i + 1) + "号麦位");
                }
            } else {
                //3、4、7、8号麦位
                if (i == 0) {
                    mHolder.mTvMicName.setText("3号麦位");
                } else if (i == 1) {
                    mHolder.mTvMicName.setText("4号麦位");
                } else if (i == 2) {
                    mHolder.mTvMicName.setText("7号麦位");
                } else if (i == 3) {
                    mHolder.mTvMicName.setText("8号麦位");
                }
            }
            // Every overlay is hidden and the halo and image caches are cleared so a recycled
            // holder shows nothing from a previous occupant.
            mHolder.mIvCloseMic.setVisibility(View.GONE);
            mHolder.mIvMicEmoji.setVisibility(View.GONE);
            mHolder.mIvMagical.setVisibility(View.GONE);
            mHolder.mIvHeadWear.setVisibility(View.GONE);
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            mHolder.mSVGASpeak.stopAnimation(true);
            mHolder.mSVGASpeak.clearAnimation();
            mHolder.mSVGASpeak.clear();
            FrescoExtKt.clearCacheUrl(mHolder.mIvHead);
            mHolder.mIvHeadWear.clearFrescoCacheUrl();
        }

        // The holder's earlier timer is stopped first; otherwise two timers would write into the
        // same TextView after the holder is reused.
        if (mHolder.mCountDownTimer != null) {
            mHolder.mCountDownTimer.cancel();
        }

        if (mVacancy != null && mVacancy.getSeat() != null
                && mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
            mHolder.mTvTimeCount.setVisibility(View.VISIBLE);
            // The duration is in seconds: for example, 10 becomes 10000 ms with one tick per
            // second, showing "10s", "9s" and so on.
            mHolder.mCountDownTimer = new CountDownTimer(mVacancy.getSeat().getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mHolder == null || mHolder.mTvTimeCount == null) return;
                    if (mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
                        // The remaining seconds are written back to the seat, so a rebind restarts
                        // the countdown from what is left; for example, a rebind 3 s into a 10 s
                        // countdown starts again at about 7.
                        mVacancy.getSeat().setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                        mHolder.mTvTimeCount.setText(millisUntilFinished / 1000 + "s");
                    } else {
                        // Reached when the seat's duration was zeroed elsewhere; the handler
                        // cancels this timer through its map key and the label is hidden.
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
                    mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                    if (mHolder != null && mHolder.mTvTimeCount != null) {
                        mHolder.mTvTimeCount.setVisibility(View.GONE);
                    }
                }
            };
            mHolder.mCountDownTimer.start();
            // Registering the timer under the view's hash code lets cancelAllTimers and the
            // handler reach it later.
            mCountDownMap.put(mHolder.mTvTimeCount.hashCode(), mHolder.mCountDownTimer);
        } else {
            if (mVacancy.getSeat() != null) {
                // With no countdown, the duration is stored as 0 so later binds also skip the
                // timer.
                mVacancy.getSeat().setRoom_seat_count_down_duration(0);
            }
            mHolder.mTvTimeCount.setVisibility(View.GONE);
        }
        // The click passes the position and seat captured during this bind.
        mHolder.mRlHead.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i, mVacancy);
            }
        });
    }

    //针对光波进行本地加载处理
    private void setSvgaSpeakHalo(final SVGAImageView mSVGASpeak, String svgaUrl, boolean isShowHalo) {
        // Any running halo is stopped before the new one loads; a remote SVGA is loaded through
        // the cache when a URL is given and isShowHalo is true, otherwise the bundled default is
        // used; load errors and OutOfMemoryError are swallowed.
        try {
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            if (!TextUtils.isEmpty(svgaUrl) && isShowHalo) {
                SVGALoadUtilKt.loadSVGAWithCache(svgaUrl, videoItem -> {
                    if (mSVGASpeak != null) {
                        mSVGASpeak.setVideoItem(videoItem);
                    }
                    return null;
                }, () -> {
                    return null;
                });
            } else {
                HnWriteLogSDCard.writeLog("派对房缓存", "svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", videoItem -> {
                    if (mSVGASpeak != null) {
                        mSVGASpeak.setVideoItem(videoItem);
                    }
                    return null;
                }, () -> {
                    return null;
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // Always four rows per side, matching the four seat numbers that onBindViewHolder assigns
        // for each side.
        return 4;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public GifImageView mIvMicEmoji;
        public FrescoImageView mIvHead;
        public ImageView mIvCloseMic;
        public RelativeLayout mRlHead;
        public TextView mTvMicName;
        public HnHeadWearContainerView mIvHeadWear;
        public SVGAImageView mSVGASpeak;
        /**
         * Owned by this holder so the next bind can cancel it before starting another.
         */
        public CountDownTimer mCountDownTimer;
        public TextView mTvTimeCount;
        public TextView mTvHeart;
        public FrescoImageView mIvMagical;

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
            mIvMagical = itemView.findViewById(R.id.mIvMagical);
        }
    }

    /**
     * Stops the animator each seat received from initAnimator; seats with none are skipped.
     */
    public void forceStopAllAnimations() {
        for (HnMicSeatVacancy seatVacancy : mMicData) {
            if (seatVacancy.getAnimator() != null) {
                seatVacancy.getAnimator().forceStop();
            }
        }
    }


    public void setShowHeart(String showHeart) {
        mShowHeart = showHeart;
    }

    /**
     * Every registered timer is cancelled, but the entries stay in the map.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) return;

        int mapSize = mCountDownMap.size();
        for (int i = 0; i < mapSize; i++) {
            // keyAt walks the map's keys by index, and each key is then looked up to get its
            // timer.
            CountDownTimer countDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HnMicSeatVacancy seatVacancy);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }

    /**
     * 加载音萌表情
     */
    private synchronized void loadMicSeatEmoji(final GifImageView gifImageView, final int position) {
        // Plays the first queued sticker emoji for a seat; a seat with no data is skipped. The
        // queue entry is removed before any display check, so an entry is consumed even when it is
        // not shown.
        if (mMicData.get(position).getSeat() == null) return;
        try {
            // Looks up the downloaded emoji, stored in Hawk under "emoji_id_" plus the id, to find
            // its local GIF path.
            String key = "emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0);
            final HnEmojiDownBean emojiDownBean = Hawk.get(key);
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);
            }
            // If the view's tag no longer matches this position, the holder has been rebound to
            // another seat and the emoji is not shown there.
            if (position != (int) gifImageView.getTag()) return;
            if (emojiDownBean == null) return;
            gifImageView.setVisibility(View.VISIBLE);
            File backImageFile = new File(emojiDownBean.getEmojiSourcePath());
            // When the GIF file is missing, the chain skips straight to the next queued emoji.
            if (!backImageFile.exists()) {
                gifPlayComplete(gifImageView, position);
                gifImageView.setVisibility(View.GONE);
                return;
            }

            final GifDrawable gifFromResource = new GifDrawable(emojiDownBean.getEmojiSourcePath());

            gifImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            gifImageView.setImageDrawable(gifFromResource);
            // Each emoji is shown for a fixed 3000 ms, whatever the GIF's own length, before the
            // chain continues.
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

    private synchronized void gifPlayComplete(GifImageView view, int position) {
        // Hides the emoji view and, if more ids are queued for this seat, loads the next one, so a
        // queue drains one emoji at a time.
        if (mMicData.get(position).getSeat() == null) return;
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        //播放完成后队列中还有表情则继续播放
        if (mMicData.get(position).getSeat().getEmojiEmojiIds() != null && mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
            loadMicSeatEmoji(view, position);
        }
    }

    /**
     * 去展示魔法表情
     */
    private synchronized void showMagicalGif(FrescoImageView frescoImageView, int position) {
        // Reads the head URL before removing it; both callers call this only when the list is
        // non-empty.
        String gifUrl = mMicData.get(position).getSeat().getMagicalUrls().get(0);
        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);
        }
        //当前需要展示的位置 和 魔法表情的位置 不一致，则不展示
        if (position != (int) frescoImageView.getTag(R.id.tag_room_magical)) return;
        // Exits without showing anything when there is no context or the URL is empty, though the
        // entry has already been removed from the queue.
        if (mContext == null) return;
        if (TextUtils.isEmpty(gifUrl)) return;
        if (frescoImageView != null) {
            frescoImageView.setVisibility(View.VISIBLE);
        }
        // The GIF plays once; when it stops, the view is hidden and the next queued URL for this
        // seat, if any, is shown in the same way.
        FrescoConfig.showGifOnce(frescoImageView, gifUrl, new FrescoGifListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                if (frescoImageView != null) {
                    frescoImageView.setVisibility(View.GONE);
                }
                //再进行递归处理
                if (mContext == null) return;
                // The seat may have been emptied while the GIF played, so the queue is checked
                // again before chaining.
                if (mMicData.get(position).getSeat() == null) return;
                if (mMicData.get(position).getSeat().getMagicalUrls() == null) return;
                if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
                    showMagicalGif(frescoImageView, position);
                }
            }
        });
    }
}
