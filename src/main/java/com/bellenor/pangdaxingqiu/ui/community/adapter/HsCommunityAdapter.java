/*
 * Binds a list of community posts of four kinds (text, image grid, video, voice) into a
 * RecyclerView with load-more support. The constructor maps view types 0–3 to layouts and compiles
 * the hashtag pattern. convert then fills the shared header and footer views, measures or restores
 * the collapsible body text, and fills the type-specific content. Three flags set by the host
 * decide which controls appear, which timestamp is shown and whether taps open the detail screen.
 * Voice playback is coordinated across rows through adapter fields holding the playing post id, a
 * playing flag and the two icon views of the row drawn as playing.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.hn.library.control.HnUserControl;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.recycler.HnNoTouchMeaRecyclerView;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnCommunityListModel;
import com.dalriro.jzvd.Jzvd;
import com.dalriro.jzvd.JzvdStd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityVoiceTipActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HsCommunityAdapter extends BaseMultiItemQuickAdapter<HnCommunityListModel.DBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Number of body lines shown while a long post is collapsed.
     */
    private final int MAX_LINE_COUNT = 4;
    /**
     * Values stored on each item through setContent_state, so a measured result survives view
     * recycling. convert measures the text only when the item reports STATE_UNKNOW; the other
     * three values are replayed directly.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;


    /**
     * When true, the more label, the row and blank grid cells open the detail screen, and the
     * report button is shown. When false, the follow button can show, the body is never collapsed
     * and the creation time is displayed.
     */
    private boolean isCanStartDetail = true;
    /**
     * Only read when isCanStartDetail is true, to show the selection time instead of the update
     * time.
     */
    private boolean isRecommCommunity = false;

    public void setCanStartDetail(boolean canStartDetail) {
        isCanStartDetail = canStartDetail;
    }

    public void setRecommCommunity(boolean recommCommunity) {
        isRecommCommunity = recommCommunity;
    }

    /**
     * View type numbers 0–3 must match what each item returns as its type, or no layout is found.
     * The child ids registered here are handed to the host's child-click listener, not handled in
     * convert. The regex field is already set when mPattern is compiled, because field
     * initializers run right after super(data), before this body.
     */
    public HsCommunityAdapter(List<HnCommunityListModel.DBean.ItemsBean> data, boolean isDetail, boolean isCanStartDetail) {
        super(data);
        addItemType(0, R.layout.bbs_adapter_community_type_word);
        addItemType(1, R.layout.bbs_adapter_community_type_image);
        addItemType(2, R.layout.bbs_adapter_community_type_video);
        addItemType(3, R.layout.bbs_adapter_community_type_voice);
        mPattern = Pattern.compile(regex);
        addChildClickViewIds(R.id.mTvZanNum, R.id.mTvGiftNum, R.id.mTvReport, R.id.mIvImag, R.id.mTvFollow);
        this.isDetail = isDetail;

    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    /**
     * Rows are recycled, so every view that one branch hides, another branch shows again; each
     * condition below sets both states. Order: header and counters, then body text state, then
     * type content, then click handlers.
     */
    @Override
    protected void convert(BaseViewHolder helper, HnCommunityListModel.DBean.ItemsBean item) {

        // isDetail hides the tag chip outright. Otherwise only the first tag is shown, and tapping
        // it opens that tag's page.
        if (isDetail) {
            helper.getView(R.id.mSpTvTag).setVisibility(View.GONE);
        } else {
            if (item.getTag() != null && item.getTag().size() != 0) {
                helper.getView(R.id.mSpTvTag).setVisibility(View.VISIBLE);
                helper.setText(R.id.mSpTvTag, item.getTag().get(0).getShort_posts_tag_text());
                helper.getView(R.id.mSpTvTag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnCommunityTipActivity.luncher((BaseActivity) getContext(), item.getTag().get(0).getShort_posts_tag_id(), item.getTag().get(0).getShort_posts_tag_text());
                    }
                });
            } else {
                helper.getView(R.id.mSpTvTag).setVisibility(View.GONE);
            }
        }

        // Avatar; the head-wear view also gets the frame image and SVGA URL, which
        // onViewAttachedToWindow may reload later.
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImag), item.getUser_avatar());

        ((HnHeadWearContainerView) helper.getView(R.id.mIvHeadWear)).loadUrl(item.getUser_frame_source(), item.getUser_avatar_frame_svga());

        // "Y" means the viewer already follows this user, so the follow button is hidden.
        // Otherwise its state is drawn, and it stays hidden when the poster is the current user.
        if (!isCanStartDetail) {
            helper.setGone(R.id.mTvReport, true);
            if ("Y".equals(item.getIs_like_user())) {
                helper.setGone(R.id.mTvFollow, true);
            } else {
                HnUserControl.getInstance().changeFollowState(getContext(), helper.getView(R.id.mTvFollow), item.getIs_like_user());
                helper.setGone(R.id.mTvFollow, HnUserControl.getInstance().isMe(item.getUser_id()));
            }
        } else {
            helper.setGone(R.id.mTvFollow, true);
            helper.setGone(R.id.mTvReport, false);
        }

        //用户等级
        HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUser_charm_level(),
                (ImageView) helper.getView(R.id.mIvRichLv), item.getUser_rich_level(),
                (FrescoImageView) helper.getView(R.id.mIvMedal), item.getUser_nobility_source());

        // Zero comments or gifts show the label text instead of a number; the like count is always
        // shown as a number.
        helper.setText(R.id.mTvCommentNum, item.getShort_posts_comment_num() == 0 ? "评论" : HnUtils.setNoPoint("" + item.getShort_posts_comment_num()));
        helper.setText(R.id.mTvGiftNum, item.getShort_posts_gift_num() == 0 ? "送礼" : HnUtils.setNoPoint("" + item.getShort_posts_gift_num()));
        helper.setText(R.id.mTvZanNum, HnUtils.setNoPoint("" + item.getShort_posts_like_num()));

        // A post counts as liked when posts_like_id is non-empty and not "0". Only the selected
        // state differs between the branches; both set the same text color.
        if (!TextUtils.isEmpty(item.getPosts_like_id()) && !"0".equals(item.getPosts_like_id())) {
            helper.getView(R.id.mTvZanNum).setSelected(true);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.tab_color_unselect));
        } else {

            helper.getView(R.id.mTvZanNum).setSelected(false);
            helper.setTextColor(R.id.mTvZanNum, ContextCompat.getColor(getContext(), R.color.tab_color_unselect));
        }
        HnSkinTextView view = (HnSkinTextView) helper.getView(R.id.mTvName);
        view.setText(item.getUser_nickname());
        // Any gender value other than "male", including null, gets the girl icon.
        if ("male".equals(item.getUser_gender())) {
            view.setRightDrawable(R.drawable.icon_boy_single_community);
        } else {
            view.setRightDrawable(R.drawable.icon_gril_single_cummunity);
        }

        // An empty or "0" room id means the user is not in a room. The same test guards the room
        // click handler at the end of convert.
        if (TextUtils.isEmpty(item.getUser_enter_room_id()) || "0".equals(item.getUser_enter_room_id())) {
            helper.setGone(R.id.mIvInRoom, true);
            helper.setGone(R.id.mIvInRoomBg, true);
        } else {
            helper.setGone(R.id.mIvInRoom, false);
            helper.setGone(R.id.mIvInRoomBg, false);
        }

        if ("Y".equals(item.getUser_is_superadmin())) {
            helper.setGone(R.id.mTvAdmin, false);
        } else {
            helper.setGone(R.id.mTvAdmin, true);
        }

        // Timestamp choice. With detail disabled, the creation time is shown. With detail enabled,
        // a recommended list shows the selection time and any other list shows the update time.
        if (!isCanStartDetail) {
            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getCreate_time()));
        } else {
            if (isRecommCommunity) {
                helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getShort_posts_selection_time()));
            } else {
                helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getShort_posts_update_time()));
            }
        }

        if ("Y".equals(item.getShort_posts_is_top())) {
            helper.setGone(R.id.mIvTopType, false);
        } else {
            helper.setGone(R.id.mIvTopType, true);
        }


        QMUISpanTouchFixTextView mTvContent = helper.getView(R.id.mTvContent);
        TextView mTvContentMore = helper.getView(R.id.mTvContentMore);
        // With detail disabled, the full text is shown with no more label, and the item is marked
        // NOT_OVERFLOW so it is never measured.
        if (!isCanStartDetail) {
            mTvContentMore.setVisibility(View.GONE);
            item.setContent_state(STATE_NOT_OVERFLOW);
        } else {
            switch (item.getContent_state()) {
                case STATE_UNKNOW:
                    // Runs once per bind, because the listener removes itself on the first
                    // pre-draw. It is registered before maxLines is lifted, so that draw sees the
                    // full line count. Example: 6 lines gives a cap of 4, a visible more label and
                    // COLLAPSED; 3 lines gives NOT_OVERFLOW. Later binds use the stored state.
                    mTvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mTvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (mTvContent.getLineCount() > MAX_LINE_COUNT) {
                                mTvContent.setMaxLines(MAX_LINE_COUNT);
                                mTvContentMore.setVisibility(View.VISIBLE);
                                item.setContent_state(STATE_COLLAPSED);
                            } else {
                                mTvContentMore.setVisibility(View.GONE);
                                item.setContent_state(STATE_NOT_OVERFLOW);
                            }
                            return true;
                        }
                    });
                    // Without this, a recycled row still capped at 4 lines would report at most 4,
                    // and long text would never be found to overflow.
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                    break;
                case STATE_NOT_OVERFLOW:
                    mTvContentMore.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    mTvContent.setMaxLines(MAX_LINE_COUNT);
                    mTvContentMore.setVisibility(View.VISIBLE);
                    break;
                case STATE_EXPANDED:
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                    mTvContentMore.setVisibility(View.VISIBLE);
                    break;
            }
        }

        FrescoImageView mIvMoodView = helper.getView(R.id.mIvMood);
        //语音
        if (helper.getItemViewType() == 3) {
            // Voice posts keep the raw text and run it through generateSp so #tag# runs become
            // tappable spans. Touches are forced to the parent so the row can still react.
            mTvContent.setMovementMethodDefault();
            mTvContent.setNeedForceEventToParent(true);
            mTvContent.setText(generateSp(item.getShort_posts_word()));
        } else {
            // Other types drop everything up to the first space and show the rest. Example: "#tag
            // hello world" shows "hello world"; text with no space is shown whole.
            String short_posts_word = item.getShort_posts_word();
            String[] split = short_posts_word.split(" ", 2);
            if (split.length >= 2) {
                short_posts_word = split[1];
            }
            // If loading the mood icon or the emoji conversion throws, the unmodified text,
            // including its first word, is shown instead.
            try {
                if (!TextUtils.isEmpty(item.getShort_posts_mood_icon())) {
                    mIvMoodView.setVisibility(View.VISIBLE);
                    FrescoExtKt.setControllerDefUrl(mIvMoodView, item.getShort_posts_mood_icon(), 120);
                } else {
                    mIvMoodView.setVisibility(View.GONE);
                }
                HnEmojiUtil.handlerEmojiText(mTvContent, short_posts_word, getContext(), false);
            } catch (Exception e) {
                mTvContent.setText(item.getShort_posts_word());
            }
        }

        // Opening detail also bumps the local watch count. The row is redrawn at the position
        // found by indexOf on the current data.
        mTvContentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到详情页
                if (!isCanStartDetail) return;
                HnCommunityDetailActivity.luncher((Activity) getContext(), item, item.getShort_posts_id(), true);
                item.setShort_posts_watch_num(item.getShort_posts_watch_num() + 1);
                notifyItemChanged(getData().indexOf(item));
            }
        });

        //内容
        switch (helper.getItemViewType()) {
            case 0:
                break;

            case 1:
                //图片类型
                HnNoTouchMeaRecyclerView mRecyclerItem = helper.getView(R.id.mRecyclerItem);
                // Both an empty image string and an empty display list hide the single image and
                // the grid, then leave the switch.
                if (TextUtils.isEmpty(item.getShort_posts_images())) {
                    mRecyclerItem.setVisibility(View.GONE);
                    helper.setGone(R.id.mIvImageOne, true);
                    break;
                }
                final List<String> mImageData = item.getShort_posts_images_list_show();

                if (mImageData == null || mImageData.size() < 1) {
                    mRecyclerItem.setVisibility(View.GONE);
                    helper.setGone(R.id.mIvImageOne, true);
                    break;
                }

                // A single image is shown large. Its tap opens the viewer at index 0 of the full
                // image list, not the display list.
                if (mImageData.size() == 1) {
                    mRecyclerItem.setVisibility(View.GONE);
                    helper.setGone(R.id.mIvImageOne, false);
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvImageOne), mImageData.get(0), 120);
                    helper.getView(R.id.mIvImageOne).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setOnItemImageClick(item.getShort_posts_images_list(), 0);
                        }
                    });
                    break;
                }

                // Two or more images use the three-column grid. A fresh layout manager and inner
                // adapter are created on every bind, and vertical scroll is disabled so the grid
                // takes its full height inside the outer list.
                mRecyclerItem.setVisibility(View.VISIBLE);
                helper.setGone(R.id.mIvImageOne, true);

                //含有图片
                mRecyclerItem.setHasFixedSize(true);
                //设置GridLayoutManager始终为3列
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mRecyclerItem.setLayoutManager(layoutManager);
                mRecyclerItem.setAdapter(new CommRecyclerAdapter() {
                    @Override
                    protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                        // Positions past the data and entries equal to "empty" are placeholders.
                        // They stay INVISIBLE rather than GONE, so the grid keeps its cell shape.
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

                                    // With exactly four full-list images, grid positions 3 and 4
                                    // are remapped to indices 2 and 3. A display list with a blank
                                    // at position 2 (a 2×2 look in three columns) therefore still
                                    // opens the picture that was tapped.
                                    if (item.getShort_posts_images_list().size() == 4) {
                                        int index = position;
                                        if (index == 4) {
                                            index = 3;
                                        } else if (index == 3) {
                                            index = 2;
                                        }
                                        HsCommunityAdapter.this.setOnItemImageClick(item.getShort_posts_images_list(), index);
                                    } else {
                                        HsCommunityAdapter.this.setOnItemImageClick(item.getShort_posts_images_list(), position);
                                    }
                                } else {
                                    //空白的情况下 开启详情
                                    if (!isCanStartDetail) return;
                                    HnCommunityDetailActivity.luncher((Activity) HsCommunityAdapter.this.getContext(), item, item.getShort_posts_id(), true);
                                    item.setShort_posts_watch_num(item.getShort_posts_watch_num() + 1);
                                    int indexOf = HsCommunityAdapter.this.getData().indexOf(item);
                                    HsCommunityAdapter.this.notifyItemChanged(indexOf);
                                }
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        // Pads the cell count up to whole rows of three: 1–2 gives 3, 4–5 gives 6,
                        // 7–8 gives 9. Other sizes are returned as they are. Example: 5 images
                        // give 6 cells, and the sixth is an invisible placeholder.
                        if (mImageData.size() == 1 || mImageData.size() == 2) {
                            return 3;
                        } else if (mImageData.size() == 4 || mImageData.size() == 5) {
                            return 6;
                        } else if (mImageData.size() == 7 || mImageData.size() == 8) {
                            return 9;
                        }
                        return mImageData.size();
                    }

                    @Override
                    protected int getLayoutID(int viewType) {
                        return R.layout.bbs_adapter_community_item_image;
                    }
                });
                break;

            case 2:
                //视频播放
                JzvdStd mVideoplayer = helper.getView(R.id.mVideoplayer);
                // The video URL and the nickname as title go to the player; the thumbnail is
                // loaded from short_posts_images, not a separate field.
                mVideoplayer.setUp(item.getShort_posts_video(), item.getUser_nickname(), 1);
                FrescoExtKt.setControllerDefUrl(mVideoplayer.thumbImageView, item.getShort_posts_images(), 120);
                break;

            case 3:
                //语音
                helper.setText(R.id.mTvVoiceLong, item.getShort_posts_media_duration() + "″");
                // A bubble with a 9-patch URL is loaded asynchronously. If the bitmap carries a
                // valid chunk, that chunk is used; otherwise GlideUtil builds one from its width
                // and height. Without a URL or bubble info, the default voice shape is used.
                if (item.getUser_bubble_info() != null) {
                    if (!TextUtils.isEmpty(item.getUser_bubble_info().getUser_bubble_9patch())) {
                        Glide.with(getContext()).asBitmap().load(item.getUser_bubble_info().getUser_bubble_9patch()).
                                apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                    NinePatchDrawable bg = new NinePatchDrawable(resource, resource.getNinePatchChunk(), new Rect(), null);
                                    helper.getView(R.id.mRlVoiceClick).setBackground(bg);
                                } else {
                                    NinePatchDrawable bg = new NinePatchDrawable(resource, GlideUtil.createNinePic(resource.getWidth(), resource.getHeight()), new Rect(), null);
                                    helper.getView(R.id.mRlVoiceClick).setBackground(bg);
                                }
                            }
                        });
                    } else {
                        helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
                    }
                    // The corner decorations are set in both branches, with null passed when the
                    // post has no bubble info.
                    ChatUiUtils.setBubbleGif(item.getUser_bubble_info().getUser_bubble_gif_list(), helper.getView(R.id.mIvLeftTop),
                            helper.getView(R.id.mIvLeftBottom), helper.getView(R.id.mIvRightTop), helper.getView(R.id.mIvRightBottom), helper.getView(R.id.mIvBigLeftBottom), helper.getView(R.id.mIvBigRightBottom));
                } else {
                    helper.getView(R.id.mRlVoiceClick).setBackgroundResource(R.drawable.bbs_shape_voice_bg);
                    ChatUiUtils.setBubbleGif(null, helper.getView(R.id.mIvLeftTop),
                            helper.getView(R.id.mIvLeftBottom), helper.getView(R.id.mIvRightTop), helper.getView(R.id.mIvRightBottom), helper.getView(R.id.mIvBigLeftBottom), helper.getView(R.id.mIvBigRightBottom));
                }


                // When this row's post is the one playing, any previously tracked views are reset
                // to idle and this row's views become the tracked pair. This is needed because
                // after scrolling, the old pair may belong to another row. Any other row is drawn
                // idle, which also clears a recycled view that last showed playing.
                if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(item.getShort_posts_id()) && mVoicePlaying) {
                    if (this.mIvVoiceTint != null) {
                        this.mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                        this.mIvVoiceTint = null;
                    }

                    if (this.mIvVoicePlay != null) {
                        this.mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                        this.mIvVoicePlay = null;
                    }

                    this.mIvVoicePlay = helper.getView(R.id.mIvVoicePlay);
                    this.mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_stop);

                    this.mIvVoiceTint = helper.getView(R.id.mIvVoiceAnim);
                    this.mIvVoiceTint.setImageResource(R.drawable.anim_voice_sound_red);
                    ((AnimationDrawable) this.mIvVoiceTint.getDrawable()).start();

                } else {
                    helper.setImageResource(R.id.mIvVoicePlay, R.drawable.icon_user_home_voice_play);
                    helper.setImageResource(R.id.mIvVoiceAnim, R.drawable.pinkbf_00000);
                }

                helper.getView(R.id.mIvVoicePlay).setOnClickListener(v -> {

                    // While the stored in-call flag is true, playback is refused with a toast and
                    // nothing else changes.
                    if (Hawk.contains("is_in_call_voice") && (boolean) Hawk.get("is_in_call_voice")) {
                        HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                        return;
                    }


                    //关闭视频播放
                    Jzvd.releaseAllVideos();
                    //播放语音
                    if (!TextUtils.isEmpty(mPlayVoiceCommunityId) && mPlayVoiceCommunityId.equals(item.getShort_posts_id())) {
                        // Tapping the post that is playing stops it: the flag is cleared, the
                        // player is paused and released, and the icons are reset and untracked. If
                        // that post has already finished, the flag is false, so it falls through
                        // and plays again.
                        if (mVoicePlaying) {
                            mVoicePlaying = !mVoicePlaying;
                            MediaManager.pause();
                            MediaManager.release();
                            if (this.mIvVoiceTint != null) {
                                this.mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                                this.mIvVoiceTint = null;
                            }

                            if (this.mIvVoicePlay != null) {
                                this.mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                                this.mIvVoicePlay = null;
                            }
                            return;
                        }
                    }
                    // With no voice URL, nothing more happens, although videos were already
                    // released above.
                    if (TextUtils.isEmpty(item.getShort_posts_voice_url())) {
                        return;
                    }
                    // Any current sound is stopped first and the post id is recorded before
                    // playback starts. A rebind during playback can then find this row through the
                    // id. The old row's icons are reset before this row's are marked.
                    mVoicePlaying = true;
                    MediaManager.pause();
                    MediaManager.release();
                    mPlayVoiceCommunityId = item.getShort_posts_id();
                    if (this.mIvVoiceTint != null) {
                        this.mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                        this.mIvVoiceTint = null;
                    }

                    if (this.mIvVoicePlay != null) {
                        this.mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                        this.mIvVoicePlay = null;
                    }

                    this.mIvVoicePlay = helper.getView(R.id.mIvVoicePlay);
                    this.mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_stop);

                    this.mIvVoiceTint = helper.getView(R.id.mIvVoiceAnim);
                    this.mIvVoiceTint.setImageResource(R.drawable.anim_voice_sound_red);
                    ((AnimationDrawable) this.mIvVoiceTint.getDrawable()).start();

                    // When playback ends, the flag and the tracked icons go back to idle. The views
                    // stay tracked.
                    MediaManager.playSound(item.getShort_posts_voice_url(), mp -> {
                        mVoicePlaying = false;
                        if (this.mIvVoiceTint != null) {
                            this.mIvVoiceTint.setImageResource(R.drawable.pinkbf_00000);
                        }

                        if (this.mIvVoicePlay != null) {
                            this.mIvVoicePlay.setImageResource(R.drawable.icon_user_home_voice_play);
                        }
                    });
                });
                break;
            default:
                break;
        }

        // The whole content area opens detail, with the same watch-count bump and redraw as the
        // more label.
        helper.getView(R.id.mLlClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转详情
                if (!isCanStartDetail) return;
                HnCommunityDetailActivity.luncher((Activity) getContext(), item, item.getShort_posts_id(), true);
                item.setShort_posts_watch_num(item.getShort_posts_watch_num() + 1);
                notifyItemChanged(getData().indexOf(item));
            }
        });
        //去往房间
        helper.getView(R.id.mIvInRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at tap time against the item's current room id.
                if (!TextUtils.isEmpty(item.getUser_enter_room_id()) &&
                        !"0".equals(item.getUser_enter_room_id())) {
                    HnRoomEnterActivity.luncher(getContext(), item.getUser_enter_room_id(), false, "", item.getUser_id());
                }
            }
        });
    }

    /**
     * 高亮#文字#
     */
    private String regex = "#([\\p{L}\\p{M}\\p{Nd}\\p{Pc}]+?)#";
    /**
     * The pattern matches "#", then one or more letters, marks, decimal digits or connector
     * punctuation (lazily), then "#". Example: "go #fun# now" matches "#fun#"; "#a b#" does not
     * match, because a space is not allowed.
     */
    private Pattern mPattern;

    /**
     * Each match gets a touchable span with the tip color for both normal and pressed states. A
     * tap opens the voice tip screen with the matched text, # marks included. Text with no matches
     * is returned without spans.
     */
    private SpannableString generateSp(final String text) {
        SpannableString sp = new SpannableString(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            final String tempText = matcher.group();
            QMUITouchableSpan span = new QMUITouchableSpan(ContextCompat.getColor(getContext(), R.color.voice_tip_color),
                    ContextCompat.getColor(getContext(), R.color.voice_tip_color), 0, 0) {

                @Override
                public void onSpanClick(View widget) {
                    if (getContext() == null)
                        return;
                    //处理点击事件
                    HnCommunityVoiceTipActivity.luncher((Activity) getContext(), tempText);
                }
            };
            sp.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Video and voice are stopped before anything else, even when the list is null or empty and
     * the viewer is not opened. An index past the end falls back to 0.
     */
    public void setOnItemImageClick(List<String> images, int i) {
        Jzvd.releaseAllVideos();
        MediaManager.pause();
        MediaManager.release();
        if (images == null || images.size() < 1) {
            return;
        }
        if (i >= images.size()) i = 0;
        HnCommunityLookMaxImageActivity.luncher((Activity) getContext(), images, i);
    }

    /**
     * Set from the constructor; only used to hide the tag chip.
     */
    private boolean isDetail = false;

    /**
     * The play button of the row currently drawn as playing, or null; reset to the idle icon when
     * another row starts or playback is stopped by a tap.
     */
    private ImageView mIvVoicePlay;
    /**
     * The animated sound-wave view paired with mIvVoicePlay, tracked and reset the same way.
     */
    private ImageView mIvVoiceTint;
    /**
     * Id of the post whose sound was last started; it is kept after playback stops, so a later tap
     * on that post restarts it.
     */
    private String mPlayVoiceCommunityId;
    /**
     * True from the moment a sound starts until it completes or the same post is tapped again.
     */
    private boolean mVoicePlaying = false;


    /**
     * When a row comes back on screen, the head-wear SVGA is reloaded from the URL kept in the
     * view's tag, if that tag is non-empty. Any exception is ignored so attaching always
     * completes.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            HnHeadWearContainerView mIvHeadWear = (HnHeadWearContainerView) holder.getView(R.id.mIvHeadWear);
            if (mIvHeadWear.getTag() != null && !TextUtils.isEmpty(mIvHeadWear.getTag().toString())) {
                mIvHeadWear.loadSVGAUrl(mIvHeadWear.getTag().toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the head-wear animation while the row is off screen, pairing with the reload on
     * attach.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            HnHeadWearContainerView mIvHeadWear = (HnHeadWearContainerView) holder.getView(R.id.mIvHeadWear);
            if (mIvHeadWear != null) {
                mIvHeadWear.stopAnim();
            }
        } catch (Exception e) {
        }
    }
}
