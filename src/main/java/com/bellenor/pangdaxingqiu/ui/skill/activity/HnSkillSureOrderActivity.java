/*
 * Screen where a user confirms an order for another user's skill: it loads the skill's order
 * details, lets the user switch skill, pick a service time, set a count from 1 to 99 and add a
 * remark, then submits the order. Requests go out through mSkillBiz, and results come back to
 * requestSuccess or requestFail keyed by the tags "OrderPrepareDetail" and "OrderAdd". A
 * successful detail load stores the bean and fills the views through setMessageDetail, then
 * redraws the total with setTotalPrice, so the unit price is set before the total is drawn. Click
 * handlers change shared fields (skill id, selected time, count) that the submit call reads at the
 * moment of the tap.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.model.HnOrderPrepareDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderSkillDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderTimeDialog;

/**
 * 确认下单
 */
public class HnSkillSureOrderActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;

    /**
     * Shows the success or error state; its error text and retry hook are set in onCreateNew.
     */
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadingLayout;

    //货币名字和计价单位
    @BindView(R.id.mTvCoinNameAndTime)
    TextView mTvCoinNameAndTime;

    //单价
    @BindView(R.id.mTvUnitPrice)
    TextView mTvUnitPrice;

    //名字
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;

    //id
    @BindView(R.id.mTvId)
    TextView mTvId;

    //技能名字
    @BindView(R.id.mTvSkillName)
    TextView mTvSkillName;

    //服务时间
    @BindView(R.id.mTvServiceTime)
    TextView mTvServiceTime;

    //单数
    @BindView(R.id.mTvSingularNum)
    SuperTextView mTvSingularNum;

    //明细清单
    @BindView(R.id.mTvDetailedList)
    TextView mTvDetailedList;

    //备注
    @BindView(R.id.mEtRemark)
    EditText mEtRemark;
    //备注输入框的数量
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;

    //总价钱
    @BindView(R.id.mTvAllPrice)
    TextView mTvAllPrice;

    //总价钱 -- 名字
    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;

    //提示
    @BindView(R.id.mTvHint)
    TextView mTvHint;

    //手机号输入
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;

    /**
     * 用户id
     */
    private String mUserId;

    /**
     * 技能id
     */
    private String mSkillId;

    /**
     * 购买数量
     */
    private long mBuyNum = 1;

    /**
     * 技能单价
     */
    private long mUnitPrice = 0;

    /**
     * 总价格
     */
    private long mTotalPrice = 0;

    /**
     * 备注最大字数
     */
    private int mRemarkNum = 50;

    /**
     * 选择时间
     */
    private String mSelectTime;

    /**
     * 技能逻辑类
     */
    private HnSkillBiz mSkillBiz;

    /**
     * 技能信息
     */
    private HnOrderPrepareDetailModel.DBean mBean;

    /**
     * 下单
     */
    public static void luncher(AppCompatActivity activity, String userId, String skillId) {
        // Ordering from oneself is refused with a toast; otherwise the flow starts from a dialog
        // built from the same two ids, not by opening this activity directly.
        if (HnUserControl.getInstance().isMe(userId)) {
            HnToastUtils.showToastShort("不能给自己下单哦~");
        } else {
            HnSkillSureOrderDialog.newInstance(userId, skillId).show(activity.getSupportFragmentManager(), "");
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_sure_order;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.sure_order);
        setShowBack(true);
        // The activity registers itself as listener, so every request made through mSkillBiz
        // reports back to requesting, requestSuccess and requestFail below.
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        // Both ids come from intent extras; mSkillId may later be replaced by the skill-switch
        // dialog, while mUserId stays fixed for the life of the screen.
        mUserId = getIntent().getStringExtra("userId");
        mSkillId = getIntent().getStringExtra("skillId");
        ChatUiUtils.saveKeyboardHeight(this);
        // Seeds the remark counter at zero of the 50-character limit, shown as "（0/50)", before
        // any text is typed; the watcher keeps it current afterwards.
        mTvRemarkNum.setText("（" + 0 + "/" + mRemarkNum + ")");
        mEtRemark.addTextChangedListener(mTextWatcher);
        // This text shows whenever the layout enters the error state, including when the detail
        // call succeeds but returns no provider id.
        mLoadingLayout.setErrorText("该技能暂不支持接单");
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying re-runs the same detail request for the current mSkillId.
                getInitData();
            }
        });
    }

    /**
     * Fetches order details for the current skill; the answer arrives in requestSuccess under the
     * tag "OrderPrepareDetail".
     */
    @Override
    public void getInitData() {
        //详情
        mSkillBiz.getOrderPrepareDetail(mSkillId);
    }

    @OnClick({R.id.mTvSkillName, R.id.mTvServiceTime, R.id.mTvSure, R.id.mTvSubtractNum, R.id.mTvAddNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mTvSkillName:
                //技能切换
                HnSkillSureOrderSkillDialog.newInstance(mUserId)
                        .setOnItemClickListener(new HnSkillSureOrderSkillDialog.OnItemClickListener() {
                            @Override
                            public void sureClick(String skillId) {
                                // Refetches only when the chosen skill differs from the current
                                // one or none is set, so picking the same skill again does
                                // nothing. The spinner is shown first because the detail response
                                // resets the form, including the count back to 1.
                                if (TextUtils.isEmpty(mSkillId) || !mSkillId.equals(skillId)) {
                                    mSkillId = skillId;
                                    showDoing("", null);
                                    getInitData();
                                }
                            }
                        }).show(getSupportFragmentManager(), "orderSkill");
                break;
            case R.id.mTvServiceTime:
                //时间选择
                HnSkillSureOrderTimeDialog.newInstance()
                        .setOnServiceTimeSelectListener(new HnSkillSureOrderTimeDialog.OnServiceTimeSelectListener() {
                            @Override
                            public void sureClick(String date, String time, long timeStampSec) {
                                //用于提交
                                mSelectTime = date + " " + time + ":00";
                                //用于显示
                                mTvServiceTime.setText((DataTimeUtils.IsToday(timeStampSec) ? "今天" : "明天")
                                        + "（" + HnDateUtils.getChinaDayOfWeek(date) + "）" + time);
                            }
                        }).show(getSupportFragmentManager(), "time");
                break;
            case R.id.mTvSubtractNum:
                //减减
                if (mBuyNum > 1) mBuyNum--;
                // Holds the count at a minimum of 1; pressing minus at 1 leaves it at 1 but still
                // redraws the totals.
                if (mBuyNum < 1) mBuyNum = 1;
                setTotalPrice();
                break;
            case R.id.mTvAddNum:
                //加加
                mBuyNum++;
                // Upper bound is 99: a tap at 99 first goes to 100, is pulled back to 99 and shows
                // a toast.
                if (mBuyNum > 99) {
                    mBuyNum = 99;
                    HnToastUtils.showToastShort("最多能下99单哦~");
                }
                setTotalPrice();
                break;
            case R.id.mTvSure:
                // Guest accounts are sent to bind a phone instead of ordering. Everyone else
                // submits the skill, time, count, remark and phone as they stand at the tap, and
                // the reply is handled under "OrderAdd".
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(this);
                } else {
                    mSkillBiz.addSkillOrder(mSkillId, mSelectTime, mBuyNum,
                            mEtRemark.getText().toString(), mEtPhone.getText().toString());
                }
                break;
        }
    }

    /**
     * 设置总共价格
     */
    private void setTotalPrice() {
        mTvSingularNum.setText(mBuyNum + "");
        // Total is count times unit price, so 3 orders at 30 give 90; both values are longs and
        // the count is capped at 99.
        mTotalPrice = mBuyNum * mUnitPrice;
        mTvAllPrice.setText(mTotalPrice + "");
        // The detail line fills a format string with the count and with the total followed by the
        // currency name.
        mTvDetailedList.setText(String.format(HnUiUtils.getString(R.string.order_detaile_list),
                mBuyNum, mTotalPrice + HnAppConfigUtil.getDiamondName()));
    }

    /**
     * Copies the loaded bean into the views and resets per-skill state. It reads mBean directly,
     * so it runs only after a detail response that has a provider id, and setTotalPrice must
     * follow to redraw the count and total.
     */
    private void setMessageDetail() {
        // The hint puts the bean's accept minutes into the time-out text.
        mTvHint.setText(String.format(HnUiUtils.getString(R.string.submit_order_time_out_hint), mBean.getAccept_minute()));
        mTvCoinName.setText(HnAppConfigUtil.getDiamondName());
        mTvCoinNameAndTime.setText(HnAppConfigUtil.getDiamondName() + "/" + mBean.getSkill_single_unit());
        if (!TextUtils.isEmpty(mBean.getUser_phone())) {
            mEtPhone.setText(mBean.getUser_phone());
        }
        //单价
        try {
            // The price must parse as an integer string; anything else, such as a decimal or null,
            // falls back to 30.
            mUnitPrice = Integer.parseInt(mBean.getTechnician_coin());
        } catch (Exception e) {
            mUnitPrice = 30;
        }
        mTvUnitPrice.setText(mUnitPrice + "");
        //头像
        FrescoExtKt.setControllerDefUrl(mIvHead, mBean.getUser_avatar());
        //名字
        mTvName.setText(mBean.getUser_nickname());
        //性别
        if ("male".equals(mBean.getUser_gender())) {
            // Only "male" gets the boy icon; any other value, including null or empty, gets the
            // girl icon.
            mTvName.setRightDrawable(R.drawable.icon_boy_single);
        } else {
            mTvName.setRightDrawable(R.drawable.icon_gril_single);
        }
        mTvId.setText("ID：" + mBean.getUser_number());
        //技能
        mTvSkillName.setText(mBean.getSkill_name());
        // Loading a skill, including a newly switched one, starts the count over at 1.
        mBuyNum = 1;
        //设置服务时间及默认值  时间为当前时间+1小时，然后取整点
        long timeStampSec = (System.currentTimeMillis() + 60 * 60 * 1000) / 1000;
        // The default time is one hour from now cut down to the whole hour. At 13:40 the stamp is
        // 14:40 and the value becomes "<date> 14:00:00"; at 23:30 it rolls into the next day.
        mSelectTime = HnDateUtils.dateFormat(timeStampSec + "", "yyyy-MM-dd HH") + ":00:00";
        // Same today/tomorrow labelling as the picker, with the minutes fixed at :00.
        if (DataTimeUtils.IsToday(timeStampSec)) {
            mTvServiceTime.setText("今天（" + HnDateUtils.getChinaDayOfWeek(HnDateUtils.dateFormat(timeStampSec + "", "yyyy-MM-dd"))
                    + "）" + HnDateUtils.dateFormat(timeStampSec + "", "HH") + ":00");
        } else {
            mTvServiceTime.setText("明天（" + HnDateUtils.getChinaDayOfWeek(HnDateUtils.dateFormat(timeStampSec + "", "yyyy-MM-dd"))
                    + "）" + HnDateUtils.dateFormat(timeStampSec + "", "HH") + ":00");
        }
    }


    /**
     * Enforces the remark limit of mRemarkNum characters and keeps the counter label in step; temp
     * holds the text seen in onTextChanged for use in afterTextChanged.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtRemark.getSelectionStart();
            editEnd = mEtRemark.getSelectionEnd();
            // The counter only changes while the text is within the limit; over-long text is
            // trimmed first and then passes through this watcher again, which redraws the counter.
            if (temp.length() <= mRemarkNum) {
                mTvRemarkNum.setText("（" + temp.length() + "/" + mRemarkNum + ")");
            }
            if (temp.length() > mRemarkNum) {
                try {
                    // Removes from one before the cursor up to the selection end. Typing a 51st
                    // character at the end puts the cursor at 51, and delete(50, 51) drops that
                    // character.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtRemark.setText(s);
                    mEtRemark.setSelection(tempSelection);
                } catch (Exception e) {
                }
            }
        }
    };


    @Override
    public void requesting() {
        // Every request through mSkillBiz shows the progress indicator, and both result callbacks
        // hide it with done().
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String tag, String message, Object bean) {
        // Results that arrive after the screen has started finishing are dropped.
        if (isFinishing() || null == mSkillBiz) return;
        done();
        if ("OrderPrepareDetail".equals(tag)) {
            HnOrderPrepareDetailModel model = (HnOrderPrepareDetailModel) bean;
            // A detail response is valid only with a non-null body and a non-empty provider user
            // id; otherwise the error view is shown with the text set in onCreateNew.
            if (null != model.getD() && !TextUtils.isEmpty(model.getD().getUser_id())) {
                //成功情况
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
                mBean = model.getD();
                setMessageDetail();
                setTotalPrice();
            } else {
                setLoadViewState(HnLoadingLayout.Error, mLoadingLayout);
            }
        } else if ("OrderAdd".equals(tag)) {
            // When the success tip closes, the user goes to a chat with the provider if details
            // are loaded, or else to the order log. This screen finishes in both cases.
            setTipDialog("下单成功，请等待达人接单", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    // The tip can close after the activity has already begun finishing.
                    if (isFinishing()) return;
                    if (null != mBean) {
                        //直接进会话
                        HnChatActivity.luncher(HnSkillSureOrderActivity.this,
                                new HnChatFriendMsgBean(mBean.getUser_id(), mBean.getUser_avatar(), mBean.getUser_nickname()), false);
                    } else {
                        HnSkillOrderLogActivity.luncher(HnSkillSureOrderActivity.this, false);
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void requestFail(String tag, int code, String message) {
        if (isFinishing() || null == mSkillBiz) return;
        done();
        // A detail failure shows the server message and the error state, and the reload listener
        // retries from there.
        if ("OrderPrepareDetail".equals(tag)) {
            //获取信息错误
            HnToastUtils.showToastShort(message);
            setLoadViewState(HnLoadingLayout.Error, mLoadingLayout);
        } else if ("OrderAdd".equals(tag)) {
            // These two codes open a recharge prompt, where the right button opens the diamond
            // recharge screen and the left one adds nothing. Other order failures only show the
            // message.
            if (10070 == code || 10027 == code) {
                CommDialog.newInstance(this)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                openActivity(HnRechargeDiamondActivity.class);
                            }

                            @Override
                            public void leftClick() {
                            }
                        })
                        .setContent(HnAppConfigUtil.getDiamondName() + "不足, 是否前去充值").showDialog();
            } else {
                HnToastUtils.showToastShort(message);
            }
        }
    }
}
