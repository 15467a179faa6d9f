/*
 * Shows a centred dialog that lists upgrade tasks in a RecyclerView. newInstance puts the task
 * list into the arguments of one shared static instance, and onCreate captures the hosting
 * BaseActivity. onCreateDialog inflates the layout, wires three views that all dismiss the dialog,
 * fills the adapter from the arguments and passes the view to initDialog for window sizing. show
 * detaches any earlier attachment of the fragment before showing it under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.seldarel.model.HnSkillLevelSuperData;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillLevelQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnSkillServiceQuestionDialog extends AppCompatDialogFragment {

    /**
     * Shared across calls: newInstance creates it once and afterwards only replaces its arguments,
     * so every caller gets the same fragment object.
     */
    private static HnSkillServiceQuestionDialog sDialog;
    private BaseActivity mActivity;

    public static HnSkillServiceQuestionDialog newInstance(List<HnSkillLevelSuperData.DBean.UpgradeTaskListBean> tasks) {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnSkillServiceQuestionDialog();
        }
        // The cast requires tasks to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList("bean", (ArrayList<? extends Parcelable>) tasks);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a BaseActivity or this cast throws; it is the context for
        // inflation, for the dialog and for measuring the display.
        mActivity = (BaseActivity) this.getActivity();

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            dismissAllowingStateLoss();
        }

        View view = View.inflate(mActivity, R.layout.dialog_skill_service_question, null);

        view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.v1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        RecyclerView rvQuestion = view.findViewById(R.id.rvQuestion);
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false));
        HnSkillLevelQuestionAdapter adapter = new HnSkillLevelQuestionAdapter();
        rvQuestion.setAdapter(adapter);

        ArrayList<HnSkillLevelSuperData.DBean.UpgradeTaskListBean> tasks = getArguments().getParcelableArrayList("bean");
        // A missing list is replaced by an empty one, so the adapter always receives a non-null
        // list.
        adapter.setNewInstance(tasks != null ? tasks : new ArrayList<>());
        return initDialog(view);
    }

    /**
     * 初始化Dialog
     */
    private Dialog initDialog(View contentView) {
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes 80% of the display width, truncated to int; on a 1080 px wide display
        // that is 864 px.
        params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing first detaches an earlier showing of the shared instance. The tag argument
            // is ignored in favour of a fixed one, and any exception from either step is only
            // printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "skillLevelQuestionDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
