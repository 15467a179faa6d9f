/*
 * Lists recommended live rooms when the room a viewer is in ends, and opens the one tapped.
 * newInstance puts the data into the fragment arguments. onCreateDialog copies its
 * recommend_room_list into a local list, and that list drives an empty-state label, a two-column
 * grid and the click handler. The window is sized by LiveRoomCpNoUserDialog.centerDialog.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.adapter.LiveRoomCommondAdapter;
import com.bellenor.pangdaxingqiu.live.bean.HnEndLiveCommondModel;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众所在的直播结束时，推荐其他正在直播的房间，点一个进入
 */
public class LiveRoomEndLiveCommondDialog extends AppCompatDialogFragment {

    public static LiveRoomEndLiveCommondDialog newInstance(HnEndLiveCommondModel.Dataean data) {
        LiveRoomEndLiveCommondDialog dialog = new LiveRoomEndLiveCommondDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        HnEndLiveCommondModel.Dataean data = getArguments().getParcelable("data");
        // Copied into a new list, so null data or a null room list still yields an empty, non-null
        // list. In those cases the grid stays empty and the empty label shows.
        List<HnEndLiveCommondModel.Dataean.RecommendRoomListBean> rooms = new ArrayList<>();
        if (data != null && data.getRecommend_room_list() != null) {
            rooms.addAll(data.getRecommend_room_list());
        }
        View view = View.inflate(getActivity(), R.layout.dialog_live_room_end_live_commond, null);
        // The label is visible only when there are no rooms; otherwise GONE removes it from the
        // layout.
        view.findViewById(R.id.tvEndLiveCommondEmpty).setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView mRecycler = view.findViewById(R.id.rvEndLiveCommond);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LiveRoomCommondAdapter adapter = new LiveRoomCommondAdapter(rooms);
        // position indexes the same rooms list the adapter was built with, so the room id matches
        // the tapped cell. The dialog closes after the room is launched.
        adapter.setOnItemClickListener((a, v, position) -> {
            HnRoomEnterActivity.luncher(getActivity(), rooms.get(position).getRoom_id(), false, "0", null);
            dismissAllowingStateLoss();
        });
        mRecycler.setAdapter(adapter);
        view.findViewById(R.id.ivEndLiveCommondClose).setOnClickListener(v -> dismissAllowingStateLoss());

        return LiveRoomCpNoUserDialog.centerDialog(getActivity(), view);
    }
}
