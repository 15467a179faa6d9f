/*
 * Shows a bottom sheet with a text field capped at 20 characters and a live counter, and passes
 * the typed text to a listener when the complete button is tapped. newInstance hands out one
 * shared instance. onCreate caches the host as a BaseActivity, and onCreateDialog depends on it to
 * build the view, the edit business object, and the window. The dialog registers itself as that
 * object's request listener. Success for "EditSayHiContent" shows a tip in the host, and any
 * failure with a message shows a toast.
 */
package com.bellenor.pangdaxingqiu.ui.setting.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

/**
 * 修改完成打招呼编辑
 */

public class HnEditSayHelloDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * The counter text hard-codes "/20", so it must change together with this limit.
     */
    private static final int MAX_COUNT = 20;
    private BaseActivity mActivity;
    /**
     * Shared across calls of newInstance, so once it is created the same fragment is returned each
     * time.
     */
    private static HnEditSayHelloDialog sDialog;
    private HnEditBiz mEditBiz;



    public static HnEditSayHelloDialog newInstance(){
        Bundle args = new Bundle();

        if (sDialog == null){
            sDialog = new HnEditSayHelloDialog();
        }
        // Each call replaces the arguments with a fresh, empty Bundle.
        sDialog.setArguments(args);
        return sDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the activity cached in onCreate, which runs before onCreateDialog in the fragment
        // lifecycle.
        mEditBiz = new HnEditBiz( mActivity);
        mEditBiz.setListener(this);

        View view = View.inflate(mActivity, R.layout.dialog_edit_say_hello, null);
        ImageView ivClose = view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose);
        TextView tvComplete = view.findViewById(R.id.tvComplete);
        TextView mTvNum = view.findViewById(R.id.mTvNum);
        EditText mEdSign = view.findViewById(R.id.mEdSign);

        // Starts from the field's initial length, for example "0/20" when it is empty.
        mTvNum.setText("" + mEdSign.getText().toString().length() + "/20");
        mEdSign.addTextChangedListener(new TextWatcher() {
            private int editStart = 0;
            private int editEnd = 0;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole new text so afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEdSign.getSelectionStart();
                editEnd = mEdSign.getSelectionEnd();
                // The counter is updated only while the text fits the limit.
                if (temp.length() <= MAX_COUNT) {
                    mTvNum.setText("" + temp.length() + "/20");
                }
                if (temp.length() > MAX_COUNT) {
                    try {
                        // Removes the characters from one before the cursor up to the selection
                        // end. For example, typing a 21st character at the end gives editStart 21,
                        // so delete(20, 21) drops it. Any exception from these steps is caught and
                        // printed.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        // Setting the text fires the watcher again; the text is now 20 characters,
                        // so that pass updates the counter to "20/20".
                        mEdSign.setText(s);
                        mEdSign.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (ivClose != null) {
            ExtKt.onClick(ivClose, 1000L, view1 -> {
                dismissAllowingStateLoss();
                return null;
            });
        }

        if (tvComplete != null) {
            ExtKt.onClick(tvComplete, 1000L, view1 -> {
                // The raw text is passed on without a length or empty check, so an empty string
                // can reach the listener.
                saveMessage(mEdSign, mEdSign.getText().toString());
                return null;
            });
        }
        return initDialog(view);
    }

    private void saveMessage(EditText editText, String content) {
        // Returns silently if the field, the cached activity or the business object is missing, so
        // nothing is delivered and the dialog stays open.
        if (editText == null || mActivity == null || mEditBiz == null) {
            return;
        }
        HnUtils.hideSoftInputFrom(editText, mActivity);

        // The listener receives the text before the dialog dismisses itself without checking for
        // saved state.
        if (onEditSayHelloDismissListener != null) {
            onEditSayHelloDismissListener.onDismiss(content);
        }
        HnEditSayHelloDialog.this.dismissAllowingStateLoss();
    }

    private Dialog initDialog(View view) {
        // A tap outside closes the sheet, and its width is set to the full width of the default
        // display.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again, since the shared
            // instance may already be attached. The caller's tag is ignored in favor of
            // "editSayHello", and any exception is printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "editSayHello");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String msg, Object success) {
        // Results that arrive after the host is gone or finishing are ignored.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Only the "EditSayHiContent" request type shows the success tip; its callback does
        // nothing.
        if ("EditSayHiContent".equals(type)) {
            mActivity.setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, () -> {});
        }
    }

    @Override
    public void requestFail(String type, int code, String error) {
        // Errors with an empty or null message produce no toast.
        if (!TextUtils.isEmpty(error)) {
            HnToastUtils.showCenterToast(error);
        }
    }

    public interface OnEditSayHelloDismissListener {
        void onDismiss(String content);
    }

    public OnEditSayHelloDismissListener onEditSayHelloDismissListener;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnEditSayHelloDialog setOnEditSayHelloDismissListener(OnEditSayHelloDismissListener onEditSayHelloDismissListener) {
        this.onEditSayHelloDismissListener = onEditSayHelloDismissListener;
        return this;
    }



}
