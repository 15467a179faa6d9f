/*
 * Shows a full-width bottom sheet for choosing a text or a sound greeting. Each choice dismisses
 * the sheet, then calls onText or onSound on the registered OnSelectListener, while cancel only
 * dismisses. The static dialog field holds the most recently created instance.
 */
package com.bellenor.pangdaxingqiu.ui.setting.dialog;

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
import com.bellenor.pangdaxingqiu.R;

public class HnSettingChooseSayHelloDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    /**
     * Overwritten by each newInstance call, so it refers to the latest instance.
     */
    private static HnSettingChooseSayHelloDialog dialog;

    public static HnSettingChooseSayHelloDialog newInstance() {
        dialog = new HnSettingChooseSayHelloDialog();
        // The arguments bundle is empty; nothing is read from it.
        Bundle argument = new Bundle();
        dialog.setArguments(argument);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_bottom_setting_choose_say_hello, null);

        TextView tvText = view.findViewById(R.id.tvText);
        TextView tvSound = view.findViewById(R.id.tvSound);


        view.findViewById(R.id.tvCancel).setOnClickListener(it -> {
            dismissAllowingStateLoss();
        });
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first and the listener told afterwards; nothing happens
                // beyond dismissal when no listener is set.
                dismissAllowingStateLoss();
                if (onSelectListener != null) {
                    onSelectListener.onText();
                }
            }
        });
        tvSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (onSelectListener != null) {
                    onSelectListener.onSound();
                }
            }
        });

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The width comes from the activity's default display so the sheet spans the screen.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        win.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removes this fragment before adding it again under the caller's tag; any exception is
        // only printed.
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnSelectListener onSelectListener;

    /**
     * Returns this so it can be chained after newInstance.
     */
    public HnSettingChooseSayHelloDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    public interface OnSelectListener {
        void onText();
        void onSound();
    }
}
