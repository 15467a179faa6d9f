/*
 * Banner page holder for love-wall entries in which one user confesses to another with a gift.
 * updateUI either shows a placeholder prompt or fills in the gift, both avatars with optional
 * frames, the time label, the coloured confession text and the like state. It then attaches
 * debounced clicks that open a user's home page or the entry's detail page. An id of "-996" marks
 * the placeholder entry, and every click handler checks it again when tapped.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.seldarel.model.HnWallModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;

public class HnBannerLoveWallHolderView extends Holder<HnWallModel.DBean.ListBean> {
    private FrescoImageView mIvGiftImg;
    private FrescoImageView mIvSendHead;
    private FrescoImageView mIvSendHeadWear;
    private FrescoImageView mIvToHead;
    private FrescoImageView mIvToHeadWear;
    private TextView mTvTime;
    private TextView tvContent;
    private ImageView ivLike;
    private RelativeLayout rlRoot;

    public HnBannerLoveWallHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mIvGiftImg = itemView.findViewById(R.id.mIvGiftImg);
        mIvSendHead = itemView.findViewById(R.id.mIvSendHead);
        mIvSendHeadWear = itemView.findViewById(R.id.mIvSendHeadWear);
        mIvToHead = itemView.findViewById(R.id.mIvToHead);
        mIvToHeadWear = itemView.findViewById(R.id.mIvToHeadWear);
        mTvTime = itemView.findViewById(R.id.mTvTime);
        tvContent = itemView.findViewById(R.id.tvContent);
        ivLike = itemView.findViewById(R.id.ivLike);
        rlRoot = itemView.findViewById(R.id.rlRoot);
    }

    @Override
    public void updateUI(HnWallModel.DBean.ListBean data) {
        try {
            // For the placeholder only the like icon and the prompt text change; the time and the
            // images are not touched here.
            if ("-996".equals(data.getLove_wall_id())) {
                ivLike.setVisibility(View.INVISIBLE);
                tvContent.setText("快去赠送礼物上榜吧~");
            } else {
                ivLike.setVisibility(View.VISIBLE);
                // Without a creation time, the current time in whole seconds, as a string, is
                // passed to timecha instead.
                if (!TextUtils.isEmpty(data.getLove_wall_create_time())) {
                    mTvTime.setText(DataTimeUtils.timecha(data.getLove_wall_create_time()));
                } else {
                    mTvTime.setText(DataTimeUtils.timecha(System.currentTimeMillis() / 1000 + ""));
                }
                FrescoExtKt.setControllerOriginal(mIvGiftImg, data.getLove_wall_gift_logo());
                //发送人头像
                FrescoExtKt.setControllerDefStatic(mIvSendHead, data.getUser_avatar());
                // The sender's frame is hidden with INVISIBLE, which keeps its layout space, while
                // the receiver's frame below uses GONE, which removes it from the layout.
                if (!TextUtils.isEmpty(data.getUser_frame_source())) {
                    mIvSendHeadWear.setVisibility(View.VISIBLE);
                    FrescoExtKt.setControllerHeadWear(mIvSendHeadWear, data.getUser_frame_source());
                } else {
                    mIvSendHeadWear.setVisibility(View.INVISIBLE);
                }
                //收礼人头像
                FrescoExtKt.setControllerDefStatic(mIvToHead, data.getGet_user_avatar());
                if (!TextUtils.isEmpty(data.getGet_user_frame_source())) {
                    mIvToHeadWear.setVisibility(View.VISIBLE);
                    FrescoExtKt.setControllerHeadWear(mIvToHeadWear, data.getGet_user_frame_source());
                } else {
                    mIvToHeadWear.setVisibility(View.GONE);
                }
                // Builds "sender对receiver表白：content" and colours the two joining words; for
                // "A对B表白：hi" the spans cover [1,2) and [3,6).
                tvContent.setText(generateSp(data.getUser_nickname()+"对"+data.getGet_user_nickname()+"表白："+data.getLove_wall_content(), "对", "表白："));
                // A my_like_flg of "Y" shows the selected heart; any other value, including null,
                // shows the unselected one.
                ivLike.setImageResource("Y".equals(data.getMy_like_flg())?R.drawable.icon_love_wall_love_select:R.drawable.icon_love_wall_love_unselect);
            }

            // The id is checked again at click time, so taps on the placeholder do nothing; each
            // lambda returns null to satisfy the Kotlin function type that ExtKt.onClick expects.
            ExtKt.onClick(mIvSendHead, 1000, view -> {
                if (!"-996".equals(data.getLove_wall_id())) {
                    HnUserHomeActivity.luncher(mIvSendHead.getContext(), data.getUser_id());
                }
                return null;
            });
            ExtKt.onClick(mIvToHead, 1000, view -> {
                if (!"-996".equals(data.getLove_wall_id())) {
                    HnUserHomeActivity.luncher(mIvToHead.getContext(), data.getGet_user_id());
                }
                return null;
            });
            ExtKt.onClick(rlRoot, 1000, view -> {
                if (!"-996".equals(data.getLove_wall_id())) {
                    // The root view's context is cast to Activity, so this holder must be inflated
                    // with an Activity context or the click throws ClassCastException.
                    HnConfessionWallDetailActivity.luncher((Activity) rlRoot.getContext(), data, data.getLove_wall_id());
                }
                return null;
            });
        } catch (Error error) {

        } catch (Exception ex) {

        }
    }

    /**
     * 将 content 中 partTwo 与 partThree 首次出现的位置标成粉色
     */
    private SpannableString generateSp(String content, String partTwo, String partThree) {
        // Only the first occurrence of each part is coloured, so a sender nickname containing "对"
        // moves the first span into the name. Both parts are always present in the text built by
        // updateUI, so indexOf does not return -1 there.
        SpannableString sp = new SpannableString(content);
        // Both colour arguments are the same pink and onSpanClick is empty, so the span only
        // colours the text.
        sp.setSpan(new QMUITouchableSpan(Color.parseColor("#FF71B4"), Color.parseColor("#FF71B4"),
                0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(partTwo), content.indexOf(partTwo) + partTwo.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new QMUITouchableSpan(Color.parseColor("#FF71B4"), Color.parseColor("#FF71B4"),
                0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(partThree), content.indexOf(partThree) + partThree.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
