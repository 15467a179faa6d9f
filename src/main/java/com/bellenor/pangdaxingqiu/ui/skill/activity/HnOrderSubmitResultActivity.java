/*
 * Shows the signed-in user's profile next to one order's skill, price and unit count, lets the
 * user choose how many units were finished, and posts that count to the order accounting endpoint.
 * The static launchers pack the order id, the order bean and a list position into the Intent.
 * onCreateNew reads them back, fills the views and sets the finished count equal to the total.
 * Each later change to mFinishNum, made through the selection dialog, goes through
 * setOrderNumAndPrice to redraw the counts and price. A successful submit broadcasts an EventBus
 * event with the position and order id, then closes the screen.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnOrderDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSelectOrderNumDialog;

import org.greenrobot.eventbus.EventBus;

public class HnOrderSubmitResultActivity extends BaseActivity {

    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvSkillPrice)
    TextView mTvSkillPrice;
    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.mTvSkillName)
    TextView mTvSkillName;
    @BindView(R.id.mTvAllOrderNum)
    TextView mTvAllOrderNum;
    @BindView(R.id.mTvFinishOrderNum)
    TextView mTvFinishOrderNum;
    @BindView(R.id.mTvUnFinishOrderNum)
    TextView mTvUnFinishOrderNum;
    @BindView(R.id.mTvAllPrice)
    TextView mTvAllPrice;
    @BindView(R.id.mTvBottomCoinName)
    TextView mTvBottomCoinName;

    private HnOrderDetailModel.DBean mBean;
    private String mOrderId;
    /**
     * Both counts start at 1 and are replaced from the bean's order count in onCreateNew before
     * any label is drawn.
     */
    private int mAllNum = 1, mFinishNum = 1;

    /**
     * Passes -1 as the position, so the result event carries -1 when the caller has no list row.
     */
    public static void luncher(Activity activity, String orderId, HnOrderDetailModel.DBean bean) {
        luncher(activity, orderId, bean, -1);
    }

    public static void luncher(Activity activity, String orderId, HnOrderDetailModel.DBean bean, int pos) {
        // With a null bean nothing is started, because onCreateNew cannot render without it.
        if (bean == null) {
            return;
        }

        Intent intent = new Intent(activity, HnOrderSubmitResultActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("bean", bean)
                .putExtra("pos", pos);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The bean travels as a Parcelable extra under "bean", matching the key written by
        // luncher.
        mBean = getIntent().getParcelableExtra("bean");
        mOrderId = getIntent().getStringExtra("orderId");

        setShowBack(true);
        setTitle(R.string.submit_result);
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);

        FrescoExtKt.setControllerDefUrl(mIvImg, HnUserControl.getInstance().getUserAvatar());
        mTvName.setText(HnUserControl.getInstance().getUserName());
        // Any gender other than exactly "male", including null, gets the girl icon; calling equals
        // on the literal avoids a null dereference.
        if ("male".equals(HnUserControl.getInstance().getUserGender())) {
            mTvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            mTvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        mTvId.setText("ID：" + HnUserControl.getInstance().getUserNumber());

        if (mBean != null) {
            mTvSkillPrice.setText(mBean.getOrder_coin());
            mTvCoinName.setText(HnAppConfigUtil.getDiamondName());
            mTvBottomCoinName.setText(HnAppConfigUtil.getDiamondName());

            mTvSkillName.setText(mBean.getSkill_name());
            mTvAllOrderNum.setText(mBean.getOrder_count());

            // order_count must be a plain integer string, because Integer.parseInt throws on
            // anything else, including an empty string.
            mAllNum = Integer.parseInt(mBean.getOrder_count());
            // Starting with every unit finished gives an unfinished count of 0 and a price
            // covering the whole order.
            mFinishNum = mAllNum;

            setOrderNumAndPrice();
        } else {
            // Reached when the Parcelable extra is absent, for example when the activity was
            // started without luncher.
            HnToastUtils.showCenterToast("系统开小差了，请稍后重试~");
            finish();
        }
    }

    private void setOrderNumAndPrice() {
        mTvFinishOrderNum.setText(mFinishNum + "");
        // Unfinished is total minus finished, followed by the unit name: with a total of 5 and 3
        // finished it reads "2（unit）".
        mTvUnFinishOrderNum.setText(mAllNum - mFinishNum + "（" + mBean.getSkill_single_unit() + "）");

        // The price is finished units times the single-unit coin price, not order_coin: 3 finished
        // at 20 each shows 60.
        mTvAllPrice.setText((mFinishNum * Integer.parseInt(mBean.getOrder_single_coin())) + "");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_submit_result;
    }

    @Override
    public void getInitData() {
    }

    @OnClick({R.id.mTvFinishOrderNum, R.id.mTvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvFinishOrderNum:
                // The dialog receives the total as its upper bound and the current choice;
                // sureClick stores the new count and redraws the labels.
                HnSkillSelectOrderNumDialog.newInstance(mAllNum, mFinishNum).setOnItemClickListener(new HnSkillSelectOrderNumDialog.OnItemClickListener() {
                    @Override
                    public void sureClick(int num) {
                        mFinishNum = num;
                        setOrderNumAndPrice();
                    }
                }).show(getSupportFragmentManager(), "orderSelectNum");
                break;
            case R.id.mTvSure:
                // A multipart POST that sends the order id and the chosen finished count as
                // strings.
                OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/accounting"))
                        .params("order_id", mOrderId)
                        .params("finish_count", mFinishNum + "")
                        .isMultipart(true)
                        .execute(new JsonCallback<BaseResponseModel>() {
                            @Override
                            public void onRequestSuccess(BaseResponseModel model, String msg) {
                                // Skips the UI work when the response arrives after the screen has
                                // started closing.
                                if (isFinishing()) {
                                    return;
                                }

                                // The event carries the position from the Intent (-1 when none was
                                // given), the "EventBus_SubmitResult" tag and the order id, so a
                                // listener can update the matching row.
                                EventBus.getDefault().post(new EventBusBean(getIntent().getIntExtra("pos", -1), "EventBus_SubmitResult", mOrderId));
                                HnToastUtils.showToastShort("提交成功，等待老板确认");
                                finish();
                            }

                            @Override
                            public void onRequestFailure(int code, String msg) {
                                if (isFinishing()) {
                                    return;
                                }

                                HnToastUtils.showToastShort(msg);
                            }
                        });
                break;
        }
    }
}
