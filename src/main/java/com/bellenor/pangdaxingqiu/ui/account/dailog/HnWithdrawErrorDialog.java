/*
 * Centered, non-cancelable message dialog on TxBaseDialogFragment that shows a content string with
 * one button or two, as needTwo chooses. initView reads both arguments. In two-button form mTvSure
 * is shown and mTvCancel gets a new label. mTvSure fires the base class callback with empty
 * strings, and every click then dismisses.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.bellenor.pangdaxingqiu.R;

public class HnWithdrawErrorDialog extends TxBaseDialogFragment {

    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvCancel)
    SuperTextView mTvCancel;
    @BindView(R.id.mTvSure)
    SuperTextView mTvSure;

    public static HnWithdrawErrorDialog newInstance(String content, boolean needTwo) {
        HnWithdrawErrorDialog dialog = new HnWithdrawErrorDialog();

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putBoolean("needTwo", needTwo);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        return new TxBaseDialogBuilder().setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER)
                .setHeight(PARAMS_WrapContent)
                .setWidth(76)
                .setCanCancel(false)
                .setKeyIntercept(true);
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_with_draw_error;
    }

    @Override
    public void initView(View view) {
        String content = getArguments().getString("content");
        // A missing needTwo defaults to false, giving the one-button form.
        boolean needTwo = getArguments().getBoolean("needTwo", false);
        mTvContent.setText(content);
        // Example: newInstance(msg, true) shows both buttons and relabels mTvCancel.
        // newInstance(msg, false) sets mTvSure to GONE, so it takes no space and only mTvCancel
        // remains, with its layout label.
        if (needTwo) {
            mTvCancel.setText("我要修改");
            mTvSure.setVisibility(View.VISIBLE);
        } else {
            mTvSure.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onBindClick(View v) {
        switch (v.getId()) {
            case R.id.mTvSure: {
                if (mCallBack != null) {
                    // The callback carries no data; the caller only learns that mTvSure was
                    // pressed.
                    mCallBack.callBack("", "", "");
                }
                break;
            }
            default:
                break;
        }
        // Runs for both ids, so either button closes the dialog.
        dismissDialog();
    }
}
