/*
 * Shows a bottom sheet listing the accompany-duration options passed in the arguments and lets the
 * user toggle each one between Y and N. On save it sends the unit ids of the N entries to
 * HnSkillBiz.changeSkillTypeConfig, together with the skillId and id arguments. newInstance packs
 * the list and both ids into the bundle, and onCreateDialog unpacks them into fields before
 * building the view. It then wires the close and save buttons, fills the RecyclerView and sizes
 * the window. The save handler reads the flags back through mAdapter.getData(), and every
 * dismissal is reported to the optional OnChooseDismissListener.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnSkillTypeConfigModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillChooseTimeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 选择陪伴方式
 */
public class HnSkillChooseWithTimeDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    private String skillId;
    private String id;
    private OnChooseDismissListener listener;
    /**
     * This list is passed to HnSkillChooseTimeAdapter when initRv creates the adapter.
     */
    private List<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean> beans = new ArrayList<>();
    private HnSkillChooseTimeAdapter mAdapter;
    private HnSkillBiz mSkillBiz;

    public static HnSkillChooseWithTimeDialog newInstance(ArrayList<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean> bean,
                                                          String skillId, String id) {
        Bundle bundle = new Bundle();
        HnSkillChooseWithTimeDialog fragment = new HnSkillChooseWithTimeDialog();
        bundle.putSerializable("bean", bean);
        bundle.putString("skillId", skillId);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            dismissAllowingStateLoss();
        }

        skillId = getArguments().getString("skillId");
        id = getArguments().getString("id");
        // Clearing first stops a repeated onCreateDialog on the same fragment from appending the
        // options twice.
        beans.clear();
        // The cast is unchecked; the entry is the ArrayList that was handed to newInstance.
        beans.addAll((Collection<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean>) getArguments().getSerializable("bean"));
        mSkillBiz = new HnSkillBiz(mActivity);

        View mDialogView = View.inflate(mActivity, R.layout.dialog_skill_choose_with_time, null);
        initListener(mDialogView);
        RecyclerView mRvTime = mDialogView.findViewById(R.id.rvChooseTime);
        initRv(mRvTime);
        return initDialog(mDialogView);
    }

    private void initRv(RecyclerView mRvTime) {
        if (mRvTime == null || mActivity == null) return;

        mRvTime.setHasFixedSize(true);
        mRvTime.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillChooseTimeAdapter(beans);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a position past the end of the adapter data, and any click made before
                // the adapter and mSkillBiz exist.
                if (mAdapter != null && position < mAdapter.getData().size() && mSkillBiz != null) {
                    // Any value other than Y, including null, counts as unselected and flips to Y;
                    // notifyItemChanged then redraws only that row.
                    if ("Y".equals(mAdapter.getData().get(position).getSelected())) {
                        mAdapter.getData().get(position).setSelected("N");
                    } else {
                        mAdapter.getData().get(position).setSelected("Y");
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        mRvTime.setAdapter(mAdapter);
    }

    private void initListener(View mDialogView) {
        // This close-button id comes from the com.daliwangluo.voiceapp R class, unlike the other
        // ids in this file.
        mDialogView.findViewById(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mDialogView.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null && skillId != null) {
                    // Collects the unit id of every entry flagged exactly N, each followed by a
                    // comma; entries flagged Y or anything else, including null, are left out.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if ("N".equals(mAdapter.getData().get(i).getSelected())) {
                            sb.append(mAdapter.getData().get(i).getSkill_unit_id());
                            sb.append(",");
                        }
                    }
                    try {
                        // String.split drops the trailing empty piece, so the number of pieces
                        // equals the number of N entries; if that equals the list size, every
                        // option is N and the save is refused. For example, with three options
                        // where ids 5 and 7 are N, sb is "5,7," and splits into two pieces, so the
                        // save goes ahead. An empty sb skips the check.
                        if (!TextUtils.isEmpty(sb.toString()) && Arrays.asList(sb.toString().split(",")).size() == mAdapter.getData().size()) {
                            HnToastUtils.showBottomToast("至少选择一种陪伴方式！");
                            return;
                        }
                    } catch (Exception e) {
                        HnToastUtils.showBottomToast("程序开小差了，请稍后再试~");
                        return;
                    }

                    // The substring drops the final comma, so "5,7," is sent as "5,7"; when no
                    // entry is N, an empty string is sent.
                    mSkillBiz.changeSkillTypeConfig(skillId, id, TextUtils.isEmpty(sb.toString()) ? "" : sb.toString().substring(0, sb.toString().length() - 1), new BaseRequestStateListener() {

                        @Override
                        public void requestSuccess(String code, String msg, Object data) {
                            // The toast and the dismiss run only while the host activity exists
                            // and is not finishing.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                HnToastUtils.showBottomToast("保存成功！");
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void requestFail(String type, int code, String msg) {
                            // A failure shows the server message only when it is non-empty, and
                            // the dialog stays open.
                            if (mActivity != null && !mActivity.isFinishing() && !TextUtils.isEmpty(msg)) {
                                HnToastUtils.showBottomToast(msg);
                            }
                        }

                        @Override
                        public void requesting() {

                        }
                    });
                }
            }
        });
    }

    private Dialog initDialog(View mDialogView) {
        Dialog mDialog = new Dialog(mActivity, R.style.PXBottomDialog);
        mDialog.setContentView(mDialogView);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set to the full display width, so the sheet spans the screen along the
        // bottom edge.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return mDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored; exceptions are printed and swallowed, so a failed show
            // is silent.
            super.show(manager, "skillChooseTimeDialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs for every dismissal: the close button, a successful save, and cancelling the
        // dialog.
        if (this.listener != null) {
            this.listener.dismiss();
        }
    }

    /**
     * Returns this, so the call can be chained onto newInstance.
     */
    public HnSkillChooseWithTimeDialog setListener(OnChooseDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnChooseDismissListener {
        public void dismiss();
    }
}
