/*
 * Binds a user's home timeline of community posts to a multi-type list, with rows for text,
 * images, video and voice. Each row gets a date header, counters, a like state, body text, tags,
 * and widgets for its type. Tapping the body, the 'more' link or a placeholder image cell opens
 * the post's detail page and bumps its watch count. Voice playback is shared across all rows: one
 * post id, one playing flag and two held icon views track the single active clip. Image taps stop
 * any video and voice before opening the full-screen viewer.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnNoTouchMeaRecyclerView;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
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
import com.dalriro.jzvd.JzvdStd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityVoiceTipActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row type comes from each item's multi-item type, as 0 text, 1 image, 2 video and 3 voice, and
 * selects the layout registered in the constructor; LoadMoreModule turns on the base adapter's
 * load-more support.
 */
public class HnCommunityUserHomeAdapter extends BaseMultiItemQuickAdapter<HnCommunityListModel.DBean.ItemsBean, BaseViewHolder>  implements LoadMoreModule {

    /**
     * Registers one layout per view type, so an item with a type outside 0 to 3 has no layout
     * here.
     */
    public HnCommunityUserHomeAdapter(List<HnCommunityListModel.DBean.ItemsBean> data) {
        super(data);
        addItemType(0, R.layout.bbs_adapter_community_type_userhome_word);
        addItemType(1, R.layout.bbs_adapter_community_type_userhome_image);
        addItemType(2, R.layout.bbs_adapter_community_type_userhome_video);
        addItemType(3, R.layout.bbs_adapter_community_type_userhome_voice);
        // Field initializers run after super(data) and before this body, so regex already holds
        // its value when it is compiled.
        mPattern = Pattern.compile(regex);

        // Taps on the like count, gift count and report views go to the base adapter's child-click
        // listener rather than being handled in convert.
        addChildClickViewIds(R.id.mTvZanNum,R.id.mTvGiftNum,R.id.mTvReport);
    }


    /**
     * Runs for every bind, including recycled views, so each branch below sets visibility and
     * listeners in both directions rather than relying on layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, HnCommunityListModel.DBean.ItemsBean item) {
        //2021年的不显示年份
        if ("2021".equals(HnDateUtils.dateFormat(item.getCreate_time(), "yyyy"))) {
            helper.setGone(R.id.mTvYear, true);
        } else {
            //不是2021年:与上一条年份相同时隐藏年份
            int itemIndex = getData().indexOf(item);
            // The first row has no predecessor, so prevYear is empty and never equals a formatted
            // year; for example, rows from 2019, 2019 and 2018 show, hide and show the year label.
            String prevYear = itemIndex > 0 ? HnDateUtils.dateFormat(getData().get(itemIndex - 1).getCreate_time(), "yyyy") : "";
            if (prevYear.equals(HnDateUtils.dateFormat(item.getCreate_time(), "yyyy"))) {
                // Position 0 always shows its year.
                if (getData().indexOf(item) == 0) {
                    helper.setGone(R.id.mTvYear, false);//第一条显示年份
                } else {
                    helper.setGone(R.id.mTvYear, true);
                }
            } else {
                helper.setGone(R.id.mTvYear, false);
            }
        }
        // Holds this row's year for the year label below.
        mLastTime = HnDateUtils.dateFormat(item.getCreate_time(), "yyyy");
        // The label is always filled in, even when hidden, by adding the localized year suffix to
        // the four-digit year.
        helper.setText(R.id.mTvYear, mLastTime + HnUiUtils.getString(R.string.date_picker_year));
        helper.setText(R.id.mTvMouth, HnDateUtils.dateFormat(item.getCreate_time(), "MM") + HnUiUtils.getString(R.string.date_picker_month));
        helper.setText(R.id.mTvDay, HnDateUtils.dateFormat(item.getCreate_time(), "dd"));
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "HH:mm"));


        // Zero comments or gifts show a text label in place of the number, while likes always show
        // a number formatted through HnUtils.setNoPoint.
        helper.setText(R.id.mTvCommentNum, item.getShort_posts_comment_num() == 0 ? "评论" : HnUtils.setNoPoint(item.getShort_posts_comment_num() + ""));
        helper.setText(R.id.mTvGiftNum, item.getShort_posts_gift_num() == 0 ? "送礼" : HnUtils.setNoPoint(item.getShort_posts_gift_num() + ""));
        helper.setText(R.id.mTvZanNum, HnUtils.setNoPoint(item.getShort_posts_like_num() + ""));

        // A post counts as liked only when its like id is non-empty and not "0"; selection and
        // text color are set in both branches so a recycled row does not keep another post's like
        // state.
        if (!TextUtils.isEmpty(item.getPosts_like_id()) && !"0".equals(item.getPosts_like_id())) {
            helper.getView(R.id.mTvZanNum).setSelected(true);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.community_zan_select_color));
        } else {
            helper.getView(R.id.mTvZanNum).setSelected(false);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
        }

        final QMUISpanTouchFixTextView mTvContent = helper.getView(R.id.mTvContent);
        // Voice posts render hashtags as clickable spans from generateSp, and other types go
        // through the emoji renderer.
        if (helper.getItemViewType() == 3) { //语音类型
            mTvContent.setMovementMethodDefault();
            mTvContent.setNeedForceEventToParent(true); //防止事件被拦截
            mTvContent.setText(generateSp(item.getShort_posts_word()));
        } else {
            // If emoji parsing throws for any reason, the raw text is shown so the row still has
            // content.
            try{
                HnEmojiUtil.handlerEmojiText(mTvContent,item.getShort_posts_word(),getContext(),false);
            } catch (Exception e){
                mTvContent.setText(item.getShort_posts_word());
            }
        }


        // The 'more' link starts hidden and is shown again only by the collapsed or expanded
        // content states below.
        helper.setGone(R.id.mTvContentMore, true);


        item.setContent_state(1);
        //初始没有设置state的时候判断并设置
        if (item.getContent_state() == STATE_UNKNOW) {
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            mTvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mTvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    //获取当前行数
                    int lineCount = mTvContent.getLineCount();
                    if (lineCount > MAX_LINE_COUNT) {
                        //大于最大行数，处流程收起状态
                        mTvContent.setMaxLines(MAX_LINE_COUNT);
                        helper.setGone(R.id.mTvContentMore, false);
                        item.setContent_state(STATE_COLLAPSED);
                    } else {
                        //否则设为无需展开收起
                        helper.setGone(R.id.mTvContentMore, true);
                        item.setContent_state(STATE_NOT_OVERFLOW);
                    }
                    return true;
                }
            });
        } else {
            // For a known state, not-overflow keeps the link hidden, collapsed limits the text to
            // MAX_LINE_COUNT lines with the link shown, and expanded lifts the limit with the link
            // shown; any other value leaves the line limit untouched.
            switch (item.getContent_state()) {
                case STATE_NOT_OVERFLOW:
                    helper.setGone(R.id.mTvContentMore, true);
                    break;
                case STATE_COLLAPSED:
                    mTvContent.setMaxLines(MAX_LINE_COUNT);
                    helper.setGone(R.id.mTvContentMore, false);
                    break;
                case STATE_EXPANDED:
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                    helper.setGone(R.id.mTvContentMore, false);
                    break;
            }
        }
        // The 'more' link does not expand in place; it opens the detail page and then counts one
        // extra local view.
        helper.getView(R.id.mTvContentMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnCommunityDetailActivity.luncher((Activity) getContext(), item, item.getShort_posts_id(),true);
                item.setShort_posts_watch_num(item.getShort_posts_watch_num() + 1);
                // Rebinding the row makes the increased watch count show without a reload; indexOf
                // finds the row by the item's equality.
                notifyItemChanged(getData().indexOf(item));
            }
        });


        switch (helper.getItemViewType()) {
            case 0://文字
                break;
            case 1://图片
                final HnNoTouchMeaRecyclerView recyclerView = helper.getView(R.id.mRecyclerItem);
                // A blank images field or an empty display list hides both the single-image view
                // and the grid.
                if (TextUtils.isEmpty(item.getShort_posts_images())) {
                    recyclerView.setVisibility(View.GONE);
                    helper.setGone(R.id.mIvImageOne, true);
                } else {
                    final List<String> mImageData = item.getShort_posts_images_list_show();
                    if (mImageData == null || mImageData.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        helper.setGone(R.id.mIvImageOne, true);
                    } else {
                        // Exactly one image uses the large single view instead of the grid, and
                        // tapping it opens the viewer at index 0 of the full image list.
                        if (mImageData.size() == 1) {
                            recyclerView.setVisibility(View.GONE);
                            helper.setGone(R.id.mIvImageOne, false);
                            FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvImageOne), mImageData.get(0));
                            helper.getView(R.id.mIvImageOne).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setOnItemImageClick(item.getShort_posts_images_list(),0);
                                }
                            });
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            helper.setGone(R.id.mIvImageOne, true);
                            recyclerView.setHasFixedSize(true);
                            // Images past one are laid out three per row; the layout manager and
                            // adapter are replaced on every bind, so old grid cells never carry
                            // over to another post.
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            recyclerView.setAdapter(new CommRecyclerAdapter() {
                                @Override
                                protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                                    // Cells past the end of the display list, or holding the
                                    // literal "empty", stay INVISIBLE, so they keep their space in
                                    // the grid without showing an image.
                                    if (position < mImageData.size() && !"empty".equals(mImageData.get(position))) {
                                        holder.getView(R.id.mIvImageItem).setVisibility(View.VISIBLE);
                                        FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImageItem), mImageData.get(position));
                                    } else {
                                        holder.getView(R.id.mIvImageItem).setVisibility(View.INVISIBLE);
                                    }
                                    holder.getView(R.id.mRlChild).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (position < mImageData.size() && !"empty".equals(mImageData.get(position))) {
                                                int icon_position = position;
                                                // The display list and the full list differ when
                                                // there are four images, so grid cells 3 and 4 open
                                                // full-list indexes 2 and 3; other cells keep their
                                                // index.
                                                if(item.getShort_posts_images_list().size() == 4) {
                                                    if (icon_position == 4) {
                                                        icon_position = 3;
                                                    } else if (icon_position == 3) {
                                                        icon_position = 2;
                                                    }
                                                }
                                                setOnItemImageClick(item.getShort_posts_images_list(),icon_position);
                                            } else {
                                                // Tapping a placeholder or padding cell acts like
                                                // tapping the post body and opens the detail page.
                                                HnCommunityDetailActivity.luncher((Activity) HnCommunityUserHomeAdapter.this.getContext(), item, item.getShort_posts_id(),true);
                                                item.setShort_posts_watch_num(item.getShort_posts_watch_num() + 1);
                                                int index = HnCommunityUserHomeAdapter.this.getData().indexOf(item);
                                                notifyItemChanged(index);
                                            }
                                        }
                                    });
                                }

                                @Override
                                protected int getLayoutID(int viewType) {
                                    return R.layout.bbs_adapter_community_item_image;
                                }

                                @Override
                                public int getItemCount() {
                                    // Pads the grid to full rows of three: 2 images give 3 cells,
                                    // 4 or 5 give 6, and 7 or 8 give 9, with the extra cells left
                                    // blank by onBindView; other sizes such as 3, 6 or 9 keep
                                    // their own count.
                                    if (mImageData.size() == 1 || mImageData.size() == 2) {
                                        return 3;
                                    } else if (mImageData.size() == 4 || mImageData.size() == 5) {
                                        return 6;
                                    } else if (mImageData.size() == 7 || mImageData.size() == 8) {
                                        return 9;
                                    }
                                    return mImageData.size();
                                }
                            });
                        }
                    }
                }
                break;
            case 2://视频
                // The player gets the video URL with the nickname as title, and its thumbnail is
                // drawn from the images field.
                JzvdStd jzvdStd = helper.getView(R.id.mVideoplayer);
                jzvdStd.setUp(item.getShort_posts_video(), item.getUser_nickname(), 1);
                FrescoExtKt.setControllerDefUrl(jzvdStd.thumbImageView, item.getShort_posts_images());
                break;
            case 3://语音
                // 播放语音显示
                helper.setText(R.id.mTvVoiceLong, item.getShort_posts_media_duration() + "″");
                //bubble
                if (item.getUser_bubble_info() != null) {
                    // A custom bubble image is loaded as a bitmap and stretched as a nine-patch
                    // behind the voice control; without one, the default voice background is used.
                    if(!TextUtils.isEmpty(item.getUser_bubble_info().getUser_bubble_9patch())){
                        Glide.with(getContext())
                                .asBitmap()
                                .load(item.getUser_bubble_info().getUser_bubble_9patch())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // Bitmaps that carry their own nine-patch chunk use it;
                                        // plain bitmaps get a chunk built by
                                        // GlideUtil.createNinePic from their width and height.
                                        if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                            NinePatchDrawable drawable = new NinePatchDrawable(resource, resource.getNinePatchChunk(), new Rect(), null);
                                            helper.getView(R.id.mRlVoiceClick).setBackground(drawable);
                                        } else {
                                            NinePatchDrawable drawable = new NinePatchDrawable(resource, GlideUtil.createNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                            helper.getView(R.id.mRlVoiceClick).setBackground(drawable);
                                        }
                                    }
                                });
                    }else{
                        helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
                    }
                    // Decorative corner animations come from the bubble's GIF list, and passing
                    // null in the else branch clears them on recycled rows.
                    ChatUiUtils.setBubbleGif(item.getUser_bubble_info().getUser_bubble_gif_list(),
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

                //动态continue播放
                if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(item.getShort_posts_id()) && mVoicePlaying) {
                    // When the post being rebound is the one playing, the icon views held from its
                    // old row are reset and the shared references move to this row's views, so the
                    // stop icon and sound animation follow the clip across recycling.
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
                    AnimationDrawable animationDrawable = (AnimationDrawable) mIvVoiceTint.getDrawable();
                    animationDrawable.start();
                } else {
                    // Any other voice row shows the idle play icon and the still frame, which
                    // undoes a playing state left on a recycled view.
                    helper.setImageResource(R.id.mIvVoicePlay, R.drawable.icon_user_home_voice_play);
                    helper.setImageResource(R.id.mIvVoiceAnim, R.drawable.pinkbf_00000);
                }

                //点击事件
                helper.getView(R.id.mIvVoicePlay).setOnClickListener(view -> {
                    // Playback is refused while the shared preference flag for an ongoing voice
                    // call is set.
                    if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                        HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                        return;
                    }
                    // Stops any video player first, so video and voice never play at the same
                    // time.
                    Jzvd.releaseAllVideos();

                    // A second tap on the playing post toggles it off: the flag is cleared, the
                    // player is released, both held icons are reset and the references are
                    // dropped.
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

                    // A post with no voice URL does nothing, and the shared state stays as the
                    // release branch above left it.
                    if (TextUtils.isEmpty(item.getShort_posts_voice_url())) return;

                    // The flag is set before the player is released and restarted, so a rebind
                    // during startup already treats this post as playing.
                    mVoicePlaying = true; //开始播放
                    //确保MediaPlay一定是release的状态
                    MediaManager.pause();
                    HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                    MediaManager.release();

                    // Recording the id before the icon swap lets convert recognise this post as
                    // the active one on later binds.
                    mPlayVoiceCommunityId = item.getShort_posts_id();

                    // Resets the icons of whichever row was playing before, which may be a
                    // different post, before taking this row's views.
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
                    AnimationDrawable animationDrawable = (AnimationDrawable) mIvVoiceTint.getDrawable();
                    animationDrawable.start();
                    // On completion only the flag is cleared and the icons are reset; the id and
                    // view references stay, so a later tap on the same post skips the stop branch
                    // and plays again.
                    MediaManager.playSound(item.getShort_posts_voice_url(), mediaPlayer -> {
                        //done
                        mVoicePlaying = false;
                        if (mIvVoiceTint != null) {
                            mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                        }
                        if (mIvVoicePlay != null) {
                            mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                        }
                    });
                });
                break;
        }

        //**** 标签
        HnMeaRecyclerView mRecyclerTip = helper.getView(R.id.mRecyclerTip);
        // A null or empty tag list hides the tag strip; otherwise each tag is shown as '#' plus
        // its text.
        if (item.getTag() == null || item.getTag().size() == 0) {
            mRecyclerTip.setVisibility(View.GONE);
        } else {
            mRecyclerTip.setVisibility(View.VISIBLE);
            // A decoration is added only when the view has none, so rebinding a recycled row does
            // not stack extra spacing of 12dp and 16dp.
            if (mRecyclerTip.getItemDecorationCount() > 0 ) {
                if(mRecyclerTip.getItemDecorationAt(0) == null){
                    mRecyclerTip.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getContext(), 12), HnDimenUtil.dp2px(getContext(), 16)));
                }
            } else {
                mRecyclerTip.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getContext(), 12), HnDimenUtil.dp2px(getContext(), 16)));
            }

            // A flow layout wraps tags onto new lines as their widths require.
            mRecyclerTip.setLayoutManager(new FlowLayoutManager());
            mRecyclerTip.setHasFixedSize(true);
            mRecyclerTip.setAdapter(new CommRecyclerAdapter() {
                @Override
                protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                    // Guards against a position past the tag list before reading it.
                    if (position >= item.getTag().size()) return;
                    holder.setTextViewText(R.id.mTvSelectTip, "#" + item.getTag().get(position).getShort_posts_tag_text());
                    holder.getView(R.id.mTvSelectTip).setSelected(true);
                    //标签点击事件
                    holder.getView(R.id.mTvSelectTip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HnCommunityTipActivity.luncher((BaseActivity) HnCommunityUserHomeAdapter.this.getContext(), item.getTag().get(position).getShort_posts_tag_id(), item.getTag().get(position).getShort_posts_tag_text());
                        }
                    });
                }

                @Override
                protected int getLayoutID(int viewType) {
                    return R.layout.adapter_community_publish_tip;
                }

                @Override
                public int getItemCount() {
                    // The count is read from the item on every call, so it tracks the item's
                    // current tag list.
                    return item.getTag().size();
                }
            });
        }

        // The whole row body opens the detail page, with the same local watch-count bump and
        // rebind as the 'more' link.
        helper.getView(R.id.mLlClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnCommunityDetailActivity.luncher((Activity) getContext(), item, item.getShort_posts_id(),true);
                item.setShort_posts_watch_num(item.getShort_posts_watch_num() + 1);
                int index = getData().indexOf(item);
                notifyItemChanged(index);
            }
        });
    }


    /**
     * Year of the most recently bound item.
     */
    private String mLastTime = "";


    /**
     * Icon views of the row currently playing voice; they are swapped to the idle images and
     * cleared whenever another row starts playing or the clip is stopped.
     */
    private ImageView mIvVoiceTint;
    private ImageView mIvVoicePlay;
    /**
     * Post id of the clip last started; together with mVoicePlaying it tells convert which row
     * should show the playing state.
     */
    private String mPlayVoiceCommunityId;
    private boolean mVoicePlaying = false;

    //-------------------------------------------------- 展开和收起状态 ---------------------------------------

    private final int MAX_LINE_COUNT = 4;
    /**
     * Content states kept on each item; MAX_LINE_COUNT is the line limit used when a post is
     * collapsed.
     */
    private final int STATE_UNKNOW = -1;//未知
    private final int STATE_NOT_OVERFLOW = 1;//无需展开收起
    private final int STATE_COLLAPSED = 2;//收起
    private final int STATE_EXPANDED = 3;//展开

    //----------------------------------- 标签搜索-----------------------------------

    private String regex = "#([\\p{L}\\p{M}\\p{Nd}\\p{Pc}]+?)#";
    /**
     * Compiled once in the constructor from regex, which matches a lazy run of letters, marks,
     * digits or connector punctuation between two '#' signs.
     */
    private Pattern mPattern;

    /**
     * Returns the text with every hashtag match made tappable; text without matches comes back
     * unchanged as a SpannableString.
     */
    private SpannableString generateSp(String text) {
        SpannableString sp = new SpannableString(text);
        Matcher mc = mPattern.matcher(text);
        while (mc.find()) {
            final String tempText = mc.group();
            // The span covers the match including both '#' signs, so for "hi #fun# now" it colors
            // "#fun#" and a tap passes "#fun#" to the voice tag page.
            sp.setSpan(new QMUITouchableSpan(
                            ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                            ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                            0, 0) {
                        @Override
                        public void onSpanClick(View widget) {
                            // The tap is ignored when the adapter has no context.
                            if (getContext() == null) {
                                return;
                            }
                            HnCommunityVoiceTipActivity.luncher((Activity) getContext(), tempText);
                        }
                    }
                    , mc.start()
                    , mc.end()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     *  停止播放后打开大图浏览
     */

    public void setOnItemImageClick(List<String> showData, int i) {
        // Stops video and releases the voice player before anything else, so even an empty list
        // still ends playback.
        Jzvd.releaseAllVideos();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        // A null or empty list returns without opening the viewer.
        if (showData == null || showData.size() < 1) return;
        int index = i;
        // An out-of-range index falls back to the first image; for example, index 5 with three
        // images opens at 0.
        if (index >= showData.size()) {
            index = 0;
        }
        HnCommunityLookMaxImageActivity.luncher((Activity) getContext(), showData, index);
    }

}
