/*
 * Turns one relationship entry into a styled banner card. initView looks up the card's child views
 * once, and each later updateUI call styles and fills them for one entry. The relationship
 * category id picks the background, border art and text colour; the category name, avatar, level,
 * duration and nickname are then filled in. Tapping the avatar passes that entry's user id to the
 * listener given at construction. Every view is null-checked, so a layout without some of these
 * ids still binds the views it does have.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.ext.ExtKt;
import com.hn.library.ext.ViewExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel;

public class HnBannerUserHomeRelationShipView extends Holder<HnRelationShipListModel.DBean.ListBean> {

    /**
     * May be null; avatar taps then do nothing.
     */
    private OnUserHeadClickListener listener;
    private LinearLayout llRelationCardRoot;
    private TextView tvRelationName;
    private ImageView ivRelationBorder;
    private FrescoImageView fivRelationHeader;
    private TextView tvRelationDays;
    private TextView tvRelationUserName;
    private TextView tvRelationLv;

    public HnBannerUserHomeRelationShipView(View itemView, OnUserHeadClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    protected void initView(View itemView) {
        // A view whose id is missing from the layout stays null here, and updateUI skips it.
        llRelationCardRoot = (LinearLayout) itemView.findViewById(R.id.llRelationCardRoot);
        tvRelationName = (TextView) itemView.findViewById(R.id.tvRelationName);
        ivRelationBorder = (ImageView) itemView.findViewById(R.id.ivRelationBorder);
        fivRelationHeader = (FrescoImageView) itemView.findViewById(R.id.fivRelationHeader);
        tvRelationDays = (TextView) itemView.findViewById(R.id.tvRelationDays);
        tvRelationUserName = (TextView) itemView.findViewById(R.id.tvRelationUserName);
        tvRelationLv = (TextView) itemView.findViewById(R.id.tvRelationLv);
    }

    @Override
    public void updateUI(HnRelationShipListModel.DBean.ListBean userCpListBean) {
        try {

            // The text colours are set inside this block too, so if the root or border view is
            // missing, the name and days keep their previous colours.
            if (llRelationCardRoot != null && ivRelationBorder != null) {
                // 按亲密关系分类切换卡片样式
                switch (userCpListBean.getUser_intimacy_category_id()) {
                    // The ids arrive as strings. "1", "2", "3" and "5" each have their own style,
                    // and every other value falls to the default branch. A null id makes the
                    // String switch throw NullPointerException, which the outer catch swallows, so
                    // nothing after this switch is filled in.
                    case "1":
                        ViewExtKt.setBackgroundSample(llRelationCardRoot, R.drawable.icon_userhome_relation_ship_attendant_bg, 1);
                        ViewExtKt.setBitmapSample(ivRelationBorder, R.drawable.icon_relation_ship_attendant_wear_big, 2);
                        if (tvRelationName != null) {
                            tvRelationName.setTextColor(ContextCompat.getColor(tvRelationName.getContext(), R.color.color_relation_ship_attendant_text));
                        }
                        if (tvRelationDays != null) {
                            tvRelationDays.setTextColor(ContextCompat.getColor(tvRelationDays.getContext(), R.color.color_relation_ship_attendant_text));
                        }
                        break;
                    case "2":
                        ViewExtKt.setBackgroundSample(llRelationCardRoot, R.drawable.icon_userhome_relation_ship_brother_bg, 1);
                        ViewExtKt.setBitmapSample(ivRelationBorder, R.drawable.icon_relation_ship_brother_wear_big, 2);
                        if (tvRelationName != null) {
                            tvRelationName.setTextColor(ContextCompat.getColor(tvRelationName.getContext(), R.color.color_relation_ship_brother_text));
                        }
                        if (tvRelationDays != null) {
                            tvRelationDays.setTextColor(ContextCompat.getColor(tvRelationDays.getContext(), R.color.color_relation_ship_brother_text));
                        }
                        break;
                    case "3":
                        ViewExtKt.setBackgroundSample(llRelationCardRoot, R.drawable.icon_userhome_relation_ship_confidante_bg, 1);
                        ViewExtKt.setBitmapSample(ivRelationBorder, R.drawable.icon_relation_ship_confidante_wear_big, 2);
                        if (tvRelationName != null) {
                            tvRelationName.setTextColor(ContextCompat.getColor(tvRelationName.getContext(), R.color.color_relation_ship_confidante_text));
                        }
                        if (tvRelationDays != null) {
                            tvRelationDays.setTextColor(ContextCompat.getColor(tvRelationDays.getContext(), R.color.color_relation_ship_confidante_text));
                        }
                        break;
                    case "5":
                        ViewExtKt.setBackgroundSample(llRelationCardRoot, R.drawable.icon_userhome_relation_ship_lovers_bg, 1);
                        ViewExtKt.setBitmapSample(ivRelationBorder, R.drawable.icon_relation_ship_lovers_wear_big, 2);
                        if (tvRelationName != null) {
                            tvRelationName.setTextColor(ContextCompat.getColor(tvRelationName.getContext(), R.color.color_relation_ship_lovers_text));
                        }
                        if (tvRelationDays != null) {
                            tvRelationDays.setTextColor(ContextCompat.getColor(tvRelationDays.getContext(), R.color.color_relation_ship_lovers_text));
                        }
                        break;
                    // Covers "4", the empty string and any unknown id, giving them the friend
                    // artwork and colour.
                    default:
                        ViewExtKt.setBackgroundSample(llRelationCardRoot, R.drawable.icon_userhome_relation_ship_friend_bg, 1);
                        ViewExtKt.setBitmapSample(ivRelationBorder, R.drawable.icon_relation_ship_friend_wear_big, 2);
                        if (tvRelationName != null) {
                            tvRelationName.setTextColor(ContextCompat.getColor(tvRelationName.getContext(), R.color.color_relation_ship_friend_text));
                        }
                        if (tvRelationDays != null) {
                            tvRelationDays.setTextColor(ContextCompat.getColor(tvRelationDays.getContext(), R.color.color_relation_ship_friend_text));
                        }
                        break;
                }
            }

            if (tvRelationName != null) {
                // The label comes from the entry's category name, not from the id used for
                // styling, so the two can disagree if the server sends mismatched values.
                tvRelationName.setText(userCpListBean.getIntimacy_category_name());
            }

            if (fivRelationHeader != null) {
                FrescoExtKt.setControllerDefStatic(fivRelationHeader, userCpListBean.getUser_avatar());
                // 点击头像
                ExtKt.onClick(fivRelationHeader, 1000L, view -> {
                    // The lambda captures the entry passed to this updateUI call, so a tap reports
                    // that entry's user id.
                    if (listener != null) {
                        listener.onHeadClick(userCpListBean.getUser_id());
                    }
                    // The callback is a Kotlin function type that returns Unit; from Java,
                    // returning null satisfies it.
                    return null;
                });
            }
            if (tvRelationLv != null) {
                // The typeface is rebuilt from the asset font on every bind.
                tvRelationLv.setTypeface(Typeface.createFromAsset(tvRelationLv.getContext().getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
                // For example, a user level of 12 shows as "LV12".
                tvRelationLv.setText("LV" + userCpListBean.getUser_level());
            }

            if (tvRelationDays != null) {
                // Appends the day unit to the raw duration: a duration of 30 shows as "30天".
                tvRelationDays.setText(userCpListBean.getBuild_duration() + "天");
            }
            if (tvRelationUserName != null) {
                tvRelationUserName.setText(userCpListBean.getUser_nickname());
            }

        } catch (Error | Exception e) {
        }
    }

    /**
     * Implemented by the screen that creates the holder. It receives the user id of the tapped
     * avatar.
     */
    public interface OnUserHeadClickListener {
        void onHeadClick(String user_id);
    }
}
