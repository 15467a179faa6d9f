/*
 * A bottom-sheet dialog for choosing the user's sound type from a server-supplied list.
 * onCreateDialog builds the views and starts the option request through HnEditBiz. The biz reports
 * back in requestSuccess: a "ProfileSelect" reply fills mData, marks the current choice and wires
 * the save button. Save sends the first entry of mSelectData, and an "EditSoundType" reply stores
 * the new value, notifies the listener and closes the dialog. mData and mSelectData are shared
 * between the list's tap handler, the reply handler and the save handler.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.dialog;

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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.bean.HnUserInfoSelectBean;
import com.seldarel.model.HnProfileSelectModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * The BaseRequestStateListener implementation is how HnEditBiz delivers request results and
 * failures back to this dialog.
 */
public class HnUserTimbreDialog extends DialogFragment implements BaseRequestStateListener {

    private BaseActivity mActivity;

    private CommRecyclerAdapter mAdapter;
    /**
     * mData holds every displayed option with its chosen flag. mSelectData holds the options save
     * will use, and only its first entry is sent.
     */
    private List<HnUserInfoSelectBean> mData = new ArrayList<>();
    private List<HnUserInfoSelectBean> mSelectData = new ArrayList<>();
    private List<String> mSelectContent = new ArrayList<>();

    private TextView tvSave;

    private HnEditBiz mEditBiz;

    /**
     * A comma-separated list of values to preselect, taken from the "name" argument.
     */
    private String mHaveContent;

    private OnSaveNameListener onSaveNameListener;

    public static HnUserTimbreDialog newInstance(String content) {
        HnUserTimbreDialog dialog = new HnUserTimbreDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mEditBiz exists only from this point on, which is why the request callbacks return early
        // while it is null.
        mEditBiz = new HnEditBiz(mActivity);
        mEditBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_edit_user_timbre, null);
        RecyclerView rvJob = view.findViewById(R.id.rvJob);

        if (getArguments() != null) {
            mHaveContent = getArguments().getString("name", "");
        }

        view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        tvSave = view.findViewById(R.id.tvSave);
        // The save button starts highlighted when a sound type is already stored, and list taps
        // switch the highlight as the selection changes.
        if (!TextUtils.isEmpty(HnUserControl.getInstance().getUserSoundType())) {
            tvSave.setBackgroundResource(R.drawable.shape_main_max_radius_20);
        } else {
            tvSave.setBackgroundResource(R.drawable.shape_ac_max_radius_20);
        }

        // This must run after mEditBiz and tvSave are set up, because it sends the request and the
        // list handlers touch tvSave.
        initRvJob(rvJob);

        return initDialog(view);
    }

    private void initRvJob(RecyclerView rvJob) {
        // Returning here skips the option request, so the list stays empty and save is never
        // wired.
        if (rvJob == null || mActivity == null) {
            return;
        }
        rvJob.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 16), HnDimenUtil.dp2px(getActivity(), 16)));
        rvJob.setLayoutManager(new FlowLayoutManager());
        rvJob.setHasFixedSize(true);
        rvJob.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_user_timbre_select;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // The guard covers a bind that happens while mData is being replaced by a new
                // reply.
                if (mData == null || position >= mData.size()) {
                    return;
                }
                TextView mTvContent = (TextView) holder.getView(R.id.mTvContent);
                mTvContent.setText(mData.get(position).getContent());
                mTvContent.setSelected(mData.get(position).isChoose());
                mTvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the chosen option clears the selection, and tapping any other
                        // makes it the only one. Example: with options A and B and A chosen,
                        // tapping B gives A=false, B=true and mSelectData=[B]. Tapping B again
                        // leaves nothing chosen, so save shows the "choose" toast.
                        if (mData.get(position).isChoose()) {
                            mSelectData.clear();
                            mData.get(position).setChoose(false);
                            if (tvSave != null) {
                                tvSave.setBackgroundResource(R.drawable.shape_ac_max_radius_20);
                            }
                        } else {
                            for (int i = 0; i < mData.size(); i++) {
                                mData.get(i).setChoose(false);
                            }
                            mSelectData.clear();
                            mSelectData.add(mData.get(position));
                            mData.get(position).setChoose(true);
                            if (tvSave != null) {
                                tvSave.setBackgroundResource(R.drawable.shape_main_max_radius_20);
                            }
                        }
                        // A full refresh is needed because one tap can change the selected state
                        // of other rows.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });

        // The reply is handled in requestSuccess, and the list stays empty until it arrives.
        mEditBiz.editUserSelectProfile("user_sound_type");
    }

    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog spans the full display width and sits at the bottom of the screen.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Any earlier transaction holding this fragment is removed first, and the passed tag
            // is replaced by a fixed one. Any exception is printed and the dialog is then not
            // shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "editJobDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(String requestTag, String soundType, Object responseData) {
        // Replies arriving after the activity is finishing, or before the dialog was built, are
        // dropped.
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        if ("ProfileSelect".equals(requestTag)) {
            HnProfileSelectModel profileJobModel = (HnProfileSelectModel) responseData;
            if (profileJobModel.getD() != null) {
                if (!TextUtils.isEmpty(profileJobModel.getD().getSelect())) {
                    // The options come as one comma-separated string. The option equal to the
                    // stored sound type is only marked chosen for display and is not added to
                    // mSelectData.
                    String[] split = profileJobModel.getD().getSelect().split(",");
                    mData.clear();
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(HnUserControl.getInstance().getUserSoundType())) {
                            if (HnUserControl.getInstance().getUserSoundType().equals(split[i])) {
                                mData.add(new HnUserInfoSelectBean(split[i], true));
                            } else {
                                mData.add(new HnUserInfoSelectBean(split[i], false));
                            }
                        } else {
                            mData.add(new HnUserInfoSelectBean(split[i], false));
                        }
                    }
                    // Each preselected value that matches an option is marked chosen and appended,
                    // so mSelectData can hold several entries. Example: "A,B" with options A, B
                    // and C gives [A, B], and save would send A.
                    if (!TextUtils.isEmpty(mHaveContent)) {
                        String[] parts = mHaveContent.split(",");

                        for (int i = 0; i < parts.length; i++) {
                            for (int j = 0; j < mData.size(); j++) {
                                if (parts[i].equals(mData.get(j).getContent())) {
                                    mData.get(j).setChoose(true);
                                    mSelectData.add(mData.get(j));
                                }
                            }
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (tvSave != null) {
                // Save does nothing until the first "ProfileSelect" reply wires this handler, and
                // the handler is wired even when the option list came back empty.
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditBiz != null && mSelectData != null) {
                            if (mSelectData.size()>0) {
                                mEditBiz.updateSoundType(mSelectData.get(0).getContent());
                            } else {
                                HnToastUtils.showBottomToast("请选择您的音色~");
                            }
                        }
                    }
                });
            }
        } else if ("EditSoundType".equals(requestTag)) {
            HnToastUtils.showBottomToast("保存成功！");
            // The saved value comes from the callback's soundType argument, not from mSelectData.
            HnUserControl.getInstance().setUserSoundType(soundType);
            if (onSaveNameListener != null) {
                onSaveNameListener.onSaveName(soundType);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String requestTag, int httpCode, String message) {
        // Failures with an empty message are ignored without any feedback.
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null || TextUtils.isEmpty(message)) {
            return;
        }

        HnToastUtils.showBottomToast(message);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnUserTimbreDialog setOnSaveNameListener(OnSaveNameListener onSaveNameListener) {
        this.onSaveNameListener = onSaveNameListener;
        return this;
    }

    public interface OnSaveNameListener {
        void onSaveName(String content);
    }
}
