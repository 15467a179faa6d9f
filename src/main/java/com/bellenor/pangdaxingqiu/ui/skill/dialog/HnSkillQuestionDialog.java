/*
 * Shows a centered dialog, 80% of the display width, that lists rule entries passed in as a
 * Parcelable list. newInstance reuses one static fragment and replaces its arguments on each call.
 * onCreateDialog reads the list back under "bean", uses an empty list if it is missing, and hands
 * it to HnSkillQuestionAdapter. The close icon and the views v1 and v2 each dismiss the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.seldarel.model.HnSkillLevelSuperData;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillQuestionAdapter;

import java.util.ArrayList;

/**
 * 排位说明弹窗
 */
public class HnSkillQuestionDialog extends AppCompatDialogFragment {

    /**
     * Created on the first newInstance call and returned by every later call, so all callers share
     * one fragment.
     */
    private static HnSkillQuestionDialog sDialog;
    private BaseActivity mActivity;

    public static HnSkillQuestionDialog newInstance(ArrayList<HnSkillLevelSuperData.DBean.RuleBean> datas) {
        Bundle args = new Bundle();
        if (null == sDialog) {
            sDialog = new HnSkillQuestionDialog();
        }
        // Later calls overwrite this key, so the dialog shows the list from the latest call.
        args.putParcelableArrayList("bean", datas);
        sDialog.setArguments(args);

        return sDialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null) {
            dismissAllowingStateLoss();
        }
        View contentView = View.inflate(mActivity, R.layout.dialog_skill_question, null);

        // Three separate views close the dialog, and each one uses the state-loss-tolerant
        // dismiss.
        contentView.findViewById(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        contentView.findViewById(R.id.v1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        contentView.findViewById(R.id.v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        
        RecyclerView recyclerView = contentView.findViewById(R.id.rvQuestion);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        HnSkillQuestionAdapter adapter = new HnSkillQuestionAdapter();
        recyclerView.setAdapter(adapter);
        ArrayList<HnSkillLevelSuperData.DBean.RuleBean> beans = getArguments().getParcelableArrayList("bean");
        // A missing list gives an empty adapter instead of passing null on.
        if (null == beans) {
            beans = new ArrayList<>();
        }
        adapter.setNewInstance(beans);

        return initDialog(contentView);
    }

    private Dialog initDialog(View contentView) {
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width, truncated: a 1080-pixel-wide display gives 864.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public void show(FragmentManager fm, String tag) {
        try {
            // Removes this shared instance from the manager, then shows it under the fixed tag
            // "skillQuestionDialog"; the tag parameter is ignored and errors are printed.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fm, "skillQuestionDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
