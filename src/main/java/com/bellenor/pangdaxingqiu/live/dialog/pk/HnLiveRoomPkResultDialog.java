/*
 * Shows a centred dialog with the PK result, showing the room cover and a background chosen by
 * comparing the winning room id with both rooms. newInstance packs the winner's, own and opponent
 * room ids and the cover into the arguments. onCreateDialog reads them back, inflates the layout,
 * picks the background and wraps the view in a dialog. When the dialog is dismissed, the optional
 * OnPkResultDismiss callback set through setOnPkResultDismiss is called.
 */
package com.bellenor.pangdaxingqiu.live.dialog.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

/**
 * pk结果弹窗
 */
public class HnLiveRoomPkResultDialog extends AppCompatDialogFragment {
    /**
     * Set in newInstance to each new instance, so it refers to the most recently created one.
     */
    private static HnLiveRoomPkResultDialog mFragment;
    //activity
    private Activity mActivity;
    private OnPkResultDismiss onPkResultDismiss;

    public static HnLiveRoomPkResultDialog newInstance(String success_room_id, String mMyRoomId, String mOtherRoomId, String mRoomCover) {
        HnLiveRoomPkResultDialog hnCommonGiftDialog = new HnLiveRoomPkResultDialog();
        mFragment = hnCommonGiftDialog;
        Bundle bundle = new Bundle();
        bundle.putString("success_room_id", success_room_id);
        bundle.putString("mMyRoomId", mMyRoomId);
        bundle.putString("mOtherRoomId", mOtherRoomId);
        bundle.putString("mRoomCover", mRoomCover);
        hnCommonGiftDialog.setArguments(bundle);
        return hnCommonGiftDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // These keys are the ones newInstance writes; each value may be null if null was passed
        // in.
        String success_room_id = getArguments().getString("success_room_id");//成功的房间id
        String mMyRoomId = getArguments().getString("mMyRoomId");//我的房间id
        String mOtherRoomId = getArguments().getString("mOtherRoomId");//对方的房间id
        String mRoomCover = getArguments().getString("mRoomCover");//房间封面

        View contentView = View.inflate(mActivity, R.layout.dialog_live_room_pk_result, null);
        FrescoImageView mIvRedHead = contentView.findViewById(R.id.mIvRedHead);
        // The cover URL is loaded into the head image before the background is chosen.
        FrescoExtKt.setControllerDefStatic(mIvRedHead, mRoomCover);
        RelativeLayout rlRoot = contentView.findViewById(R.id.rlRoot);
        // The own room is checked first. Example: winner "12", mine "12" gives the victory
        // background; winner "34", opponent "34" gives the opponent-win background; an empty
        // winner id, or one matching neither room, gives the default one.
        if (!TextUtils.isEmpty(success_room_id) && success_room_id.equals(mMyRoomId)) {
            //胜利
            rlRoot.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_live_room_result_victory));
        } else if (!TextUtils.isEmpty(success_room_id) && success_room_id.equals(mOtherRoomId)) {
            //对方胜利
            rlRoot.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_live_room_result_smooth));
        } else {
            //其他情况
            rlRoot.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_live_room_result_defalt));
        }
        // The view is attached here directly, unlike the PK tab dialog, because it was already
        // built above.
        Dialog mDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return mDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored and "RoomPkResult" is always used; the fragment is
            // removed first, and any exception is printed so the dialog is simply not shown.
            super.show(manager, "RoomPkResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs after the fragment's own dismiss handling; if no callback was set,
        // nothing more happens.
        super.onDismiss(dialog);
        if (onPkResultDismiss != null) {
            onPkResultDismiss.dismiss();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance and before show.
     */
    public HnLiveRoomPkResultDialog setOnPkResultDismiss(OnPkResultDismiss onPkResultDismiss) {
        this.onPkResultDismiss = onPkResultDismiss;
        return this;
    }

    public interface OnPkResultDismiss {
        void dismiss();
    }
}
