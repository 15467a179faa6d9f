/*
 * Shows the current user's number, read from HnUserControl, in a centered, non-cancelable dialog
 * that TxBaseDialogFragment assembles from the builder, layout and initView hooks. Pressing
 * mTvSure fires the base class callback with three empty strings and closes the dialog; mTvCancel
 * only closes it.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.bellenor.pangdaxingqiu.R;

public class HnRechargeTaoBaoCopyIdDialog extends TxBaseDialogFragment {
    @BindView(R.id.mTvContent)
    TextView mTvContent;

    public static HnRechargeTaoBaoCopyIdDialog newInstance() {
        return new HnRechargeTaoBaoCopyIdDialog();
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        return new TxBaseDialogBuilder().setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER)
                .setHeight(PARAMS_WrapContent)
                .setWidth(76)
                .setCanCancel(false)
                .setOutCancel(false)
                .setKeyIntercept(true);
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_recharge_taobao_copy_id;
    }

    @Override
    public void initView(View view) {
        // The number is read each time the view is set up, so it reflects the user stored at that
        // moment.
        String number = HnUserControl.getInstance().getUserNumber();
        mTvContent.setText(number);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.mTvSure:
                if (mCallBack != null) {
                    // The callback carries no data. A caller that needs the displayed number must
                    // read it from HnUserControl itself.
                    mCallBack.callBack("", "", "");
                }
                dismissDialog();
                break;
            // Any other id, in practice mTvCancel, closes without a callback.
            default:
                dismissDialog();
                break;
        }
    }
}
