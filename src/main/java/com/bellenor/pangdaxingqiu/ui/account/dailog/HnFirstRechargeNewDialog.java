/*
 * Shows a centered, dimmed first-recharge promotion dialog with a close button, two image buttons
 * and three stacked reward cards. onCreate caches the host activity, which every later step uses
 * as its context. onCreateDialog then inflates the layout, wires the clicks and fills an outer
 * list whose adapter builds a small icon grid inside each card. initDialog wraps the view in a
 * sized Dialog. show always attaches the fragment under one fixed tag.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnFirstRechargeAdapter;
import com.bellenor.pangdaxingqiu.ui.account.model.HnFirstRechargeModel;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HnFirstRechargeNewDialog extends AppCompatDialogFragment {
    /**
     * Host activity, set in onCreate, which the fragment lifecycle runs before onCreateDialog; the
     * cast there requires the host to be a BaseActivity.
     */
    private BaseActivity mActivity;

    /**
     * The arguments Bundle is empty, so the dialog's content never depends on caller input.
     */
    public static HnFirstRechargeNewDialog newInstance() {
        Bundle args = new Bundle();
        HnFirstRechargeNewDialog fragment = new HnFirstRechargeNewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_first_recharge_new, null);
        view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids an exception if the host has already saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        ImageView ivGotoRecharge = view.findViewById(R.id.ivGotoRecharge);
        if (ivGotoRecharge != null) {
            // The lambda returns null because ExtKt.onClick takes a Kotlin function whose Unit
            // result must be returned as null from Java; 1000L is passed straight through.
            ExtKt.onClick(ivGotoRecharge, 1000L, v -> {
                if (mActivity != null) {
                    HnRechargeCoinActivity.luncher(mActivity);
                }
                return null;
            });
        }
        ImageView ivReward = view.findViewById(R.id.ivReward);
        if (ivReward != null) {
            ExtKt.onClick(ivReward, 1000L, v -> {
                if (mActivity != null) {
                    // Opens a web page titled by the string literal at the URL HnUserControl
                    // reports for the current device.
                    HnWebActivity.luncher(mActivity,
                            "抽奖",
                            HnUserControl.getInstance().getDeviceRechargeUrl(),
                            "Other");
                }
                return null;
            });
        }

        // Cell width handed to every inner grid adapter: the screen width minus the pixel value
        // for 152 dp, split four ways. If dip2px gives 456 on a 1080-pixel screen, width is (1080
        // - 456) / 4 = 156. The three-column card uses the same value.
        int width = (ExtKt.screenWidth(mActivity) - HnUtils.dip2px(mActivity, 76 * 2)) / 4;

        RecyclerView recyclerView = view.findViewById(R.id.rvFirstRecharge);
        recyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_first_recharge_item;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (mActivity == null) {
                    return;
                }

                RecyclerView rvSmall = (RecyclerView) holder.getView(R.id.rvSmall);

                // A new list and layout manager are made on each bind, so a recycled holder gets
                // its grid fully replaced rather than keeping another card's icons.
                List<HnFirstRechargeModel> datas = new ArrayList<>();
                GridLayoutManager layoutManager = null;

                // Margins are set on the card root's existing params, giving 8 dp on the top and
                // sides of every card.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.rlRoot).getLayoutParams();
                params.topMargin = HnUtils.dip2px(mActivity, 8);
                params.leftMargin = HnUtils.dip2px(mActivity, 8);
                params.rightMargin = HnUtils.dip2px(mActivity, 8);
                // Position picks the card's column count, icons, title image and bottom margin.
                // Position 0 has three items in three columns; position 1 has four in four.
                switch (position) {
                    case 0:
                        params.bottomMargin = 0;
                        layoutManager = new GridLayoutManager(mActivity, 3);
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_1, "头像框"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_2, "撒娇卡"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_3, "抽奖"));
                        ((ImageView) holder.getView(R.id.ivTitle)).setImageResource(R.drawable.icon_first_recharge_title_6);
                        break;
                    case 1:
                        params.bottomMargin = 0;
                        layoutManager = new GridLayoutManager(mActivity, 4);
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_4, "头像框"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_5, "撒娇卡"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_6, "表白卡"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_7, "抽奖"));
                        ((ImageView) holder.getView(R.id.ivTitle)).setImageResource(R.drawable.icon_first_recharge_title_98);
                        break;

                    // With a fixed count of 3, only position 2 reaches this branch. As the last
                    // card, it alone gets an 8 dp bottom margin, leaving a gap below the list.
                    default:
                        params.bottomMargin = HnUtils.dip2px(mActivity, 8);
                        layoutManager = new GridLayoutManager(mActivity, 4);
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_8, "头像框"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_9, "撒娇卡"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_10, "表白卡"));
                        datas.add(new HnFirstRechargeModel(R.drawable.icon_first_recharge_icon_11, "抽奖"));
                        ((ImageView) holder.getView(R.id.ivTitle)).setImageResource(R.drawable.icon_first_recharge_title_298);
                        break;
                }

                rvSmall.setLayoutManager(layoutManager);
                rvSmall.setAdapter(new HnFirstRechargeAdapter(width, datas));
            }

            @Override
            public int getItemCount() {
                // Fixed at three cards; the switch above supplies content for each index.
                return 3;
            }
        });

        return initDialog(view);
    }

    private Dialog initDialog(View v) {
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(v);
        // Touching outside does not dismiss the dialog; the close button does.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 0.8 makes the area behind the dialog strongly dimmed.
        lp.dimAmount = 0.8f;
        //设置宽度
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.86);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            // Removes this fragment from any earlier transaction before showing it again. The
            // caller's tag is ignored in favor of "firstRecharge".
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, "firstRecharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
