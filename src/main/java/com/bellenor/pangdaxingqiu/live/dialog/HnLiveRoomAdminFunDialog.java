/*
 * A bottom sheet of moderation actions a room member can apply to another user in a live room.
 * newInstance packs the caller's role and the target user's admin, shut-up and seat state into
 * arguments. onCreateDialog reads them back, hides the admin toggle from non-owners and picks set
 * or cancel labels. A click reports the action name and the current state to the listener, then
 * dismisses the sheet. The mic option is always hidden.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;

public class HnLiveRoomAdminFunDialog extends AppCompatDialogFragment {

    /**
     * Action names passed as the first argument of OnAdminFunClickListener.onClick.
     */
    public static final String Admin = "admin";
    public static final String Black = "black";
    public static final String ShutUp = "shutUp";
    public static final String KickOut = "kickOut";
    public static final String Mic = "mic";

    @BindView(R.id.mTvAdmin)
    TextView mTvAdmin;
    @BindView(R.id.mTvCanChat)
    TextView mTvCanChat;
    @BindView(R.id.tvLetUserToMic)
    TextView tvLetUserToMic;

    private Activity mActivity;
    private Unbinder mUnbinder;
    private String mMineRole;
    /**
     * Holds "Y" or "N" and is overwritten from the arguments in onCreateDialog.
     */
    private String mUserIsAdmin = "N";
    private String mUserIsShutUp = "N";
    private boolean isMeOnSeat = false;
    /**
     * Holds the instance most recently built by newInstance. setOnAdminFunClickListener returns
     * this field rather than this.
     */
    private static HnLiveRoomAdminFunDialog dialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onCreateDialog ran bind. A second unbind
        // on the same binding would throw.
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * Values go into the arguments Bundle so they survive the fragment being recreated.
     */
    public static HnLiveRoomAdminFunDialog newInstance(String role, String userIsAdmin, String userIsShutUp, boolean isMeOnSeat) {
        dialog = new HnLiveRoomAdminFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        bundle.putString("userIsAdmin", userIsAdmin);
        bundle.putString("userIsShutUp", userIsShutUp);
        bundle.putBoolean("isMeOnSeat", isMeOnSeat);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // Relies on the fragment having been made by newInstance. Without arguments,
        // getArguments() is null and these reads throw.
        mMineRole = getArguments().getString("role");
        mUserIsAdmin = getArguments().getString("userIsAdmin");
        mUserIsShutUp = getArguments().getString("userIsShutUp");
        isMeOnSeat = getArguments().getBoolean("isMeOnSeat");
        View v = View.inflate(mActivity, R.layout.dialog_live_room_admin_fun, null);
        mUnbinder = ButterKnife.bind(this, v);

        // Only an owner role may grant or revoke admin.
        if (!TtRoomConstans.userIsOwner(mMineRole)) {
            mTvAdmin.setVisibility(View.GONE);
        }
        // Normalises whatever TtRoomConstans.userIsAdmin accepts to "Y" or "N", so the later exact
        // "Y".equals checks work.
        mUserIsAdmin = TtRoomConstans.userIsAdmin(mUserIsAdmin) ? "Y" : "N";
        mTvAdmin.setText(HnUiUtils.getString("Y".equals(mUserIsAdmin) ? R.string.room_admin_cancel : R.string.room_admin_set));
        // The shut-up flag is not normalised. Only the exact string "Y" shows the cancel label,
        // and null or anything else shows the set label.
        mTvCanChat.setText(HnUiUtils.getString("Y".equals(mUserIsShutUp) ? R.string.prohibit_to_speak_cancel : R.string.prohibit_to_speak_set));
        tvLetUserToMic.setText(HnUiUtils.getString(isMeOnSeat ? R.string.down_mic : R.string.invite_user_to_mic));

        // The label is set above, but the view is hidden, so its click branch cannot be reached.
        tvLetUserToMic.setVisibility(View.GONE);
        return initDialog(v);
    }

    @NonNull
    private Dialog initDialog(View v) {
        // Places the dialog at the bottom, with its width set to the full display width in pixels.
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(v);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The caller's tag is ignored, and exceptions are printed and swallowed, so the sheet
            // may silently not appear.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomAdminFun");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvAdmin, R.id.mTvCanChat, R.id.mTvKickOut, R.id.mTvBlack, R.id.mTvCancel, R.id.tvLetUserToMic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAdmin: {
                // 设置 取消 管理员
                if (null != mListener) {
                    // The boolean is the current state, so the listener decides between set and
                    // cancel. For example, an admin user gives onClick("admin", true), meaning
                    // cancel.
                    mListener.onClick(Admin, "Y".equals(mUserIsAdmin));
                }
                break;
            }
            case R.id.mTvCanChat: {
                // 禁言 取消禁言
                if (null != mListener) {
                    mListener.onClick(ShutUp, "Y".equals(mUserIsShutUp));
                }
                break;
            }
            case R.id.tvLetUserToMic: {
                // 让用户上麦 下麦
                if (null != mListener) {
                    mListener.onClick(Mic, isMeOnSeat);
                }
                break;
            }
            case R.id.mTvKickOut: {
                // 踢出房间
                if (null != mListener) {
                    // Kick-out and blacklist have no state, so they always pass false.
                    mListener.onClick(KickOut, false);
                }
                break;
            }
            case R.id.mTvBlack: {
                // 拉黑
                if (null != mListener) {
                    mListener.onClick(Black, false);
                }
                break;
            }
            case R.id.mTvCancel:
                // 取消
            default:
                break;
        }
        // Every button, including cancel and the case with no listener, closes the sheet after its
        // callback.
        dismissAllowingStateLoss();
    }

    public interface OnAdminFunClickListener {
        /**
         * 点击
         *
         * @param adminFunAction 操作类型: admin: set ? cancel admin ; shutUp: shut up ? cancel shut up;
         * kickOut: kick out ; black: black ; mic: to mic ? off mic;
         * @param isAdminOrShutUp admin: whether user is admin ; shutUp: whether user is shut up ;
         * mic: whether I am on seat
         */
        void onClick(String adminFunAction, boolean isAdminOrShutUp);
    }

    /**
     * May be null; each click branch checks it before calling.
     */
    private OnAdminFunClickListener mListener;

    public HnLiveRoomAdminFunDialog setOnAdminFunClickListener(OnAdminFunClickListener onAdminFunClickListener) {
        mListener = onAdminFunClickListener;
        // Returns the static instance from newInstance, which is this one only while no newer
        // instance has been created.
        return dialog;
    }
}
