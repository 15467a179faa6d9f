/*
 * Shows a centered confirmation with two avatars side by side, which the list dialog fills with
 * the current title holder and the new candidate. newInstance puts four strings into the
 * arguments, and onCreateDialog inflates the view, reads them back and loads each non-empty avatar
 * through the Fresco helper. Cancel only closes the dialog, while sure closes it and then calls
 * the listener, so setListener must be called before the dialog is shown for the confirmation to
 * do anything.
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

import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomCamptionReplaceDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    private static HnRoomCamptionReplaceDialog dialog;
    private FrescoImageView mIvUserImg, mIvUserImg2;
    private TextView tvCancel,tvSure;


    private String headerWear1 = "", header1 = "",headerWear2 = "", header2 = "";

    /**
     * The dialog must be built here, because onCreateDialog reads getArguments() without a null
     * check.
     */
    public static HnRoomCamptionReplaceDialog newInstance(String header1, String headerWear1,String header2, String headerWear2) {
        dialog = new HnRoomCamptionReplaceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("header1", header1);
        bundle.putString("headerWear1", headerWear1);
        bundle.putString("header2", header2);
        bundle.putString("headerWear2", headerWear2);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cast to BaseActivity, so the host must be one.
        mActivity = (BaseActivity) getActivity();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_room_camption_replace, null);
        mIvUserImg = view.findViewById(R.id.mIvUserImg);
        mIvUserImg2 = view.findViewById(R.id.mIvUserImg2);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSure = view.findViewById(R.id.tvSure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback's work happens
                // after the dialog has closed.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.sure();
                }
            }
        });

        header1 = getArguments().getString("header1");
        headerWear1 = getArguments().getString("headerWear1");
        header2 = getArguments().getString("header2");
        headerWear2 = getArguments().getString("headerWear2");
        // An empty avatar string skips loading, so that image keeps whatever the layout defines.
        if (!TextUtils.isEmpty(header1)) {
            FrescoExtKt.setControllerDefUrl(mIvUserImg, header1);
        }
        if (!TextUtils.isEmpty(header2)) {
            FrescoExtKt.setControllerDefUrl(mIvUserImg2, header2);
        }
        return initDialog(view);
    }

    /**
     * When left null, the sure button only dismisses the dialog.
     */
    private OnSureClickListener listener;

    public HnRoomCamptionReplaceDialog setListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSureClickListener {
        void sure();
    }

    /**
     * Uses the full display width; the height is left to the layout and the PXBottomDialog style.
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Removes any earlier add of this fragment before showing it again, and a failure is printed
     * instead of thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
