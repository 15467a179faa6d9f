/*
 * Lets the order taker refuse a refund for one order. The order id arrives as an intent extra, the
 * user picks a reason from a dialog and may type a remark capped at 50 characters, and submitting
 * posts both to the server. onCreateNew reads the id and attaches the remark watcher,
 * onViewClicked routes the reason and submit taps, and refuse validates and sends. On success an
 * EventBus event carrying the order id is published, and the activity closes once the success tip
 * is dismissed.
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
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 接单方拒绝订单退款
 */
public class HnOrderRefuseRefundActivity extends BaseActivity {

    /**
     * Set only by the reason dialog's callback; it stays null until then, which blocks submit.
     */
    private String mReason;
    private String mOrderId;
    /**
     * Remark character cap, used both by the counter text and by the trimming in the watcher.
     */
    private int mRemarkNum=50;

    @BindView(R.id.mTvReason)
    TextView mTvReason;
    @BindView(R.id.mEtRemark)
    EditText mEtRemark;
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;

    /**
     * Opens this screen; the id is stored under "orderId", the key onCreateNew reads back.
     */
    public static void luncher(Activity activity,String orderId){
         activity.startActivity(new Intent(activity,HnOrderRefuseRefundActivity.class)
          .putExtra("orderId",orderId));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_refuse_refund;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Null if the activity was started without the extra; it is sent to the server as is.
        mOrderId=getIntent().getStringExtra("orderId");
        setShowBack(true);
        setTitle(R.string.refuse_refund);
        setMainColorTitleBar();
        ChatUiUtils.saveKeyboardHeight(this);
        // The counter shows 0 of the cap before any typing.
        mTvRemarkNum.setText("（"+0+"/"+mRemarkNum+")");
        mEtRemark.addTextChangedListener(mTextWatcher);
    }

    /**
     * Text captured in onTextChanged is read in afterTextChanged, so temp holds the text after the
     * latest change when the checks run.
     */
    TextWatcher mTextWatcher=new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd ;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtRemark.getSelectionStart();
            editEnd = mEtRemark.getSelectionEnd();
            // The counter updates only while the text is within the cap, so it never shows a count
            // above 50.
            if(temp.length()<=mRemarkNum){
                mTvRemarkNum.setText("（"+temp.length()+"/"+mRemarkNum+")");
            }

            // 限制mEtRemark的最大输入字数为mRemarkNum
            if (temp.length() > mRemarkNum) {
                // Exceptions from the trimming are caught and ignored, so a failed trim does not
                // crash the screen.
                try {
                    // 删除多余输入的字（不会显示出来）
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    mEtRemark.setText(s);
                    mEtRemark.setSelection(tempSelection);
                }catch (Exception ignore) {

                }
            }
        }
    };

    @Override
    public void getInitData() { }

    @OnClick({R.id.mTvReason, R.id.mTvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvReason:
                // The chosen reason replaces mReason and is shown in mTvReason.
                HnSkillOrderReasonDialog.newInstance(mReason,"refuse_refund")
                        .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                            @Override
                            public void sureClick(String reason) {
                                mReason=reason;
                                mTvReason.setText(mReason);
                            }
                        }).show(getSupportFragmentManager(),"");
                break;
            case R.id.mTvSubmit:
                refuse();
                break;
        }
    }

    private void refuse() {
        // A reason is mandatory; the remark is optional.
        if(TextUtils.isEmpty(mReason)){
          HnToastUtils.showToastShort("请选择拒绝退款原因");
          return;
        }

        HnHashMap map=new HnHashMap();
        map.put("order_id",mOrderId);
        map.put("refuse_reason",mReason);
        // The remark is trimmed and sent only when something remains, so an all-space remark sends
        // no refuse_remark key.
        if(!TextUtils.isEmpty(mEtRemark.getText().toString())&&!TextUtils.isEmpty(mEtRemark.getText().toString().trim())){
            map.put("refuse_remark",mEtRemark.getText().toString().trim());
        }
        ((PostRequest) ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/technician/order/refuseRefund"))
                .params(map))
                .isMultipart(true))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String msg) {
                        // The isFinishing checks skip UI work if the activity is already closing
                        // when the response arrives.
                        if(isFinishing())return;
                        // Publishes event type 0 under this key with the order id, so subscribers
                        // to this key receive which order was refused.
                        EventBus.getDefault().post(new EventBusBean(0,"EventBus_RefundRefuse_Apply",mOrderId));
                        setTipDialog("提交成功", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                if(isFinishing())return;
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        // On failure the server's message is shown and the screen stays open, so
                        // the user can submit again.
                        if(isFinishing())return;
                        HnToastUtils.showToastShort(errorMsg);
                    }
                });
    }

}
