/*
 * Shows a bottom dialog that lets the current user either ask for a mic seat or leave one, chosen
 * by the "up" flag given to newInstance. onCreateDialog reads the arguments, makes an HnRoomBiz
 * with this fragment as its listener, and inflates and binds the layout. It then fills the texts
 * for the chosen mode. Tapping the button disables it and sends the seat request. requestSuccess
 * or requestFail enables it again, and on success either posts a room event or tells the dismiss
 * listener before closing.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class HnRoomOrderPlayUserApplyOrDownDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Static slot that each newInstance call overwrites; setOnDismissListener returns whatever it
     * holds at that moment.
     */
    private static HnRoomOrderPlayUserApplyOrDownDialog dialog;
    Unbinder mUnbinder;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvApply)
    TextView mTvApply;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvName)
    TextView mTvName;

    private Activity mActivity;
    private String mRoomId;
    /**
     * The starting value is replaced in onCreateDialog by the "up" argument, which reads as false
     * when the key is absent.
     */
    private boolean mUpMic = true;
    private HnRoomBiz mRoomBiz;
    private HnOnDialogDismissListener mListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set only in onCreateDialog. After unbind the bound view fields are null,
        // which the request callbacks below check for.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomOrderPlayUserApplyOrDownDialog newInstance(String roomId, boolean upMic) {
        dialog = new HnRoomOrderPlayUserApplyOrDownDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("up", upMic);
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
        // Relies on the arguments set by newInstance, since getArguments() is used here without a
        // null check.
        mRoomId = getArguments().getString("roomId");
        mUpMic = getArguments().getBoolean("up");
        mRoomBiz = new HnRoomBiz(mActivity);
        // Registering this fragment sends the outcome of both seat calls to requestSuccess and
        // requestFail below.
        mRoomBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_room_playuser_apply_or_down, null);
        mUnbinder = ButterKnife.bind(this, view);
        // In apply mode the avatar view keeps the visibility set in the layout; only leave mode
        // makes it visible and loads the current user's avatar.
        if (mUpMic) {
            //申请上麦
            mTvTitle.setText("上麦试音");
            mTvApply.setText("申请上麦");
        } else {
            mTvTitle.setText("正在麦上");
            mTvApply.setText("确定下麦");
            mIvImg.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefUrl(mIvImg,HnUserControl.getInstance().getUserAvatar());
        }
        mTvName.setText(HnUserControl.getInstance().getUserName());
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the width to the full display width in pixels so the bottom-anchored sheet spans
        // the screen.
        layoutParams.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any earlier add of this instance before showing it again. The tag passed in
            // is ignored in favour of a fixed one, and any exception is printed and swallowed, so
            // the caller is not told when showing fails.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomOrderPlayApply");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.mTvApply)
    public void onViewClicked() {
        // Stays disabled until a callback enables it again, so repeated taps cannot send a second
        // request while one is pending.
        mTvApply.setEnabled(false);
        if (mUpMic) {
            mRoomBiz.setGoToSeat(mRoomId, "-1");
        } else {
            mRoomBiz.setLeaveMicSeat(mRoomId, -1);
        }
    }



    public HnRoomOrderPlayUserApplyOrDownDialog setOnDismissListener(HnOnDialogDismissListener listener) {
        mListener = listener;
        return dialog;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String methodName, String msg, Object bean) {
        // These guards return before the button is enabled again. The null check on mTvApply
        // covers callbacks that arrive after onDestroyView has cleared the bindings.
        if (mActivity == null) {
            return;
        }
        if (mRoomBiz == null) {
            return;
        }
        if (mTvApply != null) {
            mTvApply.setEnabled(true);
        }
        // Any other method name only enables the button again and leaves the dialog open.
        if ("RoomGotoSeat".equals(methodName)) {
            //上麦
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) bean;
            EventBus.getDefault().post(new HnRoomPushConst("ROOM_ON_SEAT", model));
            dismiss();
        } else if ("RoomLeaveMicSeat".equals(methodName)) {
            //下麦
            if (mListener != null) {
                // The leave path reports through the dismiss listener, not through EventBus, and
                // is skipped when no listener was set.
                mListener.onDismiss(new HnOnDialogDismissBean("0", "N"));
            }
            dismiss();
        }
    }

    @Override
    public void requestFail(String methodName, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        if (mRoomBiz == null) {
            return;
        }
        // On failure the dialog stays open and shows the returned message, so the user can tap
        // again.
        HnToastUtils.showBottomToast(msg);
        if (mTvApply != null) {
            mTvApply.setEnabled(true);
        }
    }
}
