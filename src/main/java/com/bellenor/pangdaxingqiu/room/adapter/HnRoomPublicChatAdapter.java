/*
 * Binds each message of a live room's public chat list to one of many row layouts. The bean's item
 * type picks both the layout and the branch of convert that fills it. The constructor maps each
 * type to a layout and registers the child views whose clicks the adapter's owner receives.
 * convert then fills a recycled row from one HnRoomPublicChatBean by building colored spans from
 * character offsets, loading images and toggling visibility. Because rows are recycled, most
 * branches set each view state they touch on both sides of a condition. Some branches write
 * truncated or substituted text back into the bean, so later binds of the same item start from the
 * changed values.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.ext.ContextExkKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideUtil;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.utils.StringDesignUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.HnRoomMsgModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.entity.HnIntimacyRelationEnterNotifyEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;

import java.util.List;

/**
 * Multi-type list adapter: each bean reports an item type, the base class inflates the layout
 * registered for that type, and convert switches on the same value to fill the row.
 */
public class HnRoomPublicChatAdapter extends BaseMultiItemQuickAdapter<HnRoomPublicChatBean, BaseViewHolder> {

    /**
     * Prefix for notice-style rows, five characters long. The notice and nugget branches size
     * their spans with noticeTitle.length(), while the egg-hammer branch uses a literal 5 for the
     * same prefix. Changing this text therefore means revisiting that literal offset too.
     */
    private String noticeTitle = "官方公告：";
    private String mNowRoomId;

    /**
     * The list passed in becomes the adapter's data. Every item type that can appear in it must be
     * registered below, or the base class has no layout to inflate for it.
     */
    public HnRoomPublicChatAdapter(List<HnRoomPublicChatBean> data) {
        super(data);
        //在构造方法中绑定布局加载item都需要
        addItemType(HnRoomPublicChatBean.MSG_NOTICE, R.layout.adapter_item_room_public_chat_notice);
        addItemType(HnRoomPublicChatBean.MSG_SYSTEM, R.layout.adapter_item_room_public_chat_system);
        addItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM, R.layout.adapter_item_room_public_chat_enter_room);
        // Exit rows reuse the enter-room layout. convert handles both in one branch and picks the
        // hint text by re-reading the view type.
        addItemType(HnRoomPublicChatBean.MSG_EXIT_ROOM, R.layout.adapter_item_room_public_chat_enter_room);
        addItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD, R.layout.adapter_item_room_public_chat_tread_enter_room);
        addItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG, R.layout.adapter_item_room_public_chat_nomal_msg);
        // Auto-welcome rows reuse the normal-message layout, so their branch relies on the same
        // view ids (mTvContent, rlFans, bubble corners) that the normal-message branch uses.
        addItemType(HnRoomPublicChatBean.MSG_AUTO_WELCOME, R.layout.adapter_item_room_public_chat_nomal_msg);
        addItemType(HnRoomPublicChatBean.MSG_COLLECT_ROOM, R.layout.adapter_item_room_public_chat_collect_room);
        addItemType(HnRoomPublicChatBean.MSG_SEND_GIFT, R.layout.adapter_item_room_public_chat_send_gift);
        addItemType(HnRoomPublicChatBean.MSG_WELCOME_WORD, R.layout.adapter_item_room_public_chat_welcome_word);
        addItemType(HnRoomPublicChatBean.MSG_OVERALL_GIFT, R.layout.adapter_item_room_public_chat_overall_gift);
        addItemType(HnRoomPublicChatBean.MSG_EGG_HAMMER, R.layout.adapter_item_room_public_chat_egg_hammer);
        addItemType(HnRoomPublicChatBean.MSG_COLLECT_ROOM_HINT, R.layout.adapter_item_room_public_chat_collect_room_hint);
        // Guard-purchase broadcasts share the egg-hammer layout. Both branches write only to
        // mTvContent, and the guard branch also sets its color and right drawable.
        addItemType(HnRoomPublicChatBean.MSG_RADIO_GUARD, R.layout.adapter_item_room_public_chat_egg_hammer);
        addItemType(HnRoomPublicChatBean.MSG_REDPACKET_OPEN, R.layout.adapter_item_room_public_chat_redpacket_open);
        addItemType(HnRoomPublicChatBean.MSG_REDPACKET_GET, R.layout.adapter_item_room_public_chat_redpacket_get);
        addItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY, R.layout.adapter_item_room_public_chat_redpacket_all_notify);
        // Red packets announced from another room reuse the red-packet-received layout, which is
        // why both branches write their text to the same mTvConetnt view.
        addItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM, R.layout.adapter_item_room_public_chat_redpacket_get);
        addItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN, R.layout.adapter_item_room_public_chat_send_treasure);
        addItemType(HnRoomPublicChatBean.MSG_HINT_TO_SEAT, R.layout.adapter_item_room_public_chat_to_seat);
        addItemType(HnRoomPublicChatBean.MSG_FOLLOW_HOST, R.layout.adapter_item_room_public_chat_follow_host);
        addItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_TOPIC, R.layout.adapter_item_live_room_public_chat_topic);
        addItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_FOLLOW_HOST, R.layout.adapter_item_room_public_chat_follow_host_hint);
        addItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG, R.layout.adapter_item_room_public_chat_nomal_emotion_msg);
        addItemType(HnRoomPublicChatBean.MSG_ONE_MINUTE_LATER_REMIND, R.layout.adapter_item_room_public_chat_one_minute_remind);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_TURNTABLE, R.layout.adapter_item_room_public_chat_turntable);
        // Two game-result types share one layout and one binding branch, showing a name plus a
        // bracketed gift and count.
        addItemType(HnRoomPublicChatBean.MSG_ROOM_HUALUOSHUIJIA, R.layout.adapter_item_room_public_chat_turntable);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_PK_INVITE, R.layout.adapter_item_room_public_chat_pk_invite);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT, R.layout.adapter_item_room_public_chat_up_seat);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_JOIN_FANS_GROUP, R.layout.adapter_item_room_public_fans_group_join);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_NUGGET, R.layout.adapter_item_room_public_chat_nugget);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE, R.layout.adapter_item_room_system_msg);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_RELATION_ENTER_ROOM, R.layout.adapter_item_room_relation_enter_room);
        addItemType(HnRoomPublicChatBean.MSG_ROOM_SEND_TREASURE, R.layout.adapter_item_room_public_chat_send_treasure_all);
        // Platform-entry rows reuse the fans-group-join layout, and both branches write a colored
        // name into mTvSystem.
        addItemType(HnRoomPublicChatBean.MSG_ENTER_PLATFORM, R.layout.adapter_item_room_public_fans_group_join);

        // Registers these child ids with the base adapter so taps on them reach the child-click
        // listener set by the adapter's owner. Views with other ids produce no child-click
        // callback.
        addChildClickViewIds(R.id.mTvSendName, R.id.mTvIncomeName, R.id.mTvToSeatHint, R.id.mTvCollectRoom, R.id.mTvFollowHost, R.id.llPkInviteRoot);
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }


    @Override
    protected void convert(BaseViewHolder helper, HnRoomPublicChatBean item) {
        // The holder's view type is the value the base class used to pick the layout. Branches
        // that serve two types re-read it to decide which views exist in the inflated layout.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case HnRoomPublicChatBean.MSG_ENTER_PLATFORM:
                // The prefix before the name is three characters (two characters and a space), so
                // the span runs from 3 to 3 + name length. For a name "Ann" the text is the
                // prefix, "Ann", then the suffix, and the span covers indices 3 to 6.
                SpannableString mNameString = new SpannableString("欢迎 " + item.getUserNameMaxLength() +" 进入平台");
                mNameString.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFEB")), 3, item.getUserNameMaxLength().length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvSystem, mNameString);
                break;
            case HnRoomPublicChatBean.MSG_ROOM_SEND_TREASURE:
                helper.setText(R.id.mTvName, item.getUserName());
                // A row where sender id equals mic-owner id shows a fixed self label instead of
                // the mic name. getUserId must be non-null here because equals is called on it.
                helper.setText(R.id.mTvNameMic, item.getUserId().equals(item.getUserMicId()) ? "自己" : item.getUserMicName());
                helper.setText(R.id.mTvNum, "X" + item.getTreasureNum());
                FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvGift), item.getTreasureIcon());
                // Gift-list rows are built only when the bean carries at least one gift. The first
                // nested row is a sentinel entry with gift id "-1".
                if (!item.getGift_list().isEmpty()) {
                    // Inserts the sentinel once. On a later bind the first element already has id
                    // "-1", so a recycled or rebound row does not gain a second sentinel. The
                    // bean's list is changed in place.
                    if (!"-1".equals(item.getGift_list().get(0).getGift_id())) {
                        item.getGift_list().add(0, new HnRoomImGiftMsgEntity.DataBean.GiftBean("-1"));
                    }
                    // The nested list's id comes from the library's resources, so the row layout
                    // must contain a RecyclerView with that id.
                    RecyclerView mRecycler = helper.getView(com.hn.library.R.id.mRecycler);
                    // RecyclerView adds decorations cumulatively. Checking the count keeps a
                    // recycled row from stacking one more spacing decoration on every bind. A new
                    // one is added only when there is none, or when slot 0 reports null.
                    if (mRecycler.getItemDecorationCount() > 0) {
                        if (mRecycler.getItemDecorationAt(0) == null) {
                            mRecycler.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getContext(), 2), HnDimenUtil.dp2px(getContext(), 4)));
                        }
                    } else {
                        mRecycler.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getContext(), 2), HnDimenUtil.dp2px(getContext(), 4)));
                    }
                    // Each bind installs a fresh layout manager and adapter that read the current
                    // bean, so a recycled nested list never shows the previous message's gifts.
                    mRecycler.setHasFixedSize(true);
                    // Both scroll directions are disabled, so the flow-wrapped gift chips are laid
                    // out inside the chat row and the nested list takes no scroll gestures of its
                    // own.
                    mRecycler.setLayoutManager(new FlowLayoutManager() {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // The nested adapter keeps a reference to the bean and reads getGift_list on
                    // every bind and count. Later changes to that list show up the next time the
                    // nested list rebinds.
                    mRecycler.setAdapter(new CommRecyclerAdapter() {
                        @Override
                        protected void onBindView(com.hn.library.base.adapter.BaseViewHolder holder, int position) {
                            // The sentinel row and real gift rows set the start label, count text
                            // and gift image visibility in opposite ways. Only real gifts get a
                            // count text of the form "X" + number and a logo URL.
                            if ("-1".equals(item.getGift_list().get(position).getGift_id())) {
                                holder.setGone(R.id.mTvStart, true);
                                holder.setGone(R.id.mTvNumItem, false);
                                holder.setGone(R.id.mIvGiftItem, false);
                            } else {
                                holder.setGone(R.id.mTvStart, false);
                                holder.setGone(R.id.mTvNumItem, true);
                                holder.setGone(R.id.mIvGiftItem, true);
                                holder.setTextViewText(R.id.mTvNumItem, "X" + item.getGift_list().get(position).getGift_number());
                                FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvGiftItem), item.getGift_list().get(position).getGift_logo());
                            }
                        }

                        @Override
                        public int getItemCount() {
                            // The count includes the sentinel, so three gifts from the server give
                            // four nested rows.
                            return item.getGift_list().size();
                        }

                        @Override
                        protected int getLayoutID(int type) {
                            return R.layout.adapter_item_room_public_chat_send_treasure_all_item;
                        }
                    });
                }
                break;
            case HnRoomPublicChatBean.MSG_ROOM_RELATION_ENTER_ROOM:
                // This branch leaves mTvSystem untouched when the payload is missing, so a
                // recycled row can keep text from an earlier message. Every early break inside the
                // try leaves the switch.
                TextView mTvIntimacy = helper.getView(R.id.mTvSystem);
                try {
                    // The payload is an untyped object. Only a HnIntimacyRelationEnterNotifyEntity
                    // is accepted, and anything else skips the row's text.
                    if (item.getObj() == null || !(item.getObj() instanceof HnIntimacyRelationEnterNotifyEntity)) {
                        break;
                    }
                    HnIntimacyRelationEnterNotifyEntity mEntity = (HnIntimacyRelationEnterNotifyEntity) item.getObj();
                    if (mEntity == null || TextUtils.isEmpty(mEntity.getNotify())) {
                        break;
                    }
                    // With no color list the notice text is shown plain. With a color list each
                    // listed substring gets its own color.
                    if (mEntity.getColor_text() == null || mEntity.getColor_text().isEmpty()) {
                        mTvIntimacy.setText(mEntity.getNotify());
                        break;
                    }

                    // Builds parallel arrays in which entry i's text is colored with entry i's
                    // parsed color. For example, two color_text entries give two texts and two
                    // colors passed together to StringDesignUtil.
                    String[] mColorTexts = new String[mEntity.getColor_text().size()];
                    int[] mColor = new int[mEntity.getColor_text().size()];
                    for (int i = 0; i < mEntity.getColor_text().size(); i++) {
                        mColorTexts[i] = mEntity.getColor_text().get(i).getText();
                        // Color.parseColor throws IllegalArgumentException for an unrecognized
                        // color string, and the catch below absorbs it before setText is reached.
                        mColor[i] = Color.parseColor(mEntity.getColor_text().get(i).getColor());
                    }
                    mTvIntimacy.setText(StringDesignUtil.getSpannableStringBuilder(mEntity.getNotify(), mColorTexts, mColor));

                } catch (Exception exception) {
                    // malformed message data leaves the text unchanged
                }
                break;
            case HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE:
                TextView mTvSysNoticeGiftContent = helper.getView(R.id.mTvSystem);
                try {
                    if (item.getObj() == null) {
                        break;
                    }
                    // Generic casts are erased at runtime, so a List holding other element types
                    // passes this cast. The mismatch then surfaces as a ClassCastException at
                    // get(0).getText(), which the catch absorbs.
                    List<HnRoomMsgModel.DataBean.ContentBean> mEntity = (List<HnRoomMsgModel.DataBean.ContentBean>) item.getObj();
                    // At least two entries are required, and only the first two are used: their
                    // texts are concatenated and each half keeps its own color.
                    if (mEntity == null || mEntity.size() < 2) {
                        break;
                    }
                    // For entries "Tom " and "sent a gift", the shown text is "Tom sent a gift",
                    // with the first part colored by entry 0's color and the rest by entry 1's.
                    String mString = mEntity.get(0).getText() + mEntity.get(1).getText();
                    mTvSysNoticeGiftContent.setText(StringDesignUtil.getSpannableStringBuilder(mString,
                            new String[]{mEntity.get(0).getText(), mEntity.get(1).getText()},
                            new int[]{Color.parseColor(mEntity.get(0).getColor()), Color.parseColor(mEntity.get(1).getColor())}));
                } catch (Exception exception) {
                    // malformed message data leaves the text unchanged
                }

                break;
            case HnRoomPublicChatBean.MSG_ROOM_JOIN_FANS_GROUP:
                // The member name comes from getContent and leads the text, so the colored span
                // runs from 0 to the name's length. For "Amy" that is indices 0 to 3.
                String mJoinString = item.getContent() + " 已加入粉丝团";
                SpannableString mJoinNameString = new SpannableString(mJoinString);
                mJoinNameString.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFEB")), 0, item.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvSystem, mJoinNameString);

                break;
            case HnRoomPublicChatBean.MSG_ROOM_PK_INVITE:
                try {
                    // A null content leaves tvInviteInfo unchanged. Otherwise names longer than 10
                    // characters are cut to their first 10 and followed by an ellipsis before the
                    // invite wording.
                    if (item.getContent() != null) {
                        if (item.getContent().length() > 10) {
                            helper.setText(R.id.tvInviteInfo, item.getContent().substring(0, 10) + "...发起pk邀请 ");
                        } else {
                            helper.setText(R.id.tvInviteInfo, item.getContent() + "发起pk邀请 ");
                        }
                    }
                } catch (Exception e) {
                    // The fallback writes the untruncated content with the same suffix.
                    helper.setText(R.id.tvInviteInfo, item.getContent() + "发起pk邀请 ");
                    e.printStackTrace();
                }
                break;
            case HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT:
                // Text is name, then an up or down marker, then the seat. Content "9" and "0" each
                // get a fixed seat label, and any other value is shown as that number plus a mic
                // suffix. For example, "Li", up, "3" gives "Li上了3号麦".
                String mSeatNumberString = item.getUserName();
                mSeatNumberString += (item.isUpSeat() ? "上" : "下");
                if ("9".equals(item.getContent())) {
                    mSeatNumberString = mSeatNumberString + "了老板位";
                } else if ("0".equals(item.getContent())) {
                    mSeatNumberString = mSeatNumberString + "了主持位";
                } else {
                    mSeatNumberString = mSeatNumberString + "了" + item.getContent() + "号麦";
                }
                SpannableString mStringSeatNumber = new SpannableString(mSeatNumberString);
                // Only the user name is colored, from index 0 to its length. The name must be
                // non-null, since both the concatenation above and length() rely on it.
                mStringSeatNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFEB")), 0, item.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvSystem, mStringSeatNumber);
                break;
            case HnRoomPublicChatBean.MSG_ROOM_NUGGET:
                // isLuck chooses between the two bottle labels. The text ends with the gift coin
                // value and the configured coin name in parentheses.
                String mNuggetText = noticeTitle + item.getUserName() + " " + (item.isLuck() ? "许愿瓶" : "梦幻许愿瓶")
                        + "获得 " + item.getGiftName() + "x" + item.getGiftNumber()
                        + " (" + item.getGiftCoin() + HnAppConfigUtil.getCoinName() + ")";
                SpannableString mNuggetSpan = new SpannableString(mNuggetText);
                // Only the notice prefix is colored, and its length comes from noticeTitle rather
                // than a literal.
                mNuggetSpan.setSpan(new ForegroundColorSpan(ContextExkKt.getResColor(getContext(), R.color.comm_text_color_white)), 0, noticeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvContent, mNuggetSpan);
                break;
            case HnRoomPublicChatBean.MSG_ROOM_TURNTABLE:
            case HnRoomPublicChatBean.MSG_ROOM_HUALUOSHUIJIA:
                // A trailing space separates the name from the bracketed gift text. For gift
                // "Rose" and number 2 the second view shows "[Rose x2]".
                helper.setText(R.id.mTvName, item.getUserName() + " ");
                helper.setText(R.id.mTvNum, "[" + item.getGiftName() + " x" + item.getGiftNumber() + "]");
                break;
            case HnRoomPublicChatBean.MSG_LIVE_ROOM_FOLLOW_HOST:
                TextView tvFollowHost = helper.getView(R.id.mTvFollowHost);
                // Background and label are both set in each branch, so a recycled row never keeps
                // the followed style on an unfollowed message or the reverse.
                if (item.isFollowFlg()) {
                    tvFollowHost.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ddd_30));
                    helper.setText(R.id.mTvFollowHost, "已关注");
                } else {
                    helper.setText(R.id.mTvFollowHost, "关注主播");
                    tvFollowHost.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_collect_max));
                }
                break;
            case HnRoomPublicChatBean.MSG_LIVE_ROOM_TOPIC:
                // The topic prefix is five characters, matching the literal 5 in the span below.
                // Changing the prefix means changing that end offset.
                String mNoticeStringTopic = "本期话题：" + item.getContent();
                SpannableString mSpanTopic = new SpannableString(mNoticeStringTopic);
                mSpanTopic.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_text_color_white)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvNotice, mSpanTopic);
                break;
            case HnRoomPublicChatBean.MSG_FOLLOW_HOST:
                // The hint is cleared explicitly so text from an earlier use of this layout does
                // not remain.
                helper.setText(R.id.mTvHint, "");
                helper.setText(R.id.mTvName, item.getContent());
                // The charm level slot is passed null here, so only the rich level, medal and
                // nobility source are applied.
                HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), null, (ImageView) helper.getView(R.id.mIvRichLv), item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal), item.getUserNobilitySource());

                // New users get a category icon on the name view. Otherwise the left drawable is
                // reset to 0, which removes an icon left over from a recycled row.
                if (item.isUserShowNew()) {
                    HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mTvName), item.getUser_agent_category());
                } else {
                    HnSkinTextView mTvName = helper.getView(R.id.mTvName);
                    mTvName.setLeftDrawable(0);
                }
                break;
            case HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN:
                // The optional content line is hidden when empty and shown with the text
                // otherwise.
                if (!TextUtils.isEmpty(item.getContent())) {
                    helper.setGone(R.id.mTvContent, false);
                    helper.setText(R.id.mTvContent, item.getContent());
                } else {
                    helper.setGone(R.id.mTvContent, true);
                }

                helper.setText(R.id.mTvName, item.getUserName());
                // The same self-versus-mic-owner check as the treasure-list rows, which also
                // requires a non-null user id.
                helper.setText(R.id.mTvNameMic, item.getUserId().equals(item.getUserMicId()) ? "自己" : item.getUserMicName());
                helper.setText(R.id.mTvGiftNum, "X" + item.getGiftNumber());
                helper.setText(R.id.mTvNum, "X" + item.getTreasureNum());
                helper.setText(R.id.mTvGiftName, item.getGiftName());

                // A gift logo URL replaces the gift name, and without a logo the name is shown
                // instead. Both views are toggled every time so the two never appear together.
                if (!TextUtils.isEmpty(item.getGiftLogo())) {
                    FrescoExtKt.setControllerOriginal((FrescoImageView) helper.getView(R.id.mIvGiftImage), item.getGiftLogo());
                    helper.setGone(R.id.mTvGiftName, true);
                    helper.setGone(R.id.mIvGiftImage, false);
                } else {
                    helper.setGone(R.id.mTvGiftName, false);
                    helper.setGone(R.id.mIvGiftImage, true);
                }
                // The treasure icon is always loaded, whether or not a gift logo was shown.
                FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvGift), item.getTreasureIcon());
                break;
            case HnRoomPublicChatBean.MSG_NOTICE:
                SpannableString mSpannableString;

                // Content that already starts with the five-character system-notice prefix is
                // shown as is. Any other content gets noticeTitle in front.
                if (!TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("系统通知：")) {
                    mSpannableString = new SpannableString(item.getContent());

                } else {
                    String mNoticeString = noticeTitle + item.getContent();
                    mSpannableString = new SpannableString(mNoticeString);
                }

                // In both paths the first five characters are a prefix: either the added
                // noticeTitle or the system-notice prefix of the same length. So the span from 0
                // to noticeTitle.length() always covers a whole prefix and stays inside the text.
                mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_text_color_white)), 0, noticeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvNotice, mSpannableString);

                break;
            case HnRoomPublicChatBean.MSG_SYSTEM:
                helper.setText(R.id.mTvSystem, item.getContent());
                break;
            case HnRoomPublicChatBean.MSG_ENTER_ROOM:
            case HnRoomPublicChatBean.MSG_EXIT_ROOM:
                // Enter and exit rows share this branch and layout, so the view type decides the
                // hint.
                if (HnRoomPublicChatBean.MSG_ENTER_ROOM == helper.getItemViewType()) {
                    // A streak of 0 or 1 days shows the plain entry hint. A streak of 3 shows the
                    // consecutive-days form with the number 3 inserted.
                    if (1 >= item.getEnter_room_day_number()) {
                        helper.setText(R.id.mTvHint, "进入了房间");
                    } else {
                        helper.setText(R.id.mTvHint, "连续" + item.getEnter_room_day_number() + "天来到房间");
                    }
                } else {
                    helper.setText(R.id.mTvHint, "离开了房间");
                }
                // The display name for these rows comes from getContent, not getUserName.
                helper.setText(R.id.mTvName, item.getContent());
                HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), null, (ImageView) helper.getView(R.id.mIvRichLv), item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal), item.getUserNobilitySource());


                if (item.isUserShowNew()) {
                    HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mTvName), item.getUser_agent_category());
                } else {
                    HnSkinTextView mTvName = helper.getView(R.id.mTvName);
                    mTvName.setLeftDrawable(0);
                }
                break;
            case HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD:
                // New-user rows show the category icon in mIvNewUser, and other rows hide that
                // view so a recycled row does not keep it.
                HnLevelUtil.setRichLevel((ImageView) helper.getView(R.id.mIvRichLv), item.getUserRichLv());
                if (item.isUserShowNew()) {
                    HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mIvNewUser), item.getUser_agent_category());
                    helper.setGone(R.id.mIvNewUser, false);

                } else {
                    helper.setGone(R.id.mIvNewUser, true);
                }

                String mNameText;
                // With empty content the text is user name, hint text, mic name, two spaces and an
                // entry string resource. With content present a fixed broadcast phrase replaces
                // the hint and mic name.
                if (TextUtils.isEmpty(item.getContent())) {
                    mNameText = item.getUserName() + item.getHintTrad() + item.getUserMicName() + "  " + HnUiUtils.getString(R.string.enter_room_l);
                } else {
                    mNameText = item.getUserName() + "  通过 全服广播  " + HnUiUtils.getString(R.string.enter_room_l);
                }
                SpannableString mString = new SpannableString(mNameText);
                // The user name is always colored from 0 to its length.
                mString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_room_text_blue)), 0, item.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span's offsets follow the first text form: userName, then
                // getHintTrad, then getUserMicName. For name length 3, hint length 2 and mic name
                // length 4 it covers indices 5 to 9.
                mString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_room_text_blue)), item.getUserName().length() + item.getHintTrad().length(), item.getUserName().length() + item.getHintTrad().length() + item.getUserMicName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.mTvName, mString);
                break;
            case HnRoomPublicChatBean.MSG_ONE_MINUTE_LATER_REMIND:
                // The reminder is split between two views: the user name with the one-minute text,
                // and a separate invitation line.
                helper.setText(R.id.tvHint, item.getUserName() + " 进房间一分钟啦，");
                helper.setText(R.id.tvInviteHint, "邀请TA上麦一起玩吧～");
                break;
            case HnRoomPublicChatBean.MSG_NOMAL_MSG:
            case HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG:
                // Only the text variant has the forbidden label. A blocked message shows the
                // server's reason, or a fixed failure text when the reason is empty, and other
                // messages hide the label.
                if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                    TextView mTvForbidden = helper.getView(R.id.tvForbidden);
                    if (item.isForbidden()) {
                        mTvForbidden.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getForbidden_msg())) {
                            mTvForbidden.setText(item.getForbidden_msg());
                        } else {
                            mTvForbidden.setText("内容违规，发送失败");
                        }
                    } else {
                        mTvForbidden.setVisibility(View.GONE);
                    }
                }

                // The fans badge is hidden first. When the user has a fans group,
                // setUserLevelWithFansGroup receives rlFans and fills the badge, so a recycled row
                // starts from a hidden badge.
                helper.getView(R.id.rlFans).setVisibility(View.GONE);
                // When a fans group name is present, getFans_group_user_level must be a decimal
                // integer string. Integer.parseInt throws NumberFormatException otherwise, and
                // nothing in this branch catches it.
                if (!TextUtils.isEmpty(item.getFans_group_name())) {
                    HnLevelUtil.setUserLevelWithFansGroup((ImageView) helper.getView(R.id.mIvCharmLv), item.getUserCharmLv(), (ImageView) helper.getView(R.id.mIvRichLv),
                            item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal),
                            item.getUserNobilitySource(), (FrescoImageView) helper.getView(R.id.mIvHeadTitle),
                            item.getUserTitleSource(), (RelativeLayout) helper.getView(R.id.rlFans), (TextView) helper.getView(R.id.tvFansName), (TextView) helper.getView(R.id.tvFansLevel),
                            item.getFans_group_name(), Integer.parseInt(item.getFans_group_user_level()));
                } else {
                    HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUserCharmLv(), (ImageView) helper.getView(R.id.mIvRichLv),
                            item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal),
                            item.getUserNobilitySource(), (FrescoImageView) helper.getView(R.id.mIvHeadTitle),
                            item.getUserTitleSource());
                }

                TextView mTvName = helper.getView(R.id.mTvName);
                // Only one of these two views exists per type: the text bubble for normal
                // messages, the emotion container for emotion messages. The other stays null, and
                // paramsMsgContent comes from whichever exists.
                TextView mTvContent = null;
                RelativeLayout rlMsgContent = null;

                FrameLayout.LayoutParams paramsMsgContent = null;
                if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                    mTvContent = helper.getView(R.id.mTvContent);
                    // The cast requires the bubble's parent to be a FrameLayout. Otherwise
                    // getLayoutParams returns another type and the cast throws.
                    paramsMsgContent = (FrameLayout.LayoutParams) mTvContent.getLayoutParams();
                } else {
                    rlMsgContent = helper.getView(R.id.rlMsgContent);
                    paramsMsgContent = (FrameLayout.LayoutParams) rlMsgContent.getLayoutParams();
                }


                // "Y" marks a super user of last month. Those rows get 8dp margins on left, top
                // and right and 4dp at the bottom to make room for the animated corner
                // decorations, and everyone else gets zero margins.
                if ("Y".equals(item.getIs_last_month_super_user())) {
                    if (paramsMsgContent != null) {
                        paramsMsgContent.setMargins((int) HnUtils.dp2px(getContext().getResources(), 8), (int) HnUtils.dp2px(getContext().getResources(), 8), (int) HnUtils.dp2px(getContext().getResources(), 8), (int) HnUtils.dp2px(getContext().getResources(), 4));
                    }
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.super_rich_in_room));
                    // The six corner image views receive the configured bubble animation data. The
                    // non-super branch passes null to the same call for the same views.
                    ChatUiUtils.setBubbleGif(HnSuperRichConfig.getInstance().bindBubbleGifData(), (FrescoImageView) helper.getView(R.id.mIvLeftTop), (FrescoImageView) helper.getView(R.id.mIvLeftBottom), (FrescoImageView) helper.getView(R.id.mIvRightTop), (FrescoImageView) helper.getView(R.id.mIvRightBottom), (FrescoImageView) helper.getView(R.id.mIvBigLeftBottom), (FrescoImageView) helper.getView(R.id.mIvBigRightBottom));
                    // With a nine-patch URL configured, the bubble background is loaded
                    // asynchronously. The disk cache strategy keeps the decoded resource, so later
                    // rows reuse it without downloading again.
                    if (!TextUtils.isEmpty(HnSuperRichConfig.getInstance().get9patch())) {
                        Glide
                                .with(getContext())
                                .asBitmap()
                                .load(HnSuperRichConfig.getInstance().get9patch())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        // A bitmap that carries a valid nine-patch chunk is
                                        // stretched by its own chunk. Empty Rect padding means the
                                        // drawable adds no padding of its own.
                                        if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                            NinePatchDrawable patchy = new NinePatchDrawable(resource, resource.getNinePatchChunk(), new Rect(), null);
                                            if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                                                helper.getView(R.id.mTvContent).setBackground(patchy);
                                            } else {
                                                helper.getView(R.id.rlMsgContent).setBackground(patchy);
                                            }

                                        } else {

                                            // Without an embedded chunk, a chunk is generated from
                                            // the bitmap's width and height, so the image is still
                                            // drawn as a stretchable nine-patch.
                                            byte[] chunk = GlideUtil.createNinePic(resource.getWidth(), resource.getHeight());
                                            NinePatchDrawable patchy = new NinePatchDrawable(resource, chunk, new Rect(), null);
                                            if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                                                helper.getView(R.id.mTvContent).setBackground(patchy);
                                            } else {
                                                helper.getView(R.id.rlMsgContent).setBackground(patchy);
                                            }
                                        }
                                    }
                                });
                    } else {
                        // With no nine-patch URL configured, super users fall back to the same
                        // plain rounded background as everyone else, but keep the wider margins
                        // and corner animations.
                        if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                            helper.getView(R.id.mTvContent).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_t84_6));
                        } else {
                            helper.getView(R.id.rlMsgContent).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_t84_6));
                        }
                    }
                } else {
                    if (paramsMsgContent != null) {
                        // Margins are reset to zero because a recycled row may have been a
                        // super-user row with 8dp margins.
                        paramsMsgContent.setMargins(0, 0, 0, 0);
                    }
                    if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                        helper.getView(R.id.mTvContent).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_t84_6));
                    } else {
                        helper.getView(R.id.rlMsgContent).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_t84_6));
                    }

                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white_t20));
                    // Passing null to setBubbleGif for the corner views is how this branch clears
                    // animations left from a super-user row.
                    ChatUiUtils.setBubbleGif(null, (FrescoImageView) helper.getView(R.id.mIvLeftTop), (FrescoImageView) helper.getView(R.id.mIvLeftBottom), (FrescoImageView) helper.getView(R.id.mIvRightTop), (FrescoImageView) helper.getView(R.id.mIvRightBottom), (FrescoImageView) helper.getView(R.id.mIvBigLeftBottom), (FrescoImageView) helper.getView(R.id.mIvBigRightBottom));
                }

                // The margins were changed on the existing params object, and setting it back on
                // the view asks for a new layout so the new margins take effect.
                if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                    if (mTvContent != null) {
                        mTvContent.setLayoutParams(paramsMsgContent);
                    }
                } else {
                    if (rlMsgContent != null) {
                        rlMsgContent.setLayoutParams(paramsMsgContent);
                    }
                }
                // The name text color was set above by the super-user check, so only the text
                // changes here.
                mTvName.setText(item.getUserName());

                // Gold, silver and bronze guards map to the level 3, 2 and 1 icons. Any other
                // guard type hides the icon.
                if (TtRoomConstans.GUARD_GOLD.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_3);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_SILVER.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_2);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_BRONZE.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_1);
                    helper.setGone(R.id.mIvGuradType, false);
                } else {
                    helper.setGone(R.id.mIvGuradType, true);
                }
                // The good-number badge shows only when the user number passes isGoodUserNumber,
                // called here with an empty second argument.
                helper.setGone(R.id.mIvGoodNumber, !HnUserControl.getInstance().isGoodUserNumber(item.getUserNumber(), ""));


                // The category icon is always applied, and the visibility flag on the next line
                // decides whether it shows.
                HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mIvNewUser), item.getUser_agent_category());
                helper.setGone(R.id.mIvNewUser, !item.isUserShowNew());
                if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_MSG) {
                    try {
                        TextView mTvContent2 = helper.getView(R.id.mTvContent);
                        // Colored rendering needs all three of color word, word color and content
                        // to be non-empty. Otherwise the content goes through the plain emoji
                        // renderer.
                        if (!TextUtils.isEmpty(item.getColor_word()) && !TextUtils.isEmpty(item.getWord_color()) && !TextUtils.isEmpty(item.getContent())) {
                            HnEmojiUtil.handlerEmojiTextWithColor(mTvContent2, item.getContent(), getContext(), item.getColor_word(), item.getWord_color());
                        } else {
                            HnEmojiUtil.handlerEmojiText(mTvContent2, item.getContent(), getContext(), false);
                        }
                    } catch (Exception e) {
                        // If either emoji renderer throws, the raw content is set as plain text so
                        // the row still shows the message.
                        helper.setText(R.id.mTvContent, item.getContent());
                    }
                    // A new listener replaces the one from the previous bind, so the copied text
                    // is always the current bean's content.
                    helper.getView(R.id.mTvContent).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //获取剪贴板管理器：
                            try {
                                // getSystemService returns the clipboard manager. Exceptions from
                                // the clipboard calls are caught and printed, so a failed copy
                                // shows no toast.
                                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("copyText", item.getContent());
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                HnToastUtils.showToastShort("已复制到剪贴板");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false leaves the long press unconsumed, so other
                            // long-click handling on the view still runs after the copy.
                            return false;
                        }
                    });
                } else if (helper.getItemViewType() == HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG) {// 表情播放
                    // For emotion messages the content field is the image URL, loaded with an
                    // extra argument of 30.
                    FrescoImageView mIvGiftEmotion = helper.getView(R.id.mIvGiftEmotion);
                    FrescoExtKt.setControllerDefUrl(mIvGiftEmotion, item.getContent(), 30);
                }
                // The avatar is loaded through the static-image helper for both message variants.
                FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvUserHead), item.getUserAvater());

                //超管
                if (TtRoomConstans.userIsSuperAdmin(item.getUserType())) {
                    // Checked in order super admin, owner, admin, so a user type that matches
                    // several shows only the first badge. No match hides the badge.
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_service);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsOwner(item.getUserType())) {//房主
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_house);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsAdmin(item.getUserType())) {//管理员
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_admin);
                    helper.setGone(R.id.mIvAdmin, false);
                } else {
                    helper.setGone(R.id.mIvAdmin, true);
                }
                break;
            case HnRoomPublicChatBean.MSG_COLLECT_ROOM:
                // The collect row shows the content string in mTvName and sets nothing else.
                helper.setText(R.id.mTvName, item.getContent());
                break;
            case HnRoomPublicChatBean.MSG_AUTO_WELCOME:
                // Auto-welcome rows reuse the normal-message layout but never show a fans badge.
                // rlFans is hidden unconditionally and the plain level setter is used.
                helper.getView(R.id.rlFans).setVisibility(View.GONE);
                HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUserCharmLv(), (ImageView) helper.getView(R.id.mIvRichLv),
                        item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal),
                        item.getUserNobilitySource(), (FrescoImageView) helper.getView(R.id.mIvHeadTitle),
                        item.getUserTitleSource());
                helper.setText(R.id.mTvName, item.getUserName());
                if (TtRoomConstans.GUARD_GOLD.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_3);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_SILVER.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_2);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_BRONZE.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_1);
                    helper.setGone(R.id.mIvGuradType, false);
                } else {
                    helper.setGone(R.id.mIvGuradType, true);
                }
                FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvUserHead), item.getUserAvater());

                //超管
                if (TtRoomConstans.userIsSuperAdmin(item.getUserType())) {
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_service);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsOwner(item.getUserType())) {//房主
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_house);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsAdmin(item.getUserType())) {//管理员
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_admin);
                    helper.setGone(R.id.mIvAdmin, false);
                } else {
                    helper.setGone(R.id.mIvAdmin, true);
                }
                helper.setGone(R.id.mIvGoodNumber, !HnUserControl.getInstance().isGoodUserNumber(item.getUserNumber(), ""));
                // Unlike the normal-message branch, no category icon is applied here, so this only
                // toggles visibility of whatever mIvNewUser already holds.
                helper.setGone(R.id.mIvNewUser, !item.isUserShowNew());

                // The room part is a fixed "my room" phrase when isHouse is true, otherwise the
                // room name.
                String mWelcomeText = "欢迎  @" + item.getContent() + "  来到" + (item.isHouse() ? "我的房间" : item.getRoomName());
                SpannableString mWelcomeString = new SpannableString(mWelcomeText);
                // The prefix is two characters, two spaces and '@', so the name starts at index 5.
                // The span starts at 3, so it also covers the second space and '@'. For "Bo" it
                // runs from 3 to 7.
                mWelcomeString.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFEB")), 3, item.getContent().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvContent, mWelcomeString);

                TextView mTvWelcome = helper.getView(R.id.mTvContent);
                // The same super-user margin and bubble rules as normal messages, but only
                // mTvContent exists in this use of the layout, so there is no emotion-container
                // path.
                FrameLayout.LayoutParams paramsWelcome = (FrameLayout.LayoutParams) mTvWelcome.getLayoutParams();
                if ("Y".equals(item.getIs_last_month_super_user())) {
                    if (paramsWelcome != null) {
                        paramsWelcome.setMargins((int) HnUtils.dp2px(getContext().getResources(), 8), (int) HnUtils.dp2px(getContext().getResources(), 8), (int) HnUtils.dp2px(getContext().getResources(), 8), (int) HnUtils.dp2px(getContext().getResources(), 4));
                    }
                    ChatUiUtils.setBubbleGif(HnSuperRichConfig.getInstance().bindBubbleGifData(), (FrescoImageView) helper.getView(R.id.mIvLeftTop), (FrescoImageView) helper.getView(R.id.mIvLeftBottom), (FrescoImageView) helper.getView(R.id.mIvRightTop), (FrescoImageView) helper.getView(R.id.mIvRightBottom), (FrescoImageView) helper.getView(R.id.mIvBigLeftBottom), (FrescoImageView) helper.getView(R.id.mIvBigRightBottom));
                    if (!TextUtils.isEmpty(HnSuperRichConfig.getInstance().get9patch())) {
                        Glide
                                .with(getContext())
                                .asBitmap()
                                .load(HnSuperRichConfig.getInstance().get9patch())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        // The same chunk choice as normal messages: the bitmap's
                                        // own nine-patch chunk when valid, a generated one
                                        // otherwise. The result is applied to mTvContent only.
                                        if (NinePatch.isNinePatchChunk(resource.getNinePatchChunk())) {
                                            NinePatchDrawable patchy = new NinePatchDrawable(resource, resource.getNinePatchChunk(), new Rect(), null);
                                            helper.getView(R.id.mTvContent).setBackground(patchy);
                                        } else {
                                            byte[] chunk = GlideUtil.createNinePic(resource.getWidth(), resource.getHeight());
                                            NinePatchDrawable patchy = new NinePatchDrawable(resource, chunk, new Rect(), null);
                                            helper.getView(R.id.mTvContent).setBackground(patchy);
                                        }
                                    }
                                });
                    } else {
                        helper.getView(R.id.mTvContent).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_t84_6));
                    }
                } else {
                    if (paramsWelcome != null) {
                        paramsWelcome.setMargins(0, 0, 0, 0);
                    }
                    helper.getView(R.id.mTvContent).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_t84_6));
                    ChatUiUtils.setBubbleGif(null, (FrescoImageView) helper.getView(R.id.mIvLeftTop), (FrescoImageView) helper.getView(R.id.mIvLeftBottom), (FrescoImageView) helper.getView(R.id.mIvRightTop), (FrescoImageView) helper.getView(R.id.mIvRightBottom), (FrescoImageView) helper.getView(R.id.mIvBigLeftBottom), (FrescoImageView) helper.getView(R.id.mIvBigRightBottom));
                }
                // Setting the params back on the view makes the changed margins take effect on
                // this row.
                mTvWelcome.setLayoutParams(paramsWelcome);
                break;
            case HnRoomPublicChatBean.MSG_COLLECT_ROOM_HINT:
                TextView tvCollectRoom = helper.getView(R.id.mTvCollectRoom);
                // Background and label are set together on both paths, so a recycled row shows the
                // state of the current bean.
                if (item.isCollectFlg()) {
                    tvCollectRoom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ddd_30));
                    helper.setText(R.id.mTvCollectRoom, R.string.collected);
                } else {

                    helper.setText(R.id.mTvCollectRoom, R.string.collect_room);
                    tvCollectRoom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_collect_max));
                }
                break;
            case HnRoomPublicChatBean.MSG_RADIO_GUARD:
                // Guard rows always get the yellow text color. The badge drawable goes on the
                // right of the same text view.
                helper.setTextColor(R.id.mTvContent, ContextCompat.getColor(getContext(), R.color.room_text_color_yellow));
                HnSkinTextView mTvGuardContent = helper.getView(R.id.mTvContent);
                // Gold and silver get the level 3 and 2 icons, and any other guard type, including
                // bronze or null, gets the level 1 icon, so this view is never left without a
                // badge.
                if (TtRoomConstans.GUARD_GOLD.equals(item.getGuardType())) {
                    mTvGuardContent.setRightDrawable(R.drawable.icon_radio_gurad_min_lv_3);
                } else if (TtRoomConstans.GUARD_SILVER.equals(item.getGuardType())) {
                    mTvGuardContent.setRightDrawable(R.drawable.icon_radio_gurad_min_lv_2);
                } else {
                    mTvGuardContent.setRightDrawable(R.drawable.icon_radio_gurad_min_lv_1);
                }
                // The format string takes buyer name, mic owner name and guard name. For buyer
                // "Amy" (3 characters) and host "Bob", the buyer span covers 0 to 3 and the host
                // span covers 8 to 11.
                String mGuardText = String.format(HnUiUtils.getString(R.string.user_buy_host_guard), item.getUserName(), item.getUserMicName(), "的" + item.getGuardName());
                SpannableString mGuardString = new SpannableString(mGuardText);
                mGuardString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_text_color_white)), 0, item.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // the host name follows the buyer name after a fixed 5-character gap in the formatted text
                mGuardString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_text_color_white)), item.getUserName().length() + 5, item.getUserName().length() + 5 + item.getUserMicName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvContent, mGuardString);
                break;
            case HnRoomPublicChatBean.MSG_SEND_GIFT:
                // Content present means a gift from a third party. Names are cut to 4 characters
                // plus "..", so "abcdefg" becomes "abcd..". Writing back to the bean is stable,
                // since "abcd.." cut again gives the same string.
                if (!TextUtils.isEmpty(item.getContent())) {
                    if (!TextUtils.isEmpty(item.getUserName()) && item.getUserName().length() > 4) {
                        item.setUserName(item.getUserName().substring(0, 4) + "..");
                    }
                    if (!TextUtils.isEmpty(item.getUserMicName()) && item.getUserMicName().length() > 4) {
                        item.setUserMicName(item.getUserMicName().substring(0, 4) + "..");
                    }
                    helper.setText(R.id.tvSendText, "送给TA");
                    mTvName = helper.getView(R.id.mTvName);
                    // The mic name, the linking word, the content and the sender name are joined
                    // into one string, and only the linking word gets the white color.
                    String mContent = item.getUserMicName() + " 的 " + item.getContent() + item.getUserName();
                    mTvName.setText(StringDesignUtil.getSpannableStringBuilder(mContent, new String[]{" 的 "},
                            new int[]{ContextCompat.getColor(getContext(), R.color.comm_text_color_white)}));
                    helper.setGone(R.id.mTvNameMic, true);
                } else {
                    // Without content, names are cut to 6 characters plus "..". For example,
                    // "abcdefgh" becomes "abcdef.." and stays the same on rebinding.
                    helper.setGone(R.id.mTvNameMic, false);
                    if (!TextUtils.isEmpty(item.getUserName()) && item.getUserName().length() > 6) {
                        item.setUserName(item.getUserName().substring(0, 6) + "..");
                    }
                    if (!TextUtils.isEmpty(item.getUserMicName()) && item.getUserMicName().length() > 6) {
                        item.setUserMicName(item.getUserMicName().substring(0, 6) + "..");
                    }
                    helper.setText(R.id.tvSendText, "送给");
                    helper.setText(R.id.mTvName, item.getUserName());
                    helper.setText(R.id.mTvNameMic, item.getUserMicName());
                }

                // Gift count and logo are set the same way for both forms.
                helper.setText(R.id.mTvNum, "X" + item.getGiftNumber());
                FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvGift), item.getGiftLogo());
                break;
            case HnRoomPublicChatBean.MSG_WELCOME_WORD:
                helper.setText(R.id.mTvContent, item.getContent());
                break;
            case HnRoomPublicChatBean.MSG_OVERALL_GIFT:
                // Sender and receiver names go into the two child-click views registered in the
                // constructor, so taps on them reach the owner's click listener.
                helper.setText(R.id.mTvSendName, item.getUserName());
                helper.setText(R.id.mTvIncomeName, item.getUserMicName());
                helper.setText(R.id.tvGiftText, item.getSend_gift_text() + "，");
                // The coin name comes from the config bean directly here, while other branches use
                // HnAppConfigUtil.getCoinName.
                helper.setText(R.id.mTvNum, "壕刷 " + item.getGiftName() + "(" + item.getGiftCoin() + HnAppConfigUtil.getmConfihBean().getCoin_name() + ")x" + item.getGiftNumber());
                break;
            case HnRoomPublicChatBean.MSG_EGG_HAMMER:
                try {
                    // Placeholders in the message template are replaced in the bean itself, so
                    // after the first bind the template is gone and later binds skip the
                    // replacements.
                    if (!TextUtils.isEmpty(item.getMsg())) {
                        if (item.getMsg().contains("%notify_title%")) {
                            item.setMsg(item.getMsg().replace("%notify_title%", noticeTitle));
                        }
                        if (item.getMsg().contains("%nickname%")) {
                            item.setMsg(item.getMsg().replace("%nickname%", item.getUserName()));
                        }

                        if (item.getMsg().contains("%coin_value%")) {
                            // getGiftCoin is the replacement value, and String.replace needs a
                            // non-null replacement. A null value throws, and the catch below
                            // absorbs it.
                            item.setMsg(item.getMsg().replace("%coin_value%", item.getGiftCoin()));
                        }

                        if (item.getMsg().contains("%coin_name%")) {
                            item.setMsg(item.getMsg().replace("%coin_name%", HnAppConfigUtil.getCoinName()));
                        }

                        if (item.getMsg().contains("%gift_name%")) {
                            item.setMsg(item.getMsg().replace("%gift_name%", item.getGiftName()));
                        }
                        String mNoticeStringE = item.getMsg();
                        SpannableString mSpan = new SpannableString(mNoticeStringE);
                        // The first five characters are colored whenever the title appears
                        // anywhere in the text, which matches the title's position when the
                        // template starts with its placeholder.
                        if (mNoticeStringE.contains(noticeTitle)) {
                            mSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.comm_text_color_white)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Only the first occurrence of each value is highlighted. If the user name
                        // also appears earlier as part of other text, indexOf points at that
                        // earlier place.
                        if (mNoticeStringE.contains(item.getUserName())) {
                            int mIndexUserName = mNoticeStringE.indexOf(item.getUserName());
                            mSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.room_text_color_yellow)), mIndexUserName, mIndexUserName + item.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (mNoticeStringE.contains(item.getGiftCoin())) {
                            int mIndexGiftCoin = mNoticeStringE.indexOf(item.getGiftCoin());
                            mSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.room_text_color_yellow)), mIndexGiftCoin, mIndexGiftCoin + item.getGiftCoin().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (mNoticeStringE.contains(HnAppConfigUtil.getCoinName())) {
                            int mIndexCoinName = mNoticeStringE.indexOf(HnAppConfigUtil.getCoinName());
                            mSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.room_text_color_yellow)), mIndexCoinName, mIndexCoinName + HnAppConfigUtil.getCoinName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // Gift name highlighting uses the same first-occurrence rule as the other
                        // values above.
                        if (mNoticeStringE.contains(item.getGiftName())) {
                            int mIndexGiftName = mNoticeStringE.indexOf(item.getGiftName());
                            mSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.room_text_color_yellow)), mIndexGiftName, mIndexGiftName + item.getGiftName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        helper.setText(R.id.mTvContent, mSpan);
                    }

                } catch (Exception e) {
                    // malformed message data leaves the text unchanged
                }
                break;
            case HnRoomPublicChatBean.MSG_REDPACKET_GET:
                String mNameTitle;
                // The wording depends on who is the current user. If the current user owns the
                // packet, the text reads "you took your own" or "someone took yours". Otherwise it
                // checks whether the taker is the owner, then whether the taker is the current
                // user.
                if (HnUserControl.getInstance().isMe(item.getUserMicId())) {
                    if (HnUserControl.getInstance().isMe(item.getUserId())) {
                        mNameTitle = "你  领了  自己  的  红包";
                    } else {
                        mNameTitle = item.getUserName() + "  领了你的  红包";
                    }
                } else {
                    if (item.getUserId().equals(item.getUserMicId())) {
                        mNameTitle = item.getUserName() + "  领了  自己  的  红包";
                    } else {
                        if (HnUserControl.getInstance().isMe(item.getUserId())) {
                            mNameTitle = "你  领了  " + item.getUserMicName() + "  的  红包";
                        } else {
                            mNameTitle = item.getUserName()
                                    + "  领了  " + item.getUserMicName()
                                    + "  的  红包";
                        }
                    }
                }

                // When the packet is used up, a fixed suffix is added. That suffix also contains
                // the word "红包", but only its first occurrence is highlighted below.
                if (item.getRepacketSack()) {
                    mNameTitle += "  红包已被领完";
                }
                if (!TextUtils.isEmpty(mNameTitle)) {
                    // The span covers the first occurrence of the two-character word. In "你  领了
                    // 自己  的  红包" it starts at index 13 and ends at 15.
                    int mIndex = mNameTitle.indexOf("红包");
                    if (mIndex > -1) {
                        int mIndexRp = mIndex + "红包".length();
                        if (mIndexRp > -1) {
                            SpannableString mStringRp = new SpannableString(mNameTitle);
                            mStringRp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCE37")), mIndex, mIndexRp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.mTvConetnt, mStringRp);
                        } else {
                            helper.setText(R.id.mTvConetnt, mNameTitle);
                        }

                    } else {
                        helper.setText(R.id.mTvConetnt, mNameTitle);
                    }
                } else {
                    helper.setText(R.id.mTvConetnt, mNameTitle);
                }

                break;
            case HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM:
                // The text has a fixed shape: user name, the room name in brackets and a fixed
                // announcement. Only the four-character word for a server-wide packet gets the
                // orange color.
                String content = item.getUserName() + "  在【" + item.getRoomName() + "】发送了一个  全服红包  将在  3分钟后开抢。";
                // indexOf finds the word's first occurrence. A user or room name containing the
                // same word would move the highlight to that earlier place.
                int mIndexRp = content.indexOf("全服红包");
                if (mIndexRp > -1) {
                    int mIndexRpEnd = mIndexRp + "全服红包".length();
                    if (mIndexRpEnd > -1) {
                        SpannableString mStringRp = new SpannableString(content);
                        mStringRp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB440")), mIndexRp, mIndexRpEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.mTvConetnt, mStringRp);
                    } else {
                        helper.setText(R.id.mTvConetnt, content);
                    }
                } else {
                    helper.setText(R.id.mTvConetnt, content);
                }

                break;
            case HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY:
                // These broadcast rows show the sender's levels, guard badge, good-number badge,
                // new-user icon, avatar and admin badge, using the same rules as normal messages.
                HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUserCharmLv(), (ImageView) helper.getView(R.id.mIvRichLv),
                        item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal),
                        item.getUserNobilitySource());

                helper.setText(R.id.mTvName, item.getUserName());
                if (TtRoomConstans.GUARD_GOLD.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_3);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_SILVER.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_2);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_BRONZE.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_1);
                    helper.setGone(R.id.mIvGuradType, false);
                } else {
                    helper.setGone(R.id.mIvGuradType, true);
                }
                helper.setGone(R.id.mIvGoodNumber, !HnUserControl.getInstance().isGoodUserNumber(item.getUserNumber(), ""));
                HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mIvNewUser), item.getUser_agent_category());
                helper.setGone(R.id.mIvNewUser, !item.isUserShowNew());
                // The static-image helper loads the avatar into mIvUserHead.
                FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvUserHead), item.getUserAvater());

                //超管
                if (TtRoomConstans.userIsSuperAdmin(item.getUserType())) {
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_service);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsOwner(item.getUserType())) {//房主
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_house);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsAdmin(item.getUserType())) {//管理员
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_admin);
                    helper.setGone(R.id.mIvAdmin, false);
                } else {
                    helper.setGone(R.id.mIvAdmin, true);
                }

                SpannableString mAllRpString = new SpannableString("发送了一个  全服红包  将在  3分钟后开抢。");
                // highlights "全服红包"
                mAllRpString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB440")), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvContent, mAllRpString);
                break;
            case HnRoomPublicChatBean.MSG_REDPACKET_OPEN:
                HnLevelUtil.setUserLevel((ImageView) helper.getView(R.id.mIvCharmLv), item.getUserCharmLv(), (ImageView) helper.getView(R.id.mIvRichLv),
                        item.getUserRichLv(), (FrescoImageView) helper.getView(R.id.mIvMedal),
                        item.getUserNobilitySource());

                helper.setText(R.id.mTvName, item.getUserName());
                if (TtRoomConstans.GUARD_GOLD.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_3);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_SILVER.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_2);
                    helper.setGone(R.id.mIvGuradType, false);
                } else if (TtRoomConstans.GUARD_BRONZE.equals(item.getGuardType())) {
                    helper.setImageResource(R.id.mIvGuradType, R.drawable.icon_radio_gurad_min_lv_1);
                    helper.setGone(R.id.mIvGuradType, false);
                } else {
                    helper.setGone(R.id.mIvGuradType, true);
                }
                helper.setGone(R.id.mIvGoodNumber, !HnUserControl.getInstance().isGoodUserNumber(item.getUserNumber(), ""));
                HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mIvNewUser), item.getUser_agent_category());
                helper.setGone(R.id.mIvNewUser, !item.isUserShowNew());

                FrescoExtKt.setControllerDefStatic((FrescoImageView) helper.getView(R.id.mIvUserHead), item.getUserAvater());

                //超管
                if (TtRoomConstans.userIsSuperAdmin(item.getUserType())) {
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_service);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsOwner(item.getUserType())) {//房主
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_house);
                    helper.setGone(R.id.mIvAdmin, false);
                } else if (TtRoomConstans.userIsAdmin(item.getUserType())) {//管理员
                    helper.setImageResource(R.id.mIvAdmin, R.drawable.icon_room_admin);
                    helper.setGone(R.id.mIvAdmin, false);
                } else {
                    helper.setGone(R.id.mIvAdmin, true);
                }

                // The content string is shown as is. The background and button label depend only
                // on getRepacketType.
                helper.setText(R.id.mTvContent, item.getContent());
                // Only "openCan" uses the not-yet-opened background color. Every other state, null
                // included, uses the opened color.
                if ("openCan".equals(item.getRepacketType())) {
                    SuperTextView mStvContent = helper.getView(R.id.mTvBg);
                    mStvContent.setSolid(ContextCompat.getColor(getContext(), R.color.redpacket_room_no_open_bg));
                } else {
                    SuperTextView mStvContent = helper.getView(R.id.mTvBg);
                    mStvContent.setSolid(ContextCompat.getColor(getContext(), R.color.redpacket_room_open_bg));
                }
                // A String switch calls hashCode on its value, so getRepacketType must not be null
                // here, or a NullPointerException is thrown. Matching is by label and does not
                // depend on the order of the cases.
                switch (item.getRepacketType()) {
                    case "openCan"://可领取
                        helper.setText(R.id.mTvOpenType, "领取红包");
                        break;
                    case "expires"://已过期
                        helper.setText(R.id.mTvOpenType, "已过期");
                        break;
                    case "normal"://已领取
                    case "repeatGet"://已领取过
                        helper.setText(R.id.mTvOpenType, "已领取");
                        break;
                    case "over"://已抢光
                    // "over" and any unknown state share the sold-out label. "notHaveAuth" is
                    // still matched by its own label even though it comes after default.
                    default:
                        helper.setText(R.id.mTvOpenType, "已抢光");
                        break;
                    case "notHaveAuth"://不可领取
                        helper.setText(R.id.mTvOpenType, "不可领取");
                        break;
                }
                break;
        }
    }


    public void setNowRoomId(String mNowRoomId) {
        this.mNowRoomId = mNowRoomId;
    }
}
