/*
 * Shows a bottom-sheet dialog that loads a comma-separated list of professions, lets the user pick
 * exactly one, and saves it. onCreateDialog wires HnEditBiz to this fragment as its listener and
 * starts the "user_profession" request; requestSuccess then fills mData, pre-checks any entries
 * that match the text passed to newInstance, and only then attaches the save handler. The click
 * handlers and the response handler share mData and mSelectData. A "EditJob" success notifies
 * OnSaveNameListener and closes the dialog, while any failure only shows the server message.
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
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.bean.HnUserInfoSelectBean;
import com.seldarel.model.HnProfileSelectModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

import java.util.ArrayList;
import java.util.List;

public class HnUserEditJobDialog extends DialogFragment implements BaseRequestStateListener {

    private BaseActivity mActivity;
    private HnEditBiz mEditBiz;
    /**
     * Options shown in the list, rebuilt on each "ProfileSelect" response; each bean's choose flag
     * drives the item's selected state.
     */
    private List<HnUserInfoSelectBean> mData = new ArrayList<>();
    /**
     * Beans currently picked; tag clicks keep at most one here, and save sends the content of
     * index 0.
     */
    private List<HnUserInfoSelectBean> mSelectData = new ArrayList<>();
    private List<String> mSelectContent = new ArrayList<>();
    private TextView tvSave;
    /**
     * Comma-separated text from the arguments, used only to pre-check matching options when the
     * list arrives.
     */
    private String mHaveContent;
    private CommRecyclerAdapter mAdapter;

    public HnUserEditJobDialog() {
    }

    /**
     * Stores the current value under "name" so it survives fragment re-creation; callers should
     * build the dialog through this factory rather than the empty constructor.
     */
    public static HnUserEditJobDialog newInstance(String content) {
        HnUserEditJobDialog fragment = new HnUserEditJobDialog();
        Bundle args = new Bundle();
        args.putString("name", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity, and a different host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mEditBiz must exist before initRvJob, which fires the list request through it, and
        // mHaveContent is read before that call so the response can match against it.
        mEditBiz = new HnEditBiz(mActivity);
        mEditBiz.setListener(this);
        View inflate = View.inflate(mActivity, R.layout.dialog_edit_user_job, null);
        RecyclerView rvJob = inflate.findViewById(R.id.rvJob);
        if (getArguments() != null) {
            mHaveContent = getArguments().getString("name", "");
        }
        inflate.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvSave = inflate.findViewById(R.id.tvSave);
        initRvJob(rvJob);
        return initDialog(inflate);
    }

    private void initRvJob(RecyclerView rvJob) {
        // Without a list view or activity no adapter is set and no request is made, so the dialog
        // stays empty.
        if (rvJob == null || mActivity == null) {
            return;
        }
        // FlowLayoutManager wraps the tags into rows rather than a single column.
        rvJob.setLayoutManager(new FlowLayoutManager());
        rvJob.setHasFixedSize(true);
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against binding a position after mData has been cleared and refilled by a
                // newer response.
                if (mData == null || position >= mData.size()) {
                    return;
                }
                TextView tvContent = (TextView) holder.getView(R.id.mTvContent);
                tvContent.setText(mData.get(position).getContent());
                tvContent.setSelected(mData.get(position).isChoose());
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //标签的点击按钮
                        if (mData.get(position).isChoose()) {
                            // Tapping the chosen tag deselects it, leaving nothing to save, and
                            // greys the save button.
                            mSelectData.clear();
                            mData.get(position).setChoose(false);
                            if (null != tvSave)
                                tvSave.setBackgroundResource(R.drawable.shape_ac_max_radius_20);
                        } else {
                            // Every other tag is cleared first so the choice stays single, e.g.
                            // picking "B" while "A" is on leaves only "B" in mSelectData.
                            for (int i = 0; i < mData.size(); i++) {
                                mData.get(i).setChoose(false);
                            }
                            mSelectData.clear();
                            mSelectData.add(mData.get(position));
                            mData.get(position).setChoose(true);
                            if (null != tvSave)
                                tvSave.setBackgroundResource(R.drawable.shape_main_max_radius_20);
                        }
                        // Rebinds every item so the cleared tags lose their selected look, not
                        // just the tapped one.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_user_info_select;
            }
        };

        rvJob.setAdapter(mAdapter);

        // The list is fetched only after the adapter is attached, so the response can refresh it
        // through mAdapter.
        mEditBiz.editUserSelectProfile("user_profession");
    }

    private Dialog initDialog(View inflate) {
        // The window spans the full screen width at a fixed 338dp, anchored to the bottom.
        Dialog bottomSheetDialog = new Dialog(mActivity, R.style.PXBottomDialog);
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 需要设置这个 dialog 的高度
        Window window = bottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = HnUtils.dip2px(mActivity, 338);
        window.setAttributes(lp);
        return bottomSheetDialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removing this fragment first keeps a repeated show call from adding it twice; the tag
        // argument is ignored in favour of a fixed one, and any exception is printed instead of
        // thrown.
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "editJobDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(String type, String sentValue, Object responObj) {
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        if ("ProfileSelect".equals(type)) {
            HnProfileSelectModel mModel = (HnProfileSelectModel) responObj;
            if (mModel.getD() != null && !TextUtils.isEmpty(mModel.getD().getSelect())) {
                // A response of "A,B,C" becomes three unchecked beans; an empty select string
                // leaves the old list in place.
                String[] split = mModel.getD().getSelect().split(",");
                mData.clear();
                for (int i = 0; i < split.length; i++) {
                    mData.add(new HnUserInfoSelectBean(split[i], false));
                }
                if (!TextUtils.isEmpty(mHaveContent)) {
                    //标签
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
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
            // The save handler is attached only after the list response arrives, so tapping save
            // earlier does nothing.
            if (null != tvSave)
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditBiz != null && mSelectData != null) {
                            if (mSelectData.size() > 0) {
                                // Only the first selected bean is sent; with nothing selected a
                                // prompt is shown instead.
                                mEditBiz.editUserJob(mSelectData.get(0).getContent());
                            } else {
                                HnToastUtils.showBottomToast("请选择您的职业~");
                            }
                        }
                    }
                });
        } else if ("EditJob".equals(type)) {
            // The listener receives the value HnEditBiz passes back: the chosen text that was sent.
            HnToastUtils.showBottomToast("保存成功！");
            if (onSaveNameListener != null) {
                onSaveNameListener.onSaveName(sentValue);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String type, int stateCode, String msg) {
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        // Failures of any request type are reported the same way, and an empty message shows
        // nothing.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }
    }

    private OnSaveNameListener onSaveNameListener;

    /**
     * Returns this so the listener can be chained between newInstance and show.
     */
    public HnUserEditJobDialog setOnSaveNameListener(OnSaveNameListener onSaveNameListener) {
        this.onSaveNameListener = onSaveNameListener;
        return this;
    }

    public interface OnSaveNameListener {
        void onSaveName(String content);
    }
}
