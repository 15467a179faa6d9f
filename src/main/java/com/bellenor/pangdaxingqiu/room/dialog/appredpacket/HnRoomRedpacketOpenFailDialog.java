/*
 * Shows a centred modal telling the user a red packet could not be opened, with a close button as
 * its only control. The activity captured in onCreate is used to inflate the layout and build the
 * Dialog, and show always registers under the tag "redpacketOpenFail" whatever tag the caller
 * passes.
 */
package com.bellenor.pangdaxingqiu.room.dialog.appredpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomRedpacketOpenFailDialog extends DialogFragment {
    /**
     * Set in onCreate, which runs before onCreateDialog, so it is non-null when the dialog is
     * built; the cast requires the host to be a BaseActivity.
     */
    private BaseActivity mActivity;

    public static HnRoomRedpacketOpenFailDialog getInstance() {
        return new HnRoomRedpacketOpenFailDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_redpacket_open_fail, null);
        contentView.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is fixed at 270 dp converted for the current screen, while gravity keeps the
        // window centred.
        lp.width = HnDimenUtil.dp2px(getActivity(), 270f);
        window.setAttributes(lp);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it, so calling show on an
            // instance that is already added does not add it twice; any exception from either step
            // is only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "redpacketOpenFail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
