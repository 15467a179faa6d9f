/*
 * Collects a reason for banning a room and sends it, with the room id, as a multipart POST to
 * /live/room/setForbidden. It reuses the dialog_edit_chat_pwd layout with its title and hint
 * rewritten, caps input at CONTENT_NUM characters, and shows a centred dialog 80% of the display
 * wide. Cancel closes it; confirm validates the trimmed reason first. A successful reply shows a
 * success tip whose dismissal closes the dialog, while a failure shows the server message and
 * leaves it open. One static instance is reused until dialogDismiss clears it.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;

/**
 * @Description: 封禁房间
 */

public class HnRoomSealRoomDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    /**
     * Shared across newInstance calls; only dialogDismiss resets it, so after a close the next
     * call builds a fresh fragment.
     */
    private static HnRoomSealRoomDialog sDialog;
    @BindView(R.id.mEtTitle)
    HnEditText mEtTitle;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    private Unbinder mUnbinder;
    private String mRoomId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings created in onCreateDialog.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    public static HnRoomSealRoomDialog newInstance(String roomId) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomSealRoomDialog();
        }
        // Each call writes a new bundle holding only this room id, replacing the arguments of the
        // reused instance.
        bundle.putString("roomId", roomId);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments are expected from newInstance; without them getArguments returns null and this
        // line throws.
        mRoomId = getArguments().getString("roomId");
        View mView = View.inflate(mActivity, R.layout.dialog_edit_chat_pwd, null);
        mUnbinder = ButterKnife.bind(this, mView);
        mTvTitle.setText(R.string.seal_room);
        mEtTitle.setHint(R.string.input_seal_room_reason);

        mEtTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                temp = s;
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                editStart = mEtTitle.getSelectionStart();
                editEnd = mEtTitle.getSelectionEnd();
                // Trims only when the text exceeds CONTENT_NUM, deleting from one before the
                // selection start to the selection end. For example, typing a 201st character at
                // the end removes the range 200 to 201 and leaves 200 characters. setText
                // re-enters this watcher, which then finds 200 characters and does nothing; any
                // exception in the block is swallowed.
                if (temp.length() > CONTENT_NUM) {
                    try {
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEtTitle.setText(s);
                        mEtTitle.setSelection(tempSelection);
                    } catch (Exception e) {

                    }
                }
            }
        });

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 80% of the display width, e.g. 1080 px gives 864 px; the height attribute is
        // left as the window had it.
        attributes.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(attributes);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    private void dialogDismiss() {
        dismiss();
        // Clearing the static reference makes the next newInstance create a new dialog.
        sDialog = null;

    }

    /**
     * Maximum reason length in characters; as a field initializer it is set at construction,
     * before the watcher first reads it.
     */
    private int CONTENT_NUM = 200;

    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                dialogDismiss();
                break;
            case R.id.mTvSure:
                // An empty or whitespace-only reason shows the hint as a toast and sends nothing;
                // otherwise the trimmed text is sent.
                if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.input_seal_room_reason));
                } else {
                    setSealRoom(mEtTitle.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Unlike the guide and report dialogs, the caller's tag is passed through here.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************
     *
     * ============== 设置房间 接口调用===================
     */
    private void setSealRoom(String remark) {
        //room_id	必选，房间ID
        //remark	必选，备注

        HnHashMap params = new HnHashMap();
        params.put("room_id", mRoomId);
        params.put("remark", remark);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setForbidden"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String message) {
                        // The reply can arrive after the fragment has left its activity; the UI
                        // step is then skipped.
                        if (getActivity() == null || mActivity == null) return;
                        mActivity.setTipDialog(getString(R.string.set_success), HnTipDialog.ICON_TYPE_SUCCESS, new BaseActivity.OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                // Closing waits until the success tip is gone.
                                dialogDismiss();
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (getActivity() == null || mActivity == null) return;
                        // The dialog stays open on failure, so the reason can be sent again.
                        mActivity.setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
                    }

                });
    }
}
