/*
 * Shows a bottom-sheet order form for a user's skill. It loads order-preparation details for one
 * skill id through HnSkillBiz and fills two flow-laid lists: companion types, and the duration
 * units of the chosen type. It then looks up the price entry matching both choices, which sets the
 * unit price, the price id and whether the confirm button is enabled. Selection lives in shared
 * fields (positions, ids and the beans' isSelect flags), so each click must update them before
 * setTotalPrice reads them. Confirming submits the order, and results return through
 * requestSuccess or requestFail by tag, leading to a success dialog, a recharge dialog or a pay
 * call.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.model.HnOrderPrepareDetailModel;
import com.seldarel.model.HnOrderSubmitModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderDownDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderLogActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the request listener for its own HnSkillBiz, so every network result for this form
 * arrives in requestSuccess or requestFail with a string tag. It is also the dialog's key
 * listener, so it can keep the back key from closing the sheet.
 */
public class HnSkillSureOrderDialog extends AppCompatDialogFragment implements BaseRequestStateListener, DialogInterface.OnKeyListener {

    @BindView(R.id.mEtRemark)
    EditText mEtRemark;
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;
    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;
    @BindView(R.id.mTvSkillName)
    TextView mTvSkillName;
    @BindView(R.id.mRecyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.mRecyclerType)
    RecyclerView mRecyclerType;
    @BindView(R.id.mTvSure)
    TextView mTvSure;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvOrderMsg)
    TextView tvOrderMsg;

    /**
     * Bound from the library's resource ids; it shows the "cannot order" error text, and its
     * reload button requests the details again.
     */
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mTvAllPrice)
    TextView mTvAllPrice;

    /**
     * Created by ButterKnife.bind in onCreateDialog and released in onDestroyView, so the bound
     * views are valid only between those two points.
     */
    private Unbinder mUnbinder;
    /**
     * A single static slot holds the most recently created instance; newInstance overwrites it
     * and onDismiss clears it.
     */
    private static HnSkillSureOrderDialog mDialog;
    /**
     * Built in onCreateDialog with this fragment as listener; every detail, order and pay request
     * goes through it.
     */
    private HnSkillBiz mSkillBiz;
    /**
     * Set in onCreate by casting the host, so the host activity must be a BaseActivity or the cast
     * throws.
     */
    private BaseActivity mActivity;
    private OnItemClickListener listener;

    /**
     * mUserId is the skill owner, used to refuse ordering one's own skill and to open the skill
     * picker; mSkillId changes when the picker returns a different skill.
     */
    private String mUserId, mSkillId;

    /**
     * Remark length limit, enforced by mTextWatcher and shown in the counter as used/limit.
     */
    private int mRemarkNum = 50;

    /**
     * Unit price copied as a string from the matching price entry and parsed as a float for
     * totals; it is "0" whenever no entry matches.
     */
    private String mTotalPrice = "0";
    /**
     * Id of the matched price entry; when empty the confirm button is disabled and sureDownOrder
     * stops with a toast.
     */
    private String mPriceId;

    /**
     * Positions index into mTimeData and mTypeData; the ids are what setTotalPrice compares
     * against each price entry.
     */
    private int mSelectTimePos = 0, mSelectTypePos = 0;
    private String mSelectTimeId, mSelectTypeId;

    /**
     * Both lists are held by the adapters, so they are changed in place and followed by
     * notifyDataSetChanged rather than replaced; mTimeData holds only the current type's units.
     */
    private List<HnOrderPrepareDetailModel.DBean.AccompanyTypeBean> mTypeData = new ArrayList<>();
    private List<HnOrderPrepareDetailModel.DBean.SkillUnitBean> mTimeData = new ArrayList<>();

    private CommRecyclerAdapter mTimeAdapter, mTypeAdapter;

    private HnOrderPrepareDetailModel.DBean mBean;

    /**
     * Order quantity, kept within 1 to 99 by the stepper and reset to 1 whenever setTotalPrice
     * finds a matching price.
     */
    private int mOrderNum = 1;

    /**
     * Token passed to both onPageStart and onPageEnd so the two tracking calls pair up for this
     * dialog's lifetime.
     */
    private String random;

    /**
     * Passes the ids through a Bundle so they survive fragment recreation; the new instance also
     * overwrites the static slot.
     */
    public static HnSkillSureOrderDialog newInstance(String userId, String skillId) {
        mDialog = new HnSkillSureOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("skillId", skillId);
        mDialog.setArguments(bundle);
        return mDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate because everything below, including the
        // first request, needs the skill id.
        mUserId = getArguments().getString("userId");
        mSkillId = getArguments().getString("skillId");

        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getSKILL_APPLY_FIRM_ORDER(), random);

        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_skill_sure_order, null);

        mUnbinder = ButterKnife.bind(this, view);

        mTvRemarkNum.setText("（0/" + mRemarkNum + ")");

        mEtRemark.addTextChangedListener(mTextWatcher);

        mTvCoinName.setText(HnAppConfigUtil.getDiamondName());

        mLoadingLayout.setErrorText(getString(R.string.this_skill_can_not_down_order));
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });

        // Adapters must exist before the request starts, since setMessageDetail calls
        // notifyDataSetChanged on both when the details arrive.
        initAdapter();

        getInitData();

        // Touching outside does not cancel and onKey swallows the back key, so the sheet closes
        // only through the close button or the order flows that call dialogDismiss.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Stretches the bottom-aligned window to the full display width.
        lp.width = d.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.setOnKeyListener(this);

        return dialog;
    }

    /**
     * Both adapters read the shared lists directly and use the same item layout; only their data
     * and click handling differ.
     */
    private void initAdapter() {
        mTimeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder baseViewHolder, int i) {
                // The bound index is checked against the live list size, since the list can shrink
                // between a refresh request and binding.
                if (i >= mTimeData.size()) {
                    return;
                }
                baseViewHolder.setTextViewText(R.id.mTvSelect, mTimeData.get(i).getSkill_unit_name());
                // Note the inversion: a chosen bean gets setSelected(false) on its view, and an
                // unchosen one gets true.
                baseViewHolder.getView(R.id.mTvSelect).setSelected(!mTimeData.get(i).isSelect());
            }

            @Override
            public int getItemCount() {
                return mTimeData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return R.layout.adapter_skill_sure_order_select;
            }
        };
        mRecyclerTime.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(mActivity, 10), HnDimenUtil.dp2px(mActivity, 20)));
        mRecyclerTime.setHasFixedSize(true);
        mRecyclerTime.setLayoutManager(new FlowLayoutManager());
        mRecyclerTime.setAdapter(mTimeAdapter);
        mTimeAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Both the clicked index and the previous position are checked because the
                // previous position is used to clear the old bean's flag.
                if (i < 0 || i >= mTimeData.size()) {
                    return;
                }

                if (mSelectTimePos >= mTimeData.size()) {
                    return;
                }

                mTimeData.get(mSelectTimePos).setSelect(false);
                mSelectTimePos = i;
                mSelectTimeId = mTimeData.get(i).getSkill_unit_id();
                mTimeData.get(i).setSelect(true);
                mTimeAdapter.notifyDataSetChanged();
                // Recomputing the price also resets the quantity to 1 when a matching entry
                // exists.
                setTotalPrice();
            }
        });

        mTypeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder baseViewHolder, int i) {
                if (i >= mTypeData.size()) {
                    return;
                }
                baseViewHolder.setTextViewText(R.id.mTvSelect, mTypeData.get(i).getName());
                baseViewHolder.getView(R.id.mTvSelect).setSelected(!mTypeData.get(i).isSelect());
            }

            @Override
            public int getItemCount() {
                return mTypeData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return R.layout.adapter_skill_sure_order_select;
            }
        };
        mRecyclerType.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(mActivity, 10), HnDimenUtil.dp2px(mActivity, 20)));
        mRecyclerType.setHasFixedSize(true);
        mRecyclerType.setLayoutManager(new FlowLayoutManager());
        mRecyclerType.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (i < 0 || i >= mTypeData.size()) {
                    return;
                }
                mTypeData.get(mSelectTypePos).setSelect(false);
                mSelectTypePos = i;
                mSelectTypeId = mTypeData.get(i).getId();
                mTypeData.get(i).setSelect(true);
                // A type click always resets the duration choice to the first unit of the new type
                // before the price is recomputed.
                mTypeAdapter.notifyDataSetChanged();
                // A type with no unit list clears the duration list, selection and price, then
                // returns here.
                if (null == mTimeData || null == mTypeData.get(i) || null == mTypeData.get(i).getSkill_unit()) {
                    if (null != mTimeData) {
                        mTimeData.clear();
                    }
                    mSelectTimePos = 0;
                    mSelectTimeId = null;
                    mTimeAdapter.notifyDataSetChanged();
                    setTotalPrice();
                    return;
                }
                mTimeData.clear();
                mTimeData.addAll(mTypeData.get(i).getSkill_unit());
                mSelectTimePos = 0;
                mSelectTimeId = null;
                // The loop resets every flag so only the first unit is marked, whatever flags the
                // beans carried before. Example: units A, B, C give flags true, false, false and
                // mSelectTimeId set to A's id.
                if (!mTimeData.isEmpty()) {
                    for (int j = 0; j < mTimeData.size(); j++) {
                        if (mSelectTimePos == j) {
                            mTimeData.get(j).setSelect(true);
                            mSelectTimeId = mTimeData.get(mSelectTimePos).getSkill_unit_id();
                        } else {
                            mTimeData.get(j).setSelect(false);
                        }
                    }
                }
                if (null != mTimeAdapter) {
                    mTimeAdapter.notifyDataSetChanged();
                }

                setTotalPrice();
            }
        });
    }

    /**
     * Always fetches by the current mSkillId, so changing the skill in the picker and calling this
     * reloads the whole form.
     */
    private void getInitData() {
        mSkillBiz.getOrderPrepareDetail(mSkillId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any earlier transaction holding this fragment is removed first, and the passed tag is
        // ignored in favour of "sureOrder"; exceptions are printed and swallowed, so a failed show
        // leaves no dialog.
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sureOrder");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String message, Object object) {
        // Results that arrive before the fields are set, or without a bound loading layout, are
        // ignored.
        if (null == mActivity || null == mSkillBiz || null == mLoadingLayout) {
            return;
        }
        mActivity.done();
        if ("OrderPrepareDetail".equals(tag)) {
            HnOrderPrepareDetailModel model = (HnOrderPrepareDetailModel) object;
            // A reply with no body or no user id is treated as an unorderable skill and shows the
            // error state with its reload button.
            if (null == model.getD() || TextUtils.isEmpty(model.getD().getUser_id())) {
                mLoadingLayout.setLoadViewState(HnLoadingLayout.Error, mLoadingLayout);
                return;
            }
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            mBean = model.getD();
            setMessageDetail();
        } else if ("OrderAdd".equals(tag)) {
            HnOrderSubmitModel model = (HnOrderSubmitModel) object;
            // Status "1" means the order went through; the success dialog's confirm opens a chat
            // with the skill owner, or the order log if no details are held, then closes this
            // form. Any other status opens the recharge dialog with the returned order data.
            if ("1".equals(model.getD().getOrder_status())) {
                // 下单成功
                HnSkillSureOrderStateDialog.newInstance(true, mBean.getUser_nickname()).setOnSureClickListener(new HnSkillSureOrderStateDialog.OnSureClickListener() {
                    @Override
                    public void sureClick(boolean to) {
                        if (null != mBean) {
                            HnChatActivity.luncher(mActivity, new HnChatFriendMsgBean(mBean.getUser_id(), mBean.getUser_avatar(), mBean.getUser_nickname()), false);
                        } else {
                            HnSkillOrderLogActivity.luncher(mActivity, false);
                        }
                        dialogDismiss();
                    }
                }).show(mActivity.getSupportFragmentManager(), "");
            } else {
                // 余额不足再次弹框
                showRechargeDialog(model.getD());
            }
        } else if ("OrderPay".equals(tag)) {
            HnOrderSubmitModel model = (HnOrderSubmitModel) object;
            // Same handling as the OrderAdd branch; this tag follows the orderPay call made after
            // a recharge.
            if ("1".equals(model.getD().getOrder_status())) {
                // 下单成功
                HnSkillSureOrderStateDialog.newInstance(true, mBean.getUser_nickname()).setOnSureClickListener(new HnSkillSureOrderStateDialog.OnSureClickListener() {
                    @Override
                    public void sureClick(boolean to) {
                        if (null != mBean) {
                            HnChatActivity.luncher(mActivity, new HnChatFriendMsgBean(mBean.getUser_id(), mBean.getUser_avatar(), mBean.getUser_nickname()), false);
                        } else {
                            HnSkillOrderLogActivity.luncher(mActivity, false);
                        }
                        dialogDismiss();
                    }
                }).show(mActivity.getSupportFragmentManager(), "");
            } else {
                // 余额不足再次弹框
                showRechargeDialog(model.getD());
            }
        }
    }

    /**
     * After a successful recharge the returned order id is paid with orderPay, whose result comes
     * back under the OrderPay tag; choosing to view details opens the order detail screen for the
     * skill owner and closes this form.
     */
    private void showRechargeDialog(HnOrderSubmitModel.DBean bean) {
        HnSkillSureOrderRechargeDialog.newInstance(bean).setOnRechargeSuccessClickListener(new HnSkillSureOrderRechargeDialog.OnRechargeSuccessClickListener() {
            @Override
            public void rechargeSuccess(String orderId) {
                mSkillBiz.orderPay(orderId, -1);
            }

            @Override
            public void rechargeToDetail(String orderId) {
                HnSkillOrderDownDetailActivity.luncher(getContext(), orderId, mBean.getUser_id());
                dialogDismiss();
            }
        }).show(mActivity.getSupportFragmentManager(), "");
    }

    @Override
    public void requestFail(String tag, int errorNo, String errorInfo) {
        if (null == mActivity || null == mSkillBiz || null == mLoadingLayout) {
            return;
        }
        mActivity.done();
        // A failed detail load toasts the server message and shows the error state so the user can
        // reload.
        if ("OrderPrepareDetail".equals(tag)) {
            HnToastUtils.showToastShort(errorInfo);
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Error, mLoadingLayout);
        } else if ("OrderAdd".equals(tag) || "OrderPay".equals(tag)) {
            // For either of these two error numbers on add or pay, a two-button prompt built with
            // the diamond name is shown; only its right button acts, opening the diamond recharge
            // screen. Other errors just toast.
            if (10070 == errorNo || 10027 == errorNo) {
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        mActivity.openActivity(HnRechargeDiamondActivity.class);
                    }
                }).setContent(String.format("%1s不足, 是否前去充值", HnAppConfigUtil.getDiamondName())).showDialog();
            } else {
                HnToastUtils.showToastShort(errorInfo);
            }
        }
    }

    /**
     * Cleared before each load so ids from a previous skill cannot match entries in the new price
     * list.
     */
    private void initSelect() {
        mSelectTimeId = null;
        mSelectTypeId = null;
        mSelectTimePos = 0;
        mSelectTypePos = 0;
    }

    private void setMessageDetail() {
        initSelect();

        mTvSkillName.setText(mBean.getSkill_name());
        mTimeData.clear();
        // Units are taken only from the first type, and only when that type has a non-empty unit
        // list; otherwise the duration list stays empty and no price can match.
        if (null != mBean.getAccompany_type() && !mBean.getAccompany_type().isEmpty() && null != mBean.getAccompany_type().get(0) && null != mBean.getAccompany_type().get(0).getSkill_unit() && !mBean.getAccompany_type().get(0).getSkill_unit().isEmpty()) {
            mTimeData.addAll(mBean.getAccompany_type().get(0).getSkill_unit());
            if (mTimeData.size() > 0) {
                mSelectTimeId = mTimeData.get(0).getSkill_unit_id();
                mTimeData.get(0).setSelect(true);
            }
        }
        mTimeAdapter.notifyDataSetChanged();

        mTypeData.clear();
        if (null != mBean.getAccompany_type()) {
            // The first type and, above, its first unit are preselected, so a complete load
            // normally yields a price at once.
            mTypeData.addAll(mBean.getAccompany_type());
            if (mTypeData.size() > 0) {
                mSelectTypeId = mTypeData.get(0).getId();
                mTypeData.get(0).setSelect(true);
            }
        }
        mTypeAdapter.notifyDataSetChanged();

        tvOrderMsg.setText(mBean.getDuration_desc());

        // Computes price and button state from the preselection, then wires the stepper, which
        // runs after every successful load.
        setTotalPrice();
        initAddOrReduceEvent();
    }

    private void initAddOrReduceEvent() {
        if (ivAdd != null) {
            // Add raises the quantity and clamps at 99: from 99 a click gives 100, which is set
            // back to 99 with a toast.
            ExtKt.onClick(ivAdd, 100L, v -> {
                mOrderNum += 1;
                if (mOrderNum >= 100) {
                    mOrderNum = 99;
                    HnToastUtils.showBottomToast("订单数量已达到最大值~");
                }
                updateOrderNum();
                return null;
            });
        }

        if (null != ivReduce) {
            // Reduce lowers the quantity and clamps at 1: from 1 a click gives 0, which is set
            // back to 1 with a toast.
            ExtKt.onClick(ivReduce, 100L, view -> {
                mOrderNum -= 1;
                if (mOrderNum <= 0) {
                    mOrderNum = 1;
                    HnToastUtils.showBottomToast("订单数量不能小于0~");
                }

                updateOrderNum();
                return null;
            });
        }
    }

    /**
     * Shows the "no more" reduce icon at quantity 1 and the normal icon above it.
     */
    private void updateReduceResource() {
        if (null == ivReduce) {
            return;
        }
        if (mOrderNum <= 1) {
            ivReduce.setImageResource(R.drawable.icon_main_reduce_no_more);
        } else {
            ivReduce.setImageResource(R.drawable.icon_main_reduce);
        }
    }


    /**
     * Dismisses only while the activity is alive, but always clears the static slot.
     */
    private void dialogDismiss() {
        if (null != mActivity && !mActivity.isDestroyed()) {
            dismissAllowingStateLoss();
        }
        mDialog = null;
    }

    public HnSkillSureOrderDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void sureClick(String skillId);
    }

    @OnClick({R.id.mIvClose, R.id.mTvSure, R.id.mTvSkillName})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mTvSure:
                sureDownOrder();
                break;
            case R.id.mTvSkillName:
                // The skill picker is opened for the same owner; choosing the skill already shown
                // does nothing, while a different one shows progress and reloads the form for it.
                HnSkillSureOrderSkillDialog.newInstance(mUserId, mSkillId).setOnItemClickListener(new HnSkillSureOrderSkillDialog.OnItemClickListener() {
                    @Override
                    public void sureClick(String skillId) {
                        if (null == mActivity) {
                            return;
                        }
                        if (!TextUtils.isEmpty(mSkillId) && mSkillId.equals(skillId)) {
                            return;
                        }
                        mSkillId = skillId;
                        mActivity.showDoing("", null);
                        getInitData();
                    }
                }).show(mActivity.getSupportFragmentManager(), "orderSkill");
                break;
            default:
                break;
        }
    }

    private void sureDownOrder() {
        // Checks run in order: the user's own skill, tourist accounts (sent to phone binding) and
        // a missing price id each stop the order before any request.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            HnToastUtils.showCenterToast(R.string.do_not_down_order_to_mine);
            return;
        }

        if (HnUserControl.getInstance().isTouristUser()) {
            HnBindPhoneHintActivity.luncher(mActivity);
            return;
        }

        if (TextUtils.isEmpty(mPriceId)) {
            HnToastUtils.showCenterToast("请选择陪伴类型和陪伴时长");
            return;
        }

        // The balance check receives the unit price. If it passes, a second confirmation shows
        // unit price times quantity, e.g. "12.5" times 3 shows "37.5", and confirming submits;
        // otherwise the order is submitted directly.
        if (HnUserControl.getInstance().userTechnicianCoinEnough(mTotalPrice)) {
            try {
                String totalPrice = String.valueOf(Float.parseFloat(mTotalPrice) * mOrderNum);
                HnSkillSureOrderAgainDialog.newInstance(totalPrice).setOnSureClickListener(new HnSkillSureOrderAgainDialog.OnSureClickListener() {
                    @Override
                    public void sure() {
                        mSkillBiz.addSkillOrder(mSkillId, mPriceId, mEtRemark.getText().toString(), mOrderNum);
                    }
                }).show(mActivity.getSupportFragmentManager(), "");
            } catch (Exception e) {
                // A unit price that cannot be parsed closes this form instead of showing the
                // confirmation.
                dismissAllowingStateLoss();
            }
        } else {
            mSkillBiz.addSkillOrder(mSkillId, mPriceId, mEtRemark.getText().toString(), mOrderNum);
        }
    }

    private void setTotalPrice() {
        // Missing details, an empty price list or either id unset resets the price, disables the
        // button and returns without touching the quantity.
        if (null == mBean || null == mBean.getSkill_price() || 0 == mBean.getSkill_price().size() || TextUtils.isEmpty(mSelectTimeId) || TextUtils.isEmpty(mSelectTypeId)) {
            mTotalPrice = "0";
            mPriceId = null;
            if (null != mTvAllPrice) {
                mTvAllPrice.setText("0");
            }
            if (null != mTvSure) {
                mTvSure.setEnabled(false);
                mTvSure.setBackgroundResource(R.drawable.shape_ddd_30);
            }
            return;
        }
        mTotalPrice = "0";
        mPriceId = null;
        // Linear scan for the first entry whose companion type and unit id both equal the current
        // ids. Example: type id "2" and unit id "5" match only an entry carrying both; with no
        // match the price stays "0" and the button is disabled.
        for (HnOrderPrepareDetailModel.DBean.SkillPriceBean bean : mBean.getSkill_price()) {
            if (mSelectTypeId.equals(bean.getAccompany_type()) && mSelectTimeId.equals(bean.getSkill_unit_id())) {
                mTotalPrice = bean.getSkill_price();
                mPriceId = bean.getSkill_price_id();
                break;
            }
        }
        if (mTvAllPrice != null) {
            mTvAllPrice.setText(mTotalPrice);
        }

        if (null == mTvSure) {
            return;
        }
        if (TextUtils.isEmpty(mPriceId)) {
            mTvSure.setEnabled(false);
            mTvSure.setBackgroundResource(R.drawable.shape_ddd_30);
        } else {
            mTvSure.setEnabled(true);
            mTvSure.setBackgroundResource(R.drawable.shape_gradient_main_max);
        }

        // Reached only after a lookup, so changing type or duration always restarts the quantity
        // at 1.
        mOrderNum = 1;
        updateOrderNum();
    }

    /**
     * Shows the quantity and a total of the parsed unit price times quantity, e.g. "20" with 2
     * shows "40.0". A price that cannot be parsed closes the form.
     */
    private void updateOrderNum() {
        if (tvOrderNum != null) {
            tvOrderNum.setText(mOrderNum + "");
        }

        if (null != mTvAllPrice) {
            try {
                float price = Float.parseFloat(mTotalPrice);
                mTvAllPrice.setText(String.valueOf(price * mOrderNum));
            } catch (Exception e) {
                dismissAllowingStateLoss();
            }
        }
        updateReduceResource();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Ends page tracking with the token that opened it, then clears the static slot.
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getSKILL_APPLY_FIRM_ORDER(), random);
        EventBus.getDefault().unregister(this);
        mDialog = null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for the back key, consuming it, so back never closes the sheet; other keys
        // are left to the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Enforces mRemarkNum on the remark and keeps the counter in step: onTextChanged records the
     * current text, and afterTextChanged compares its length with the limit.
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

            if (temp.length() <= mRemarkNum) {
                mTvRemarkNum.setText("（" + temp.length() + "/" + mRemarkNum + ")");
            }

            // Past the limit, the character before the cursor and any selected range are deleted.
            // Example: typing a 51st character at the end gives selection 51, so delete(50, 51)
            // leaves 50; exceptions here are swallowed.
            if (temp.length() > mRemarkNum) {
                try {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtRemark.setText(s);
                    mEtRemark.setSelection(tempSelection);
                } catch (Exception e) {
                }
            }
        }
    };
}
