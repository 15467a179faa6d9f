/*
 * Banner page holder for a recommended room, showing its cover and name.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.view.View;
import android.widget.TextView;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnRecommendRoomModel;
import com.bellenor.pangdaxingqiu.R;

public class HnBannerRecomRoomHolderView extends Holder<HnRecommendRoomModel.DBean.ListBean> {
    private FrescoImageView mIvRoom;
    private TextView mTvRoomName;

    public HnBannerRecomRoomHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mIvRoom = itemView.findViewById(R.id.mIvRoomImg);
        mTvRoomName = itemView.findViewById(R.id.mTvRoomName);
    }

    @Override
    public void updateUI(HnRecommendRoomModel.DBean.ListBean data) {
        try {
            // Only the image view is null-checked, and the name is set inside the same check, so
            // it is skipped when the cover view is missing; any failure, such as a null entry, is
            // swallowed by the catches below.
            if (mIvRoom != null) {
                FrescoExtKt.setControllerDefUrl(mIvRoom, data.getRoom_cover(), 120);
                mTvRoomName.setText(data.getRoom_name());
            }
        } catch (Error error) {

        } catch (Exception ex) {

        }
    }
}
