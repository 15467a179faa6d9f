/*
 * Shows a centered dialog listing PK reward gifts in a grid. A caller builds it with newInstance,
 * optionally passing the gift list, which is stored as a parcelable array under "gift_list".
 * onCreate caches the host activity. onCreateDialog then reads the list back, sizes the
 * RecyclerView and the window from the display width, and fills an HnPkRoomRewardAdapter. show
 * removes this fragment and then shows it under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.pk.HnPkRoomRewardAdapter;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkRewardModel;

import java.util.ArrayList;
import java.util.List;

public class HnRoomPkRewardDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private RecyclerView rvPkReward;

    /**
     * Arguments are set but hold no "gift_list", so onCreateDialog reads null and skips the width
     * and layout-manager setup.
     */
    public static HnRoomPkRewardDialog newInstance() {
        HnRoomPkRewardDialog fragment = new HnRoomPkRewardDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static HnRoomPkRewardDialog newInstance(List<HnRoomPkRewardModel.DataBean.GiftListBean> list) {
        HnRoomPkRewardDialog fragment = new HnRoomPkRewardDialog();
        Bundle args = new Bundle();
        // The list must really be an ArrayList, or this cast throws ClassCastException.
        args.putParcelableArrayList("gift_list", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a host that extends BaseActivity. onCreateDialog runs after onCreate
        // and depends on mActivity being set here.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_room_pk_reward, null);
        List<HnRoomPkRewardModel.DataBean.GiftListBean> list = null;
        // The else branch runs only when no arguments were set at all; both factories set
        // arguments.
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList("gift_list");
        } else {
            list = new ArrayList<>();
        }
        // The grid and the window are 80% of the display width; for example, 1080 px gives 864.
        int width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        rvPkReward = contentView.findViewById(R.id.rvPkReward);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvPkReward.getLayoutParams();
        if (list != null) {
            // A single gift gets one column at half that width (432 px on a 1080 px display). Any
            // other count, zero included, gets two columns at the full width.
            if (list.size() == 1) {
                layoutParams.width = width / 2;
                rvPkReward.setLayoutManager(new GridLayoutManager(mActivity, 1, RecyclerView.VERTICAL, false));
            } else {
                layoutParams.width = width;
                rvPkReward.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
            }
        }
        rvPkReward.setLayoutParams(layoutParams);
        HnPkRoomRewardAdapter rewardAdapter = new HnPkRoomRewardAdapter();
        rvPkReward.setAdapter(rewardAdapter);
        // The list is passed exactly as read, so it may be null.
        rewardAdapter.setNewInstance(list);
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        if (getView() != null)
            dialog.setContentView(getView());

        // This content view replaces anything set from getView just above.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width matches the grid's full width, while its height is left as the
        // attributes already hold it.
        lp.width = width;
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing first, with state loss allowed, clears an earlier add of this same fragment
            // before show adds it again. The tag argument is ignored in favor of a fixed one, and
            // any exception is only printed, leaving the dialog unshown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "HnRoomPkEarlyTerminationDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
