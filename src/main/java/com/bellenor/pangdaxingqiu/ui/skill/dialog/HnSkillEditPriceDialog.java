/*
 * Shows the skill's price options as a bottom sheet in a two-column grid and highlights the option
 * that matches the current price. On confirm, it passes the chosen price string to an
 * OnEditPriceItemClickListener. newInstance stores the options, the current price and the unit in
 * the arguments, and also keeps the instance in a static field. onCreateDialog reads the arguments
 * back, binds views through ButterKnife and builds the adapter; item clicks change mSelectPrice
 * and redraw the grid. Both buttons dismiss the dialog, and the binding is released in
 * onDestroyView.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.control.HnAppConfigUtil;
import com.seldarel.model.HnMySkillDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑价格弹框
 */
public class HnSkillEditPriceDialog extends AppCompatDialogFragment {
    /**
     * Assigned by ButterKnife.bind in onCreateDialog; this id comes from the imported library R
     * class, while the other ids are qualified with the app package.
     */
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    /**
     * Holds the instance most recently created by newInstance and is shared by every instance;
     * setOnEditPriceItemClickListener returns this field rather than this.
     */
    private static HnSkillEditPriceDialog dialog;
    private List<HnMySkillDetailModel.DBean.SkillPriceListBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    /**
     * The price string of the highlighted option, compared by equals against each option's
     * getSkill_price; onCreateDialog overwrites it with the price argument.
     */
    private String mSelectPrice = "0";
    private OnEditPriceItemClickListener listener;
    private String mUnitPrice;//单位

    public static HnSkillEditPriceDialog newInstance(ArrayList<HnMySkillDetailModel.DBean.SkillPriceListBean> data, String selectPrice, String unitPrice) {
        dialog = new HnSkillEditPriceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putString("price", selectPrice);
        bundle.putString("unitPrice", unitPrice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if onCreateDialog never bound the view, and unbinding is then skipped.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Cleared before refilling, so a second onCreateDialog call does not duplicate the
        // options.
        mData.clear();
        mData.addAll(getArguments().getParcelableArrayList("data"));
        mSelectPrice = getArguments().getString("price");
        mUnitPrice = getArguments().getString("unitPrice");

        View mDialogView = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_edit_price, null);
        // This must run before mRecycler is used below, because the binding assigns that field and
        // attaches the button click handlers.
        mUnbinder = ButterKnife.bind(this, mDialogView);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));

        initAdapter();

        Dialog mDialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        mDialog.setContentView(mDialogView);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return mDialog;
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mData.size()) return;
                TextView mTvPrice = (TextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvPrice);
                // The label joins the price, the configured diamond name, a slash and the unit
                // passed to newInstance.
                mTvPrice.setText(mData.get(position).getSkill_price() + HnAppConfigUtil.getDiamondName() + "/" + mUnitPrice);
                // Matching is plain string equality, so "20" and "20.00" count as different
                // prices.
                if(mSelectPrice.equals(mData.get(position).getSkill_price())){
                    mTvPrice.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.shape_main_max);
                    mTvPrice.setTextColor(ContextCompat.getColor(mActivity,com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
                }else {
                    mTvPrice.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.shape_white_stork_ccc_max);
                    mTvPrice.setTextColor(ContextCompat.getColor(mActivity,com.bellenor.pangdaxingqiu.R.color.comm_text_color_black_hs));
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_select_skill_price;
            }
        };
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size()) return;
                // Only the local selection changes here, and nothing is reported until confirm. A
                // full refresh is needed because the row highlighted before, whose position is not
                // tracked, must also be redrawn.
                mSelectPrice = mData.get(position).getSkill_price();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public HnSkillEditPriceDialog setOnEditPriceItemClickListener(OnEditPriceItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvCancel, com.bellenor.pangdaxingqiu.R.id.mTvSure})
    public void onViewClicked(View view) {
        // Only the confirm button reports the selection; cancel and confirm both go on to dismiss.
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvSure) {
            if (listener != null) {
                listener.sureClick(mSelectPrice);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored in favour of editPrice; any exception is printed and
            // swallowed, so a failed show is silent.
            super.show(manager, "editPrice");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface OnEditPriceItemClickListener {
        public void sureClick(String selectPrice);
    }
}
