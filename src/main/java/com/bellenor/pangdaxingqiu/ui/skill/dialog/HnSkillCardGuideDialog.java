/*
 * Builds a centered, cancelable guide dialog from dialog_skill_guide that closes when its mRlClick
 * area is tapped. Each time the dialog is built, it stores true under the Hawk key
 * Guide_Skill_Card. onCreate caches the host activity, which onCreateDialog then uses for
 * inflation and for measuring the display. show removes any earlier add of this fragment before
 * adding it again under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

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
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;

/**
 * 首次操作技能引导
 */
public class HnSkillCardGuideDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;

    public static HnSkillCardGuideDialog newInstance() {
        Bundle bundle = new Bundle();
        HnSkillCardGuideDialog fragment = new HnSkillCardGuideDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a BaseActivity host; onCreate runs before onCreateDialog, so mActivity
        // is already set when the dialog is built.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View mDialogView = View.inflate(mActivity, R.layout.dialog_skill_guide, null);
        mDialogView.findViewById(R.id.mRlClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        Dialog mDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The height, not the width, is taken from the display width: a display 1080 pixels wide
        // gives a dialog 864 pixels tall.
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(lp);

        // This is written on every onCreateDialog call, including when the fragment is recreated,
        // not only the first time.
        Hawk.put("Guide_Skill_Card", true);
        return mDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored in favour of skillGuide; any exception is printed and
            // swallowed, so a failed show leaves no dialog and reports nothing to the caller.
            super.show(manager, "skillGuide");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
