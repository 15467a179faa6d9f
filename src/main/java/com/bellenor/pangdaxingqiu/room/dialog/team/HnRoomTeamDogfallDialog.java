/*
 * A centered notice dialog, 80% of the display width, whose only control is a close icon; tapping
 * outside also cancels it. newInstance() reuses one cached static instance. dialogDismiss() and
 * dismiss() clear that reference, so the next newInstance() builds a fresh one. showDialog()
 * dismisses the instance if it is already added, then shows it again.
 */
package com.bellenor.pangdaxingqiu.room.dialog.team;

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

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomTeamDogfallDialog extends AppCompatDialogFragment {

    private static HnRoomTeamDogfallDialog sDialog;

    private BaseActivity mActivity;


    /**
     * Returns the cached instance if one exists and creates it otherwise; empty arguments are set
     * on every call.
     */
    public static HnRoomTeamDogfallDialog newInstance() {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomTeamDogfallDialog();
        }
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
        View view = View.inflate(mActivity, R.layout.dialog_room_team_dogfall, null);
        view.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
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
     * Dismisses through the static reference and then nulls it, so newInstance() creates a new
     * dialog next time.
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
        // isAdded() is true while this fragment is attached, so it is dismissed first and the show
        // starts from a detached state.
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
}
