/*
 * A bottom sheet that lets the user pick a team when applying for a mic. The caller creates it
 * with newInstance(), attaches a listener with setOnItemClickListener(), then shows it.
 * onCreateDialog binds the three option views through ButterKnife, so taps reach onViewClicked,
 * which reports a numeric code to the listener and then dismisses. onDestroyView releases that
 * binding. The static sDialog keeps the instance that newInstance() made last, and the listener
 * setter returns it so calls can be chained.
 */
package com.bellenor.pangdaxingqiu.room.dialog.team;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomTeamApplyMicDialog extends AppCompatDialogFragment {

    /**
     * Replaced on every newInstance() call; setOnItemClickListener returns this field rather than
     * the receiver.
     */
    private static HnRoomTeamApplyMicDialog sDialog;

    private Activity mActivity;
    private OnItemClickListener mListener;

    private Unbinder mUnbinder;

    public static HnRoomTeamApplyMicDialog newInstance() {
        sDialog = new HnRoomTeamApplyMicDialog();
        return sDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_room_team_apply_mic, null);
        mUnbinder = ButterKnife.bind(this, view);
        // The PXBottomDialog style, together with BOTTOM gravity and the full display width, makes
        // the sheet span the bottom of the screen.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier add of this fragment is removed before it is added again; any exception
            // from either step is printed and swallowed, so a failed show leaves no dialog and no
            // crash.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored; the fragment is always added under "roomTeamApply".
            super.show(manager, "roomTeamApply");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes sent to the listener are blue 3, red 1 and other -1. With no listener set, nothing is
     * reported, but the dialog still dismisses.
     */
    @OnClick({R.id.mTvBlue, R.id.mTvOther, R.id.mTvRed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBlue:
                //蓝队
                if (mListener != null) {
                    mListener.onClick(3);
                }
                break;
            case R.id.mTvOther:
                if (mListener != null) {
                    mListener.onClick(-1);
                }
                break;
            case R.id.mTvRed:
                //红队
                if (mListener != null) {
                    mListener.onClick(1);
                }
                break;
            default:
                break;
        }
        // Dismissing with state loss allowed keeps a tap that arrives after the activity saved its
        // state from throwing.
        dismissAllowingStateLoss();
    }

    public HnRoomTeamApplyMicDialog setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return sDialog;
    }


    public interface OnItemClickListener {

        void onClick(int type);
    }


}
