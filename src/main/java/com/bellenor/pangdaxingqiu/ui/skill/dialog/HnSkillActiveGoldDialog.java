/*
 * Shows a full-width bottom notice built from a level string, with one button that closes it.
 * newInstance creates a single static instance and reuses it, replacing its arguments on each
 * call. onCreateDialog reads the "level" argument into the message text, and show removes the
 * fragment before adding it again under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillActiveGoldDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private static HnSkillActiveGoldDialog sDialog;

    /**
     * Once the instance exists, every call returns that same object with the new level as its
     * arguments.
     */
    public static HnSkillActiveGoldDialog newInstance(String lv) {
        Bundle args = new Bundle();
        if (sDialog ==null){
            sDialog = new HnSkillActiveGoldDialog();
        }
        args.putString("level", lv);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismissAllowingStateLoss();
        }
        View view = View.inflate(mActivity, R.layout.dialog_skill_active_gold, null);
        view.findViewById(R.id.tvIKnow).setOnClickListener(v->{
            dismissAllowingStateLoss();
        });
        // A missing key gives an empty string, so the message then shows no level at all.
        String level = bundle.getString("level", "");
        TextView tv = view.findViewById(R.id.tv);
        tv.setText("目前仅对"+level+"及以上等级达人开放哦");
        return initDialog(view);
    }

    /**
     * Full display width plus BOTTOM gravity anchors the notice across the bottom of the screen.
     */
    private Dialog initDialog(View view){
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes the fragment before showing it again; the tag parameter is ignored, and any
            // exception is printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "activeGoldDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
