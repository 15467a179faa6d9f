/*
 * Shows a centred dialog where the user edits a room's welcome text and submits it. newInstance
 * puts the room id and the current text into the arguments. initView wires the buttons and rejects
 * blank input, and initData restores the id and prefills the text. initData uses mEtInput, which
 * initView sets, so it must run after initView. setWelcome posts the text with a loading overlay,
 * and the dialog closes only when the request succeeds.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.hn.library.base.BaseLoadingDialog;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.TxBaseDialogBuilder;
import com.hn.library.dialog.TxBaseDialogFragment;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;

/**
 * 设置房间欢迎语：房主/管理员输入后提交 /live/room/setWelcome
 */
public class HnRoomWelcomeSetDialog extends TxBaseDialogFragment {

    private EditText mEtInput;
    /**
     * Read from the arguments in initData and sent as room_id; it is null if newInstance got a
     * null room id.
     */
    private String mRoomId;

    /**
     * welcomeWord may be null or empty; initData then leaves the input blank.
     */
    public static HnRoomWelcomeSetDialog newInstance(String roomId, String welcomeWord) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("welcomeWord", welcomeWord);
        HnRoomWelcomeSetDialog fragment = new HnRoomWelcomeSetDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_room_welcome_set;
    }

    @Override
    public TxBaseDialogBuilder getDialogBuilder() {
        return new TxBaseDialogBuilder()
                .setStyleId(R.style.PXCenterDialog)
                .setGravity(Gravity.CENTER)
                .setHeight(PARAMS_WrapContent)
                .setWidth(80)
                .setCanCancel(true)
                .setOutCancel(true);
    }

    @Override
    public void initView(View rootView) {
        mEtInput = rootView.findViewById(R.id.mEtInput);
        rootView.findViewById(R.id.mTvCancel).setOnClickListener(v -> dismissDialog());
        rootView.findViewById(R.id.mTvSure).setOnClickListener(v -> {
            // Trimmed so that input made only of spaces counts as empty and gets a toast; the
            // trimmed text is what is sent.
            String word = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                HnToastUtils.showCenterToast(R.string.please_input_room_welcome_word);
                return;
            }
            setWelcome(word);
        });
    }

    @Override
    public void initData() {
        mRoomId = getArguments().getString("roomId");
        String word = getArguments().getString("welcomeWord");
        if (!TextUtils.isEmpty(word)) {
            mEtInput.setText(word);
            // Moves the cursor to the end of the prefilled text; for example, a five-character
            // word leaves it at index 5.
            mEtInput.setSelection(word.length());
        }
    }

    private void setWelcome(String word) {
        // The loading overlay is closed in both callbacks; on failure the dialog stays open with
        // the text intact, so the user can tap sure again.
        BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(HnUrl.LIVE_ROOM_SETWELCOME))
                .params("room_id", mRoomId)
                .params("room_welcome_word", word)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String msg) {
                        BaseLoadingDialog.getInstance().done();
                        HnToastUtils.showCenterToast(R.string.room_welcome_word_set_success);
                        dismissDialog();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        BaseLoadingDialog.getInstance().done();
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }
}
