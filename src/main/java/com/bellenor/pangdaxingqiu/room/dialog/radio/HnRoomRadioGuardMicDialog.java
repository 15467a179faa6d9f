/*
 * Shows a bottom-sheet dialog in a radio room where the user picks one of three guard levels to go
 * on the mic with, or cancels. When the dialog is built, it posts a multipart request for the
 * user's guard status in this room and stores the returned bean. From that bean it labels each
 * level as either not open or as the remaining amount. A tap reports the level and that level's
 * flag to the listener and closes the dialog. If no bean has arrived yet, the tap starts a fresh
 * fetch and the choice is reported when that fetch succeeds.
 */
package com.bellenor.pangdaxingqiu.room.dialog.radio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnRoomRadioGuradMessageModel;
import com.bellenor.pangdaxingqiu.R;

/* 听播 - 守护上麦 */

public class HnRoomRadioGuardMicDialog extends AppCompatDialogFragment {
    @BindView(R.id.mTvGuradLv3)
    TextView mTvGuradLv3;
    @BindView(R.id.mTvGuradLv2)
    TextView mTvGuradLv2;
    @BindView(R.id.mTvGuradLv1)
    TextView mTvGuradLv1;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;

    private Activity mActivity;
    private Unbinder mUnbinder;
    /**
     * Set by every newInstance call, so it refers to the most recently created dialog; the
     * listener setter returns it for chaining.
     */
    private static HnRoomRadioGuardMicDialog instance;
    // 房间ID
    private String mRoomId;
    private String mHostUserId;
    // 是否邀请上麦
    private boolean mIsInvite = false;

    /**
     * Values travel in the arguments Bundle and are read back in onCreateDialog. A userId of "-1"
     * means no specific user, and isInvite hides the cancel button.
     */
    public static HnRoomRadioGuardMicDialog newInstance(String roomId, String hostUserId, String userId, boolean isInvite) {
        instance = new HnRoomRadioGuardMicDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId",roomId);
        bundle.putString("hostUserId",hostUserId);
        bundle.putString("userId",userId);
        bundle.putBoolean("isInvite",isInvite);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the view is inflated and the dialog is built in onCreateDialog with this
        // activity as context.
        mActivity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
                mUnbinder.unbind(); }
    }

    /**
     * "-1" is the sentinel for no user; getMyGuradMessage sends show_user_id only when the value
     * is something else.
     */
    private String mUserId = "-1";
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mHostUserId = getArguments().getString("hostUserId");
        mIsInvite = getArguments().getBoolean("isInvite", false);
        mUserId = getArguments().getString("userId", "-1");

        View view = View.inflate(mActivity, R.layout.dialog_room_radio_guard_mic, null);
        // Binding must happen before the cancel visibility is set and before any fetch, because
        // both touch the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        if (mIsInvite) mTvCancel.setVisibility(View.GONE);
        else mTvCancel.setVisibility(View.VISIBLE);

        /*** 获得守护信息 ***/
        getMyGuradMessage(true, 0);

        // 得到 dialog
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // 设置 位置和宽度
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // Makes the dialog span the full screen width, and gravity pins it to the bottom edge.
        layoutParams.width = display.getWidth();
        dialogWindow.setAttributes(layoutParams);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Detaches any earlier attachment of this fragment before showing it. The passed tag
            // is ignored in favour of a fixed one, and any exception is printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomRadioGuradMic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, tapping level 2 before the first fetch has returned calls
     * getMyGuradMessage(false, 2). When that call succeeds it stores the bean, fills the labels
     * and calls onClick(2, silver flag).
     */
    @OnClick({R.id.mTvGuradLv3, R.id.mTvGuradLv2, R.id.mTvGuradLv1, R.id.mTvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvGuradLv3:
                if (mBean == null) getMyGuradMessage(false, 3);
                else setGuradLv3();
                break;
            case R.id.mTvGuradLv2:
                if (mBean == null) getMyGuradMessage(false, 2);
                else setGuradLv2();
                break;
            case R.id.mTvGuradLv1:
                if (mBean == null) getMyGuradMessage(false, 1);
                else setGuradLv1();
                break;
            case R.id.mTvCancel:
                // Cancel reports level -1 with flag "N".
                if (mListener != null) mListener.onClick(-1, "N");
                break;
        }
        // Runs for every tap, including one that only started a fetch; that fetch's callback
        // delivers the choice after the dialog has closed.
        dismissAllowingStateLoss();
    }

    private void setGuradLv3() {
        if (mListener != null) mListener.onClick(3, mBean.getGold_flg());
    }
    private void setGuradLv2() {
        if (mListener != null) mListener.onClick(2, mBean.getSilver_flg());
    }
    private void setGuradLv1() {
        if (mListener != null) mListener.onClick(1, mBean.getBronze_flg());
    }

    /**
     * isFirst separates the initial load, which only fills labels, from a fetch triggered by a
     * tap. lv is the level to report once that tap-triggered fetch succeeds, and is 0 for the
     * initial load.
     */
    private void getMyGuradMessage(boolean isFirst, int lv) {
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("room_id", mRoomId);
        hashMap.put("guard_user_id", mHostUserId);
        if (!TextUtils.isEmpty(mUserId) && !"-1".equals(mUserId)) hashMap.put("show_user_id", mUserId);
        ((PostRequest) ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/room/radio/myGuard")).params(hashMap))
                .isMultipart(true)).execute(new JsonCallback<HnRoomRadioGuradMessageModel>() {
            @Override
            public void onRequestSuccess(HnRoomRadioGuradMessageModel model, String msg) {
                // The result is dropped when the response has no data, or when this is the first
                // fetch and the fragment has no activity. mBean then stays null, so the next click
                // fetches again.
                if (model.getD() == null || (isFirst && getActivity() == null)) return;
                mBean = model.getD();
                setMessage();
                // The bean is stored first, so later taps use it directly instead of fetching
                // again.
                if (!isFirst) {
                    if (1 == lv) setGuradLv1();
                    else if (2 == lv) setGuradLv2();
                    else if (3 == lv) setGuradLv3();
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // Skips the toast once the fragment is detached.
                if (getActivity() == null) return;
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private HnRoomRadioGuradMessageModel.DBean mBean;
    /**
     * Returns early when the views are unbound after onDestroyView or when no data has arrived. A
     * flag of "N" shows not open and leaves the label unselected; any other flag shows the surplus
     * text followed by the show value and marks the label selected.
     */
    private void setMessage() {
        if (mTvGuradLv1 == null || mTvGuradLv2 == null) return;
        if (mBean == null) return;
        if ("N".equals(mBean.getBronze_flg())) {
            mTvGuradLv1.setText(R.string.not_open);
            mTvGuradLv1.setSelected(false);
        } else {
            mTvGuradLv1.setText(HnUiUtils.getString(R.string.surplus) + mBean.getBronze_show());
            mTvGuradLv1.setSelected(true);
        }
        if ("N".equals(mBean.getSilver_flg())) {
            mTvGuradLv2.setText(R.string.not_open);
            mTvGuradLv2.setSelected(false);
        } else {
            mTvGuradLv2.setText(HnUiUtils.getString(R.string.surplus) + mBean.getSilver_show());
            mTvGuradLv2.setSelected(true);
        }
        if ("N".equals(mBean.getGold_flg())) {
            mTvGuradLv3.setText(R.string.not_open);
            mTvGuradLv3.setSelected(false);
        } else {
            mTvGuradLv3.setText(HnUiUtils.getString(R.string.surplus) + mBean.getGold_show());
            mTvGuradLv3.setSelected(true);
        }
    }

    private OnRadioGuardMicClickListener mListener;
    /**
     * lv is 1, 2 or 3 for bronze, silver or gold, or -1 for cancel; guardFlag is that level's flag
     * from the bean, or "N" on cancel.
     */
    public interface OnRadioGuardMicClickListener {
        void onClick(int lv, String guardFlag);
    }
    public HnRoomRadioGuardMicDialog setOnRadioGuardMicClickListener(OnRadioGuardMicClickListener itemClickListener) {
        this.mListener = itemClickListener;
        return instance;
    }
}
