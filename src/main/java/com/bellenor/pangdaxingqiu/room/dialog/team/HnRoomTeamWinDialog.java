/*
 * A centered result dialog listing the members of the winning team. The first entry fills the
 * large top slot, and up to three more fill a three-column grid whose cells are tinted by the
 * winning colour. newInstance() stores the list and the team name as arguments on one cached
 * static instance, and onCreateDialog reads them, binds views through ButterKnife and fills them.
 * Tapping the avatar of an entry opens that user's home page, except for entries whose user id is
 * "0". Both dismiss paths clear the static reference, so the next newInstance() creates a fresh
 * dialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog.team;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HnRoomTeamWinDialog extends AppCompatDialogFragment {

    private static HnRoomTeamWinDialog sDialog;

    @BindView(R.id.mIvImgOne)
    FrescoImageView mIvImgOne;
    @BindView(R.id.mTvNameOne)
    TextView mTvNameOne;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRlOne)
    RelativeLayout mRlOne;

    private BaseActivity mActivity;

    /**
     * Holds the entries after the first one; the grid adapter reads its cells from here.
     */
    private List<HnRoomImMsgEntity.DataBean.SuccessTeamBean> mData = new ArrayList<>();
    /**
     * The first entry, shown in the top slot and read again when its avatar is tapped.
     */
    private HnRoomImMsgEntity.DataBean.SuccessTeamBean mBeanOne;

    private Unbinder mUnbinder;
    private String mWinTeam;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomTeamWinDialog newInstance(List<HnRoomImMsgEntity.DataBean.SuccessTeamBean> winTeam, String mWinTeam) {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomTeamWinDialog();
        }
        // The cast throws ClassCastException if the List implementation passed in is not
        // Serializable.
        args.putSerializable("data", (Serializable) winTeam);
        args.putString("winTeam", mWinTeam);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        List<HnRoomImMsgEntity.DataBean.SuccessTeamBean> teamList = (List<HnRoomImMsgEntity.DataBean.SuccessTeamBean>) getArguments().getSerializable("data");
        mWinTeam = getArguments().getString("winTeam");

        View view = View.inflate(mActivity, R.layout.dialog_room_team_win, null);
        mUnbinder = ButterKnife.bind(this, view);

        // For a missing or empty list, the top slot keeps its space but is hidden, and the grid is
        // removed from layout.
        if (teamList == null || teamList.size() < 1) {
            mRlOne.setVisibility(View.INVISIBLE);
            mRecycler.setVisibility(View.GONE);
        }

        if (teamList != null && teamList.size() > 0) {
            mBeanOne = teamList.get(0);
            mRlOne.setVisibility(View.VISIBLE);
            // An entry with user id "0" shows its seat number followed by a fixed suffix instead
            // of a nickname; e.g. seat 2 shows "2号麦位".
            if ("0".equals(mBeanOne.getUser_id())) {
                mTvNameOne.setText(mBeanOne.getRoom_seat_number() + "号麦位");
            } else {
                mTvNameOne.setText(mBeanOne.getUser_nickname());
            }

            FrescoExtKt.setControllerDefUrl(mIvImgOne, mBeanOne.getUser_avatar());
        }

        // The grid is filled only when there are two or more entries; with exactly one, it keeps
        // the visibility set in the layout.
        if (teamList != null && teamList.size() > 1) {
            // Dropping the first entry leaves the other members; e.g. a list of four gives mData
            // three entries at positions 0 to 2. This changes the list read from the arguments.
            teamList.remove(0);
            mData.clear();
            mData.addAll(teamList);

            mRecycler.setVisibility(View.VISIBLE);
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRecycler.setHasFixedSize(true);
            mRecycler.setAdapter(new CommRecyclerAdapter() {
                @Override
                protected int getLayoutID(int viewType) {
                    return R.layout.adapter_room_team_win_head;
                }

                @Override
                protected void onBindView(BaseViewHolder holder, final int position) {
                    // Positions past the end of mData are skipped and keep the layout's default
                    // content; e.g. with two remaining members, position 2 is left unfilled.
                    if (position >= mData.size()) {
                        return;
                    }
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImg), mData.get(position).getUser_avatar());
                    if ("0".equals(mData.get(position).getUser_id())) {
                        holder.setTextViewText(R.id.mTvName, mData.get(position).getRoom_seat_number() + "号麦位");
                    } else {
                        holder.setTextViewText(R.id.mTvName, mData.get(position).getUser_nickname());
                    }
                    // Any team value other than "red", including null, gets the blue background.
                    if ("red".equals(mWinTeam)) {
                        holder.getView(R.id.mRlHead).setBackgroundResource(R.drawable.shape_teamred_round);
                    } else {
                        holder.getView(R.id.mRlHead).setBackgroundResource(R.drawable.shape_teamblue_round);
                    }
                    holder.getView(R.id.mIvImg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is final so the listener can capture it; entries with user
                            // id "0" open nothing.
                            if ("0".equals(mData.get(position).getUser_id())) {
                                return;
                            }
                            HnUserHomeActivity.luncher(getActivity(), mData.get(position).getUser_id());
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // The grid always reports three cells, whatever the size of mData.
                    return 3;
                }
            });
        }

        // Same window setup as the notice dialog: centered and 80% of the display width, e.g. 1080
        // pixels gives 864.
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    /**
     * Dismisses through the static reference and nulls it, so newInstance() builds a fresh
     * instance with new arguments.
     */
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        sDialog = null;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // An instance that is already attached is dismissed before being shown again.
        if (isAdded()) {
            dialogDismiss();
        }
        this.show(fragmentManager, tag);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any earlier add before showing under the given tag; exceptions are printed
            // and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close dismisses through dialogDismiss. The top avatar opens the first member's home page,
     * unless no entry was shown or that member's user id is "0".
     */
    @OnClick({R.id.mIvClose, R.id.mIvImgOne})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mIvImgOne:
                if (mBeanOne == null) {
                    return;
                }
                if ("0".equals(mBeanOne.getUser_id())) {
                    return;
                }
                HnUserHomeActivity.luncher(getActivity(), mBeanOne.getUser_id());
                break;
        }
    }
}
