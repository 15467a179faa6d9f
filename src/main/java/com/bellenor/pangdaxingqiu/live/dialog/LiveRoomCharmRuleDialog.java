/*
 * Shows the seat-count rules for each host charm level as a centered dialog listing SeatConfig
 * rows. newInstance puts the list into the fragment arguments, so it survives fragment recreation.
 * onCreateDialog reads the list back, fills a vertical RecyclerView, and uses the window setup
 * from LiveRoomCpNoUserDialog.centerDialog.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.adapter.LiveRoomRuleAdapter;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;

/**
 * 直播间麦位规则：主播魅力等级对应可开启的麦位数
 */
public class LiveRoomCharmRuleDialog extends AppCompatDialogFragment {

    /**
     * Use this factory rather than the constructor. onCreateDialog reads the arguments set here,
     * and getArguments() would be null without them.
     */
    public static LiveRoomCharmRuleDialog newInstance(ArrayList<TtEnterRoomMessageModel.DBean.SeatConfig> seatConfigs) {
        LiveRoomCharmRuleDialog dialog = new LiveRoomCharmRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("seatConfig", seatConfigs);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The key must match the one used in newInstance.
        ArrayList<TtEnterRoomMessageModel.DBean.SeatConfig> seatConfigs = getArguments().getParcelableArrayList("seatConfig");
        View view = View.inflate(getActivity(), R.layout.dialog_live_room_charm_rule, null);
        RecyclerView mRecycler = view.findViewById(R.id.rvLiveRoomRule);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null list becomes an empty one, so the adapter always receives a list.
        mRecycler.setAdapter(new LiveRoomRuleAdapter(seatConfigs == null ? new ArrayList<>() : seatConfigs));
        // dismissAllowingStateLoss lets the button close the dialog even after the activity's
        // state has been saved; the cost is that this dismissal is not restored.
        view.findViewById(R.id.tvLiveRoomRuleKnow).setOnClickListener(v -> dismissAllowingStateLoss());

        return LiveRoomCpNoUserDialog.centerDialog(getActivity(), view);
    }
}
