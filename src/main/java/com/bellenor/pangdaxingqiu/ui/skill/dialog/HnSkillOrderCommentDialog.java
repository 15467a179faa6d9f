/*
 * Shows a bottom-sheet dialog for rating a skill order, in one of two modes. In the editable mode
 * the user picks a good, medium or bad rating, up to three tags and an optional note of up to 100
 * characters, then posts them to the addComment endpoint. In the read-only mode, for an order that
 * already has a comment, the controls are disabled and the saved rating, tags and text are fetched
 * and shown. newInstance puts the order data into arguments that onCreateDialog reads before it
 * binds the views and picks the mode. Tag checks live in mTipData, which backs the tag list and is
 * read again on submit, while mGoodTipNum counts the checked tags and mStartSelectPos holds the
 * star value.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnSkillCommentDataModel;
import com.seldarel.model.HnSkillCommentTipModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnSkillOrderCommentDialog extends AppCompatDialogFragment {
    /**
     * One shared instance that newInstance hands out with fresh arguments on every call;
     * dialogDismiss sets it back to null so the next newInstance builds a new fragment.
     */
    private static HnSkillOrderCommentDialog sDialog;
    private BaseActivity mActivity;
    private String mOrderId;
    private String mSkillId;
    private boolean mHaveComm; // 是否已经评价 true为有评论

    private Unbinder mUnbinder;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvSkillName)
    TextView mTvSkillName;
    @BindView(R.id.mEdReason)
    EditText mEdReason;
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;
    @BindView(R.id.mTvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.mLlContent)
    LinearLayout mLlContent; // 评论编辑
    @BindView(R.id.mRg)
    RadioGroup mRg; // 评论等级
    @BindView(R.id.mRbBad)
    RadioButton mRbBad; // 差评
    @BindView(R.id.mRbGood)
    RadioButton mRbGood; // 好评
    @BindView(R.id.mRbCommon)
    RadioButton mRbCommon; // 中评
    @BindView(R.id.mCbNoPublic)
    CheckBox mCbNoPublic;
    @BindView(R.id.mLlSubmit)
    RelativeLayout mLlSubmit;
    @BindView(R.id.mRecyclerTip)
    HnMeaRecyclerView mRecyclerTip;

    /**
     * Star value sent as "star" on submit, set to 1, 3 or 5 by the radio group listener.
     */
    private int mStartSelectPos = 5; // 默认正向评级
    private OnSubmitClickListener listener;
    /**
     * Kept in step with the check flags in mTipData: tag clicks raise or lower it, a tag load sets
     * it to 1, and read-only mode sets it to the tag count. It caps new selections at three.
     */
    private int mGoodTipNum = 0; // 已选择的评价标签数量
    /**
     * Serves both the counter text and the trimming check in mTextWatcher.
     */
    private int mRemarkNum = 100; // 描述文字限制数量
    private CommRecyclerAdapter mTipAdapter;
    /**
     * Holds either the server's tag choices (editable mode) or the tags of an existing comment,
     * all checked (read-only mode).
     */
    private List<HnSkillCommentTipModel.DBean.TitleBean> mTipData = new ArrayList<>(); // 标签
    /**
     * Cleared and rebuilt from the checked entries of mTipData on each submit.
     */
    private List<String> mSelectTipData = new ArrayList<>(); // 选择的 Tip

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is only set once onCreateDialog has bound the views, hence the null check.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    /**
     * The argument bundle is new on each call even though the instance may be reused; the image
     * value is stored under "avatar" and later passed to Fresco as the image URL.
     */
    public static HnSkillOrderCommentDialog newInstance(String orderId, String imgId, String name, String skillName, String skillId, boolean haveComm) {
        Bundle bundle = new Bundle();
        if (sDialog == null) sDialog = new HnSkillOrderCommentDialog();
        bundle.putString("orderId", orderId);
        bundle.putString("avatar", imgId);
        bundle.putString("name", name);
        bundle.putString("skillName", skillName);
        bundle.putString("skillId", skillId);
        bundle.putBoolean("haveComm", haveComm);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        // mActivity is later used to inflate the layout, build the Dialog and read the display
        // width.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment comes from newInstance, so creating it
        // any other way leaves these reads with nothing to read.
        mOrderId = getArguments().getString("orderId");
        mSkillId = getArguments().getString("skillId");
        String imgId = getArguments().getString("avatar");
        String name = getArguments().getString("name");
        String skillName = getArguments().getString("skillName");
        mHaveComm = getArguments().getBoolean("haveComm", false);
        // Reset here because the shared instance can still hold the star value from an earlier
        // rating.
        mStartSelectPos = 5; // 默认正向评级

        @SuppressLint("InflateParams")
        View view = View.inflate(mActivity, R.layout.dialog_skill_order_comment, null);
        // Binding has to come before initView and every view access below, since they all use the
        // bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        // Starts the counter at "0/100".
        mTvRemarkNum.setText(String.format("0/%1s", mRemarkNum));
        initView();
        FrescoExtKt.setControllerDefUrl(mIvImg, imgId);
        mTvName.setText(name);
        mTvSkillName.setText(skillName);
        // Read-only mode hides the submit bar and the edit area and disables the rating buttons
        // and the text field; getCommentData may show the content area again with the saved text.
        if (mHaveComm) {
            mLlSubmit.setVisibility(View.GONE);
            mRg.setEnabled(false);
            mRbBad.setEnabled(false);
            mRbGood.setEnabled(false);
            mRbCommon.setEnabled(false);
            mLlContent.setVisibility(View.GONE);
            mEdReason.setEnabled(false);
            mEdReason.setFocusable(false);
            mEdReason.setFocusableInTouchMode(false);
            getCommentData();
        } else {
            mLlSubmit.setVisibility(View.VISIBLE);
            mRg.setEnabled(true);
            // Editable mode fetches the tag choices for mSkillId, and the first tag comes back
            // preselected.
            getTipData();
        }
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        // The window spans the full display width and sits at the bottom, so the dialog behaves as
        // a bottom sheet.
        attrs.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(attrs);
        return dialog;
    }

    private void initView() {
        mEdReason.addTextChangedListener(mTextWatcher);
        // getCommentData also checks a button in read-only mode, which goes through this listener,
        // so mStartSelectPos then mirrors the saved score even though nothing is submitted.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.mRbBad:
                        // 差评 1
                        mStartSelectPos = 1;
                        break;
                    case R.id.mRbCommon:
                        // 中评 3
                        mStartSelectPos = 3;
                        break;
                    case R.id.mRbGood:
                        // 好评 5
                        mStartSelectPos = 5;
                        break;
                    default:
                        break;
                }
            }
        });
        // The submit label follows the checkbox; a checked box later sends public_flg "N".
        mCbNoPublic.setOnCheckedChangeListener((compoundButton, b) -> mTvSubmit.setText(b ? "匿名评价" : "实名评价"));
        mTipAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips binding for any position outside mTipData.
                if (position >= mTipData.size()) return;
                holder.setTextViewText(R.id.mTvTip, mTipData.get(position).getName());
                // The tag's selected state, which drives how it looks, comes straight from its
                // check flag.
                holder.getView(R.id.mTvTip).setSelected(mTipData.get(position).isCheck());
            }

            @Override
            public int getItemCount() {
                return mTipData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_comment_tip;
            }
        };
        // The gaps between tags are converted from 16dp and 24dp to pixels.
        mRecyclerTip.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 16), HnDimenUtil.dp2px(getActivity(), 24)));
        mRecyclerTip.setLayoutManager(new FlowLayoutManager());
        mRecyclerTip.setHasFixedSize(true);
        mRecyclerTip.setAdapter(mTipAdapter);
        mTipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps do nothing in read-only mode, which keeps the saved tags fixed.
                if (position >= mTipData.size() || mHaveComm) return;
                if (mTipData.get(position).isCheck()) {
                    mGoodTipNum--;
                    mTipData.get(position).setCheck(false);
                } else {
                    // With three tags checked, tapping a fourth shows a toast and returns with
                    // nothing changed. Unchecking is always allowed, for example dropping the
                    // count from 3 to 2.
                    if (mGoodTipNum >= 3) {
                        HnToastUtils.showToastShort("最多只能选三个标签哦~");
                        return;
                    }
                    mGoodTipNum++;
                    mTipData.get(position).setCheck(true);
                }
                // A full refresh redraws every tag's selected state after a flag changes.
                mTipAdapter.notifyDataSetChanged();
            }
        });
    }

    private void dialogDismiss() {
        // dismissAllowingStateLoss lets this run even after the host has saved its state, and
        // clearing sDialog stops newInstance from reusing this closed fragment.
        dismissAllowingStateLoss();
        sDialog = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 界面结束了，把监听移除
        mEdReason.removeTextChangedListener(mTextWatcher);
        mTextWatcher = null;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Removes any earlier add of this instance before showing it again. The tag passed in
            // is not used, since "orderComment" is always used, and any exception is printed and
            // swallowed rather than thrown to the caller.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fragmentManager, "orderComment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mIvClose, R.id.mTvSubmit})
    public void onViewClicked(View view) {
        // Hides the keyboard first, whichever button was tapped.
        HnSystemUtils.hideSoftInput(mEdReason);
        switch (view.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mTvSubmit:
                HnHashMap map = new HnHashMap();
                map.put("order_id", mOrderId);
                // Sent as a string, for example "5" for a good rating.
                map.put("star", "" + mStartSelectPos);
                // A checked box means anonymous, so it sends "N"; unchecked sends "Y".
                map.put("public_flg", mCbNoPublic.isChecked() ? "N" : "Y");
                mSelectTipData.clear();
                for (int i = 0; i < mTipData.size(); i++) {
                    if (mTipData.get(i).isCheck())
                        mSelectTipData.add(mTipData.get(i).getName());
                }
                // Checked tags "A" and "C" are sent as titles "A,C". The field is left out when no
                // tag is checked.
                if (mSelectTipData.size() > 0)
                    map.put("titles", TextUtils.join(",", mSelectTipData));
                // Only text that is not blank is sent, and it is trimmed; text made only of spaces
                // leaves out "content".
                if (!TextUtils.isEmpty(mEdReason.getText().toString()) && !TextUtils.isEmpty(mEdReason.getText().toString().trim())) {
                    map.put("content", mEdReason.getText().toString().trim());
                }
                ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/technician/order/addComment"))
                        .params(map)
                        .isMultipart(true))
                        .execute(new JsonCallback<BaseResponseModel>() {
                            @Override
                            public void onRequestSuccess(BaseResponseModel model, String response) {
                                // The response can arrive after the fragment has lost its
                                // activity, and the early return then skips all UI work.
                                if (getActivity() == null) return;
                                // Posts an event carrying the order id so that subscribers
                                // elsewhere can refresh that order's state.
                                EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatChangeState", mOrderId));
                                HnToastUtils.showCenterToast(R.string.comment_success);
                                // The listener and the dismissal only run while the fragment is
                                // still attached.
                                if (isDetached()) return;
                                if (listener != null) listener.submit();
                                dialogDismiss();
                            }

                            @Override
                            public void onRequestFailure(int code, String message) {
                                if (getActivity() == null) return;
                                HnToastUtils.showToastShort(message);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void getTipData() {
        ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/technician/order/evaluateTitle"))
                .params("skill_id", mSkillId)
                .isMultipart(true))
                .execute(new JsonCallback<HnSkillCommentTipModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillCommentTipModel model, String response) {
                        if (getActivity() == null) return;
                        // A missing or empty tag list hides the tag row instead of showing an
                        // empty list.
                        if (model.getD() == null || model.getD().getTitle() == null || model.getD().getTitle().size() == 0) {
                            if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.GONE);
                        } else {
                            if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.VISIBLE);
                            mTipData.clear();
                            mTipData.addAll(model.getD().getTitle());
                            // The first tag is preselected, so the count starts at 1 and the user
                            // can check two more.
                            mTipData.get(0).setCheck(true);
                            mGoodTipNum = 1;
                            mTipAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (getActivity() == null) return;
                        HnToastUtils.showToastShort(message);
                        if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.GONE);
                    }
                });
    }

    private void getCommentData() {
        ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/technician/order/viewOrderComment"))
                .params("order_id", mOrderId)
                .isMultipart(true))
                .execute(new JsonCallback<HnSkillCommentDataModel>() {
                    @Override
                    public void onRequestSuccess(HnSkillCommentDataModel model, String response) {
                        if (getActivity() == null) return;
                        // Without data both the tag row and the content area are hidden.
                        if (model.getD() == null) {
                            if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.GONE);
                            if (mLlContent != null) mLlContent.setVisibility(View.GONE);
                        } else {
                            if (TextUtils.isEmpty(model.getD().getTechnician_evaluate_content())) {
                                if (mLlContent != null) mLlContent.setVisibility(View.GONE);
                            } else {
                                if (mLlContent != null) mLlContent.setVisibility(View.VISIBLE);
                                // Setting the text also fires mTextWatcher, which updates the
                                // character counter to the saved text's length.
                                mEdReason.setText(model.getD().getTechnician_evaluate_content());
                            }
                            // Maps the saved score to a button: "4" or "5" checks good, "3" checks
                            // medium, "1" or "2" checks bad. Any other value leaves the buttons as
                            // they were.
                            switch (model.getD().getTechnician_evaluate_score()) {
                                case "5":
                                case "4":
                                    mRbGood.setChecked(true);
                                    break;
                                case "3":
                                    mRbCommon.setChecked(true);
                                    break;
                                case "1":
                                case "2":
                                    mRbBad.setChecked(true);
                                    break;
                                default:
                                    break;
                            }

                            if (TextUtils.isEmpty(model.getD().getTechnician_evaluate_title())) {
                                if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.GONE);
                            } else {
                                // "A,B" gives two tags, both shown as checked. Because split drops
                                // trailing empty strings, a value of just "," gives an empty array
                                // and hides the row.
                                String[] titles = model.getD().getTechnician_evaluate_title().split(",");
                                if (titles.length == 0) {
                                    if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.GONE);
                                } else {
                                    if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.VISIBLE);
                                    mTipData.clear();
                                    for (String title : titles) {
                                        mTipData.add(new HnSkillCommentTipModel.DBean.TitleBean(title, true));
                                    }
                                    // The count matches the number of shown tags, though clicks
                                    // are ignored in this mode anyway.
                                    mGoodTipNum = mTipData.size();
                                    mTipAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (getActivity() == null) return;
                        HnToastUtils.showToastShort(message);
                        if (mRecyclerTip != null) mRecyclerTip.setVisibility(View.GONE);
                        if (mLlContent != null) mLlContent.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns this so that the call can be chained after newInstance; the listener runs after a
     * successful submit, just before the dialog closes.
     */
    public HnSkillOrderCommentDialog setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSubmitClickListener {
        void submit();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Keeps the whole current text so that afterTextChanged can measure it.
            temp = charSequence;

        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = mEdReason.getSelectionStart();
            editEnd = mEdReason.getSelectionEnd();
            // While the text is within the limit the counter reads, for example, "42/100".
            if (temp.length() <= mRemarkNum) {
                mTvRemarkNum.setText(String.format("%1s/%2s", temp.length(), mRemarkNum));
            }
            // 超出字数限制时删掉光标前的字符
            if (temp.length() > mRemarkNum) {
                // Over the limit, the character just before the cursor (the range editStart-1 to
                // editEnd) is deleted and the text is written back to the field. Any exception
                // thrown here is caught and ignored.
                try {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEdReason.setText(editable);
                    mEdReason.setSelection(tempSelection);
                } catch (Exception e) {

                }
            }

        }
    };
}
