/*
 * Shows a bottom sheet that lists reasons for an order action and passes the chosen reason to a
 * listener. newInstance stores a reason type in the arguments. onCreateDialog reads that type,
 * binds the views and sets the title, then fills mData from the signed-in user's apply_desc or
 * asks HnSkillBiz, whose reply comes back through requestSuccess or requestFail. Both sources are
 * comma-separated strings split into one row per reason. A row tap moves mSelectPos and redraws
 * the checkmark; the confirm button hands the selected text to the listener and dismisses, while
 * the close button only dismisses.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnOrderReasonModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 原因选择弹窗
 */
public class HnSkillOrderReasonDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Values of the "type" argument: each one picks the title in onCreateDialog and is sent as-is
     * to getRefuseRefundReason. technician_cancel has no title case, so the layout's own title
     * text stays.
     */
    public static final String ReasonRefuseRefund = "refuse_refund";//拒绝退款
    public static final String ReasonRefund = "refund";//申请退款
    public static final String ReasonAppeal = "appeal";//申诉
    public static final String ReasonCancel = "cancel";//取消订单
    public static final String ReasonSkillCancel = "technician_cancel";//取消订单
    public static final String ReasonApplySkill = "apply_skill";//申请技能

    /**
     * Holds the instance most recently made by newInstance; setOnItemClickListener returns it, so
     * it acts on that instance, which need not be this one. dialogDismiss clears it when it is this one.
     */
    private static HnSkillOrderReasonDialog dialog;
    private OnItemClickListener listener;

    private Unbinder mUnbinder;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvTitle)
    TextView mTvTitle;

    private BaseActivity mActivity;
    /**
     * Replaced by the "type" argument in onCreateDialog before any request or title uses it.
     */
    private String mType = ReasonRefund;
    private HnSkillBiz mSkillBiz;
    private List<String> mData = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet; the confirm handler accepts only 0 up to mData.size() - 1.
     */
    private int mSelectPos = -1;
    private CommRecyclerAdapter mAdapter;

    /**
     * "type" should be one of the Reason constants so that the title and the request both match
     * it.
     */
    public static HnSkillOrderReasonDialog newInstance(String state, String type) {
        dialog = new HnSkillOrderReasonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("reason", state);
        bundle.putString("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and click listeners taken by ButterKnife.bind in
        // onCreateDialog.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws ClassCastException; the load-state
        // calls below rely on it.
        mActivity = (BaseActivity) getActivity();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mType = getArguments().getString("type");
        // Each dialog has its own biz object, and replies are routed back to this fragment through
        // the listener methods below.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        View contentView = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_refuse_refund_reason, null);
        // Binding has to come before the title switch and before initAdapter and initListener,
        // which all use the bound views.
        mUnbinder = ButterKnife.bind(this, contentView);
        switch (mType) {
            case ReasonAppeal:
                mTvTitle.setText("申诉原因");
                break;
            case ReasonCancel:
                mTvTitle.setText("取消原因");
                break;
            case ReasonRefund:
                mTvTitle.setText("退款原因");
                break;
            case ReasonRefuseRefund:
                mTvTitle.setText("拒绝原因");
                break;
            case ReasonApplySkill:
                mTvTitle.setText("申请原因");
                break;
        }
        // The adapter must exist before data is loaded, because the apply_skill branch below calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        initListener();
        // apply_skill reasons come from the cached user info, with no request; any exception along
        // that lookup is swallowed and the empty state is shown.
        if (ReasonApplySkill.equals(mType)) {
            try {
                String applyDesc = HnUserControl.getInstance().getUserInfo().getApply_desc();
                if (!TextUtils.isEmpty(applyDesc)) {
                    // String.split keeps inner empty pieces but drops trailing ones, so "A,B,"
                    // gives two rows and "A,,B" gives three, one of them blank.
                    String[] split = applyDesc.split(",");
                    mData.clear();
                    mData.addAll(Arrays.asList(split));
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
            showEmptyView();
        } else {
            getData();
        }
        // This local dialog shadows the static field of the same name, so assigning it does not
        // touch the shared instance.
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width, so the sheet spans the screen at the bottom.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_skill_refuse_refund_reason;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips binding for any position past the end of mData.
                if (position >= mData.size()) return;
                HnSkinTextView mTvReason = holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvReason);
                mTvReason.setText(mData.get(position));
                // Only the selected row gets the check icon; 0 removes the drawable from every
                // other row.
                if (mSelectPos == position) {
                    mTvReason.setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_report_check);
                } else {
                    mTvReason.setRightDrawable(0);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size()) return;
                // notifyDataSetChanged redraws every row, which moves the check from the old row
                // to the new one.
                mSelectPos = position;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        // Pull gestures are off, so a new request comes from the loading layout's reload action.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // 加载中状态
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Retrying from the loading layout sends the same typed request again.
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    private void getData() {
        // Does nothing until onCreateDialog has created mSkillBiz; the reply is handled by the
        // "OrderReasonList" branches below.
        if (mSkillBiz != null) mSkillBiz.getRefuseRefundReason(mType);
    }

    /**
     * Removes this instance from the manager first, then adds it under the fixed tag "reason" and
     * ignores the tag passed in. If showing throws, for example IllegalStateException after the
     * state is saved, the error is printed and nothing is shown.
     */
    public void show(FragmentManager fm, String tag) {
        try {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fm, "reason");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(String apiName, String msg, Object object) {
        // Drops replies that arrive before onCreate and onCreateDialog have set these fields.
        if (mActivity == null || mSkillBiz == null) return;
        if ("OrderReasonList".equals(apiName)) {
            refreshFinish();
            HnOrderReasonModel model = (HnOrderReasonModel) object;
            // A null model or an empty reason keeps the current rows; showEmptyView then picks
            // between the success and empty states.
            if (model != null && model.getD() != null && !TextUtils.isEmpty(model.getD().getReason())) {
                String[] split = model.getD().getReason().split(",");
                mData.clear();
                mData.addAll(Arrays.asList(split));
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
        }
    }

    @Override
    public void requestFail(String apiName, int errorCode, String msg) {
        if (mActivity == null || mSkillBiz == null) return;
        if ("OrderReasonList".equals(apiName)) {
            // A failure leaves mData unchanged; it only stops the refresh indicator and updates
            // the state view.
            refreshFinish();
            showEmptyView();
        }
    }

    public synchronized void showEmptyView() {
        // 成功状态，无数据时切换为空状态
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // Success is set first and then replaced by Empty when there are no rows, so with three
        // reasons the list stays visible and with none the empty view shows.
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }

    @Override
    public void requesting() {
    }

    protected void refreshFinish() {
        if (mRefresh != null) mRefresh.refreshComplete();
    }

    private void dialogDismiss() {
        // dismissAllowingStateLoss does not throw after the host has saved its state; the static
        // reference is cleared only if it still points to this dialog, so a newer instance from
        // newInstance is kept.
        dismissAllowingStateLoss();
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * 点击监听
     */
    public HnSkillOrderReasonDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        void sureClick(String content);
    }


    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvSure, com.bellenor.pangdaxingqiu.R.id.mIvClose})
    public void onViewClicked(View view) {
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvSure) {
            // Both bounds are checked: with three rows, mSelectPos -1 or 3 shows a toast and keeps
            // the dialog open, while 0 to 2 sends that row's text.
            if(mSelectPos >= mData.size()){
                HnToastUtils.showCenterToast("请选择原因");
                return;
            }
            if (mSelectPos < 0) {
                HnToastUtils.showCenterToast("请选择原因");
                return;
            }
            if (listener != null) {
                listener.sureClick(mData.get(mSelectPos));
            }
        }
        // Reached after a close, or after a confirm with a valid selection, whether or not a
        // listener is set.
        dialogDismiss();
    }
}
