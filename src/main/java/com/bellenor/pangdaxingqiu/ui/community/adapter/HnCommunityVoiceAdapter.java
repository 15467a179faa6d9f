/*
 * Binds each voice post row: avatar, head frame, like state, name, like count, duration, admin
 * badge, relative time, topic-highlighted text and the bubble background, then wires the play
 * button. Playback is shared across rows through mPlayVoiceCommunityId, mVoicePlaying and the two
 * ImageViews of the row that shows the stop icon and animation. convert re-applies that state
 * whenever a row is rebound, and the play click handler and setPlayingStop update it. Tapping the
 * playing post stops it, while tapping another post releases the current player, records that post
 * and starts MediaManager.playSound. generateSp turns every #topic# in the text into a clickable
 * span that opens HnCommunityVoiceTipActivity.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnCommunityListModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityVoiceTipActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语音动态
 */
public class HnCommunityVoiceAdapter extends BaseQuickAdapter<HnCommunityListModel.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set to true when a tap starts audio. It goes back to false on the completion callback, on a
     * second tap of the same post, or on setPlayingStop.
     */
    private boolean mVoicePlaying = false;
    /**
     * Animation view of the row currently shown as playing, or null when no row shows it. Holder
     * views are recycled, so convert drops this reference when the view is rebound to a different
     * post.
     */
    private ImageView mIvVoiceTint;

    public HnCommunityVoiceAdapter(@Nullable List<HnCommunityListModel.DBean.ItemsBean> data) {
        super(R.layout.adapter_community_voice, data);
        // Taps on the like count and the report view go to the adapter's child click listener. The
        // play button gets its own listener in convert instead.
        addChildClickViewIds(R.id.mTvZanNum, R.id.mTvReport);

    }

    /**
     * short_posts_id of the post that was last started; stopping playback does not clear it.
     */
    private String mPlayVoiceCommunityId; //语言播放的ID
    private ImageView mIvVoicePlay;
    /**
     * Letters of any script (so "#唱歌#" too), marks, digits and '_' match, as \w does on Android;
     * spaces and '#' do not, so "#a# and #b#" gives two topics. "##" is not matched, because + needs
     * at least one character.
     */
    private String regex = "#([\\p{L}\\p{M}\\p{Nd}\\p{Pc}]+?)#";
    /**
     * Compiled once and reused by generateSp for every row. Because of the lazy quantifier,
     * "#ab#cd#" yields only "#ab#", since scanning resumes after the closing '#'.
     */
    private Pattern mPattern = Pattern.compile(regex);

    @Override
    protected void convert(BaseViewHolder helper, HnCommunityListModel.DBean.ItemsBean item) {
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImag), item.getUser_avatar());
        //头饰
        if (!TextUtils.isEmpty(item.getUser_frame_source())) {
            helper.setVisible(R.id.mIvHeadWear, true);
            FrescoExtKt.setControllerHeadWear((FrescoImageView) helper.getView(R.id.mIvHeadWear), item.getUser_frame_source());
        } else {
            helper.setVisible(R.id.mIvHeadWear, false);
        }
        // The post counts as liked when posts_like_id is non-empty and not "0"; this drives both
        // the selected state and the text colour.
        if (!TextUtils.isEmpty(item.getPosts_like_id()) && !"0".equals(item.getPosts_like_id())) {
            helper.getView(R.id.mTvZanNum).setSelected(true);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.community_zan_select_color));
        } else {
            helper.getView(R.id.mTvZanNum).setSelected(false);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
        }
        helper.setText(R.id.mTvName, item.getUser_nickname());
        helper.setText(R.id.mTvZanNum, HnUtils.setNoPoint("" + item.getShort_posts_like_num()));
        // The duration is followed by a double-prime mark, so 15 shows as 15″.
        helper.setText(R.id.mTvVoiceLong, item.getShort_posts_media_duration() + "″");
        // For a superadmin ("Y"), setGone(false) shows the admin tag and the VIP icon is hidden.
        // Otherwise only the admin tag is hidden and the VIP icon is left as it was.
        if ("Y".equals(item.getUser_is_superadmin())) {
            helper.setGone(R.id.mTvAdmin, false);
            helper.setGone(R.id.mIvVip, true);
        } else {
            helper.setGone(R.id.mTvAdmin, true);
        }
        // When create_time is empty, the current time in seconds is passed as a string, so the
        // label is computed for now.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getCreate_time()));
        } else {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(System.currentTimeMillis() / 1000 + ""));
        }
        QMUISpanTouchFixTextView mTvContent = helper.getView(R.id.mTvContent);
        mTvContent.setMovementMethodDefault();
        mTvContent.setNeedForceEventToParent(true);
        // generateSp makes each #topic# in the post text a tappable span.
        mTvContent.setText(generateSp(item.getShort_posts_word()));

        //气泡
        if (item.getUser_bubble_info() != null) {
            // The bubble bitmap is loaded through Glide, and the row background is set only once
            // onResourceReady runs, after convert has returned.
            if (!TextUtils.isEmpty(item.getUser_bubble_info().getUser_bubble_9patch())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getUser_bubble_info().getUser_bubble_9patch())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // If the bitmap carries a compiled nine-patch chunk, that chunk is
                                // used directly. Otherwise GlideUtil.createNinePic builds one from
                                // the bitmap's width and height.
                                if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                    NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(resource,
                                            resource.getNinePatchChunk(), new Rect(), null);

                                    helper.getView(R.id.mRlVoiceClick).setBackground(mNinePatchDrawable);
                                } else {
                                    NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(resource,
                                            GlideUtil.createNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                    helper.getView(R.id.mRlVoiceClick).setBackground(mNinePatchDrawable);
                                }
                            }
                        });
            } else {
                // Bubble info without a nine-patch URL falls back to the default voice shape
                // background.
                helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
            }
            // The corner GIF views are filled from the bubble's GIF list.
            ChatUiUtils.setBubbleGif(item.getUser_bubble_info().getUser_bubble_gif_list(),
                    helper.getView(R.id.mIvLeftTop), helper.getView(R.id.mIvLeftBottom),
                    helper.getView(R.id.mIvRightTop), helper.getView(R.id.mIvRightBottom),
                    helper.getView(R.id.mIvBigLeftBottom), helper.getView(R.id.mIvBigRightBottom));
        } else {
            // With no bubble info, the default background is used and setBubbleGif gets a null
            // list for the same six corner views.
            helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
            ChatUiUtils.setBubbleGif(null, helper.getView(R.id.mIvLeftTop), helper.getView(R.id.mIvLeftBottom),
                    helper.getView(R.id.mIvRightTop), helper.getView(R.id.mIvRightBottom),
                    helper.getView(R.id.mIvBigLeftBottom), helper.getView(R.id.mIvBigRightBottom));
        }

        // The row being bound is the post that is playing. The previously tracked views are reset
        // first, then the stop icon and animation move to this row's views, because after
        // scrolling the playing post may sit in a different holder.
        if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(item.getShort_posts_id()) && mVoicePlaying) {
            if (mIvVoiceTint != null) {
                mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                mIvVoiceTint = null;
            }
            if (mIvVoicePlay != null) {
                mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                mIvVoicePlay = null;
            }
            mIvVoicePlay = helper.getView(R.id.mIvVoicePlay);
            mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_stop);
            mIvVoiceTint = helper.getView(R.id.mIvVoiceAnim);
            mIvVoiceTint.setImageResource(R.drawable.anim_voice_sound_red);
            // The cast relies on anim_voice_sound_red being an AnimationDrawable, which is started
            // here.
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) mIvVoiceTint.getDrawable();
            mAnimationDrawable.start();
        } else {
            // A row that is not playing shows the idle icons. If the tracked fields point at these
            // recycled views, they are dropped so that later resets do not touch a row now showing
            // another post.
            ImageView mRowVoicePlay = helper.getView(R.id.mIvVoicePlay);
            ImageView mRowVoiceTint = helper.getView(R.id.mIvVoiceAnim);
            mRowVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
            mRowVoiceTint.setImageResource(R.drawable.pinkbf_00000);
            if (mIvVoicePlay == mRowVoicePlay) {
                mIvVoicePlay = null;
            }
            if (mIvVoiceTint == mRowVoiceTint) {
                mIvVoiceTint = null;
            }
        }
        // The listener captures this row's item, so each tap acts on the post that was bound last.
        helper.getView(R.id.mIvVoicePlay).setOnClickListener(view -> {
            // While the "is_in_call_voice" preference is true, the tap only shows a toast and
            // nothing plays.
            if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                return;
            }
            // Any Jzvd video is stopped before voice playback is handled.
            Jzvd.releaseAllVideos();
            // Tapping the same post while it plays toggles it off: the player is paused and
            // released and the icons are reset, but the id is kept. If that post had already
            // finished, mVoicePlaying is false and it falls through to play again.
            if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(item.getShort_posts_id())) {
                if (mVoicePlaying) {
                    mVoicePlaying = !mVoicePlaying;
                    MediaManager.pause();
                    HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                    MediaManager.release();
                    if (mIvVoiceTint != null) {
                        mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                        mIvVoiceTint = null;
                    }
                    if (mIvVoicePlay != null) {
                        mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                        mIvVoicePlay = null;
                    }
                    return;
                }
            }
            // A post with no voice URL does nothing further, although video was already released
            // above.
            if (TextUtils.isEmpty(item.getShort_posts_voice_url())) {
                return;
            }
            // The previous player is released before the new id is recorded and playSound is
            // called, so only one voice plays at a time.
            mVoicePlaying = true;
            MediaManager.pause();
            HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
            MediaManager.release();
            mPlayVoiceCommunityId = item.getShort_posts_id();

            // The icons of the previously playing row are reset before this row takes over the
            // tracked views.
            if (mIvVoiceTint != null) {
                mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                mIvVoiceTint = null;
            }
            if (mIvVoicePlay != null) {
                mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                mIvVoicePlay = null;
            }
            mIvVoicePlay = helper.getView(R.id.mIvVoicePlay);
            mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_stop);
            mIvVoiceTint = helper.getView(R.id.mIvVoiceAnim);
            mIvVoiceTint.setImageResource(R.drawable.anim_voice_sound_red);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) mIvVoiceTint.getDrawable();
            mAnimationDrawable.start();

            // The two icons and mVoicePlaying are reset on completion. mPlayVoiceCommunityId
            // keeps its value until the next tap.
            MediaManager.playSound(item.getShort_posts_voice_url(), mediaPlayer -> {
                // The view fields are not nulled here, so a later convert, tap or setPlayingStop
                // can still reset them.
                mVoicePlaying = false;
                if (mIvVoiceTint != null) {
                    mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                }
                if (mIvVoicePlay != null) {
                    mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                }
            });
        });
    }

    /**
     * 话题
     */
    private SpannableString generateSp(String message) {
        // Each regex match becomes its own touchable span over the same SpannableString.
        SpannableString sp = new SpannableString(message);
        Matcher matcher = mPattern.matcher(message);
        while (matcher.find()) {
            //高亮
            QMUITouchableSpan mQmuiTouchableSpan = new QMUITouchableSpan(
                    ContextCompat.getColor(getContext(), R.color.voice_tip_color)
                    , ContextCompat.getColor(getContext(), R.color.voice_tip_color), 0, 0) {
                // The field initializer copies the match when the span is created, so each span
                // keeps its own text with both '#' marks, for example "#唱歌#".
                final String tempText = matcher.group();

                @Override
                public void onSpanClick(View widget) {
                    if (getContext() == null) return;
                    // The adapter's context must be an Activity for this cast to work.
                    HnCommunityVoiceTipActivity.luncher((Activity) getContext(), tempText);
                }

            };
            // The span covers the match's start to end; in "hi #a#" it covers indexes 3 to 6.
            sp.setSpan(mQmuiTouchableSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }


    /**
     * Resets the flag and both tracked icons only. It does not pause or release MediaManager and
     * does not clear mPlayVoiceCommunityId, so the caller must stop the audio.
     */
    public void setPlayingStop() {
        mVoicePlaying = false;
        if (mIvVoiceTint != null) {
            mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
            mIvVoiceTint = null;
        }
        if (mIvVoicePlay != null) {
            mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
            mIvVoicePlay = null;
        }
    }
}
