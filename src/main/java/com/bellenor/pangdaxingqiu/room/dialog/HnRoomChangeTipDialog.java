/*
 * Shows a centered dialog where the user picks one of five room categories and submits it,
 * together with a background value, through HnRoomBiz. newInstance stores the current category,
 * room id and background as arguments, and onCreateDialog reads them, binds the views with
 * ButterKnife and highlights the current category. Category buttons change only mRoomTip and the
 * highlight. The confirm button sends the update, and the request callbacks on this object
 * re-enable the button, notify the OnChangeSuccessListener and close the dialog. One static
 * instance is shared between newInstance calls and cleared when the dialog is closed.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;

public class HnRoomChangeTipDialog extends AppCompatDialogFragment implements
        BaseRequestStateListener {

    @BindView(R.id.mTvChat)
    RoundButton mTvChat;
    @BindView(R.id.mTvMakeFriend)
    RoundButton mTvMakeFriend;
    @BindView(R.id.mTvMusic)
    RoundButton mTvMusic;
    @BindView(R.id.mTvRadio)
    RoundButton mTvRadio;
    @BindView(R.id.mTvTeam)
    RoundButton mTvTeam;
    /**
     * Set in onCreateDialog; unbinding in onDestroyView nulls the bound views, which is why the
     * request callbacks check mTvSure for null.
     */
    private Unbinder mUnbinder;

    private HnRoomBiz mRoomBiz;
    private BaseActivity mActivity;
    /**
     * Category currently selected; it defaults to ROOM_CATE_NORMAL when the argument is empty, so
     * it is never null once the dialog is built.
     */
    private String mRoomTip;
    /**
     * Category as passed in, kept unchanged so confirm can tell whether the user switched
     * category.
     */
    private String mOldRoomTip;
    private String roomId;
    private int mBackGround;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @BindView(R.id.mTvSure)
    TextView mTvSure;


    /**
     * Shared instance returned by newInstance and setOnChangeSuccessListener; dialogDismiss and
     * dismiss reset it to null so the next newInstance builds a new one.
     */
    private static HnRoomChangeTipDialog sDialog;
    private OnChangeSuccessListener mListener;

    /**
     * Reuses the shared instance if one exists and replaces its arguments with these values.
     */
    public static HnRoomChangeTipDialog newInstance(String tip, String roomId, int background) {
        Bundle args = new Bundle();
        if (sDialog == null)
            sDialog = new HnRoomChangeTipDialog();
        args.putString("tip", tip);
        args.putString("roomId", roomId);
        args.putInt("backGround", background);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a host activity that extends BaseActivity, which is later used for
        // inflation, the request helper and the success tip.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mRoomTip = getArguments().getString("tip");
        roomId = getArguments().getString("roomId");
        mBackGround = getArguments().getInt("backGround");
        // The copy is taken before the empty-tip default, so an empty argument still counts as a
        // change when confirm compares categories.
        mOldRoomTip = mRoomTip;
        if (TextUtils.isEmpty(mOldRoomTip)) {
            mRoomTip = TtRoomConstans.ROOM_CATE_NORMAL;
        }
        mRoomBiz = new HnRoomBiz(mActivity);
        // Routes this helper's requesting, requestSuccess and requestFail callbacks to this
        // dialog.
        mRoomBiz.setListener(this);

        View view = View.inflate(mActivity, R.layout.dialog_change_room_tip, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Must run after bind, since it sets the selected state on the bound buttons.
        setTipSelect();

        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        // Outside taps do not close it; it closes through the close button, more settings, or a
        // successful update.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dialog width is 70% of the display width, e.g. 1080 px gives 756 px.
        wl.width = (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth()) * 0.7);
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * Dismisses this object, then clears the shared instance so the
     * next newInstance builds a fresh one.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the helper makes the guards in requestSuccess and requestFail ignore responses
        // that arrive after dismissal.
        mRoomBiz = null;
        sDialog = null;
    }

    @OnClick({R.id.mTvRadio,R.id.mTvChat, R.id.mTvMusic, R.id.mTvMakeFriend, R.id.mTvTeam, R.id.mTvSure, R.id.mIvClose, R.id.mTvMoreSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mTvChat:
                mRoomTip = TtRoomConstans.ROOM_CATE_NORMAL;
                setTipSelect();
                break;
            case R.id.mTvMusic:
                mRoomTip = TtRoomConstans.ROOM_CATE_MUSIC;
                setTipSelect();
                break;
            case R.id.mTvRadio:
                mRoomTip = TtRoomConstans.ROOM_CATE_RADIO;
                setTipSelect();
                break;
            case R.id.mTvMakeFriend:
                mRoomTip = TtRoomConstans.ROOM_CATE_FRIEND;
                setTipSelect();
                break;
            case R.id.mTvTeam:
                mRoomTip = TtRoomConstans.ROOM_CATE_TEAMBATTLES;
                setTipSelect();
                break;
            case R.id.mTvMoreSet:
                HnRoomSetMessageActivity.luncher(mActivity, roomId, true);
                dialogDismiss();
                break;
            case R.id.mTvSure:
                // Switching category with a background above 3 resets it to 1; e.g. music to radio
                // with background 5 sends 1, while background 2 or an unchanged category is sent
                // as is.
                if (!mRoomTip.equals(mOldRoomTip) && mBackGround > 3) {
                    mBackGround = 1;
                }
                // The result arrives later through requesting, requestSuccess or requestFail.
                mRoomBiz.updateRoomSetMessage(roomId, mRoomTip, mBackGround);
                break;
            default:
                break;
        }
    }


    /**
     * Marks exactly one of the five buttons as selected for a known category, e.g. ROOM_CATE_RADIO
     * selects only mTvRadio; an unknown value leaves all selection states as they were.
     */
    private void setTipSelect() {
        if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomTip)) {
            mTvChat.setSelected(false);
            mTvMakeFriend.setSelected(false);
            mTvMusic.setSelected(false);
            mTvRadio.setSelected(true);
            mTvTeam.setSelected(false);
        } else if (TtRoomConstans.ROOM_CATE_MUSIC.equals(mRoomTip)) {
            mTvChat.setSelected(false);
            mTvMakeFriend.setSelected(false);
            mTvMusic.setSelected(true);
            mTvRadio.setSelected(false);
            mTvTeam.setSelected(false);
        } else if (TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomTip)) {
            mTvChat.setSelected(false);
            mTvMakeFriend.setSelected(true);
            mTvMusic.setSelected(false);
            mTvRadio.setSelected(false);
            mTvTeam.setSelected(false);
        } else if (TtRoomConstans.ROOM_CATE_NORMAL.equals(mRoomTip)) {
            mTvChat.setSelected(true);
            mTvMakeFriend.setSelected(false);
            mTvMusic.setSelected(false);
            mTvRadio.setSelected(false);
            mTvTeam.setSelected(false);
        } else if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomTip)) {
            mTvChat.setSelected(false);
            mTvMakeFriend.setSelected(false);
            mTvMusic.setSelected(false);
            mTvRadio.setSelected(false);
            mTvTeam.setSelected(true);
        }
    }

    @Override
    public void requesting() {
        // Disables confirm while the update runs, so repeated taps send no further updates;
        // requestFail or the success tip's dismissal re-enables it.
        if (mTvSure != null) {
            mTvSure.setEnabled(false);
        }
    }

    @Override
    public void requestSuccess(String tag, String s, Object o) {
        // Ignores responses once the fragment is detached or dismiss has cleared mRoomBiz; only
        // the tag "RoomUpdateMessage" is handled.
        if (getActivity() != null && mRoomBiz != null) {
            if ("RoomUpdateMessage".equals(tag)) {
                if (mListener != null) {
                    // The listener gets the category that was sent, before the success tip shows.
                    mListener.changeSuccess(mRoomTip);
                }
                // The dialog closes only after the tip is dismissed, and then only if it is still
                // attached and mRoomBiz is still set.
                mActivity.setTipDialog("修改成功", HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {

                    @Override
                    public void onTipDisMiss() {
                        if (mTvSure != null) {
                            mTvSure.setEnabled(true);
                        }
                        if (getActivity() != null && mRoomBiz != null) {
                            dialogDismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void requestFail(String tag, int i, String s) {
        if (getActivity() != null && mRoomBiz != null) {
            if ("RoomUpdateMessage".equals(tag)) {
                if (mTvSure != null) {
                    mTvSure.setEnabled(true);
                }
                // Shows the failure message from the response; the dialog stays open for another
                // attempt.
                HnToastUtils.showToastShort(s);
            }
        }
    }

    /**
     * Returns the shared instance so the call can be chained after newInstance.
     */
    public HnRoomChangeTipDialog setOnChangeSuccessListener(OnChangeSuccessListener mListener) {
        this.mListener = mListener;
        return sDialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment from the manager before showing it again, always under the tag
        // "tip" whatever tag is passed; exceptions from either step are printed and swallowed.
        try {
            FragmentTransaction traction = manager.beginTransaction();
            traction.remove(this).commitAllowingStateLoss();
            super.show(manager, "tip");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after a successful update with the category that was saved.
     */
    public interface OnChangeSuccessListener {
        void changeSuccess(String tip);
    }
}
