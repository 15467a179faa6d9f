/*
 * Dialog for buying hammers for the egg game in a given room. The user picks a quantity with the
 * minus and plus buttons or by typing, sees the total cost at the given unit price, and submits
 * the purchase through HnEggBiz. Results come back through the BaseRequestStateListener callbacks.
 * These hide the loading view, then either report the new hammer count to OnBuySuccessListener and
 * close, or offer a recharge when the balance is short. One instance is kept in a static field,
 * which newInstance reuses and which dialogDismiss and dismiss clear.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.loading.ZLoadingView;
import com.seldarel.model.HnUserEggInfoModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

/**
 * 砸金蛋 购买锤子dialog
 */
public class HnEggBuyHammerDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Shared instance handed out by newInstance. Clearing it in dialogDismiss and dismiss makes
     * the next newInstance build a fresh dialog.
     */
    private static HnEggBuyHammerDialog sDialog;
    /**
     * Upper bound applied by the plus button only, so typed input is not limited by it.
     */
    private final int MAX_NUM = 9999;
    /**
     * Step for both buttons, and also the lowest value the minus button leaves.
     */
    private final int INTERVAL_NUM = 10;
    @BindView(R.id.mTvMinus)
    TextView mTvMinus;
    @BindView(R.id.mEtNum)
    EditText mEtNum;
    @BindView(R.id.mTvAdd)
    TextView mTvAdd;
    @BindView(R.id.mTvNeedCoin)
    TextView mTvNeedCoin;
    @BindView(R.id.mTvBuyHammer)
    TextView mTvBuyHammer;
    @BindView(R.id.mZLoadingView)
    ZLoadingView mZLoadingView;
    @BindView(R.id.tvCoin)
    TextView tvCoin;

    private BaseActivity mActivity;
    private Unbinder mUnbinder;
    private HnEggBiz mEggBiz;

    private String mRoomId;
    /**
     * Unit price in coins, replaced from the arguments in onCreateDialog.
     */
    private int mPrice = 100;
    /**
     * Quantity to buy; it starts at 10 and becomes 0 when the input field is emptied.
     */
    private int mBuyNum = 10;
    private OnBuySuccessListener mListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Reuses the shared instance when there is one and replaces its arguments, so the room and
     * price from the latest call win.
     */
    public static HnEggBuyHammerDialog newInstance(String roomId, int price) {
        Bundle args = new Bundle();
        if (null == sDialog)
            sDialog = new HnEggBuyHammerDialog();
        args.putString("roomId", roomId);
        args.putInt("price", price);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast fails. The activity is later used to
        // inflate, size the window and open recharge screens.
        this.mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance when the dialog returns to the foreground, for example after
        // recharging. The view is null before binding.
        if (tvCoin != null)
            tvCoin.setText(HnAppConfigUtil.getCoinName() + "余额：" + HnUserControl.getInstance().getUserCoin());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read here, so they must be set through newInstance before the dialog is
        // shown.
        mRoomId = getArguments().getString("roomId");
        mPrice = getArguments().getInt("price");
        mEggBiz = new HnEggBiz(mActivity);
        mEggBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_egg_buy_hammer, null);
        // Binding must come before the lines below, which use tvCoin and mEtNum.
        mUnbinder = ButterKnife.bind(this, view);
        tvCoin.setText(HnAppConfigUtil.getCoinName() + "余额：" + HnUserControl.getInstance().getUserCoin());
        // Fills the input before setListener registers the watcher, so this first text does not
        // run the empty-input or parse path.
        setNeedHammerCoin(true);
        setListener();
        Dialog dialog = new Dialog(this.mActivity, R.style.PXCenterDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);//外部点击取消
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is the screen width less 80dp, which leaves 40dp on each side of the centered
        // dialog.
        int measuredWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth() - HnUtils.dip2px(this.mActivity, 80.0f);
        lp.width = measuredWidth;//宽度
        win.setAttributes(lp);
        return dialog;
    }

    //设置需要锤子币
    private void setNeedHammerCoin(boolean updateInput) {
        // The buttons pass true to rewrite the field. The text watcher passes false, so the text
        // the user is typing is not replaced.
        if (mEtNum != null) {
            if (updateInput) {
                mEtNum.setText("" + mBuyNum);
            }
        }

        if (null != mTvNeedCoin) {
            // Total cost is price times quantity; for example, 100 × 10 shows 1000.
            mTvNeedCoin.setText("" + HnUtils.mulInt(Double.valueOf(mPrice), Double.valueOf(mBuyNum)));
        }
    }


    private void setListener() {
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field sets the quantity to 0, shows a cost of 0, asks for a number and
                // greys the buy button.
                if (TextUtils.isEmpty(editable.toString())) {
                    mBuyNum = 0;
                    setNeedHammerCoin(false);
                    HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.please_input_sure_hammer_num));
                    if (null != mTvBuyHammer)
                        mTvBuyHammer.setBackgroundResource(R.drawable.shape_ddd_30);
                } else {
                    try {
                        if (null != mTvBuyHammer) {
                            mTvBuyHammer.setBackgroundResource(R.drawable.shape_main_max);
                        }
                        // Text that does not parse as an int leaves mBuyNum and the cost as they
                        // were, but the button still turns to the active background. Parsed values
                        // are not capped at MAX_NUM.
                        mBuyNum = Integer.parseInt(editable.toString());
                        setNeedHammerCoin(false);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Dismisses this instance allowing state loss and clears the shared instance.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void dismiss() {
        // Clears the shared instance so the next newInstance builds a new dialog.
        super.dismiss();
        sDialog = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Removes this fragment before showing it, so a reused shared instance is not added
            // twice. The given tag is replaced by a fixed one, and any exception is only printed.
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, "eggFrenzy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {
        if (null != mZLoadingView)
            mZLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestSuccess(String type, String message, Object object) {
        // Results arriving after the dialog has left its activity are dropped.
        if (null == getActivity()) return;
        if (null == mEggBiz) return;
        if ("UserEggBuyHammer".equals(type)) {//购买锤子
            if (null != mZLoadingView)
                mZLoadingView.setVisibility(View.GONE);
            HnUserEggInfoModel model = (HnUserEggInfoModel) object;
            // Prefers the hammer count returned by the server, and reports the requested quantity
            // when the response has none.
            if (null != model.getD()) {
                if (mListener != null) {
                    mListener.buySuccess(model.getD().getHammer_number());
                }
            } else {
                if (mListener != null) {
                    mListener.buySuccess(mBuyNum);
                }
            }
            HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.buy_success));
            dialogDismiss();
        }
    }

    @Override
    public void requestFail(String type, int code, String message) {
        if (null == getActivity()) return;
        if (null == mEggBiz) return;
        if (null != mZLoadingView)
            mZLoadingView.setVisibility(View.GONE);
        // Code 10027 opens a recharge prompt, while every other failure shows the server's message
        // as a toast.
        if (10027 == code) {//余额不足

            CommDialog.newInstance(mActivity)
                    .setTitleHint("余额不足")
                    .setContent("当前钻石不足，是否充值？")
                    .setLeftText("取消")
                    .setRightText("充值")
                    .setClickTwoListener(new CommDialog.TwoSelDialog() {
                        @Override
                        public void rightClick() {
                            if (null != mActivity && !mActivity.isFinishing()) {
                                mActivity.openActivity(HnRechargeCoinActivity.class);
                            }
                        }

                        @Override
                        public void leftClick() {
                        }
                    })
                    .show();
        } else {
            HnToastUtils.showBottomToast(message);
        }
    }

    @OnClick({R.id.mIvClose, R.id.mTvMinus, R.id.mTvAdd, R.id.mTvBuyHammer, R.id.tvRecharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose://关闭
                dialogDismiss();
                break;
            case R.id.mTvMinus://-
                // Example: 15 − 10 = 5, which is raised to 10, and 20 − 10 = 10 stays 10.
                mBuyNum -= INTERVAL_NUM;
                if (mBuyNum <= INTERVAL_NUM) {
                    mBuyNum = INTERVAL_NUM;
                }
                setNeedHammerCoin(true);
                break;
            case R.id.mTvAdd://+
                // Example: 9995 + 10 = 10005, which is capped to 9999.
                mBuyNum += INTERVAL_NUM;
                if (mBuyNum >= MAX_NUM) {
                    mBuyNum = MAX_NUM;
                }
                setNeedHammerCoin(true);
                break;
            case R.id.tvRecharge:
                if (mActivity != null) {
                    HnRechargeCoinActivity.luncher(mActivity);
                }
                break;
            case R.id.mTvBuyHammer:
                // Tourist accounts are sent to phone binding instead of buying.
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(getActivity());
                } else {
                    // Stops the 0 left by an empty field. Otherwise the request goes through
                    // mEggBiz, and its answer arrives in requestSuccess or requestFail.
                    if (mBuyNum <= 0) {
                        HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.please_input_sure_hammer_num));
                        return;
                    }
                    //购买锤子
                    mEggBiz.buyEggHammer(mRoomId, mBuyNum);
                }
                break;
        }
    }

    /**
     * Receives the hammer count after a purchase: the server's count when present, otherwise the
     * quantity bought.
     */
    public interface OnBuySuccessListener {
        void buySuccess(int newNum);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnEggBuyHammerDialog setOnBuySuccessListener(OnBuySuccessListener listener) {
        mListener = listener;
        return this;
    }
}
