/*
 * Shows a centered dialog of fixed width that cannot be cancelled and names a reward, its count
 * and an image. newInstance packs the name, icon and number into the fragment arguments. initView
 * reads them back, writes "name *number" into mTvName and loads the icon into mIvImg. A tap on
 * mViewClick closes the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnUserRegressionRewardsDialog extends TxBaseDialogFragment {

    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;

    /**
     * The values go into the arguments Bundle, not into fields, so initView can still read them
     * after the framework recreates the fragment.
     */
    public static HnUserRegressionRewardsDialog newInstance(String name, String icon, String number) {
        HnUserRegressionRewardsDialog dialog = new HnUserRegressionRewardsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("icon", icon);
        bundle.putString("number", number);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_user_regression_rewards;
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        // The dialog is 300 dp wide with wrapped height. setCanCancel(false) stops outside taps
        // from closing it, which leaves mViewClick as the visible way out.
        return new TxBaseDialogBuilder().setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER).setHeight(PARAMS_WrapContent)
                .setWidth(HnDimenUtil.dp2px(getActivity(), 300))
                .setCanCancel(false)
                .setKeyIntercept(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        String name = getArguments().getString("name");
        String icon = getArguments().getString("icon");
        String number = getArguments().getString("number");
        // For name "Gold" and number "3" this shows "Gold *3"; a missing argument is concatenated
        // as the text "null".
        mTvName.setText(name + " *" + number);
        FrescoExtKt.setControllerDefUrl(mIvImg, icon, 120);
    }

    @OnClick({R.id.mViewClick})
    public void onBindClick(View view) {
        // The id check keeps this handler limited to mViewClick even though it receives the
        // clicked view.
        if (view.getId() == R.id.mViewClick) {
            dismissDialog();
        }
    }
}
