/*
 * Shows a full-screen image confirming a guard purchase, picking one of three pictures by guard
 * level. newInstance hands out one shared fragment held in a static field. setGuardLv stores the
 * level that onCreateDialog reads when it builds the dialog, so the level must be set before the
 * dialog is created. Tapping the image closes the dialog and clears the shared instance. show
 * first removes the fragment from the manager, then adds it again under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.room.dialog.radio;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomGuardSuccessDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    private int mGuardLv = 1;//守护等级   1青铜   2白银   3黄金

    public HnRoomGuardSuccessDialog() {
    }

    /**
     * Held across calls, so repeated newInstance calls return the same fragment and keep the level
     * stored on it.
     */
    private static HnRoomGuardSuccessDialog sDialog;

    public static HnRoomGuardSuccessDialog newInstance() {
        if (sDialog == null) {
            sDialog = new HnRoomGuardSuccessDialog();
        }
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; any other activity makes this cast throw.
        mActivity = (BaseActivity) getActivity();
    }

    public void setGuardLv(int guardLv)
    {
        this.mGuardLv=guardLv;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_room_guard_success, null);
        ImageView mIvImage=view.findViewById(R.id.mIvImage);
        // A level outside 1 to 3 sets no image, so the layout's own image stays.
        switch (mGuardLv)
        {
            case 1:
                //青铜
                mIvImage.setImageResource(R.drawable.icon_guard_success_lv1);
                break;
            case 2:
                //白银
                mIvImage.setImageResource(R.drawable.icon_guard_success_lv2);
                break;
            case 3:
                //黄金
                mIvImage.setImageResource(R.drawable.icon_guard_success_lv3);
                break;
        }
        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });


        Dialog dialog=new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height both take the full display size, so the window covers the screen.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        window.setAttributes(params);

        return dialog;
    }

    /**
     * Dismisses this dialog and clears the shared instance, so the next newInstance builds a new fragment.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment in its own transaction before show adds it again keeps a
            // reused instance from being added twice. The tag passed in is ignored, and any
            // exception is printed instead of thrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "guardSuccess");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
