/*
 * Lets the user request a refund for an order described by a Parcelable bean passed in the intent.
 * The screen shows the ordering user, the type and unit, and the coin price. The user picks a
 * reason, chooses a full or partial refund and, for a partial one, a coin amount, and may add a
 * remark capped at mRemarkNum characters. Submitting posts to the refund endpoint. On success,
 * change mode posts an EventBus event; otherwise the refund detail screen opens and the order
 * detail screen closes. The page finishes after the tip either way.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnOrderDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillRefundOrderTypeDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillRefundSelectCoinDialog;

import org.greenrobot.eventbus.EventBus;

public class HnOrderRefundActivity extends BaseActivity {
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.mTvSkillPrice)
    TextView mTvSkillPrice;
    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;
    @BindView(R.id.mTvRefundCoin)
    HnSkinTextView mTvRefundCoin;
    @BindView(R.id.mTvReason)
    TextView mTvReason;
    @BindView(R.id.mTvRefundType)
    TextView mTvRefundType;
    @BindView(R.id.mEtRemark)
    EditText mEtRemark;
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;
    /**
     * Maximum remark length enforced by mTextWatcher and shown in the counter.
     */
    private int mRemarkNum = 50;
    private boolean mRefundAll = true;
    private String mOrderId;
    private String mReason;
    /**
     * Read from the "change" extra; it selects which success path refund() takes.
     */
    private boolean mChangeRefund = false;
    /**
     * The amount sent as refund_coin. setRefundType sets it to mAllCoin in full mode and to 0 in
     * partial mode, until the coin dialog picks a value.
     */
    private int mRefundCoin = 0;

    /**
     * The order's total coins, parsed once in onCreateNew.
     */
    private int mAllCoin = 0;

    private HnOrderDetailModel.DBean mBean;

    public static void luncer(Activity activity, HnOrderDetailModel.DBean bean, String orderId) {
        luncer(activity, bean, orderId, false);
    }

    /**
     * The extra keys "bean", "orderId" and "change" must match what onCreateNew reads.
     */
    public static void luncer(Activity activity, HnOrderDetailModel.DBean bean, String orderId, boolean change) {
        activity.startActivity(new Intent(activity, HnOrderRefundActivity.class)
                .putExtra("bean", bean)
                .putExtra("orderId", orderId)
                .putExtra("change", change));
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_order_refund;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.refund);
        setShowBack(true);
        setMainColorTitleBar();
        mOrderId = getIntent().getStringExtra("orderId");
        mChangeRefund = getIntent().getBooleanExtra("change", false);
        mBean = getIntent().getParcelableExtra("bean");
        mTvRemarkNum.setText("（0/" + mRemarkNum + ")");
        mEtRemark.addTextChangedListener(mTextWatcher);
        // A null bean or a non-integer coin string lands in the catch and leaves the total at 0.
        // For example, "120" gives 120, and "12.5" gives 0.
        try {
            mAllCoin = Integer.parseInt(mBean.getOrder_coin());
        } catch (Exception e) {
            mAllCoin = 0;
        }
    }

    /**
     * Keeps the mode label, the arrow and mRefundCoin in step. Full mode fixes the amount at the
     * total with no arrow. Partial mode resets it to 0 and shows the arrow, since only then does
     * tapping the amount open the picker. With a total of 120, switching to partial shows 0 until
     * the user picks an amount.
     */
    private void setRefundType() {
        mTvRefundType.setText(mRefundAll ? R.string.full_refund : R.string.rebates);
        mTvRefundCoin.setRightDrawable(mRefundAll ? 0 : R.drawable.icon_mine_next);
        if (mRefundAll) {
            mRefundCoin = mAllCoin;
            mTvRefundCoin.setText(mAllCoin + HnAppConfigUtil.getDiamondName());
        } else {
            mRefundCoin = 0;
            mTvRefundCoin.setText("0" + HnAppConfigUtil.getDiamondName());
        }

    }

    @Override
    public void getInitData() {
        // Without a bean there is nothing to show or refund, so the screen closes.
        if (mBean == null) {
            finish();
            return;
        }
        try {
            FrescoExtKt.setControllerDefUrl(mIvImg, mBean.getUser_avatar());
            mTvName.setText(mBean.getUser_nickname());
            // The accompany type and the skill unit are joined by two spaces.
            mTvId.setText(String.format("%1s  %2s", mBean.getOrder_accompany_type(), mBean.getOrder_skill_unit()));
            mTvSkillPrice.setText(mBean.getOrder_coin());
            mTvCoinName.setText(HnAppConfigUtil.getDiamondName());
            mTvRefundCoin.setText(mAllCoin + HnAppConfigUtil.getDiamondName());
            setRefundType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({2131297565, 2131298618, 2131298615, 2131298064, 2131298721})
    public void onViewClicked(View view) {
        // Handles submit, the refund amount, the refund type and the reason row; any other id
        // falls through to default.
        switch (view.getId()) {

            case R.id.mTvSubmit:
                refund();
                break;
            case R.id.mTvRefundCoin:
                // In full mode the amount is fixed at the order total, so the picker does not
                // open.
                if (mRefundAll) {
                    return;
                }
                // The picker receives the order total, and the coin it returns replaces
                // mRefundCoin and the shown amount.
                HnSkillRefundSelectCoinDialog.newInstance(mAllCoin)
                        .setOnSureDialogListener(new HnSkillRefundSelectCoinDialog.OnSureDialogListener() {
                            @Override
                            public void sureClick(int coin) {
                                mRefundCoin = coin;
                                mTvRefundCoin.setText(mRefundCoin + HnAppConfigUtil.getDiamondName());
                            }
                        }).show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvRefundType:
                // The dialog is given the current mode. Its choice resets the amount through
                // setRefundType.
                HnSkillRefundOrderTypeDialog.newInstance(mRefundAll)
                        .setOnItemClickListener(new HnSkillRefundOrderTypeDialog.OnItemClickListener() {
                            @Override
                            public void sureClick(boolean isAll) {
                                mRefundAll = isAll;
                                setRefundType();
                            }
                        }).show(getSupportFragmentManager(), "");
                break;
            case R.id.mRlReason:
                // The current reason and the "refund" kind are passed to the dialog; the chosen
                // text becomes mReason and is sent as refund_result.
                HnSkillOrderReasonDialog.newInstance(mReason, "refund")
                        .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                            @Override
                            public void sureClick(String s) {
                                mReason = s;
                                mTvReason.setText(mReason);
                            }
                        }).show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    private void refund() {
        // A reason is required; the amount may be 0 and is sent as is.
        if (TextUtils.isEmpty(mReason)) {
            HnToastUtils.showToastShort("请选择退款原因");
            return;
        }
        HnHashMap params = new HnHashMap();
        params.put("order_id", mOrderId);
        params.put("refund_coin", mRefundCoin + "");
        params.put("refund_result", mReason);
        // A remark of only whitespace is left out; any other remark is sent trimmed.
        if (!TextUtils.isEmpty(mEtRemark.getText().toString()) && !TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
            params.put("refund_remark", mEtRemark.getText().toString().trim());
        }
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/refund"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // In change mode the order id goes out on EventBus with this event name,
                        // so other screens can react before the tip is shown.
                        if (mChangeRefund) {
                            EventBus.getDefault().post(new EventBusBean(0, "EventBus_RefundRefuse_Apply", mOrderId));
                        }
                        setTipDialog("申请成功", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                // The tip can be dismissed after the activity has already begun
                                // finishing, so nothing runs then.
                                if (isFinishing()) {
                                    return;
                                }
                                // Outside change mode, the refund detail screen opens and any open
                                // HnSkillOrderDownDetailActivity is closed before this screen
                                // finishes.
                                if (!mChangeRefund) {
                                    HnOrderRefundDetailActivity.luncher(HnOrderRefundActivity.this, mOrderId, true);
                                    HnAppManager.getInstance().finishActivity(HnSkillOrderDownDetailActivity.class);
                                }
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * Caps the remark at mRemarkNum characters and keeps the counter up to date. onTextChanged
     * keeps the latest text, and afterTextChanged works from it and from the cursor range.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;// 当前文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = mEtRemark.getSelectionStart();
            editEnd = mEtRemark.getSelectionEnd();
            // The counter changes only while the length is within the limit, so it holds at the
            // maximum when the limit is exceeded.
            if (temp.length() <= mRemarkNum) {
                mTvRemarkNum.setText("（" + temp.length() + "/" + mRemarkNum + ")");
            }

            // Over the limit, the character before the cursor is removed; one character typed at
            // the end of 50 gives delete(50, 51). The text is then written back, which runs the
            // watcher again at the allowed length, and the cursor is restored. Exceptions here are
            // ignored.
            if (temp.length() > mRemarkNum) {
                try {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtRemark.setText(editable);
                    mEtRemark.setSelection(tempSelection);
                } catch (Exception e) {

                }
            }
        }
    };
}
