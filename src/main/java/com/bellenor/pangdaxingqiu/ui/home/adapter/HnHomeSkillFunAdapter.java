/*
 * Renders the home skill entries with three layouts, chosen by each ListBean's item type: 1 top, 2
 * bottom, 3 banner. convert sets title, slogan and icon for every type. Type 3 also fills a
 * ConvenientBanner with the item's room list, plays an SVGA border loaded from assets, and opens a
 * room on banner click. Clicks on a card's click area go to the listener set through
 * setOnItemViewClickListener. The activity passed in is used to start the room screen.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.svga.SVGAUtilKt;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnHomeSkillFunModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;

import java.util.List;

public class HnHomeSkillFunAdapter extends BaseMultiItemQuickAdapter<HnHomeSkillFunModel.DBean.ListBean, BaseViewHolder> {

    /**
     * Used to launch the room entry screen from banner clicks. It is checked for null and for
     * finishing before each use.
     */
    private BaseActivity mActivity;

    public HnHomeSkillFunAdapter(BaseActivity activity, List<HnHomeSkillFunModel.DBean.ListBean> data) {
        super(data);
        mActivity = activity;
        // These keys must match the values each ListBean reports as its item type for the right
        // layout to be inflated.
        addItemType(1, R.layout.adapter_home_skill_fun_top);
        addItemType(2, R.layout.adapter_home_skill_fun_bottom);
        addItemType(3, R.layout.adapter_home_skill_fun_banner);

    }

    @Override
    protected void convert(BaseViewHolder helper, HnHomeSkillFunModel.DBean.ListBean item) {
        helper.setText(R.id.mTvTitle, item.getTitle_name());
        helper.setText(R.id.mTvContent, item.getSlogan());
        // Any text_color other than "1", including null, puts both text views in their selected
        // state; "1" leaves them unselected.
        helper.getView(R.id.mTvTitle).setSelected(!"1".equals(item.getText_color()));
        helper.getView(R.id.mTvContent).setSelected(!"1".equals(item.getText_color()));
        switch (helper.getItemViewType()) {
            case 1:
                FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getIcon_v2(), 120);
                break;
            case 2:
                FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getIcon_v2(), 120);
                break;
            case 3:
                FrescoExtKt.setControllerOriginal(helper.getView(R.id.mIvImg), item.getIcon_v2(), 120);
                ConvenientBanner mBanner = helper.getView(R.id.mBanner);
                // room_list must be non-null; an empty list hides the whole banner block.
                if (item.getRoom_list().size() > 0) {
                    SVGAImageView svgaImageView = (SVGAImageView) helper.getView(R.id.svgaBorder);
                    // The SVGA file is loaded again on every bind of a banner row. On success the
                    // result is set on the view and animated; the failure callback does nothing.
                    SVGAUtilKt.loadSVGAFromAssets("svga_home_head_border.svga", entity -> {
                        if (svgaImageView != null) {
                            svgaImageView.setVideoItem(entity);
                            svgaImageView.startAnimation();
                        }
                        return null;

                    }, () -> null);

                    helper.setGone(R.id.rlBanner, false);
                    // Each banner page is inflated from banner_layout_home_fun and bound by
                    // HnHomeBannerHolderView.
                    mBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public HnHomeBannerHolderView createHolder(View itemView) {
                            return new HnHomeBannerHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.banner_layout_home_fun;
                        }
                    }, item.getRoom_list())
                            .setPointViewVisible(false)
                            .setOnItemClickListener(position -> {
                                // A click does nothing unless the activity is alive and the
                                // position is inside the current room list, which is read at click
                                // time.
                                if (mActivity != null && !mActivity.isFinishing() && position < item.getRoom_list().size())
                                    HnRoomEnterActivity.actionStart(mActivity,
                                            HnTrackingConstant.Companion.getENTER_ROOM_HOME_PARTY_BANNER(),
                                            item.getRoom_list().get(position).getRoom_id(),
                                            false, "", "");
                            });
                    // Auto-scroll is changed only when the banner is not already turning. More
                    // than one room starts it, and a single room stops it.
                    if (!mBanner.isTurning()) {
                        if (item.getRoom_list().size() > 1) {
                            mBanner.startTurning();
                        } else {
                            mBanner.stopTurning();
                        }
                    }
                } else {
                    helper.setGone(R.id.rlBanner, true);
                }
                break;

        }
        // The listener is reattached on every bind so it captures the current item. mListener is
        // read at click time, so a later call to the setter takes effect without rebinding.
        helper.getView(R.id.mRLClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }
    /**
     *条目点击监听
     */
    private HnHomeSkillFunAdapter.OnItemViewClickListener mListener;

    /**
     * Passing null makes card clicks do nothing.
     */
    public void setOnItemViewClickListener(HnHomeSkillFunAdapter.OnItemViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The callback receives the clicked card's whole bean, not its position.
     */
    public interface OnItemViewClickListener {
        void onItemClick(HnHomeSkillFunModel.DBean.ListBean item);
    }
}
