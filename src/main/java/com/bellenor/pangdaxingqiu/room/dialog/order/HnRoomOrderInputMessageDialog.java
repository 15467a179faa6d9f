/*
 * Shows a centred dialog for posting or editing an order demand: a skill, a gender, a companion
 * type, a time unit, a min/max price and a remark, sent through HnSkillBiz. newInstance puts the
 * boss id, room id, an optional existing order and the skill list into the arguments.
 * onCreateDialog reads them, binds the views and fills the spinners, and it prefills every field
 * when the order carries an id. Picking a skill resets the price bounds and the type and time
 * lists, and price edits recolour the confirm button. Confirm validates the prices and calls
 * addOrderMessage, and the listener callbacks dismiss the dialog on success or toast the error.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.nicespinner.NiceSpinner;
import com.hn.library.view.nicespinner.OnSpinnerItemSelectedListener;
import com.seldarel.model.HnRoomOrderSkillModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;
import java.util.List;

/**发布技能内心弹窗*/
public class HnRoomOrderInputMessageDialog extends AppCompatDialogFragment implements BaseRequestStateListener{

    /**
     * ButterKnife sets these view fields in onCreateDialog through the generated binding, and
     * unbind sets them back to null in onDestroyView.
     */
    @BindView(R.id.mSpinnerSkill)
    NiceSpinner mSpinnerSkill;
    @BindView(R.id.mSpinnerSex)
    NiceSpinner mSpinnerSex;//性别
    @BindView(R.id.mSpinnerType)
    NiceSpinner mSpinnerType;//陪玩类型
    @BindView(R.id.mSpinnerTime)
    NiceSpinner mSpinnerTime;//陪玩时间
    @BindView(R.id.mEtMin)
    EditText mEtMin;
    @BindView(R.id.mEtMax)
    EditText mEtMax;
    @BindView(R.id.mEtRemark)
    EditText mEtRemark;//备注
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;//备注字数
    @BindView(R.id.mTvSure)
    SuperTextView mTvSure;
    Unbinder unbinder;
    /**
     * Spinner positions 0, 1 and 2 in this list line up with the switch in initSpinnerSex.
     */
    private List<String> mSexData = new ArrayList<>();
    private List<HnRoomOrderSkillModel.DBean.ListBean> mSkillData = new ArrayList<>();
    /**
     * These two lists are cleared and refilled in place by updateTypeAndTimeData and are not
     * replaced, so the lists attached to the type and time spinners stay the same objects.
     */
    private List<HnRoomOrderSkillModel.DBean.ListBean.SkillTypeBean> mTypeData = new ArrayList<>();
    private List<HnRoomOrderSkillModel.DBean.ListBean.SkillUnitBean> mTimeData = new ArrayList<>();

    private BaseActivity mActivity;
    /**
     * Holds the instance most recently built by newInstance, and setOnAdminFunClickListener
     * returns it.
     */
    private static HnRoomOrderInputMessageDialog dialog;

    /**
     * "-1" is sent as the order id unless the order passed in has an id, in which case that id is
     * sent instead.
     */
    private String mOrderId = "-1";
    private String mRoomId;
    private String mBossId;//老板id
    /**
     * Price bounds act as the hints and as the limits for the min and max fields. initSpinnerSkill
     * overwrites the 1..100 defaults with the first skill's bounds.
     */
    private int mMaxPrice = 100, mMinPrice = 1;
    private String mSelectSkillId;
    /**
     * The values are "unset", "male" and "female", the same strings the prefill branch compares
     * against the order's gender.
     */
    private String mSelectSex = "unset";
    private String mSelectType = "",mSelectTime = "";
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    private HnSkillBiz mSkillBiz;

    /**
     * 初始化
     */
    public static HnRoomOrderInputMessageDialog newInstance(String entId, String roomId, List<HnRoomOrderSkillModel.DBean.ListBean> model, TtEnterRoomMessageModel.DBean.OrderDemandBean orderModel){
        dialog = new HnRoomOrderInputMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bossId", entId);
        bundle.putString("roomId", roomId);
        bundle.putParcelable("order", orderModel);
        // The cast requires the caller's list to be an ArrayList, and any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) model);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Registering this fragment as the listener routes the results of addOrderMessage to
        // requestSuccess and requestFail.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        mRoomId = getArguments().getString("roomId");
        mBossId = getArguments().getString("bossId");
        mOrderBean = (TtEnterRoomMessageModel.DBean.OrderDemandBean) getArguments().getParcelable("order");
        mSkillData.clear();
        mSkillData.addAll(getArguments().getParcelableArrayList("data"));
        View mIView = View.inflate(mActivity, R.layout.dialog_room_order_input_message, null);
        // Binding must happen before any view field is used below. The returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mIView);

        mEtRemark.addTextChangedListener(mTextWatcher);
        // initSpinnerSkill must run before initSpinnerType and initSpinnerTime, because its call
        // to updateTypeAndTimeData(0) fills mTypeData and mTimeData, and those two methods attach
        // nothing when their list is empty.
        initSpinnerSex();
        initSpinnerSkill();
        initSpinnerType();
        initSpinnerTime();
        //有订单信息 显示
        if(mOrderBean != null && mOrderBean.haveId()){
            mOrderId = mOrderBean.getId();
            mSelectSkillId = mOrderBean.getSkill_id();
            for(int i = 0; i < mSkillData.size(); i++){
                if(TextUtils.equals(mSkillData.get(i).getSkill_id(), mSelectSkillId)){
                    mMaxPrice = TextUtils.isEmpty(mSkillData.get(i).getMax_price()) ? 0 : Integer.parseInt(mSkillData.get(i).getMax_price());
                    mMinPrice = TextUtils.isEmpty(mSkillData.get(i).getMin_price()) ? 0 : Integer.parseInt(mSkillData.get(i).getMin_price());
                    updateTypeAndTimeData(i);
                    break;
                }
            }
            mSpinnerSkill.setText(mOrderBean.getSkill_name());
            mSelectSex = mOrderBean.getGender();
            mSpinnerSex.setText("male".equals(mOrderBean.getGender()) ? "男" : ("female".equals(mOrderBean.getGender()) ? "女" : "不限"));
            mEtMax.setText(mOrderBean.getMax_price() + "");
            mEtMin.setText(mOrderBean.getMin_price() + "");
            mEtRemark.setText(mOrderBean.getRemark());
            setPublishState();
        }else{
            // With no existing order, the empty price fields show the current bounds as hints.
            mEtMax.setHint(mMaxPrice + "");
            mEtMin.setHint(mMinPrice + "");
        }
        // The price watchers are attached only after prefilling, so the setText calls above do not
        // fire them. That is why the edit branch calls setPublishState itself.
        addTextChanged();
        // The window is 80% of the display width, so a 1080 px wide display gives 864 px.
        Dialog mDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        mDialog.setContentView(mIView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        lp.width = (int) (d.getWidth() * 0.80);
        dialogWindow.setAttributes(lp);
        return mDialog;
    }
    /**时间*/
    private void initSpinnerTime() {
        // When the list is empty the spinner gets neither data nor a listener, and mSelectTime
        // keeps the "" set by updateTypeAndTimeData. The listener indexes mTimeData by position,
        // and that list follows the selected skill.
        if(mTimeData.size() > 0) {
            mSelectTime = mTimeData.get(0).getSkill_unit_name();
            mSpinnerTime.attachDataSource(mTimeData);
            mSpinnerTime.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    mSelectTime = mTimeData.get(position).getSkill_unit_name();
                }
            });
        }
    }

    /**
     * Refills the type and time lists in place from the skill at position, then shows their first
     * entries. A position past the end, or a null type or unit list, leaves the matching list
     * empty. mSelectType and mSelectTime take those first entries, or empty strings.
     */
    private void updateTypeAndTimeData(int position) {
        // 类型和时间
        if(mTypeData.size() > 0)
        mTypeData.clear();
        if(mTimeData.size() > 0)
        mTimeData.clear();
        if(mSkillData != null && position < mSkillData.size()){
            if(mSkillData.get(position).getSkill_accompany_type() != null)
            mTypeData.addAll(mSkillData.get(position).getSkill_accompany_type());
            if(mSkillData.get(position).getSkill_unit() != null)
            mTimeData.addAll(mSkillData.get(position).getSkill_unit());
        }
        mSelectType = mTypeData.size() > 0 ? mTypeData.get(0).getName() : "";
        mSelectTime = mTimeData.size() > 0 ? mTimeData.get(0).getSkill_unit_name() : "";
        if(mTypeData.size() > 0)
        mSpinnerType.setSelectItem(0,mTypeData.get(0).getName());
        if(mTimeData.size() > 0)
        mSpinnerTime.setSelectItem(0,mTimeData.get(0).getSkill_unit_name());
    }

    /**陪玩类型*/
    private void initSpinnerType() {
        // Works like initSpinnerTime: the listener maps the position to the type name in
        // mTypeData, which is refilled whenever the skill changes.
        if(mTypeData.size() > 0) {
            mSelectType = mTypeData.get(0).getName();
            mSpinnerType.attachDataSource(mTypeData);
            mSpinnerType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    mSelectType = mTypeData.get(position).getName();
                }
            });
        }
    }

    /**性别数据*/
    private void initSpinnerSex() {
        mSexData.add("不限");
        mSexData.add("男");
        mSexData.add("女");
        mSpinnerSex.attachDataSource(mSexData);
        mSpinnerSex.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Translates the shown label into the gender value sent to the server. The default
                // of "unset" matches position 0, "不限".
                switch (position){
                    case 0:
                        mSelectSex = "unset";
                        break;
                    case 1:
                        mSelectSex = "male";
                        break;
                    case 2:
                        mSelectSex = "female";
                        break;
                }
            }
        });
    }

    /**技能数据*/
    private void initSpinnerSkill() {
        // The first skill becomes the default selection, so the list needs at least one entry, and
        // that entry's price strings must parse as integers.
        mSpinnerSkill.attachDataSource(mSkillData);
        updateTypeAndTimeData(0);
        mSelectSkillId = mSkillData.get(0).getSkill_id();
        mMaxPrice = Integer.parseInt(mSkillData.get(0).getMax_price());
        mMinPrice = Integer.parseInt(mSkillData.get(0).getMin_price());
        mSpinnerSkill.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The listener fetches the new skill's bounds, with empty strings giving 0, and
                // shows them as hints. It then re-checks the prices already typed against those
                // bounds before updating type and time. For example, if the bounds move from
                // 1..100 to a skill with max "", max becomes 0, so any typed max above 0 turns the
                // button grey.
                mSelectSkillId = mSkillData.get(position).getSkill_id();
                if(TextUtils.isEmpty(mSkillData.get(position).getMax_price())){
                    mMaxPrice = 0;
                }else{
                    mMaxPrice = Integer.parseInt(mSkillData.get(position).getMax_price());
                }
                if(TextUtils.isEmpty(mSkillData.get(position).getMin_price())){
                    mMinPrice = 0;
                }else{
                    mMinPrice = Integer.parseInt(mSkillData.get(position).getMin_price());
                }
                mEtMax.setHint(mMaxPrice + "");
                mEtMin.setHint(mMinPrice + "");
                setPublishState();
                updateTypeAndTimeData(position);
            }
        });
    }

    private void addTextChanged() {
        // Both watchers only re-run setPublishState after each edit of a price field.
        mEtMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPublishState();
            }
        });
        mEtMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPublishState();
            }
        });
    }

    /**
     * 设置发单按钮是否可发单
     */
    private void setPublishState(){
        // This only recolours the button. It stays clickable, and onViewClicked repeats the
        // checks. min <= max is checked only on click. With bounds 1..100, min 5 and max 80 give
        // the theme color, while min 0 or max 120 give grey. A non-integer field gives grey.
        try{
        if(!TextUtils.isEmpty(mSelectSkillId)
                && !TextUtils.isEmpty(mEtMin.getText())
                && (Integer.parseInt(mEtMin.getText().toString().trim()) >= mMinPrice)
                && !TextUtils.isEmpty(mEtMax.getText())
                && (Integer.parseInt(mEtMax.getText().toString().trim()) <= mMaxPrice)){
            mTvSure.setSolid(ContextCompat.getColor(mActivity, R.color.main_color_theme));
        }else{
            mTvSure.setSolid(ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
        }
        }catch (NumberFormatException e){
            mTvSure.setSolid(ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The fragment is removed from the manager before it is shown again under a fixed tag, and
        // the tag passed in is ignored. If an exception is thrown, only its stack trace is printed
        // and the dialog does not appear.
        try{
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomOrderMessageInput");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTvSure, R.id.mIvCancel, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSure:
                // The empty checks run first, so parseInt sees only non-empty text. Unlike
                // setPublishState, this path also requires min <= max. For example, with bounds
                // 1..100, min "30" and max "20" pass both bound checks and stop at the third
                // toast.
                if(TextUtils.isEmpty(mSelectSkillId)){
                    HnToastUtils.showToastShort("请选择技能品类");
                    return;
                }
                try{
                if(TextUtils.isEmpty(mEtMin.getText()) || (Integer.parseInt(mEtMin.getText().toString().trim()) < mMinPrice)){
                    HnToastUtils.showToastShort("技能单价不能小于" + mMinPrice);
                    return;
                }
                if(TextUtils.isEmpty(mEtMax.getText()) || (Integer.parseInt(mEtMax.getText().toString().trim()) > mMaxPrice)){
                    HnToastUtils.showToastShort("技能单价不能大于" + mMaxPrice);
                    return;
                }
                if(Integer.parseInt(mEtMin.getText().toString().trim()) > Integer.parseInt(mEtMax.getText().toString().trim())){
                    HnToastUtils.showToastShort("技能单价最小值不能大于最大值");
                    return;
                }
                }catch (NumberFormatException e){
                    HnToastUtils.showToastShort("技能单价不能大于" + mMaxPrice);
                    return;
                }

                // The prices are sent as trimmed text, not as parsed numbers. The reply comes back
                // to requestSuccess with type "OrderMessageAdd".
                mSkillBiz.addOrderMessage(mOrderId
                        , mBossId
                        , mRoomId
                        , mSelectSkillId
                        , mSelectSex
                        , mEtMin.getText().toString().trim()
                        , mEtMax.getText().toString().trim()
                        , mEtRemark.getText().toString().trim()
                , mSelectType
                , mSelectTime);
                break;
            case R.id.tvCancel:
            case R.id.mIvCancel:
                // dismissAllowingStateLoss still closes the dialog after the activity has saved
                // its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mEtRemark != null)
            mEtRemark.addTextChangedListener(null);
        if(mEtMin != null)
            mEtMin.addTextChangedListener(null);
        if(mEtMax != null)
            mEtMax.addTextChangedListener(null);
    }

    /**
     * Shows the remark length as "n/20". The counter text changes but the input is not cut. temp
     * is set in onTextChanged, which runs before afterTextChanged reads it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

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
            if(mTvRemarkNum != null){
                mTvRemarkNum.setText(temp.length() + "/20");
            }
        }
    };

    @Override
    public void requestSuccess(String type, String msg, Object object) {
        // Results that arrive after the fragment has detached are ignored.
        if(getActivity() == null || mSkillBiz == null)
            return;
       // Only the order-post result is handled. When mActivity is set, a success tip is shown and
       // the dialog closes when the tip is dismissed, provided the fragment is still attached.
       // Otherwise it toasts and closes at once.
       if ("OrderMessageAdd".equals(type)) {
               if(mActivity != null)
               mActivity.setTipDialog("发单成功", HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                   @Override
                   public void onTipDisMiss() {
                       if(getActivity() == null)
                           return;

                       dismissAllowingStateLoss();
                   }
               });
               else{
                   HnToastUtils.showToastShort("发单成功");
                   dismissAllowingStateLoss();
               }
       }

    }

    @Override
    public void requestFail(String type, int errCode, String errMsg) {
        if(getActivity() == null || mSkillBiz == null)
            return;
        // The server message is toasted for a failure of any request type.
        HnToastUtils.showToastShort(errMsg);
    }

    @Override
    public void requesting() {

    }

    private OnAdminFunClickListener mListener;

    public interface OnAdminFunClickListener{
        void onClick(String type,boolean isCanAdmin);
    }

    /**
     * Returns the static instance, which is the one newInstance built last.
     */
    public HnRoomOrderInputMessageDialog setOnAdminFunClickListener(OnAdminFunClickListener listener){
        this.mListener = listener;
        return dialog;
    }
}
