/*
 * Shows system messages in one list with two row layouts. Type 1 rows hold a nested vertical list
 * parsed from the item's JSON content. Type 2 rows show a title, text and time, plus status
 * buttons for organization invitations. The inner ItemAdapter binds the nested image and text
 * cells, and taps on them go through click, which maps a target type to a screen. For the two
 * technician message types, generateSp or generateSpLoop colors the substrings listed in the
 * item's extra JSON and makes them tappable. One lazily created Gson is shared by both parse
 * paths, and parsed nested lists are cached on the item.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.seldarel.model.HnSystemMessageItemBean;
import com.seldarel.model.HnSystemMessageModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnEditSayHelloActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing LoadMoreModule lets the adapter library's load-more support be attached to this
 * adapter.
 */
public class HnSystemMessageAdapter extends BaseMultiItemQuickAdapter<HnSystemMessageModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used only to open the say-hello editor from a tapped span; it may be null, and the span
     * click handlers check for that before using it.
     */
    private BaseActivity activity;

    public HnSystemMessageAdapter(List<HnSystemMessageModel.DBean.ListBean> data, BaseActivity activity) {
        super(data);
        // View type 2 maps to the plain message layout and type 1 to the cover layout with a
        // nested list.
        addItemType(2, R.layout.adapter_system_message);
        addItemType(1, R.layout.adapter_system_message_cover);
        // Taps on the left and right invitation buttons go to whatever child-click listener the
        // owner registers; this adapter does not handle them itself.
        addChildClickViewIds(R.id.mTvRight, R.id.mTvLeft);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, HnSystemMessageModel.DBean.ListBean item) {
        // Any view type other than 1 or 2 binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                HnMeaRecyclerView mRecycler = (HnMeaRecyclerView) holder.getView(com.hn.library.R.id.mRecycler);
                holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getUpdate_time(), "yyyy-MM-dd HH:mm"));
                // A fresh layout manager and adapter are set on every bind, so a recycled holder
                // never keeps the previous item's nested list.
                mRecycler.setLayoutManager(new HnLinearLayoutManager(getContext(), HnLinearLayoutManager.VERTICAL, false));
                mRecycler.setHasFixedSize(true);
                // Content holds a JSON array of nested items. It is parsed only the first time the
                // row is bound, and the result is stored on the item so later binds reuse it.
                if (item.getItemBeans() == null) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    item.setItemBeans(mGson.fromJson(item.getContent(),
                            new TypeToken<List<HnSystemMessageItemBean>>() {
                            }.getType()));
                }
                mRecycler.setAdapter(new ItemAdapter(item.getItemBeans()));
                break;
            case 2:
                holder.setText(R.id.mTvTitle, item.getTitle());

                // Only the two technician types get colored spans. Every other type, and
                // technician items with an empty extra field, show the content as plain text.
                if (TYPE_TECHNICIAN.equals(item.getType()) || TYPE_TECHNICIAN_SAY_HI.equals(item.getType())) {
                    if (TextUtils.isEmpty(item.getUser_system_message_extra())) {
                        holder.setText(R.id.mTvContent, item.getContent());
                    } else {
                        // A failure while parsing the extra JSON or building the spans falls back
                        // to plain content instead of leaving the text empty.
                        try {
                            if (mGson == null) {
                                mGson = new Gson();
                            }
                            List<HnSystemMessageModel.DBean.ListBean.TextWithColorBean> sysTextListData =
                                    mGson.fromJson(item.getUser_system_message_extra(),
                                            new TypeToken<ArrayList<HnSystemMessageModel.DBean.ListBean.TextWithColorBean>>() {
                                            }.getType());
                            // The movement method lets the text view deliver taps to its spans,
                            // and the flag keeps those touches from being forced up to the parent
                            // row.
                            if (sysTextListData != null && sysTextListData.size() > 0) {
                                ((QMUISpanTouchFixTextView) holder.getView(R.id.mTvContent)).setMovementMethodDefault();
                                ((QMUISpanTouchFixTextView) holder.getView(R.id.mTvContent)).setNeedForceEventToParent(false);

                                // One entry goes through generateSp and several go through
                                // generateSpLoop. Both give each entry the same colored, clickable
                                // span.
                                if (sysTextListData.size() == 1) {
                                    holder.setText(R.id.mTvContent,
                                            generateSp(item.getContent(), sysTextListData.get(0).getText_flg(), sysTextListData.get(0).getText_color(), sysTextListData.get(0).getText_url()));
                                } else {
                                    holder.setText(R.id.mTvContent, generateSpLoop(item.getContent(), sysTextListData));
                                }
                            } else {
                                holder.setText(R.id.mTvContent, item.getContent());
                            }
                        } catch (Exception ignored) {
                            holder.setText(R.id.mTvContent, item.getContent());
                        }
                    }
                } else {
                    holder.setText(R.id.mTvContent, item.getContent());
                }

                holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getUpdate_time(), "yyyy-MM-dd HH:mm"));
                // For invitations, setGone with false makes the button area and divider visible.
                // Status C offers reject and agree. O, Y and N hide the left button and turn the
                // right one into a label for expired, agreed or rejected. Any other status changes
                // nothing in the button area.
                if ("organization_invite".equals(item.getType())) {
                    holder.setGone(R.id.mLlSociety, false);
                    holder.setGone(R.id.mLine, false);
                    switch (item.getStatus()) {
                        case "C":
                            holder.setGone(R.id.mTvLeft, false);
                            holder.setGone(R.id.mTvRight, false);
                            holder.setText(R.id.mTvLeft, "拒绝");
                            holder.setText(R.id.mTvRight, "同意");
                            ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                            ((SuperTextView) holder.getView(R.id.mTvLeft)).setStrokeColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                            break;
                        case "O":
                            holder.setGone(R.id.mTvLeft, true);
                            holder.setGone(R.id.mTvRight, false);
                            holder.setText(R.id.mTvRight, "已过期");
                            ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_50));
                            break;
                        case "Y":
                            holder.setGone(R.id.mTvLeft, true);
                            holder.setGone(R.id.mTvRight, false);
                            holder.setText(R.id.mTvRight, "已同意");
                            ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.comm_text_color_main));
                            ((SuperTextView) holder.getView(R.id.mTvLeft)).setStrokeColor(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_50));
                            break;
                        case "N":
                            holder.setGone(R.id.mTvLeft, true);
                            holder.setGone(R.id.mTvRight, false);
                            holder.setText(R.id.mTvRight, "已拒绝");
                            ((SuperTextView) holder.getView(R.id.mTvRight)).setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_50));
                            ((SuperTextView) holder.getView(R.id.mTvLeft)).setStrokeColor(ContextCompat.getColor(getContext(), R.color.main_color_theme));
                            break;
                        default:
                            break;
                    }
                } else {
                    // Hiding the area for non-invitation rows stops a recycled invitation row from
                    // showing its buttons on another message.
                    holder.setGone(R.id.mLlSociety, true);
                    holder.setGone(R.id.mLine, true);
                }
                break;

        }
    }

    /**
     * A non-static inner class, so its click handlers can reach the outer click method and
     * getContext. Type 0 cells are images and type 1 cells are text.
     */
    class ItemAdapter extends BaseMultiItemQuickAdapter<HnSystemMessageItemBean, BaseViewHolder> {
        public ItemAdapter(List<HnSystemMessageItemBean> data) {
            super(data);
            addItemType(0, R.layout.adapter_system_message_item_image);
            addItemType(1, R.layout.adapter_system_message_item_text);
        }

        @Override
        protected void convert(BaseViewHolder holder, HnSystemMessageItemBean item) {
            switch (holder.getItemViewType()) {
                case 0:
                    FrescoImageView mIvImg = (FrescoImageView) holder.getView(R.id.mIvImg);
                    // Rounding depends on position. The first cell gets 12dp on the top-left and
                    // top-right corners, the last cell on the bottom-right and bottom-left, and
                    // middle cells none. A single-cell list matches index 0 first, so only its top
                    // corners are rounded. indexOf returns the first element equal to the item.
                    if (getData().indexOf(item) == 0) {
                        RoundingParams roundingParams = RoundingParams.fromCornersRadii(HnDimenUtil.dp2px(getContext(), 12), HnDimenUtil.dp2px(getContext(), 12), 0f, 0f);
                        mIvImg.getHierarchy().setRoundingParams(roundingParams);
                    } else if (getData().indexOf(item) == (getData().size() - 1)) {
                        RoundingParams roundingParams = RoundingParams.fromCornersRadii(0f, 0f, HnDimenUtil.dp2px(getContext(), 12), HnDimenUtil.dp2px(getContext(), 12));
                        mIvImg.getHierarchy().setRoundingParams(roundingParams);
                    } else {
                        RoundingParams roundingParams = RoundingParams.fromCornersRadii(0f, 0f, 0f, 0f);
                        mIvImg.getHierarchy().setRoundingParams(roundingParams);
                    }

                    // The image URL goes through NetConstant.setImageUriMid. Decoding is resized
                    // toward a 480dp square with progressive rendering, and animated images play
                    // automatically.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(item.getShow_info()))
                            .setProgressiveRenderingEnabled(true)
                            .setResizeOptions(new ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), 480),
                                    HnDimenUtil.dp2px(HnBaseApplication.getContext(), 480)))
                            .build();
                    // Passing the view's current controller lets Fresco reuse it when the cell is
                    // recycled.
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setAutoPlayAnimations(true)
                            .setOldController(mIvImg.getController())
                            .build();
                    mIvImg.setController(controller);

                    // The listener is replaced on every bind, so it always captures the item
                    // currently shown.
                    mIvImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(item.getTarget_type(), item.getShow_target_info());
                        }
                    });
                    break;
                case 1:
                    holder.setText(R.id.mTvContent, item.getShow_info());
                    // The divider is hidden above the first text cell and shown for every later
                    // one.
                    holder.setGone(R.id.mline, getData().indexOf(item) == 0);
                    holder.getView(R.id.mTvContent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(item.getTarget_type(), item.getShow_target_info());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Created on the first parse that needs it and then reused by both the cover-list and span
     * parsing paths.
     */
    private Gson mGson;

    /**
     * Routes by target type in order. inviteFriend, recharge and todaySignIn ignore info. room and
     * profile match only when info is non-empty, otherwise they fall through to the web branch,
     * which also needs non-empty info. So a room target with empty info opens nothing, while an
     * unknown type with a URL opens it in the web screen.
     */
    private void click(String target_type, String info) {
        if ("inviteFriend".equals(target_type)) {
            HnInviteActivity.actionStart(getContext());
        } else if ("recharge".equals(target_type)) {
            getContext().startActivity(new Intent(getContext(), HnRechargeCoinActivity.class));
        } else if ("todaySignIn".equals(target_type)) {
            getContext().startActivity(new Intent(getContext(), HnMineSignAndTaskActivity.class));
        } else if ("room".equals(target_type)
                && !TextUtils.isEmpty(info)) {
            HnRoomEnterActivity.luncher(getContext(), info, false, "0", null);
        } else if ("profile".equals(target_type)
                && !TextUtils.isEmpty(info)) {
            HnUserHomeActivity.luncher(getContext(), info);
        } else {
            if (!TextUtils.isEmpty(info)) {
                HnWebActivity.luncher(getContext(), HnUiUtils.getString(R.string.app_name), info, "carousel");
            }
        }
    }

    private static final String TYPE_TECHNICIAN = "technician";
    private static final String TYPE_TECHNICIAN_SAY_HI = "technician_say_hi";

    /**
     * Colors the first occurrence of tag in text, using the same color for the normal and pressed
     * states and 0 for both background colors. For example, text "Please finish certification"
     * with tag "certification" gets a span from 14 to 27. If the tag is missing, indexOf returns
     * -1 and setSpan throws. A bad color string also throws. Both are swallowed, so the text comes
     * back unstyled.
     */
    private SpannableString generateSp(String text, final String tag, String textColor, final String url) {
        SpannableString sp = new SpannableString(text);
        try {
            sp.setSpan(new QMUITouchableSpan(Color.parseColor(textColor), Color.parseColor(textColor), 0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    // An empty url makes the span inert. The special value technician_say_hi opens
                    // the say-hello editor, and any other value is loaded as a web page.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (TYPE_TECHNICIAN_SAY_HI.equals(url)) {
                        if (activity != null) {
                            HnEditSayHelloActivity.Companion.actionStart(activity);
                        }
                    } else {
                        HnWebActivity.luncher(getContext(), "", url, "certification");
                    }
                }
            }, text.indexOf(tag), text.indexOf(tag) + tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return sp;
    }

    /**
     * Adds one span per entry, each on the first occurrence of that entry's flag text. If one
     * entry throws, for example because its flag is absent or its color is invalid, the loop
     * stops. Spans already set stay, and later entries are skipped.
     */
    private SpannableString generateSpLoop(String text, List<HnSystemMessageModel.DBean.ListBean.TextWithColorBean> innerTextWithColorBeans) {
        SpannableString sp = new SpannableString(text);
        try {
            if (innerTextWithColorBeans != null && innerTextWithColorBeans.size() > 0) {
                for (int i = 0; i < innerTextWithColorBeans.size(); i++) {
                    // Copied into a final local so each anonymous span captures its own entry's
                    // url.
                    final String url = innerTextWithColorBeans.get(i).getText_url();
                    sp.setSpan(new QMUITouchableSpan(Color.parseColor(innerTextWithColorBeans.get(i).getText_color()),
                            Color.parseColor(innerTextWithColorBeans.get(i).getText_color()), 0, 0) {
                        @Override
                        public void onSpanClick(View widget) {
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            if (TYPE_TECHNICIAN_SAY_HI.equals(url)) {
                                if (activity != null) {
                                    HnEditSayHelloActivity.Companion.actionStart(activity);
                                }
                            } else {
                                HnWebActivity.luncher(getContext(), "", url, "certification");
                            }
                        }
                    }, text.indexOf(innerTextWithColorBeans.get(i).getText_flg()),
                            text.indexOf(innerTextWithColorBeans.get(i).getText_flg()) + innerTextWithColorBeans.get(i).getText_flg().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception ignored) {
        }
        return sp;
    }
}
