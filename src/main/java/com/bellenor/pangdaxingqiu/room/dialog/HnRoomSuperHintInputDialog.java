/*
 * Shows a centered dialog in one of two modes, chosen by the "input" argument. In input mode, the
 * user types a violation warning that is posted to /live/room/warnInform with the room id and the
 * current user id. After the server accepts it, a "violation_prompt" group message carrying the
 * text is sent to the room and the dialog closes. In display mode, the dialog shows a formatted
 * prompt with the warning text highlighted and a single button that only closes it. initData reads
 * the arguments and switches the views between the two modes.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseLoadingDialog;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnEditText;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.seldarel.model.BaseResponseModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;

public class HnRoomSuperHintInputDialog extends TxBaseDialogFragment {

    @BindView(R.id.mEtInput)
    HnEditText mEtInput;
    @BindView(R.id.mTvContent)
    QMUISpanTouchFixTextView mTvContent;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mTvSure)
    TextView mTvSure;
    @BindView(R.id.mTvKnow)
    SuperTextView mTvKnow;

    private boolean mIsInput = false;
    /**
     * 房间id
     */
    private String mRoomId;
    /**
     * 房间号
     */
    private String mRoomNumber;

    /**
     * "content" is the warning text shown in display mode; roomNumber is used only in that prompt.
     */
    public static HnRoomSuperHintInputDialog newInstance(boolean input, String name, String roomId, String roomNumber) {
        Bundle args = new Bundle();
        args.putBoolean("input", input);
        args.putString("content", name);
        args.putString("roomId", roomId);
        args.putString("roomNumber", roomNumber);
        HnRoomSuperHintInputDialog fragment = new HnRoomSuperHintInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        return new TxBaseDialogBuilder()
                .setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER)
                .setHeight(PARAMS_WrapContent)
                .setWidth(80)
                .setCanCancel(false)
                .setOutCancel(false)
                .setKeyIntercept(true);
    }

    @Override
    public void initView(View rootView) {
        // Scrolling movement lets long prompt text scroll inside the text view.
        mTvContent.setMovementMethodDefault();
        mTvContent.setNeedForceEventToParent(false);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 生成span
     *
     * @param str:需要生成span的text
     * @param spanStr：额外span的text
     * @return
     */
    private SpannableString generateSp(@NonNull String str, String spanStr) {
        // Colors the first occurrence of spanStr, whose click does nothing. For example, "Room
        // 123: spam" with "spam" spans 10 to 14. A null or missing spanStr makes indexOf or
        // setSpan throw; the exception is ignored and the text comes back unstyled.
        SpannableString sp = new SpannableString(str);
        try {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(getActivity(), R.color.message_audit_nopass)
                    , ContextCompat.getColor(getActivity(), R.color.message_audit_nopass), 0, 0) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, str.indexOf(spanStr), str.indexOf(spanStr) + spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception err) {
        }
        return sp;
    }

    @Override
    public void initData() {
        mIsInput = getArguments().getBoolean("input", false);
        String content = getArguments().getString("content");
        mRoomId = getArguments().getString("roomId");
        mRoomNumber = getArguments().getString("roomNumber");
        // Input mode shows the edit box with cancel and confirm; display mode shows the prompt
        // text with the acknowledge button.
        mEtInput.setVisibility(mIsInput ? View.VISIBLE : View.GONE);
        mTvCancel.setVisibility(mIsInput ? View.VISIBLE : View.GONE);
        mTvSure.setVisibility(mIsInput ? View.VISIBLE : View.GONE);
        mTvContent.setVisibility(mIsInput ? View.GONE : View.VISIBLE);
        mTvKnow.setVisibility(mIsInput ? View.GONE : View.VISIBLE);
        if (!mIsInput) {
            // The room number and the content are passed to the prompt string's format in that
            // order, and the content is then highlighted inside the result.
            mTvContent.setText(generateSp(String.format(getString(R.string.room_violation_prompt_content), mRoomNumber, content), content));
        }
    }

    @OnClick({R.id.mTvCancel, R.id.mTvKnow, R.id.mTvSure})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.mTvKnow:
            case R.id.mTvCancel:
                dismissDialog();
                break;
            case R.id.mTvSure:
                // Empty or whitespace-only input is rejected with a toast; otherwise the trimmed
                // text is sent.
                if (TextUtils.isEmpty(mEtInput.getText()) || TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(R.string.please_input_violation_prompt_content);
                    return;
                }
                sendContent(mEtInput.getText().toString().trim());
                break;
        }
    }

    /**
     * 发送房间内容
     *
     * @param content
     */
    public void sendContent(String content) {
        // No request is made once the dialog is no longer showing.
        if (!isShowing()) {
            return;
        }
        // The loading indicator is closed by done() in either callback, but only while the dialog
        // is still showing.
        BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
        PostRequest postRequest = (PostRequest) (OkGo.post(NetConstant.setHttpUrl("/live/room/warnInform"))//
                .params("remark", content))//
                .params("room_id", mRoomId)//
                .params("admin_user_id", HnUserControl.getInstance().getUserId());
        postRequest.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response, String msg) {
                // The room message is built and sent only after the server accepts the warning.
                // Its send result is ignored, and it goes out even if the dialog has already
                // closed.
                HnRoomImMsgEntity hnRoomImMsgEntity = new HnRoomImMsgEntity();
                hnRoomImMsgEntity.setType("violation_prompt");
                HnRoomImMsgEntity.DataBean dataBean = new HnRoomImMsgEntity.DataBean();
                dataBean.setRoom_id(mRoomId);
                dataBean.setContent(content);
                hnRoomImMsgEntity.setData(dataBean);
                ChatSendMessageUtil.getInstence().sendGroupMessage(mRoomId, hnRoomImMsgEntity, new ChatSendMessageUtil.OnMessageSendListener() {
                    @Override
                    public void onFailure(int errCode, String errorDesc, V2TIMMessage v2TIMMessage, MessageInfo messageInfo, boolean showToast) {

                    }

                    @Override
                    public void onSuccess(MessageInfo messageInfo, V2TIMMessage v2TIMMessage, String msgId) {

                    }
                });
                // After closing the loading indicator, the dialog dismisses itself on success.
                if (!isShowing()) {
                    return;
                }
                BaseLoadingDialog.getInstance().done();
                dismissDialog();
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (!isShowing()) {
                    return;
                }
                BaseLoadingDialog.getInstance().done();
                // On failure, the server message is shown and the dialog stays open so the user
                // can send again.
                HnToastUtils.showCenterToast(message);
            }
        });
    }

    @Override
    public int getContentView() {
        // Layout holding the input box, the prompt text and the three buttons bound above.
        return R.layout.dialog_room_super_hint_input;
    }

}
