/*
 * Binds each mic seat to a grid cell. An occupied seat gets avatar, nickname, a number badge
 * coloured by gender, avatar frame, speaking halo, mute icon and queued emoji and magic
 * animations; an empty seat gets a placeholder icon and an "N麦" label, and those layers are
 * cleared. Each bind also restarts the holder's countdown when the seat has a positive duration,
 * writing the remaining seconds back into the seat model. Emoji and magic queues play one item at
 * a time, and each step consumes the head of the seat's list until the list is empty. Clicks on
 * the head area go to OnItemClickListener with the position and seat.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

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
import com.hn.library.view.roundbutton.RoundButton;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveRoomMicSeatNormalAdapter extends RecyclerView.Adapter<LiveRoomMicSeatNormalAdapter.ViewHolder> {

    public Context                mContext;
    /**
     * Held by reference and read on every bind; the seat objects in it are changed here (countdown
     * seconds rewritten, emoji and magic queues drained or cleared).
     */
    public List<HnMicSeatVacancy> mMicData;
    public OnItemClickListener    onItemClickListener;

    /**
     * Maps the hashCode of a holder's countdown TextView to that holder's timer, so a rebind of
     * the same holder overwrites its earlier entry.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    private String roomCategory;
    /**
     * Only "Y" shows the heart value; any other value hides it.
     */
    private String mShowHeart = "N";

    //用于取消对应数字的计时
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

    /**
     * roomCategory is stored as given; the timer map starts empty.
     */
    public LiveRoomMicSeatNormalAdapter(List<HnMicSeatVacancy> mMicData, Context context,String roomCategory) {
        this.mMicData = mMicData;
        this.mContext = context;
        this.roomCategory = roomCategory;
        mCountDownMap = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_live_room_mic_seat_normal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Positions past the end of the list leave the holder as it was.
        if (i >= mMicData.size()) {
            return;
        }
        final HnMicSeatVacancy micData  = mMicData.get(i);
        final ViewHolder       mHolder = viewHolder;
        micData.initAnimator(mContext,mHolder.mSVGASpeak);
        
        // 设置心跳值显示/隐藏
        if ("Y".equals(mShowHeart) && micData.getSeat() != null) {
            mHolder.mTvHeart.setVisibility(View.VISIBLE); // 设置心跳显示
            mHolder.mTvHeart.setText(HnUtils.setRoomMicHeart("" + micData.getSeat().getRoom_seat_heart_value())); // 设置心跳值
        } else {
            mHolder.mTvHeart.setVisibility(View.GONE); // 设置心跳隐藏
        }
        
        // The badge is 1-based, so position 0 shows "1".
        mHolder.mTvMicNum.setText("" + (i + 1));
        // Both tags record the bound position; the async emoji and magic chains compare against
        // them to notice that the view has since been rebound to another seat.
        mHolder.mIvMicEmoji.setTag(i);
        mHolder.mIvMagical.setTag(R.id.tag_room_magical, i);
        // A seat counts as occupied only if its user_id is non-empty and not "0".
        if (micData.getSeat() != null && !TextUtils.isEmpty( micData.getSeat().getUser_id()) && !"0".equals(micData.getSeat().getUser_id())) {//麦位有人
            FrescoExtKt.setControllerNull(mHolder.mIvShine);
            mHolder.mIvShine.setVisibility(View.GONE);
            FrescoExtKt.setControllerRoomHead(mHolder.mIvHead, micData.getSeat().getUser_avatar());
            mHolder.mTvMicName.setText(micData.getSeat().getUser_nickname());
            if ("Y".equals(micData.getSeat().getIs_last_month_super_user())) {
                 //超级富豪
                 mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext,R.color.super_rich_in_room));
            } else {
                 mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext,R.color.comm_text_color_white));
            }

            if ("male".equals(micData.getSeat().getUser_gender())) {
                mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_boy_color));
            } else {
                mHolder.mTvMicNum.setSolid(ContextCompat.getColor(mContext, R.color.room_girl_color));
            }
            //加载头像框。置空时清空加载。
            if (TextUtils.isEmpty(micData.getSeat().getUser_frame_source()) && TextUtils.isEmpty(micData.getSeat().getUser_avatar_frame_svga())) {
                mHolder.mIvHeadWear.setVisibility(View.GONE);
                mHolder.mIvHeadWear.clearFrescoUrl();
            } else {
                mHolder.mIvHeadWear.setVisibility(View.VISIBLE);
                String user_frame_source = micData.getSeat().getUser_frame_source();
                String user_avatar_frame_svga = micData.getSeat().getUser_avatar_frame_svga();
                mHolder.mIvHeadWear.loadUrl(user_frame_source, CommonUtil.getCompleteUserAvatarFrameSvga(user_avatar_frame_svga));
            }
            // The halo view stays hidden here but is loaded with the user's sound wave; isSpeak is
            // true, so an empty URL falls back to the default asset.
            mHolder.mSVGASpeak.setVisibility(View.GONE);
            setSvgaSpeakHalo(mHolder.mSVGASpeak,micData.getSeat().getUser_sound_wave_source(),true);

            //根据麦位状态显示闭麦图标：麦位关闭时显示；麦位打开时，仅自己的麦位且本地未开麦时显示
            if ("Y".equals(micData.getSeatState())) {
                if (!HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false) && HnUserControl.getInstance().isMe(micData.getSeat().getUser_id())) {
                    mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mIvCloseMic.setVisibility(View.GONE);
                }
            } else {
                mHolder.mIvCloseMic.setVisibility(View.VISIBLE);
            }
            //根据麦位所发表情集合，进行逐一播放
            if (micData.getSeat() != null && micData.getSeat().getEmojiEmojiIds() != null && micData.getSeat().getEmojiEmojiIds().size() > 0 && mHolder.mIvMicEmoji.getVisibility() != View.VISIBLE ) {
                loadMicSeatEmoji(mHolder.mIvMicEmoji, i);
            } else {
                mHolder.mIvMicEmoji.setVisibility(View.GONE);
            }
            //逐一播放麦位魔法动图
            if (micData.getSeat() != null && micData.getSeat().getMagicalUrls() != null && micData.getSeat().getMagicalUrls().size() > 0 && mHolder.mIvMagical.getVisibility() != View.VISIBLE ) {
                showMagicalGif(mHolder.mIvMagical, i);
            } else {
                mHolder.mIvMagical.setVisibility(View.GONE);
            }
        } else {//无人麦位 显示麦位图标
            // The open-seat icon is used unless the seat is null or its open flag is "N", which
            // shows the closed icon.
            if (micData.getSeat() != null && !"N".equals(micData.getSeat().getRoom_seat_open_flg())) {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_mic_user);
            } else {
                FrescoExtKt.setControllerDefRes(mHolder.mIvHead, R.drawable.icon_room_no_open_mic);
            }

            mHolder.mIvShine.setVisibility(View.GONE);
            FrescoExtKt.setControllerNull(mHolder.mIvShine);
            // Queued emoji and magic items of an empty seat are dropped, so none carry over to
            // whoever takes the seat next.
            if (micData.getSeat() != null) {
                micData.getSeat().getEmojiEmojiIds().clear();
                micData.getSeat().getMagicalUrls().clear();
            }
            mHolder.mTvMicNum.setVisibility(View.GONE);
            mHolder.mTvMicNum.setSolid(855638016);
            mHolder.mTvMicName.setText( (i + 1) + "麦");
            mHolder.mTvMicName.setTextColor(ContextCompat.getColor(mContext, R.color.comm_text_color_white));

            //清理所有SVGAImageView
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

        // The holder's previous timer is cancelled before a new one may be made, so two timers
        // never write the same TextView.
        if (mHolder.mCountDownTimer != null) {
            mHolder.mCountDownTimer.cancel();
        }
        if (micData != null && micData.getSeat() != null && micData.getSeat().getRoom_seat_count_down_duration() > 0) {
            mHolder.mTvTimeCount.setVisibility(View.VISIBLE);
            // The duration is in seconds and is converted to milliseconds with one-second ticks;
            // for example 30 becomes 30000 ms, and each tick writes
            // floor(millisUntilFinished/1000) back so a later rebind resumes from the remaining
            // seconds.
            mHolder.mCountDownTimer = new CountDownTimer(micData.getSeat().getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mHolder == null || mHolder.mTvTimeCount == null) {
                        return;
                    }
                    // While the model value is positive the tick updates it; once it reads 0 or
                    // less, the timer asks the handler to cancel itself and hides the label.
                    if (micData.getSeat().getRoom_seat_count_down_duration() > 0) {
                        micData.getSeat().setRoom_seat_count_down_duration((int)(millisUntilFinished / 1000));
                        mHolder.mTvTimeCount.setText(millisUntilFinished / 1000 + "s");
                    } else {
                        if (mHandler != null) {
                            // The hashCode sent here is the same key used in mCountDownMap.put
                            // below.
                            mHandler.sendEmptyMessage(mHolder.mTvTimeCount.hashCode());
                        }
                        //隐藏逻辑
                        micData.getSeat().setRoom_seat_count_down_duration(0);
                        if (mHolder != null && mHolder.mTvTimeCount != null) {
                            mHolder.mTvTimeCount.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    micData.getSeat().setRoom_seat_count_down_duration(0);
                    if (mHolder != null && mHolder.mTvTimeCount != null) {
                        mHolder.mTvTimeCount.setVisibility(View.GONE);
                    }
                }
            }.start();

            // Keyed by the view's hash, so the entry for this holder is replaced rather than added
            // on rebind.
            mCountDownMap.put(mHolder.mTvTimeCount.hashCode(), mHolder.mCountDownTimer);
        } else {
            // Seats without a positive duration are normalised to 0.
            if (micData.getSeat() != null) {
                micData.getSeat().setRoom_seat_count_down_duration(0);
            }
            mHolder.mTvTimeCount.setVisibility(View.GONE);
        }

        // The lambda captures this bind's position and seat, so each rebind installs a fresh
        // listener.
        mHolder.mRlHead.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i, micData);
            }
        });
    }

    /**
     * 设置房间（SVGA）麦位光环（通用方法）
     *
     * @param mSVGASpeak 光环控件
     * @param url 光环svga地址，为空时加载默认光环
     */
    private void setSvgaSpeakHalo(final SVGAImageView mSVGASpeak, String url,boolean isSpeak) {
        //清理SVGAImageView
        try {
            // Stops and clears whatever halo is playing before the new one loads, so the old
            // animation does not continue.
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            // The bundled default asset is used when the URL is empty or isSpeak is false;
            // otherwise the URL goes through the cached loader.
            if (TextUtils.isEmpty(url)||!isSpeak) {
                HnWriteLogSDCard.writeLog("个播房缓存","svga文件：麦位默认光波");
                SVGAUtilKt.loadSVGAFromAssets(
                      "def_speak_halo.svga",
                        (Function1<SVGAVideoEntity, Unit>) entity -> {
                            if (mSVGASpeak != null) {
                                mSVGASpeak.setVideoItem(entity);
                            }
                            return null;
                        },
                        (Function0<Unit>) () -> null
                );
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(
                        url,
                        (Function1<SVGAVideoEntity, Unit>) entity -> {
                            if (mSVGASpeak != null) {
                                mSVGASpeak.setVideoItem(entity);
                            }
                            return null;
                        },
                        (Function0<Unit>) () -> null
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {

        }
    }

    /**
     * 强制停止所有麦位的动画
     */
    public void forceStopAllAnimations() {
        // Walks every seat in the list and stops only those that have an animator.
        for (HnMicSeatVacancy micSeatVacancy : mMicData) {
            if (micSeatVacancy.getAnimator() != null) {
                micSeatVacancy.getAnimator().forceStop();
            }
        }
    }

    /**
     * 设置是否显示心跳（入口）
     */
    public void setShowHeart(String showHeart) {
        this.mShowHeart = showHeart;
    }

    @Override
    public int getItemCount() {
        return mMicData.size();
    }

    /**
     * 取消全部计时器
     */
    public void cancelAllTimers() {
        // Cancels every stored timer but leaves the entries in the map.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds a cell's views plus mCountDownTimer, the timer from the last bind, which the next bind
     * cancels.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SVGAImageView          mSVGASpeak;
        public GifImageView           mIvMicEmoji;
        public FrescoImageView mIvShine;
        public FrescoImageView mIvHead;
        public ImageView              mIvCloseMic;
        public RelativeLayout         mRlHead;
        public SuperTextView               mTvMicNum;
        public TextView               mTvMicName;
        public LinearLayout           mLlName;
        public HnHeadWearContainerView mIvHeadWear;
        public TextView               mTvTimeCount;
        public CountDownTimer         mCountDownTimer;
        public RoundButton            mTvHeart;
        public FrescoImageView mIvMagical;
        public ImageView ivMicCp;

        ViewHolder(final View itemView) {
            super(itemView);
            mSVGASpeak = itemView.findViewById(R.id.mSVGASpeak);
            mIvMicEmoji = itemView.findViewById(R.id.mIvMicEmoji);
            //外发光
            mIvShine = itemView.findViewById(R.id.mIvShine);
            mIvHead = itemView.findViewById(R.id.mIvHead);
            mIvCloseMic = itemView.findViewById(R.id.mIvCloseMic);
            mRlHead = itemView.findViewById(R.id.mRlHead);
            mTvMicNum = itemView.findViewById(R.id.mTvMicNum);
            mTvMicName = itemView.findViewById(R.id.mTvMicName);
            mLlName = itemView.findViewById(R.id.mLlName);
            mIvHeadWear = itemView.findViewById(R.id.mIvHeadWear);
            mTvTimeCount = itemView.findViewById(R.id.mTvTimeCount);
            mTvHeart = itemView.findViewById(R.id.mTvHeart);
            mIvMagical = itemView.findViewById(R.id.mIvMagical);
            ivMicCp = itemView.findViewById(R.id.ivMicCp);
        }
    }

    /**
     * 加载麦位表情
     */
    private synchronized void loadMicSeatEmoji(final GifImageView finalView, final int position) {
        // A seat that has been removed from the list data stops the chain at once.
        if (mMicData.get(position).getSeat() == null) {
            return;
        }
        try {
            // The head emoji id is read and removed before any other check, so an id is consumed
            // even when it ends up not being shown; the downloaded entry is looked up in Hawk
            // under "emoji_id_" plus that id.
            HnEmojiDownBean emojiDownBean = Hawk.get("emoji_id_" + mMicData.get(position).getSeat().getEmojiEmojiIds().get(0));
            if (mMicData.get(position).getSeat().getEmojiEmojiIds().size() > 0) {
                mMicData.get(position).getSeat().getEmojiEmojiIds().remove(0);
            }
            // If the view now holds another position, the chain for this seat ends and any
            // remaining ids stay queued.
            if (position != (int)finalView.getTag()){
                return;
            }
            // With no stored entry the chain ends without advancing, leaving later ids queued.
            if(emojiDownBean==null){ return; }
            finalView.setVisibility(View.VISIBLE);
            // A missing local file skips straight to the next id.
            if(!new File(emojiDownBean.getEmojiSourcePath()).exists()){
                gifPlayComplete(finalView,position);
                finalView.setVisibility(View.GONE);
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(emojiDownBean.getEmojiSourcePath());
            finalView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            finalView.setImageDrawable(gifFromResource);
            // Each emoji is shown for a fixed 3000 ms regardless of the GIF's own length, then
            // stopped, recycled and followed by the next id.
            finalView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                    }
                    if (gifFromResource != null && !gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                    gifPlayComplete(finalView,position);
                }
            }, 3000);
        }catch (Exception e){
            HnWriteLogSDCard.writeLog("loadGifEmoji_mic",e.toString(),null);
        }catch (OutOfMemoryError e){

        }

    }

    //播放一遍表情,回调加载下一个
    private synchronized void gifPlayComplete(final GifImageView finalView, final int position){
        // Also ends the chain when the position is past the end of the list or the seat is gone.
        if(finalView==null || mContext==null || position>=mMicData.size() || mMicData.get(position).getSeat()==null){
            return;
        }
        if (finalView != null) {
            finalView.setVisibility(View.GONE);
        }
        // Calls back into loadMicSeatEmoji while ids remain; the two methods alternate until the
        // queue drains, and both are synchronized on the adapter.
        if(mMicData.get(position).getSeat().getEmojiEmojiIds()!=null && mMicData.get(position).getSeat().getEmojiEmojiIds().size()>0 ){
            loadMicSeatEmoji(finalView,position);
        }
    }

    /**
     * 播放一遍魔法动图，结束后播放下一个
     */
    private synchronized void showMagicalGif(final FrescoImageView mIvMagical, final int position) {
        // The head URL is read and removed first, so it is consumed even when not shown.
        if (position >= mMicData.size()) {
            return;
        }
        String url = mMicData.get(position).getSeat().getMagicalUrls().get(0);
        if (mMicData.get(position).getSeat().getMagicalUrls().size() > 0) {
            mMicData.get(position).getSeat().getMagicalUrls().remove(0);
        }
        // Plays only if the view is still tagged with this position and the URL is non-empty;
        // otherwise the chain ends here.
        if (position == (int)mIvMagical.getTag(R.id.tag_room_magical) && mContext != null && !TextUtils.isEmpty(url)) {
            FrescoConfig.showGifOnce(mIvMagical, url, new FrescoGifListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onStop() {
                    // On stop the view is hidden and, while URLs remain, the next one is played
                    // through the same method.
                    if(mIvMagical!=null){
                        mIvMagical.setVisibility(View.GONE);
                    }
                    if(mContext==null || mMicData.get(position).getSeat()==null || mMicData.get(position).getSeat().getMagicalUrls()==null || mMicData.get(position).getSeat().getMagicalUrls().size()<=0){
                        return;
                    }
                    showMagicalGif(mIvMagical, position);
                }
            });
        }
    }

    /**
     * Receives the bound position and seat from a click on the head area.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, HnMicSeatVacancy micData);
    }
}
