/*
 * Shows voice-post cards: avatar, an in-room label, post text with each #topic# made tappable,
 * profile details and play controls. Playback goes through the shared MediaManager. One set of
 * adapter fields holds the playing row's post id, play icon, progress circle and animation view,
 * so starting a row resets the previous row's icon and progress. Binding the first row starts its
 * voice automatically; tapping play on the playing row stops it, and on any other row switches to
 * that row. Once the player is prepared, an SVGA animation and a 100 ms progress poll start;
 * completion or a stop undoes both.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.progressbar.progress.MagicProgressCircle;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.opensource.svgaplayer.SVGAImageView;
import com.calnotix.chatui.util.HnOnPreparedListener;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnHomeVoiceRecommendModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityVoiceTipActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HnMatchAdapter extends BaseQuickAdapter<HnHomeVoiceRecommendModel.DBean.ListBean, BaseViewHolder> {

    /**
     * Non-greedy, so "#a# x #b#" yields two topics, "#a#" and "#b#". Letters of any script, marks,
     * digits and '_' match, as \w does on Android.
     */
    private String regex = "#([\\p{L}\\p{M}\\p{Nd}\\p{Pc}]+?)#";

    public HnMatchAdapter(List<HnHomeVoiceRecommendModel.DBean.ListBean> data) {
        super(R.layout.adapter_match, data);
    }


    /**
     * Subscription to the progress poll; startObservable replaces it and closeObservable disposes
     * it.
     */
    private Disposable mChatObservable;
    /**
     * Progress circle of the row being played; it is reset to 0 and dropped before another row's
     * circle is taken.
     */
    private MagicProgressCircle mProgress;
    /**
     * True from the moment playback is requested until completion or a stop; the click handler
     * reads it to choose between stopping and restarting.
     */
    private boolean mVoicePlaying = false;
    /**
     * Play button of the playing row, kept so its icon can be turned back to play when another row
     * starts or playback ends.
     */
    private ImageView mIvVoicePlay;
    /**
     * Holds the post id (getShort_posts_id) of the row last started, and the click handler
     * compares it with the tapped row's post id.
     */
    private String mPlayVoiceUserId;
    /**
     * Time in ms of the last accepted topic tap, shared by all spans, so taps less than 1000 ms
     * apart are ignored even across rows.
     */
    private long clickTime = 0;
    /**
     * Compiled once from regex; field initializers run in textual order, so regex must stay
     * declared above this field or Pattern.compile would receive null.
     */
    private Pattern mPattern = Pattern.compile(regex);
    /**
     * Last animation view passed to startAnim, kept so setPlayingStop can stop and hide it.
     */
    private SVGAImageView mSVGAImage;

    @Override
    protected void convert(BaseViewHolder helper, HnHomeVoiceRecommendModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvImg), item.getUser_avatar());
        // The in-room label shows only when the room id is non-empty and not "0"; setGone with
        // false makes the view visible.
        if (!TextUtils.isEmpty(item.getUser_enter_room_id()) && !"0".equals(item.getUser_enter_room_id())) {
            helper.setGone(R.id.mTvInRoom, false);
        } else {
            helper.setGone(R.id.mTvInRoom, true);
        }
        QMUISpanTouchFixTextView textView = helper.getView(R.id.mTvTitleAndTopic);
        // A movement method is needed for the touchable spans built by generateSp to react to
        // taps.
        textView.setMovementMethodDefault();
        textView.setNeedForceEventToParent(false);
        textView.setText(generateSp(item.getShort_posts_word()));
        helper.setText(R.id.mTvName, item.getUser_nickname());
        // The online dot is hidden unless the flag is exactly "Y".
        helper.setGone(R.id.mIvOnline, !"Y".equals(item.getUser_online_flg()));
        RelativeLayout relativeLayout = helper.getView(R.id.mRlHead);
        if ("male".equals(item.getUser_gender())) {
            relativeLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_boyblue_gradient_round));
        } else {
            relativeLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_girlred_gradient_round));
        }
        // An empty or null city shows "保密"; any other value is shown as given.
        if (TextUtils.isEmpty(item.getUser_city()) && !"保密".equals(item.getUser_city())) {
            helper.setText(R.id.mTvCity,"保密");
        }else {
            helper.setText(R.id.mTvCity,item.getUser_city());
        }
        if (TextUtils.isEmpty(item.getUser_birth())) {
            helper.setText(R.id.mTvAge, "保密");
        } else {
            helper.setText(R.id.mTvAge, DateUtils.getAge("" + item.getUser_birth()) + "岁");
        }
        // The item's own constellation is used when present, otherwise one computed from the birth
        // value, otherwise "保密"; for example, an empty constellation with an empty birth gives
        // "保密".
        if (TextUtils.isEmpty(item.getUser_constellation())) {
            if (TextUtils.isEmpty(item.getUser_birth())) {
                helper.setText(R.id.mTvStar, "保密");
            } else {
                helper.setText(R.id.mTvStar, DateUtils.getUserStar(item.getUser_birth()));
            }
        } else {
            helper.setText(R.id.mTvStar, item.getUser_constellation());
        }
        // Every bind resets the play icon first, since a reused holder may still show the stop
        // icon from another row.
        helper.setImageResource(R.id.mIvPlay, R.drawable.icon_match_play);
        // indexOf gives the item's position in the data list, so this block runs on every bind of
        // the first row, for example after a refresh or when the row scrolls back into view, and
        // restarts its voice from the beginning.
        if(getData().indexOf(item)==0){
            mVoicePlaying = true;
            // Earlier playback is paused and released before the new sound starts, and the
            // previous row's icon is set back to play.
            MediaManager.pause();
            HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
            MediaManager.release();
            mPlayVoiceUserId = item.getShort_posts_id();
            if (mIvVoicePlay != null) {
                mIvVoicePlay.setImageResource(R.drawable.icon_match_play);
                mIvVoicePlay = null;
            }
            mIvVoicePlay = helper.getView(R.id.mIvPlay);
            mIvVoicePlay.setImageResource(R.drawable.icon_match_stop);
            // The completion listener undoes the playing state: icon, animation and progress poll.
            // The prepared listener starts the animation, zeroes the previous circle, takes this
            // row's circle and starts polling.
            MediaManager.playSound(item.getShort_posts_voice_url(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVoicePlaying = false;
                    if (mIvVoicePlay != null) {
                        mIvVoicePlay.setImageResource(R.drawable.icon_match_play);
                    }
                    startAnim(helper.getView(R.id.mSVGAImage), false);
                    closeObservable();
                }
            }, new HnOnPreparedListener() {
                @Override
                public void onPreparedListener() {
                    startAnim(helper.getView(R.id.mSVGAImage), true);
                    if (mProgress != null) {
                        mProgress.setPercent(0);
                        mProgress = null;
                    }
                    mProgress = helper.getView(R.id.mProgressCircle);
                    startObservable();
                }
            });
        }
        // The listener is set anew on each bind, so it captures the current item and holder; rows
        // without a voice url ignore taps.
        helper.getView(R.id.mIvPlay).setOnClickListener(v -> {
            if (TextUtils.isEmpty(item.getShort_posts_voice_url())) {
                return;
            }
            // If the same post is still playing, everything is stopped; any other case, including
            // the same post after it has finished, starts this post from the beginning.
            if (!TextUtils.isEmpty(mPlayVoiceUserId) && mPlayVoiceUserId.equals(item.getShort_posts_id()) && mVoicePlaying) {
                mVoicePlaying = false;
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
                if (mIvVoicePlay != null) {
                    mIvVoicePlay.setImageResource(R.drawable.icon_match_play);
                    mIvVoicePlay = null;
                }
                startAnim(helper.getView(R.id.mSVGAImage), false);
                closeObservable();
            } else {
                if (TextUtils.isEmpty(item.getShort_posts_voice_url())) {
                    return;
                }
                mVoicePlaying = true;
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
                mPlayVoiceUserId = item.getShort_posts_id();
                if (mIvVoicePlay != null) {
                    mIvVoicePlay.setImageResource(R.drawable.icon_match_play);
                    mIvVoicePlay = null;
                }
                mIvVoicePlay = helper.getView(R.id.mIvPlay);
                mIvVoicePlay.setImageResource(R.drawable.icon_match_stop);
                MediaManager.playSound(item.getShort_posts_voice_url(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mVoicePlaying = false;
                        if (mIvVoicePlay != null) {
                            mIvVoicePlay.setImageResource(R.drawable.icon_match_play);
                        }
                        startAnim(helper.getView(R.id.mSVGAImage), false);
                        closeObservable();
                    }
                }, new HnOnPreparedListener() {
                    @Override
                    public void onPreparedListener() {
                        startAnim(helper.getView(R.id.mSVGAImage), true);
                        if (mProgress != null) {
                            mProgress.setPercent(0);
                            mProgress = null;
                        }
                        mProgress = helper.getView(R.id.mProgressCircle);
                        startObservable();
                    }
                });
            }
        });
        // getContext() must be an Activity here, and a BaseActivity for the room entry below, or
        // these casts throw ClassCastException.
        helper.getView(R.id.mIvReport).setOnClickListener(v -> HnRoomReportActivity.luncher((Activity) getContext(), item.getUser_id(), item.getUser_nickname(), false));
        helper.getView(R.id.mIvImg).setOnClickListener(v -> HnUserHomeActivity.luncher((Activity) getContext(),item.getUser_id()));
        helper.getView(R.id.mTvInRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap handler repeats the visibility rule, so a tap does nothing for a row
                // with no room id or with "0".
                if (!TextUtils.isEmpty(item.getUser_enter_room_id()) && !"0".equals(item.getUser_enter_room_id())) {
                    HnRoomEnterActivity.luncher((BaseActivity) getContext(), item.getUser_enter_room_id(),false,"",item.getUser_id());
                }
            }
        });
    }

    /**
     * Resets the playing flag, the row icon, the progress poll and the animation view for callers
     * outside the adapter. Because mVoicePlaying becomes false, the next tap on that row starts
     * playback again.
     */
    public void setPlayingStop(){
        mVoicePlaying = false;
        if (mIvVoicePlay != null) {
            mIvVoicePlay.setImageResource(R.drawable.icon_match_play);
            mIvVoicePlay = null;
        }
        closeObservable();
        if(mSVGAImage!=null){
            mSVGAImage.setVisibility(View.GONE);
            if(mSVGAImage.isAnimating()){
                mSVGAImage.stopAnimation();
            }
        }
    }

    /**
     * Each non-overlapping #topic# match gets a touchable span coloured voice_tip_color in both
     * states, and a tap launches HnCommunityVoiceTipActivity with the matched text, hashes
     * included. For example, "hi #a# and #b#" gets spans over "#a#" and "#b#".
     */
    private SpannableString generateSp(String str) {
        SpannableString sp = new SpannableString(str);
        Matcher matcher = mPattern.matcher(str);
        while (matcher.find()) {
            String matchedText = matcher.group();
            sp.setSpan(new QMUITouchableSpan(
                    ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                    ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                    0,
                    0) {
                @Override
                public void onSpanClick(View widget) {
                    // Returns early when there is no context, before the Activity cast below.
                    if(getContext()==null){
                        return;
                    }
                    // Throttle: taps at 0, 600 and 1200 ms launch only at 0 and 1200, because only
                    // an accepted tap resets clickTime.
                    if ((System.currentTimeMillis() - clickTime) < 1000) {
                        return;
                    }
                    clickTime = System.currentTimeMillis();
                    HnCommunityVoiceTipActivity.luncher((Activity) getContext(), matchedText);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Records the view in mSVGAImage, then either loads match_music_anim.svga from assets and
     * plays it from frame 0, or stops and hides the view. A null view is ignored.
     */
    private void startAnim(SVGAImageView svgaImage, boolean isStart) {
        if (svgaImage == null) {
            return;
        }
        if(mSVGAImage!=null)mSVGAImage = null;;
        mSVGAImage = svgaImage;
        if (isStart) {
            try {
                svgaImage.setVisibility(View.VISIBLE);
                // The success callback sets the loaded item and steps to frame 0 with playback on,
                // and the failure callback does nothing. The try block catches only exceptions
                // thrown while the load is being started.
                SVGAUtilKt.loadSVGAFromAssets("match_music_anim.svga",
                        (videoItem) -> {
                            if (svgaImage != null) {
                                svgaImage.setVideoItem(videoItem);
                                svgaImage.stepToFrame(0, true);
                            }
                            return null;
                        },
                        () -> null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The view is hidden only if it is animating, so a visible view whose asset is still
            // loading stays visible.
            if (svgaImage.isAnimating()) {
                svgaImage.stopAnimation();
                svgaImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disposes any earlier poll so that one poll runs at a time. Every 100 ms after a 1 ms delay,
     * on the main thread, it sets the circle to position divided by duration, so 3000 ms of 12000
     * ms gives 0.25. A negative position or duration shows 0.
     */
    private void startObservable() {
        if (mChatObservable != null) {
            mChatObservable.dispose();
        }
        mChatObservable = Observable.interval(1, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mProgress != null) {
                        if (MediaManager.getMaxDuration() >= 0 && MediaManager.getCurrentPosition() >= 0) {
                            mProgress.setPercent(MediaManager.getCurrentPosition() / (float) MediaManager.getMaxDuration());
                        } else {
                            mProgress.setPercent(0);
                        }
                    }
                });
    }

    /**
     * Ends the poll, then zeroes and drops the current circle; it does nothing for either one that
     * is unset.
     */
    public void closeObservable() {
        if (mChatObservable != null) {
            mChatObservable.dispose();
        }
        if (mProgress != null) {
            mProgress.setPercent(0);
            mProgress = null;
        }
    }
}
