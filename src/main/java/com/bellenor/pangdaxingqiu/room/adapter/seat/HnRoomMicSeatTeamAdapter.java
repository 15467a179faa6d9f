/*
 * Shows the four mic seats of one team in a room as RecyclerView rows, each drawn from a
 * HnMicSeatVacancy in mMicData. Binding a row draws the avatar or empty-seat icon, the seat label
 * or nickname, the heart value, the head wear, the speak halo and the mute icon, and starts that
 * seat's countdown. Queued emoji ids and magical URLs on the seat objects are used up as they
 * play, one after another, through callbacks that check the view's position tag. Countdown timers
 * are kept in mCountDownMap, keyed by the hashCode of each holder's time label, so mHandler and
 * cancelAllTimers can stop them later.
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

import com.bumptech.glide.Glide;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoGifListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideCircleTransform;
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

/**
 * A fixed four-row adapter. mIsLeft picks which half of the seat numbers the rows stand for and
 * which heart background they use.
 */
public class HnRoomMicSeatTeamAdapter extends RecyclerView.Adapter<HnRoomMicSeatTeamAdapter.ViewHolder> {
    public List<HnMicSeatVacancy> mMicData;
    public Context mContext;

    private String mShowHeart = "N";
    /**
     * True for the team whose rows are labelled seats 1, 2, 5 and 6 and get the girl background.
     * False for seats 3, 4, 7 and 8 with the boy background.
     */
    private boolean mIsLeft = true;
    private int mMyMicSeat = -1;
    /**
     * Keyed by mTvTimeCount.hashCode(). Rebinding the same holder replaces its entry, so the map
     * holds at most one timer per time label.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    public OnItemClickListener onItemClickListener;

    public HnRoomMicSeatTeamAdapter(List<HnMicSeatVacancy> micData, Context context, boolean isLeft) {
        mMicData = micData;
        mContext = context;
        mIsLeft = isLeft;
        mCountDownMap = new SparseArray<>();
    }

    /**
     * Stores the seat index. The whole list is redrawn only when isStep is true.
     */
    public void setMyMicSeatAndStep(int myMicSeat, boolean isStep) {
        mMyMicSeat = myMicSeat;
        if (isStep)
            notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_room_mic_seat_blind, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, int position) {
        // getItemCount always reports 4, so with a shorter list the extra positions return here
        // unbound and keep whatever their recycled view last showed.
        if (position >= mMicData.size())
            return;

        HnMicSeatVacancy mVacancy = mMicData.get(position);
        mVacancy.initAnimator(mContext, mHolder.mSVGASpeak);

        // A null seat shows "0". Otherwise the numeric heart value becomes a string and is
        // formatted by HnUtils.setRoomMicHeart.
        mHolder.mTvHeart.setText(HnUtils.setRoomMicHeart(mVacancy.getSeat() == null ? "0" : mVacancy.getSeat().getRoom_seat_heart_value() + ""));

        if (!mIsLeft) {
            mHolder.mTvHeart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_blind_boy));
        } else {
            mHolder.mTvHeart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_blind_girl));
        }
        mHolder.mTvHeart.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_room_white_battle, 0, 0, 0);

        // Positions are stored as tags so the delayed emoji and magical callbacks can tell whether
        // this view has since been rebound to another seat.
        mHolder.mIvMicEmoji.setTag(position);
        mHolder.mIvMagical.setTag(R.id.tag_room_magical, position);


        // A seat counts as empty when it is null, its user id is empty, or its user id is "0".
        if (mVacancy.getSeat() == null || TextUtils.isEmpty(mVacancy.getSeat().getUser_id())
                || "0".equals(mVacancy.getSeat().getUser_id())) {//无人
            // Any open flag other than "N" shows the open-seat icon. A null seat falls through to
            // the closed-seat icon.
            if (mVacancy.getSeat() != null && !"N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_mic_user);
            } else {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic);
            }

            // Queued effects are dropped on an empty seat so they do not play for whoever sits
            // down next.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().getEmojiEmojiIds().clear();
                mVacancy.getSeat().getMagicalUrls().clear();
            }
            // Left rows map positions 0,1,2,3 to seats 1,2,5,6. For example, position 2 is
            // labelled "5号麦位" and position 1 becomes (1 + 1) = "2号麦位".
            if (mIsLeft) {
                if (position == 2) {
                    mHolder.mTvMicName.setText("5号麦位");
                } else if (position == 3) {
                    mHolder.mTvMicName.setText("6号麦位");
                } else {
                    mHolder.mTvMicName.setText((position + 1) + "号麦位");
                }
            } else {
                // Right rows map positions 0,1,2,3 to seats 3,4,7,8. Any other position keeps its
                // old text.
                if (position == 0) {
                    mHolder.mTvMicName.setText("3号麦位");
                } else if (position == 1) {
                    mHolder.mTvMicName.setText("4号麦位");
                } else if (position == 2) {
                    mHolder.mTvMicName.setText("7号麦位");
                } else if (position == 3) {
                    mHolder.mTvMicName.setText("8号麦位");
                }
            }
            mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            mHolder.mSVGASpeak.stopAnimation(true);
            mHolder.mSVGASpeak.clearAnimation();

            mHolder.mIvCloseMic.setVisibility(View.GONE);
            mHolder.mIvMicEmoji.setVisibility(View.GONE);
            mHolder.mIvMagical.setVisibility(View.GONE);
            mHolder.mIvHeadWear.setVisibility(View.GONE);

            // SVGA and Fresco caches are cleared so a recycled row does not keep showing the
            // previous occupant's halo, avatar or frame.
            mHolder.mSVGASpeak.clear();//清除svga所有缓存
            FrescoExtKt.clearCacheUrl(mHolder.mIvHead);
            mHolder.mIvHeadWear.clearFrescoCacheUrl();
        } else {//有人
            // The avatar is drawn as a circle. The default user icon is shown while loading and
            // when the load fails.
            Glide.with(mContext).load(NetConstant.setImageUriMid(mVacancy.getSeat().getUser_avatar())).placeholder(R.drawable.icon_room_mic_user).error(R.drawable.icon_room_mic_user).transform(new GlideCircleTransform(mContext)).into(mHolder.mIvHead);
            mHolder.mTvMicName.setVisibility(View.VISIBLE);
            mHolder.mTvMicName.setText(mVacancy.getSeat().getUser_nickname());
            // Only the exact flag "Y" gives the nickname the super-user colour. Any other value,
            // null included, uses white.
            if (TextUtils.equals("Y", mVacancy.getSeat().getIs_last_month_super_user())) {
                mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.super_rich_in_room));
            } else {
                mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));
            }
            // The head wear is hidden only when both the frame source and the frame SVGA are
            // empty. If either one is set, both are passed to loadUrl.
            if (TextUtils.isEmpty(mVacancy.getSeat().getUser_frame_source())
                    && TextUtils.isEmpty(mVacancy.getSeat().getUser_avatar_frame_svga())) {
                mHolder.mIvHeadWear.setVisibility(View.GONE);
                mHolder.mIvHeadWear.clearFrescoUrl();
            } else {
                mHolder.mIvHeadWear.setVisibility(View.VISIBLE);
                mHolder.mIvHeadWear.loadUrl(mVacancy.getSeat().getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mVacancy.getSeat().getUser_avatar_frame_svga()));
            }

            // Here the halo view is hidden and only its animation item is loaded. Nothing in this
            // method makes it visible.
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            setSvgaSpeakHalo(mHolder.mSVGASpeak, mVacancy.getSeat().getUser_sound_wave_source(), true);

            // With seat state "Y", the mute icon shows only on the current user's own seat, and
            // only while the ROOM_SAVE_NOW_MIC_OPEN preference is false. With any other seat state
            // it always shows.
            if ("Y".equals(mVacancy.getSeatState())) {
                if (!HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) && HnUserControl.getInstance().isMe(mVacancy.getSeat().getUser_id())) {
                    mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mIvCloseMic.setVisibility(View.GONE);
                }
            } else {
                mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
            }
            //麦位表情
            if (mVacancy.getSeat().getEmojiEmojiIds() != null && mVacancy.getSeat().getEmojiEmojiIds().size() > 0 && mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                // The emoji queue is only started while the emoji view is hidden, so rebinding
                // during playback does not start a second chain on the same queue.
                loadMicSeatEmoji(mHolder.mIvMicEmoji, position);
            } else if (mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                mHolder.mIvMicEmoji.setVisibility(View.GONE);
            }
            if (mVacancy.getSeat().getMagicalUrls() != null && mVacancy.getSeat().getMagicalUrls().size() > 0 && mHolder.mIvMagical.getVisibility() != View.VISIBLE) {
                // Starts playing the magical queue one URL at a time. Unlike the emoji branch, the
                // else below hides the view even if a gif is showing when no new playback starts.
                showMagicalGif(mHolder.mIvMagical, position);
            } else {
                mHolder.mIvMagical.setVisibility(View.GONE);
            }
        }

        if (mHolder.mCountDownTimer != null) {
            // Holders are reused, so the previous seat's timer is stopped first. Otherwise it
            // would keep writing to this holder's label.
            mHolder.mCountDownTimer.cancel();
        }
        // The duration is in seconds. For example, 30 becomes a 30000 ms timer ticking every 1000
        // ms.
        if (mVacancy != null && mVacancy.getSeat() != null && mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
            mHolder.mTvTimeCount.setVisibility(View.VISIBLE);
            mHolder.mCountDownTimer = new CountDownTimer(mVacancy.getSeat().getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mHolder != null && mHolder.mTvTimeCount != null) {
                        // Each tick writes the remaining whole seconds back to the seat, so a
                        // later rebind restarts from what is left. For example, 12400 ms left
                        // stores 12 and shows "12s".
                        if (mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
                            mVacancy.getSeat().setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mHolder.mTvTimeCount.setText((millisUntilFinished / 1000) + "s");
                        } else {
                            // If something else already set the duration to 0, a message carrying
                            // the label's hashCode makes mHandler find this timer in mCountDownMap
                            // and cancel it, and the label is hidden.
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(mHolder.mTvTimeCount.hashCode());
                            }
                            mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                            if (mHolder != null && mHolder.mTvTimeCount != null) {
                                mHolder.mTvTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Reaching the end resets the seat to 0, so rebinding will not start a new
                    // countdown.
                    mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                    if (mHolder != null && mHolder.mTvTimeCount != null) {
                        mHolder.mTvTimeCount.setVisibility(View.GONE);
                    }
                }
            }.start();
            // The label's hashCode is the key that mHandler receives as msg.what.
            mCountDownMap.put(mHolder.mTvTimeCount.hashCode(), mHolder.mCountDownTimer);
        } else {
            // Durations of zero or below are stored as 0 and no timer runs.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().setRoom_seat_count_down_duration(0);
            }
            mHolder.mTvTimeCount.setVisibility(View.GONE);
        }

        // The click passes the position and vacancy captured by this bind.
        mHolder.mRlHead.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mVacancy);
            }
        });
    }

    //设置光圈
    private void setSvgaSpeakHalo(SVGAImageView mSVGASpeak, String userSoundWaveSource, boolean isShowHalo) {
        // Errors while loading are printed, and OutOfMemoryError is swallowed, so a bad halo file
        // never fails the bind.
        try {

            if (mSVGASpeak != null) {
                // The current animation is stopped before a new item is requested, because the
                // callback below may swap the item in at any later time.
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            // When there is no custom sound-wave source, or isShowHalo is false, the bundled
            // default halo is used. Loads finish asynchronously, and the view is set only when the
            // item arrives.
            if (TextUtils.isEmpty(userSoundWaveSource) || !isShowHalo) {
                HnWriteLogSDCard.writeLog("派对房缓存", "svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", item -> {
                    if (mSVGASpeak != null) {
                        mSVGASpeak.setVideoItem(item);
                    }
                    return null;
                }, () -> null);
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(userSoundWaveSource, item -> {
                    if (mSVGASpeak != null) {
                        mSVGASpeak.setVideoItem(item);
                    }
                    return null;
                }, () -> null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            //不处理
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. It only cancels the timer stored in mCountDownMap under msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                CountDownTimer timer = mCountDownMap.get(msg.what);
                if (timer != null) {
                    timer.cancel();
                }
            } catch (Exception e) {
                HnLogUtils.e("");
            }
        }
    };

    @Override
    public int getItemCount() {
        // Always four seats per team, no matter how long mMicData is.
        return 4;
    }

    /**
     * Besides the views, each holder owns the countdown timer started by its latest bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SVGAImageView mSVGASpeak;
        public GifImageView mIvMicEmoji;
        public FrescoImageView mIvHead, mIvMagical;
        public ImageView mIvCloseMic;
        public RelativeLayout mRlHead;
        public TextView mTvMicName, mTvTimeCount;
        public HnHeadWearContainerView mIvHeadWear;
        public CountDownTimer mCountDownTimer;
        public TextView mTvHeart;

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

    //播放gif表情
    private synchronized void loadMicSeatEmoji(GifImageView mIvEmoji, int position) {
        // Takes the first queued emoji id and looks up its downloaded entry in Hawk under
        // "emoji_id_<id>". If the queue is empty, get(0) throws and the catch only logs it.
        if (mMicData.get(position).getSeat() == null) return;
        try {
            HnEmojiDownBean downBean = Hawk.get("emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0));

            // The id is removed before the checks below, so it is used up even when nothing is
            // shown.
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0)
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);

            // If the view now shows another position, the chain stops here and any ids left stay
            // queued.
            if (position != (int) mIvEmoji.getTag()) return;
            if (downBean == null) return;
            mIvEmoji.setVisibility(View.VISIBLE);

            File f = new File(downBean.getEmojiSourcePath());
            // A missing local file skips to the next queued id through gifPlayComplete.
            if (!f.exists()) {
                gifPlayComplete(mIvEmoji, position);
                mIvEmoji.setVisibility(View.GONE);
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(downBean.getEmojiSourcePath());
            mIvEmoji.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mIvEmoji.setImageDrawable(gifFromResource);

            // Each emoji plays for 3000 ms. Then gifPlayComplete hides the view and, if ids
            // remain, calls back into this method, so the queue plays in order.
            mIvEmoji.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (gifFromResource != null) gifFromResource.stop();

                    if (gifFromResource != null && gifFromResource.isRecycled())
                        gifFromResource.recycle();

                    //continuous gif
                    gifPlayComplete(mIvEmoji, position);
                }
            }, 3000);
        } catch (Exception e) {
            HnWriteLogSDCard.writeLog("loadGifEmoji_mic", e.toString(), null);
        }
    }

    //gif播放结束
    private synchronized void gifPlayComplete(GifImageView mIvEmoji, int position) {
        //如果表情数据错误就不再继续往下执行
        if (mMicData.get(position).getSeat() == null) return;

        // The view is hidden between emojis. This lets the visibility check in onBindViewHolder
        // start a new chain later.
        if (mIvEmoji != null)
            mIvEmoji.setVisibility(View.GONE);

        if (mMicData.get(position).getSeat().getEmojiEmojiIds() != null &&
                mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
            loadMicSeatEmoji(mIvEmoji, position);
        }
    }

    private synchronized void showMagicalGif(FrescoImageView frescoImageView, int position) {
        // Takes the first queued magical URL and removes it from the queue before checking
        // position or context.
        String magicalUrl = mMicData.get(position).getSeat().getMagicalUrls().get(0);

        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0)
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);

        // Stops if the view was rebound to another position, leaving the rest of the queue for a
        // later bind.
        if (position != (int) frescoImageView.getTag(R.id.tag_room_magical)) return;
        if (mContext == null) return;

        if (TextUtils.isEmpty(magicalUrl)) return;

        if (frescoImageView != null) {
            frescoImageView.setVisibility(View.VISIBLE);
        }
        // Plays the gif once. When it stops, the view is hidden and the next queued URL, if any,
        // is played the same way.
        FrescoConfig.showGifOnce(frescoImageView, magicalUrl, new FrescoGifListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                if (frescoImageView != null) {
                    frescoImageView.setVisibility(View.GONE);
                }
                if (mContext != null) {
                    if (mMicData.get(position).getSeat() != null && mMicData.get(position).getSeat().getMagicalUrls() != null && mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
                        showMagicalGif(frescoImageView, position);
                    }
                }
            }
        });
    }

    /**
     * Reports a click on a seat's head area with its position and vacancy.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, HnMicSeatVacancy mHVacancy);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Cancels every timer registered in mCountDownMap. The entries themselves stay in the map.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }
        int size = mCountDownMap.size();

        for (int i = 0; i < size; i++) {
            CountDownTimer timer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    public void setShowHeart(String showHeart) {
        mShowHeart = showHeart;
    }

    /**
     * Calls forceStop on each vacancy's animator, skipping vacancies that have none.
     */
    public void forceStopAllAnimations() {
        for (int index = 0; index < mMicData.size(); index++) {
            if (mMicData.get(index).getAnimator() != null) {
                mMicData.get(index).getAnimator().forceStop();
            }
        }
    }

}
