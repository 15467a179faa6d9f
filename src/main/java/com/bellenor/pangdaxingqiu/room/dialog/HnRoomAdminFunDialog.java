/*
 * Presents a full-width bottom sheet of room-admin actions on a selected user: toggle admin,
 * toggle mute, kick out, blacklist or cancel. newInstance packs the caller's role and the target
 * user's admin and mute flags into arguments. onCreateDialog reads them back, hides the admin
 * toggle unless TtRoomConstans reports the caller as owner, and labels both toggles as set or
 * cancel. A click reports a type constant, plus whether the action undoes the current state, to
 * OnAdminFunClickListener; the dialog then dismisses itself. Each newInstance call builds a new
 * fragment and overwrites the static field.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;

/**
 * 频道管理员操作
 */

public class HnRoomAdminFunDialog extends AppCompatDialogFragment {

    /**
     * Holds the last instance made by newInstance; setOnAdminFunClickListener returns this field.
     */
    private static HnRoomAdminFunDialog dialog;
    private Activity mActivity;
    private Unbinder mUnbinder;
    private OnAdminFunClickListener mListener;
    private String mMineRole;
    /**
     * Action type strings passed as the first argument of OnAdminFunClickListener.onClick.
     */
    public static final String Admin = "admin";
    public static final String ShutUp = "shutUp";
    public static final String KickOut = "kickOut";
    public static final String Black = "black";
    /**
     * "Y"/"N" flags. These defaults are overwritten from the arguments in onCreateDialog.
     */
    private String mUserIsAdmin = "N";
    private String mUserIsShutUp = "N";

    @BindView(R.id.mTvAdmin)
    TextView mTvAdmin;
    @BindView(R.id.mTvCanChat)
    TextView mTvCanChat;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomAdminFunDialog newInstance(String mineRole, String userIsAdmin, String userIsShutUp) {
        dialog = new HnRoomAdminFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("role", mineRole);
        bundle.putString("userIsAdmin", userIsAdmin);
        bundle.putString("userIsShutUp", userIsShutUp);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getArguments() is only non-null when the fragment was built through newInstance.
        mMineRole = getArguments().getString("role");
        mUserIsAdmin = getArguments().getString("userIsAdmin");
        mUserIsShutUp = getArguments().getString("userIsShutUp");

        View rootView = View.inflate(mActivity, R.layout.dialog_room_admin_fun, null);
        mUnbinder = ButterKnife.bind(this, rootView);


        if (!TtRoomConstans.userIsOwner(mMineRole)) {
            mTvAdmin.setVisibility(View.GONE);
        }

        // The admin flag is normalized to exactly "Y" or "N" via TtRoomConstans.userIsAdmin. The
        // mute flag is compared raw, so only the exact string "Y" counts as muted.
        if (TtRoomConstans.userIsAdmin(mUserIsAdmin)) {
            mUserIsAdmin = "Y";
        } else {
            mUserIsAdmin = "N";
        }

        // A label reads as "cancel" when its flag is "Y" and "set" otherwise. This matches the
        // isCancel value sent later for the same button.
        mTvAdmin.setText(HnUiUtils.getString("Y".equals(mUserIsAdmin) ? R.string.room_admin_cancel : R.string.room_admin_set));
        mTvCanChat.setText(HnUiUtils.getString("Y".equals(mUserIsShutUp) ? R.string.prohibit_to_speak_cancel : R.string.prohibit_to_speak_set));

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Full display width, anchored to the bottom by the gravity set above.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored, so the fragment is always shown under "roomAdminFun".
            // Exceptions from the remove or the show are printed and swallowed.
            super.show(manager, "roomAdminFun");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvAdmin, R.id.mTvCanChat, R.id.mTvKickOut, R.id.mTvBlack, R.id.mTvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAdmin:
                if (mListener != null) {
                    // isCancel is true when the user is already admin, so the listener should
                    // revoke rather than grant.
                    mListener.onClick(Admin, "Y".equals(mUserIsAdmin));
                }
                break;
            case R.id.mTvCanChat:
                if (mListener != null) {
                    mListener.onClick(ShutUp, "Y".equals(mUserIsShutUp));
                }
                break;
            case R.id.mTvKickOut:
                if (mListener != null) {
                    // Kick-out and blacklist have no state to undo, so isCancel is always false
                    // for them.
                    mListener.onClick(KickOut, false);
                }
                break;
            case R.id.mTvBlack:
                if (mListener != null) {
                    mListener.onClick(Black, false);
                }
                break;
            case R.id.mTvCancel:
                break;
            default:
                break;
        }
        // Runs after every branch, including cancel and unknown ids, so any click closes the
        // dialog. The state-loss variant avoids throwing when the host's state is already saved.
        dismissAllowingStateLoss();
    }

    public HnRoomAdminFunDialog setOnAdminFunClickListener(OnAdminFunClickListener listener) {
        mListener = listener;
        return dialog;
    }

    public interface OnAdminFunClickListener {
        /**
         * type is one of Admin, ShutUp, KickOut or Black.
         */
        void onClick(String type, boolean isCancel);
    }
}
