/*
 * Shows a bottom sheet listing three fixed coupon choices, highlights the one whose index matches
 * the id passed to newInstance, and reports a tapped row through OnItemClickListener before
 * dismissing. onCreateDialog binds views with ButterKnife and calls initListener to set up
 * pull-to-refresh and reload handlers, both of which call getData. It then fills the list and
 * marks the loading layout as successful. Plain R references resolve to the library's resources
 * through the import, so the app's layouts and ids are written fully qualified.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class HnSkillSureOrderDiscountsDialog extends AppCompatDialogFragment {

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;


    private BaseActivity mActivity;
    private Unbinder mUnbinder;
    private CommRecyclerAdapter mAdapter;
    private List<String> mData = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Holds the instance from the latest newInstance call; setOnItemClickListener returns this
     * field rather than the receiver.
     */
    private static HnSkillSureOrderDiscountsDialog dialog;

    private String mDiscountsId;

    public static HnSkillSureOrderDiscountsDialog newInstance(String id) {
        dialog = new HnSkillSureOrderDiscountsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("discountsId", id);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) this.getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The id is compared as a string against row positions, so it must be non-null and written
        // as a decimal index such as "0".
        mDiscountsId = getArguments().getString("discountsId");
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_sure_order_discounts, null);
        mUnbinder = ButterKnife.bind(this, view);

        // initListener uses mRefresh and mLoadLayout, so it can only run after ButterKnife.bind
        // has filled them.
        initListener();

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false));
        // Clearing first keeps the list at three rows if the dialog is created again for the same
        // fragment.
        mData.clear();
        mData.add("新人优惠劵");
        mData.add("优惠劵（满100减30）");
        mData.add("不使用优惠劵");
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_skill_order_discounts;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvDiscounts, mData.get(position));
                // The row whose position string equals the id is selected and every other row is
                // deselected. With id "1" only the second row is selected, and an id such as "5"
                // selects none.
                if (mDiscountsId.equals(position + "")) {
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvDiscounts).setSelected(true);
                } else {
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvDiscounts).setSelected(false);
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
                if (listener != null) {
                    // Reports the position both as an int and as a string, so tapping the third
                    // row yields (2, "2"), the same form newInstance expects for preselection.
                    listener.sureClick(position, position + "");
                }
                dismissAllowingStateLoss();
            }

        });
        // Overrides the Loading state set in initListener, so the fixed list shows at once without
        // waiting for getData.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        Dialog mDialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width at the bottom of the screen.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return mDialog;
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        // A pull-down refresh and a reload tap on the loading layout both go through getData.
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    private void getData() {
        // Builds the request address from the path through NetConstant.setHttpUrl and posts it
        // with OkGo without parameters.
        String url = NetConstant.setHttpUrl("/user/user/index");

        OkGo.post(url).execute(new JsonCallback<String>() {
            @Override
            public void onRequestSuccess(String s, String message) {
            }

            @Override
            public void onRequestFailure(int code, String message) {
            }
        });
    }

    public HnSkillSureOrderDiscountsDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any earlier attachment before showing under the fixed tag "orderDiscounts";
            // the passed tag is ignored and exceptions are printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "orderDiscounts");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        void sureClick(int tag, String msg);
    }

}
