/*
 * Binds a user's home-page list of voice posts. Each row shows the post's date split into year,
 * month and day, its like state and count, the voice duration, text with clickable #topic# spans,
 * a bubble background and a play button. One row at a time is tracked as playing, through the
 * shared fields mPlayVoiceCommunityId, mVoicePlaying, mIvVoicePlay and mIvVoiceTint. The click
 * listener starts or stops playback through MediaManager. convert redraws the playing look when
 * the tracked item is rebound, and setPlayingStop resets the icons from outside the adapter.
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
import com.hn.library.glide.GlideUtil;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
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
 * LoadMoreModule turns on the base adapter's load-more support for this list.
 */
public class HnCommunityUserHomeVoiceAdapter extends BaseQuickAdapter<HnCommunityListModel.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    private String mLastTime = "";
    /**
     * Set true when a play starts. Set false by a stop click, by the playback completion callback,
     * or by setPlayingStop.
     */
    private boolean mVoicePlaying = false;
    /**
     * short_posts_id of the last item started. It is never cleared on stop, so clicking that item
     * again while mVoicePlaying is false plays it from the start.
     */
    private String mPlayVoiceCommunityId;
    /**
     * Views, not items: these belong to the row currently showing the playing icons, and are null
     * once reset. Holders are recycled, so they are swapped whenever the playing item is rebound.
     */
    private ImageView mIvVoiceTint;
    private ImageView mIvVoicePlay;

    public HnCommunityUserHomeVoiceAdapter(@Nullable List<HnCommunityListModel.DBean.ItemsBean> data) {
        super(R.layout.adapter_community_user_home_voice, data);
        // Taps on the like count and the report view go to the base adapter's child click
        // listener, not to this class.
        addChildClickViewIds(R.id.mTvZanNum, R.id.mTvReport);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnCommunityListModel.DBean.ItemsBean bean) {
        // Items whose year formats to "2021" never show the year header. Any other item shows it
        // when its year differs from the item before it in the list, or when it is first in the
        // list.
        if ("2021".equals(HnDateUtils.dateFormat(bean.getCreate_time(), "yyyy"))) {
            helper.setGone(R.id.mTvYear, true);
        } else {
            // The year is compared with the item before this one in the list, so it does not
            // depend on the order rows are bound. indexOf matches by equals(), so the first equal
            // bean in the data decides this row's position.
            int i = getData().indexOf(bean);
            // Example: if the data years are 2020, 2020, the second row (i = 1) matches the row
            // before it and hides its header. The first row (i = 0) takes the else branch and
            // shows it. A bean not found (i = -1) also shows it.
            if (i > 0 && HnDateUtils.dateFormat(getData().get(i - 1).getCreate_time(), "yyyy").equals(HnDateUtils.dateFormat(bean.getCreate_time(), "yyyy"))) {
                if (i == 0) {
                    helper.setGone(R.id.mTvYear, false);
                } else {
                    helper.setGone(R.id.mTvYear, true);
                }
            } else {
                helper.setGone(R.id.mTvYear, false);
            }
        }
        // Updated on every bind and used for this row's year text.
        mLastTime = HnDateUtils.dateFormat(bean.getCreate_time(), "yyyy");
        helper.setText(R.id.mTvYear, mLastTime + HnUiUtils.getString(R.string.date_picker_year));
        helper.setText(R.id.mTvMouth, HnDateUtils.dateFormat(bean.getCreate_time(), "MM") + HnUiUtils.getString(R.string.date_picker_month));
        helper.setText(R.id.mTvDay, HnDateUtils.dateFormat(bean.getCreate_time(), "dd"));
        // A post counts as liked when posts_like_id is non-empty and not "0". The selected state
        // and colour are set in both branches, so recycled rows never keep another item's look.
        if (!TextUtils.isEmpty(bean.getPosts_like_id()) && !"0".equals(bean.getPosts_like_id())) {
            helper.getView(R.id.mTvZanNum).setSelected(true);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.community_zan_select_color));
        } else {
            helper.getView(R.id.mTvZanNum).setSelected(false);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
        }
        helper.setText(R.id.mTvZanNum, HnUtils.setNoPoint(bean.getShort_posts_like_num() + ""));
        // The duration value is followed by a double-prime mark.
        helper.setText(R.id.mTvVoiceLong, bean.getShort_posts_media_duration() + "″");
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(bean.getCreate_time(), "HH:mm"));

        QMUISpanTouchFixTextView tv = helper.getView(R.id.mTvContent);
        // Spans are clickable only once a movement method is set. The next call has the view pass
        // touch events on to its parent as well.
        tv.setMovementMethodDefault();
        tv.setNeedForceEventToParent(true);
        tv.setText(generateSp(bean.getShort_posts_word()));


        // Without bubble info the default shape is used, and a null gif list goes to setBubbleGif
        // for the six corner image views.
        if (bean.getUser_bubble_info() != null) {
            if (!TextUtils.isEmpty(bean.getUser_bubble_info().getUser_bubble_9patch())) {
                // The load is asynchronous. The background is applied to this holder's view
                // whenever the bitmap arrives, with the decoded resource kept in the disk cache.
                Glide.with(getContext())
                        .asBitmap()
                        .load(bean.getUser_bubble_info().getUser_bubble_9patch())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // A bitmap that carries a valid nine-patch chunk is stretched by
                                // that chunk. Otherwise GlideUtil.createNinePic builds one from
                                // the width and height. The empty Rect gives zero padding.
                                if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                    NinePatchDrawable drawable = new NinePatchDrawable(resource, resource.getNinePatchChunk(), new Rect(), null);
                                    helper.getView(R.id.mRlVoiceClick).setBackground(drawable);
                                } else {
                                    NinePatchDrawable drawable = new NinePatchDrawable(resource, GlideUtil.createNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                    helper.getView(R.id.mRlVoiceClick).setBackground(drawable);
                                }
                            }
                        });
            } else {
                helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
            }
            ChatUiUtils.setBubbleGif(bean.getUser_bubble_info().getUser_bubble_gif_list(),
                    helper.getView(R.id.mIvLeftTop),
                    helper.getView(R.id.mIvLeftBottom),
                    helper.getView(R.id.mIvRightTop),
                    helper.getView(R.id.mIvRightBottom),
                    helper.getView(R.id.mIvBigLeftBottom),
                    helper.getView(R.id.mIvBigRightBottom));
        } else {
            helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
            ChatUiUtils.setBubbleGif(null,
                    helper.getView(R.id.mIvLeftTop),
                    helper.getView(R.id.mIvLeftBottom),
                    helper.getView(R.id.mIvRightTop),
                    helper.getView(R.id.mIvRightBottom),
                    helper.getView(R.id.mIvBigLeftBottom),
                    helper.getView(R.id.mIvBigRightBottom));
        }

        // A recycled holder may still show another item's playing icons, so start from idle.
        helper.setImageResource(R.id.mIvVoicePlay, R.drawable.icon_user_home_voice_play);
        helper.setImageResource(R.id.mIvVoiceAnim, R.drawable.pinkbf_00000);
        // Restore the playing state when the currently playing item is rebound
        if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(bean.getShort_posts_id())) {
            if (mVoicePlaying) {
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
                // The cast relies on anim_voice_sound_red being an animation-list drawable.
                AnimationDrawable ad = (AnimationDrawable) mIvVoiceTint.getDrawable();
                ad.start();
            }
        }

        helper.getView(R.id.mIvVoicePlay).setOnClickListener(view -> {
            // While the "is_in_call_voice" preference is true, tapping only shows a centred toast
            // and nothing plays.
            if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                return;
            }
            // Any Jzvd video is stopped before audio is toggled, so the two never play together.
            Jzvd.releaseAllVideos();
            // A second tap on the playing item stops it. The player is paused and released, both
            // tracked views go back to idle, and the method returns without starting anything.
            if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(bean.getShort_posts_id())) {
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
            // With no voice URL the tap ends here, after videos were already released, and the
            // tracked state is left unchanged.
            if (TextUtils.isEmpty(bean.getShort_posts_voice_url())) return;
            mVoicePlaying = true;
            // Any earlier sound is released before the new item is recorded and its icons are set.
            // The previous row's icons are reset so only one row looks active.
            MediaManager.pause();
            HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
            MediaManager.release();
            mPlayVoiceCommunityId = bean.getShort_posts_id();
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
            AnimationDrawable ad = (AnimationDrawable) mIvVoiceTint.getDrawable();
            ad.start();
            // On completion the icons go back to idle, but the view references and
            // mPlayVoiceCommunityId are kept. A later reset only redraws the same idle images.
            MediaManager.playSound(bean.getShort_posts_voice_url(), mediaPlayer -> {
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
     * Lazy match between two hashes, e.g. "#ab_1#" or "#唱歌#": letters of any script, marks, digits
     * and '_', as \w matches on Android.
     */
    private String regex = "#([\\p{L}\\p{M}\\p{Nd}\\p{Pc}]+?)#";
    private Pattern mPattern = Pattern.compile(regex);

    // Makes each #topic# in the text clickable, opening the topic page
    private SpannableString generateSp(String text) {
        SpannableString s = new SpannableString(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // The group includes both hashes. For "hi #ab_1# and #x#", the spans cover 3..9 and
            // 14..17, and "#ab_1#" and "#x#" are what get passed on. Because the match is lazy,
            // "#a#b#" yields only "#a#".
            String tempText = matcher.group();
            // The same colour is used for the normal and pressed text, with 0 for both background
            // colours.
            s.setSpan(new QMUITouchableSpan(ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                    ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                    0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    if (getContext() == null) return;
                    // The cast requires the adapter's context to be an Activity.
                    HnCommunityVoiceTipActivity.luncher((Activity) getContext(), tempText);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Only the flag and the two icons are reset here. MediaManager is not called and
     * mPlayVoiceCommunityId is kept, so the caller must stop the sound itself.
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
