/*
 * Builds a full-width bottom dialog with three options: my live room, party room and cancel. Each
 * option dismisses the dialog, and the two room options then notify the registered
 * OnItemClickListener. The party room option is shown only when HnUserControl reports that the
 * current user belongs to an organization. The listener must be set before a tap for the callbacks
 * to fire.
 */
package com.bellenor.pangdaxingqiu.ui.mine.dailog;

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

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.bellenor.pangdaxingqiu.R;

/**
 * 首页进入房间底部 dialog
 */
public class HnHomeRoomBottomDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;

    /**
     * Holds the instance most recently built by newInstance; setOnItemClickListener returns it.
     */
    private static HnHomeRoomBottomDialog dialog;

    public static HnHomeRoomBottomDialog newInstance() {

        dialog = new HnHomeRoomBottomDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a BaseActivity; onCreateDialog inflates and measures against it.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final View view = View.inflate(mActivity, R.layout.dialog_home_room_bottom_enter_room, null);
        TextView tvMyLiveRoom = view.findViewById(R.id.tvMyLiveRoom);
        TextView tvPartyRoom = view.findViewById(R.id.tvPartyRoom);
        view.findViewById(R.id.mTvCancel).setOnClickListener(v -> dismissAllowingStateLoss());
        tvMyLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs while the dialog is going
                // away and a missing listener still closes it.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onMyLiveRoomClick();
                }
            }
        });
        tvPartyRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPartyRoomClick();
                }
            }
        });
        // Without an organization the party room row is GONE, so it takes no space in the layout.
        if (HnUserControl.getInstance().isUserHaveOrganization()) {
            tvPartyRoom.setVisibility(View.VISIBLE);
        } else {
            tvPartyRoom.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the default display's full width so the bottom sheet spans the screen.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    public interface OnItemClickListener {
        void onMyLiveRoomClick();

        void onPartyRoomClick();
    }

    private OnItemClickListener listener;

    /**
     * Returns the instance last built by newInstance rather than this. In the usual
     * newInstance().setOnItemClickListener(...) chain these are the same object.
     */
    public HnHomeRoomBottomDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Removes this fragment first so showing an already-added instance again does not
            // fail; exceptions are logged, not rethrown.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
