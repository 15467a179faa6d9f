/*
 * Shows a centered confirmation dialog that can't be cancelled, whose text contains one tappable
 * agreement link. Each choice is reported through the base class's mCallBack as a code: "0" for
 * cancel, "1" for confirm, "2" for the link. Both buttons close the dialog after reporting, but a
 * link tap leaves it open.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.bellenor.pangdaxingqiu.R;

public class HnRechargeLimitDialog extends TxBaseDialogFragment {

    @BindView(R.id.mTvContent)
    QMUISpanTouchFixTextView mTvContent;

    public static HnRechargeLimitDialog newInstance() {
        return new HnRechargeLimitDialog();
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        // Both cancel flags are off and key events are intercepted, so only the two buttons close
        // the dialog.
        return new TxBaseDialogBuilder()
                .setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER)
                .setHeight(PARAMS_WrapContent)
                .setWidth(76)
                .setCanCancel(false)
                .setOutCancel(false)
                .setKeyIntercept(true);
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_recharge_limit;
    }

    @Override
    public void initView(View view) {
        // The default movement method is what lets the touchable span from generateSp receive
        // taps.
        mTvContent.setMovementMethodDefault();
        mTvContent.setNeedForceEventToParent(false);
        mTvContent.setText(generateSp(HnUiUtils.getString(R.string.big_r_recharge_hint), "《大额充值协议》"));
    }

    @Override
    public void initData() {

    }

    /**
     * Marks the first occurrence of sub in con, using the main text colour for both colours. If
     * sub is absent, indexOf returns -1, setSpan throws, the exception is swallowed, and plain
     * text is returned.
     */
    private SpannableString generateSp(String con, String sub) {
        final SpannableString sp = new SpannableString(con);
        try {
            sp.setSpan(new QMUITouchableSpan(
                            ContextCompat.getColor(getActivity(), R.color.comm_text_color_main)
                            , ContextCompat.getColor(getActivity(), R.color.comm_text_color_main)
                            , 0, 0) {
                        @Override
                        public void onSpanClick(View widget) {
                            // A link tap after the dialog is detached does nothing; otherwise it
                            // reports "2" and leaves the dialog open.
                            if (getActivity() == null) {
                                return;
                            }
                            if (mCallBack != null) {
                                mCallBack.callBack("2", "", "");
                            }
                        }
                    }, con.indexOf(sub),
                    con.indexOf(sub) + sub.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception ignore) {

        }
        return sp;
    }


    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                if (mCallBack != null) {
                    mCallBack.callBack("0", "", "");
                }
                break;
            case R.id.mTvSure:
                if (mCallBack != null) {
                    mCallBack.callBack("1", "", "");
                }
                break;
        }
        // Either button closes the dialog after its callback runs, even when mCallBack is null.
        dismissDialog();
    }

}
