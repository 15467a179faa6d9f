/*
 * Binds the four microphone seats of a voice room to circular seat views. An occupied seat shows
 * its avatar, name, frame, speaking halo, mute icon, heart value and countdown; an empty seat
 * shows a numbered placeholder. Each seat keeps queues of emoji ids and effect URLs that play one
 * item at a time: each played item is removed from its list, and playback then moves on to the
 * next. View tags stop a recycled view from showing another seat's effect. Countdown timers are
 * kept on the holder and also in a map keyed by the countdown view's hash code, so the Handler or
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
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HnRoomMicSeatCircleAdapter extends RecyclerView.Adapter<HnRoomMicSeatCircleAdapter.ViewHolder> {
    public List<HnMicSeatVacancy> mMicData;
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    private String roomCategory;
    /**
     * Only the exact string "Y" makes onBindViewHolder show the seat's heart value; any other
     * value, including the default, hides it.
     */
    private String mShowHeart = "N";//是否显示心动值

    /**
     * Running seat countdowns, keyed by the hash code of each holder's countdown TextView. Each
     * holder owns one such view, so a new timer for the same holder replaces the old entry.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    /**
     * A message carries a countdown key in what; handling it cancels the matching timer and
     * removes it from the map, and an unknown key does nothing. The handler is bound to the looper
     * of the thread that constructs the adapter.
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
     * The list is kept by reference, not copied, so changes made to it elsewhere show up on the
     * next bind.
     */
    public HnRoomMicSeatCircleAdapter(List<HnMicSeatVacancy> mMicData, Context mContext, String roomCategory) {
        this.mMicData = mMicData;
        this.mContext = mContext;
        this.roomCategory = roomCategory;
        mCountDownMap = new SparseArray<>();
    }

    @Override
    public HnRoomMicSeatCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_room_mic_seat_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(HnRoomMicSeatCircleAdapter.ViewHolder mHolder, final int position) {
        // getItemCount always reports four rows, so when the list holds fewer seats, the extra
        // rows return here and keep whatever they showed before.
        if (position >= mMicData.size()) {
            return;
        }
        final HnMicSeatVacancy mVacancy = mMicData.get(position);
        // The seat entry prepares its animator with this holder's halo view;
        // forceStopAllAnimations later stops whatever animator the entry holds.
        mVacancy.initAnimator(mContext, mHolder.mSVGASpeak);
        if ("Y".equals(mShowHeart) && mVacancy.getSeat() != null) {
            mHolder.mTvHeart.setVisibility(View.VISIBLE);
            mHolder.mTvHeart.setText(HnUtils.setRoomMicHeart(mVacancy.getSeat().getRoom_seat_heart_value()));
        } else {
            mHolder.mTvHeart.setVisibility(View.GONE);
        }
        // Seat numbers are shown one-based: position 0 displays "1".
        mHolder.mTvMicNum.setText(position + 1 + "");
        // These tags record which seat this holder now shows. The delayed emoji and effect chains
        // compare them with their own position and stop if the view has been rebound to another
        // seat.
        mHolder.mIvMicEmoji.setTag(position);
        mHolder.mIvMagical.setTag(R.id.tag_room_magical, position);
        // A seat counts as occupied only when its user id is non-empty and not "0"; a null seat,
        // an empty id or "0" takes the placeholder branch.
        if (mVacancy.getSeat() != null && !TextUtils.isEmpty(mVacancy.getSeat().getUser_id()) && !"0".equals(mVacancy.getSeat().getUser_id())) {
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
            // Any gender other than "male", including null, gets the girl color.
            if ("male".equals(mVacancy.getSeat().getUser_gender())) {
                mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_boy_color));
            } else {
                mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_girl_color));
            }

            // The head frame is hidden only when both the static frame source and the SVGA frame
            // are empty; either one alone is enough to load it.
            if (TextUtils.isEmpty(mVacancy.getSeat().getUser_frame_source()) &&
                    TextUtils.isEmpty(mVacancy.getSeat().getUser_avatar_frame_svga())) {
                mHolder.mIvHeadWear.setVisibility(View.GONE);
                mHolder.mIvHeadWear.clearFrescoUrl();
            } else {
                mHolder.mIvHeadWear.setVisibility(View.VISIBLE);
                mHolder.mIvHeadWear.loadUrl(mVacancy.getSeat().getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mVacancy.getSeat().getUser_avatar_frame_svga()));
            }
            // The halo stays hidden here; setSvgaSpeakHalo only loads its animation data and does
            // not change visibility.
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            setSvgaSpeakHalo(mHolder.mSVGASpeak, mVacancy.getSeat().getUser_sound_wave_source(), true);
            // When the seat state is "Y", the mute icon appears only on the current user's own
            // seat, and only while the saved ROOM_SAVE_NOW_MIC_OPEN preference is false. Any other
            // seat state shows the icon for every occupant.
            if ("Y".equals(mVacancy.getSeatState())) {
                if (!HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) &&
                        HnUserControl.getInstance().isMe(mVacancy.getSeat().getUser_id())) {
                    mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mIvCloseMic.setVisibility(View.GONE);
                }
            } else {
                mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
            }

            // A new emoji chain starts only when the emoji view is not already visible, so a
            // rebind during playback leaves the running chain to drain the queue. A view that is
            // already visible is never touched here.
            if (mVacancy.getSeat().getEmojiEmojiIds() != null && mVacancy.getSeat().getEmojiEmojiIds().size() > 0 && mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                loadMicSeatEmoji(mHolder.mIvMicEmoji, position);
            } else if (mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE) {
                mHolder.mIvMicEmoji.setVisibility(View.GONE);
            }

            // Unlike the emoji case, this else branch also hides an effect view that is still
            // visible, for example one that is playing when the queue is empty.
            if (mVacancy.getSeat().getMagicalUrls() != null && mVacancy.getSeat().getMagicalUrls().size() > 0 && mHolder.mIvMagical.getVisibility() != View.VISIBLE) {
                showMagicalGif(mHolder.mIvMagical, position);
            } else {
                mHolder.mIvMagical.setVisibility(View.GONE);
            }

        } else {
            // A null seat, or an open flag of "N", shows the closed-seat icon; any other flag
            // shows the empty-seat icon.
            if (mVacancy.getSeat() == null || "N".equals(mVacancy.getSeat().getRoom_seat_open_flg())) {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic);
            } else {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_mic_user);
            }
            mHolder.mIvShine.setVisibility(View.GONE);
            FrescoExtKt.setControllerNull(mHolder.mIvShine);
            // Clearing both queues drops emojis and effects left by the previous occupant, so they
            // cannot play after someone new takes the seat.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().getEmojiEmojiIds().clear();
                mVacancy.getSeat().getMagicalUrls().clear();
            }
            mHolder.mTvMicNum.setVisibility(View.GONE);
            // A translucent black fill, used for the hidden number badge of an empty seat.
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

        // Cancels any timer this recycled holder was running for its previous seat before deciding
        // whether this seat needs one. If no new timer starts, the map entry under this key still
        // holds the cancelled timer.
        if (mHolder.mCountDownTimer != null) {
            mHolder.mCountDownTimer.cancel();
            mHolder.mCountDownTimer = null;
        }

        if (mVacancy != null && mVacancy.getSeat() != null && mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
            mHolder.mTvTimeCount.setVisibility(View.VISIBLE);
            // The duration is in seconds and the timer ticks once a second; a duration of 30 runs
            // for 30000 ms. Each tick writes the remaining whole seconds back to the seat, so a
            // later rebind restarts from what is left rather than from 30.
            mHolder.mCountDownTimer = new CountDownTimer(mVacancy.getSeat().getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mHolder != null && mHolder.mTvTimeCount != null) {
                        // If the stored duration has already reached zero, for instance because
                        // onFinish or another bind reset it, the tick asks the handler to cancel
                        // this timer and hides the label.
                        if (mVacancy.getSeat().getRoom_seat_count_down_duration() > 0) {
                            mVacancy.getSeat().setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mHolder.mTvTimeCount.setText(millisUntilFinished / 1000 + "s");
                        } else {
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
                    mVacancy.getSeat().setRoom_seat_count_down_duration(0);
                    if (mHolder != null && mHolder.mTvTimeCount != null) {
                        mHolder.mTvTimeCount.setVisibility(View.GONE);
                    }
                }
            }.start();
            // Registered under the countdown view's hash code, the same key the handler and
            // cancelAllTimers use to find it.
            mCountDownMap.put(mHolder.mTvTimeCount.hashCode(), mHolder.mCountDownTimer);
        } else {
            // A zero or negative duration is stored back as zero and the label is hidden.
            if (mVacancy.getSeat() != null) {
                mVacancy.getSeat().setRoom_seat_count_down_duration(0);
            }
            mHolder.mTvTimeCount.setVisibility(View.GONE);
        }

        // The lambda captures the position and entry of this bind, so a tap reports the seat that
        // was shown when the row was bound.
        mHolder.mRlHead.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mVacancy);
            }
        });


    }

    //设置svga光波动画文件
    private void setSvgaSpeakHalo(SVGAImageView mSVGASpeak, String soundWaveSource, boolean mIsSpeak) {
        // Stops and clears any current halo animation first. It then loads the occupant's own
        // sound-wave SVGA through the cached loader, or the bundled default halo from assets when
        // the source is empty or mIsSpeak is false; the only caller here passes true. Both paths
        // just set the video item and do nothing on failure. Exceptions and out-of-memory errors
        // are swallowed.
        try {
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }

            if (!TextUtils.isEmpty(soundWaveSource) && mIsSpeak) {
                SVGALoadUtilKt.loadSVGAWithCache(soundWaveSource, new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        if (mSVGASpeak != null) {
                            mSVGASpeak.setVideoItem(svgaVideoEntity);
                        }

                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            } else {
                HnWriteLogSDCard.writeLog("派对房缓存", "svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        if (mSVGASpeak != null) {
                            mSVGASpeak.setVideoItem(svgaVideoEntity);
                        }

                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {

        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four, whatever the size of the list.
        return 4;
    }

    /**
     * 强制停止所有动画
     */
    public void forceStopAllAnimations() {
        // Stops each seat's animator if it has one; any exception, such as one from a null list,
        // ends the loop silently.
        try {
            for (HnMicSeatVacancy vacancy : mMicData) {
                if (vacancy.getAnimator() != null) {
                    vacancy.getAnimator().forceStop();
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Takes effect on the next bind; rows already on screen are not redrawn here.
     */
    public void setShowHeart(String showHeart) {
        this.mShowHeart = showHeart;
    }

    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }
        try {
            // Walks the map from the last index down, so deleting an entry never shifts one not
            // yet visited; each timer is cancelled before it is removed.
            for (int i = mCountDownMap.size() - 1; i >= 0; i--) {
                CountDownTimer countDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    mCountDownMap.delete(mCountDownMap.keyAt(i));
                }
            }
        } catch (Exception e) {

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called when a seat's head area is tapped, with the zero-based position and that seat's
     * entry.
     */
    public interface OnItemClickListener {
        //点击麦位图片回调
        void onItemClick(int position, HnMicSeatVacancy seatVacancy);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SuperTextView mTvIsBoss;
        public SVGAImageView mSVGASpeak;
        public GifImageView mIvMicEmoji;
        public FrescoImageView mIvShine;
        public FrescoImageView mIvHead;
        public ImageView mIvCloseMic;
        public RelativeLayout mRlHead;
        public SuperTextView mTvMicNum;
        public TextView mTvMicName;
        public LinearLayout mLlName;
        public HnHeadWearContainerView mIvHeadWear;
        public TextView mTvTimeCount;
        public TextView mTvHeart;
        /**
         * Timer for the seat this holder currently shows; onBindViewHolder cancels it before the
         * holder is reused.
         */
        public CountDownTimer mCountDownTimer;
        public FrescoImageView mIvMagical;

        ViewHolder(View itemView) {
            super(itemView);
            mSVGASpeak = itemView.findViewById(R.id.mSVGASpeak);
            mTvIsBoss = itemView.findViewById(R.id.mTvIsBoss);
            mIvMicEmoji = itemView.findViewById(R.id.mIvMicEmoji);
            mIvShine = itemView.findViewById(R.id.mIvShine);
            mIvHead = itemView.findViewById(R.id.mIvHead);
            mIvCloseMic = itemView.findViewById(R.id.mIvCloseMic);
            mRlHead = itemView.findViewById(R.id.mRlHead);
            mTvMicNum = itemView.findViewById(R.id.mTvMicNum);
            mTvMicName = itemView.findViewById(R.id.mTvMicName);
            mLlName = (LinearLayout) itemView.findViewById(R.id.mLlName);
            mIvHeadWear = (HnHeadWearContainerView) itemView.findViewById(R.id.mIvHeadWear);
            mTvTimeCount = itemView.findViewById(R.id.mTvTimeCount);
            mTvHeart = itemView.findViewById(R.id.mTvHeart);
            mIvMagical = (FrescoImageView) itemView.findViewById(R.id.mIvMagical);
        }

    }

    //加载麦位gif表情
    private synchronized void loadMicSeatEmoji(GifImageView mIvEmoji, final int position) {
        if (mMicData.get(position).getSeat() == null) {
            return;
        }
        try {
            // The head of the seat's emoji-id queue is read, and the record of its download is
            // looked up in Hawk storage under "emoji_id_" plus the id. The id is removed before
            // the tag check, so it is used up even when this holder no longer shows the seat. An
            // empty queue makes get(0) throw, and the catch below logs it.
            HnEmojiDownBean hnEmojiDownBean = Hawk.get("emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0));
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);
            }
            // A mismatch means the view was rebound to another seat, and the chain for this
            // position stops here.
            if (position != (int) mIvEmoji.getTag()) {
                return;
            }
            // An id with no stored record ends the chain without playing anything, even if more
            // ids are queued.
            if (hnEmojiDownBean == null) return;
            mIvEmoji.setVisibility(View.VISIBLE);
            // If the file exists, the GIF is shown for three seconds, then stopped, and
            // gifPlayComplete hides the view and plays the next queued id. A missing file skips
            // straight to the next id.
            if (new File(hnEmojiDownBean.getEmojiSourcePath()).exists()) {
                GifDrawable gifFromResource = new GifDrawable(hnEmojiDownBean.getEmojiSourcePath());
                mIvEmoji.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mIvEmoji.setImageDrawable(gifFromResource);
                mIvEmoji.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gifFromResource != null) {
                            gifFromResource.stop();
                        }
                        if (gifFromResource != null && gifFromResource.isRecycled()) {
                            gifFromResource.recycle();
                        }
                        gifPlayComplete(mIvEmoji, position);
                    }
                }, 3000);
            } else {
                gifPlayComplete(mIvEmoji, position);
                mIvEmoji.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            HnWriteLogSDCard.writeLog("loadGifEmoji_mic", e.toString(), null);
        } catch (OutOfMemoryError o) {
        }
    }

    private synchronized void gifPlayComplete(GifImageView mIvEmoji, int position) {
        // Stops the chain if the view, the context or the seat is null; otherwise it hides the
        // emoji view and continues while ids remain queued for the seat.
        if (mIvEmoji == null || mContext == null || mMicData.get(position).getSeat() == null) return;
        if (mIvEmoji != null) {
            mIvEmoji.setVisibility(View.GONE);
        }
        if (mMicData.get(position).getSeat().getEmojiEmojiIds() != null && mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
            loadMicSeatEmoji(mIvEmoji, position);
        }
    }


    private synchronized void showMagicalGif(FrescoImageView mIvMagical, final int position) {
        // As with emojis, the URL is dequeued before the tag check, so a rebound view still uses
        // it up. Both callers enter only when the queue is non-empty.
        String magicalUrl = mMicData.get(position).getSeat().getMagicalUrls().get(0);
        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);
        }
        if (position != (int) mIvMagical.getTag(R.id.tag_room_magical)) {
            return;
        }
        if (mContext == null || TextUtils.isEmpty(magicalUrl)) return;
        // When playback stops, onStop hides the view and, while URLs remain queued for this
        // position, plays the next one through this same method.
        FrescoConfig.showGifOnce(mIvMagical, magicalUrl, new FrescoGifListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                if (mIvMagical != null) {
                    mIvMagical.setVisibility(View.GONE);
                }
                if (mContext != null && mMicData.get(position).getSeat() != null && mMicData.get(position).getSeat().getMagicalUrls() != null &&
                        mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
                    showMagicalGif(mIvMagical, position);
                }
            }
        });

    }
}
