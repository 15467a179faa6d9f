/*
 * A bottom-sheet dialog that lets the current user either request a mic seat or leave it,
 * depending on the "up" flag passed to newInstance. onCreateDialog reads the room id and flag from
 * the arguments, builds an HnRoomBiz that reports back through this class's
 * BaseRequestStateListener callbacks, and fills the title, button text and avatar for the chosen
 * mode. A tap on the apply button starts the matching request. The success callback then either
 * posts a seat event on EventBus or notifies the dismiss listener, and closes the dialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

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

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.HnRoomPushConst;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;

import org.greenrobot.eventbus.EventBus;

public class HnRoomOrderBossApplyOrDownDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    Unbinder mUnbinder;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvApply)
    TextView mTvApply;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    private String mRoomId;
    private com.bellenor.pangdaxingqiu.biz.HnRoomBiz mRoomBiz;
    private BaseActivity mActivity;
    /**
     * Holds the instance most recently built by newInstance, which is the value
     * setOnDismissListener returns.
     */
    private static HnRoomOrderBossApplyOrDownDialog dialog;
    /**
     * Chooses between the seat-request mode (true) and the leave-seat mode (false); it is
     * overwritten from the "up" argument in onCreateDialog.
     */
    private boolean mUpMic = true;
    private HnOnDialogDismissListener mListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is only assigned in onCreateDialog, so it stays null if no dialog was
        // built.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Both values go into the arguments Bundle rather than fields, so onCreateDialog can read them
     * back from there.
     */
    public static HnRoomOrderBossApplyOrDownDialog newInstance(String roomId, boolean upMic) {
        dialog = new HnRoomOrderBossApplyOrDownDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("up", upMic);
        dialog.setArguments(bundle);
        return dialog;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is assumed to be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getArguments() is assumed non-null here because newInstance always sets a Bundle.
        mRoomId = getArguments().getString("roomId");
        mUpMic = getArguments().getBoolean("up");
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_room_boss_apply_or_down, null);
        mUnbinder = ButterKnife.bind(this, view);
        // In seat-request mode the avatar is hidden; in leave mode it shows the current user's
        // avatar from HnUserControl.
        if (mUpMic) {
            mTvApply.setText("申请上麦");
            mTvTitle.setText("上麦点单");
            mIvImg.setVisibility(View.GONE);
        } else {
            mTvApply.setText("确定下麦");
            mTvTitle.setText("正在麦上点单");
            mIvImg.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefUrl(mIvImg, HnUserControl.getInstance().getUserAvatar());
        }

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full display width; together with BOTTOM gravity this
        // anchors it along the lower edge.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first, and allowing state loss, lets the same instance be
            // shown again. Any exception from either step is only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored, and the fixed tag "roomBossApply" is always used.
            super.show(manager, "roomBossApply");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.mTvApply)
    public void onViewClicked() {
        // Disables the button so repeated taps do not send duplicate requests. Either
        // requestSuccess or requestFail turns it back on.
        mTvApply.setEnabled(false);
        if (mUpMic) {
            // The seat request passes the value 9 as the string "9", while the leave request
            // passes the int 9.
            mRoomBiz.setGoToSeat(mRoomId, "9");
        } else {
            mRoomBiz.setLeaveMicSeat(mRoomId, 9);
        }

    }

    public HnRoomOrderBossApplyOrDownDialog setOnDismissListener(HnOnDialogDismissListener mListener) {
        this.mListener = mListener;
        // Returns the static instance rather than this, so chaining works directly after
        // newInstance.
        return dialog;
    }

    @Override
    public void requestSuccess(String requestCode, String msg, Object response) {
        // If the callback arrives before onCreate or onCreateDialog has run, it is ignored.
        if (mActivity == null || mRoomBiz == null) {
            return;
        }
        if (mTvApply != null) {
            mTvApply.setEnabled(true);
        }
        if ("RoomGotoSeat".equals(requestCode)) {
            // The response is assumed to be a TtRoomSendMessageModel for this request code, and it
            // is forwarded in a "ROOM_ON_SEAT" event.
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) response;
            EventBus.getDefault().post(new HnRoomPushConst("ROOM_ON_SEAT", model));
            dismiss();
        } else if ("RoomLeaveMicSeat".equals(requestCode)) {
            if (mListener != null) {
                // The dismiss listener is notified only after a successful leave-seat request, not
                // after a seat request.
                mListener.onDismiss(new HnOnDialogDismissBean("0", "N"));
            }
            dismiss();
        }
    }

    @Override
    public void requestFail(String requestCode, int errorCode, String errorMsg) {
        if (mActivity == null || mRoomBiz == null) {
            return;
        }
        // Shows the server's error text and re-enables the button so the user can retry. The
        // dialog stays open.
        HnToastUtils.showBottomToast(errorMsg);
        if (mTvApply != null) {
            mTvApply.setEnabled(true);
        }
    }

    @Override
    public void requesting() {

    }
}
