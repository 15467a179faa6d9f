/*
 * Banner page holder for a pair of rooms in a PK match; it shows each room's name and cover and
 * opens that room when its side is tapped. The Activity passed to the constructor is kept for
 * launching HnRoomEnterActivity. updateUI null-checks each view, so a layout that lacks a view
 * still binds the rest.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.banner.convenientbanner.holder.Holder;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnPartyPkRankRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;

public class HnBannerPkingHolderView extends Holder<HnPartyPkRankRoomModel.DBean.ListBean> {
    private TextView mTvRoom;
    private FrescoImageView mIvRoom;
    private TextView mTvAcceptRoom;
    private FrescoImageView mIvAcceptRoom;
    private LinearLayout llRoom;
    private LinearLayout llAcceptRoom;
    /**
     * Kept from the constructor rather than taken from a view's context, and used for every room
     * launch; when it is null, taps do nothing.
     */
    private Activity activity;

    public HnBannerPkingHolderView(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    protected void initView(View itemView) {
        mTvRoom = itemView.findViewById(R.id.mTvRoom);
        mIvRoom = itemView.findViewById(R.id.mIvRoom);
        mTvAcceptRoom = itemView.findViewById(R.id.mTvAcceptRoom);
        mIvAcceptRoom = itemView.findViewById(R.id.mIvAcceptRoom);
        llRoom = itemView.findViewById(R.id.llRoom);
        llAcceptRoom = itemView.findViewById(R.id.llAcceptRoom);
    }

    @Override
    public void updateUI(HnPartyPkRankRoomModel.DBean.ListBean data) {
        try {
            // A null entry returns early and leaves the views unchanged.
            if (data == null) {
                return;
            }
            if (mTvRoom != null) {
                mTvRoom.setText(data.getRoom_name());
            }
            if (mTvAcceptRoom != null) {
                mTvAcceptRoom.setText(data.getAccept_room_name());
            }
            if (mIvRoom != null) {
                FrescoExtKt.setControllerDefStatic(mIvRoom, data.getRoom_cover(), 120);
            }
            if (mIvAcceptRoom != null) {
                FrescoExtKt.setControllerDefStatic(mIvAcceptRoom, data.getAccept_room_cover(), 120);
            }
            if (llRoom != null) {
                // The left side enters the room by room_id and the right side by accept_room_id;
                // both pass false and two empty strings to the launcher, pass 1000 to
                // ExtKt.onClick, and return null for its Kotlin function type.
                ExtKt.onClick(llRoom, 1000, view -> {
                    if (activity != null) {
                        HnRoomEnterActivity.luncher(activity, data.getRoom_id(), false,"","");
                    }
                    return null;
                });
            }
            if (llAcceptRoom != null) {
                ExtKt.onClick(llAcceptRoom, 1000, view -> {
                    if (activity != null) {
                        HnRoomEnterActivity.luncher(activity, data.getAccept_room_id(), false,"","");
                    }
                    return null;
                });
            }
        } catch (Error error) {
            // Unlike most of the banner holders here, failures are printed rather than silently
            // dropped, but they still do not propagate to the banner.
            error.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
