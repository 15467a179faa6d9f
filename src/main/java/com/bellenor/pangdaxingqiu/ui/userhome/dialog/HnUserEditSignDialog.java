/*
 * Shows a bottom-sheet dialog for editing the personal intro, limited to MAX_COUNT characters with
 * a live "count/max" label. onCreateDialog prefills the text from the "name" argument, attaches
 * the watcher and save handler, and sizes the window. Saving hides the keyboard, closes the dialog
 * and sends the trimmed text through HnEditBiz, whose "EditIntro" success notifies
 * OnSaveNameListener. Failures only show the returned message.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

public class HnUserEditSignDialog extends DialogFragment implements BaseRequestStateListener {
    private BaseActivity mActivity;
    private HnEditBiz mEditBiz;
    /**
     * Limit enforced by the text watcher and shown in the counter.
     */
    private static final int MAX_COUNT = 50;

    public HnUserEditSignDialog() {
    }

    public static HnUserEditSignDialog newInstance(String content) {
        HnUserEditSignDialog fragment = new HnUserEditSignDialog();
        Bundle args = new Bundle();
        args.putString("name", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mEditBiz = new HnEditBiz(mActivity);
        mEditBiz.setListener(this);
        View inflate = View.inflate(mActivity, R.layout.dialog_edit_user_sign, null);
        TextView tvNum = inflate.findViewById(R.id.mTvNum);
        EditText mEdSign = inflate.findViewById(R.id.mEdSign);
        // Prefills the field only when the argument is present and non-empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("name", ""))) {
            mEdSign.setText(getArguments().getString("name", ""));
        }
        inflate.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        inflate.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEdSign != null) {
                    saveMessage(mEdSign, mEdSign.getText().toString());
                }
            }
        });
        // Shows the prefilled length once, e.g. a 12-character intro gives "12/50", since the
        // watcher only fires on later edits.
        tvNum.setText(mEdSign.getText().toString().length() + "/" + MAX_COUNT);
        initEditListener(mEdSign, tvNum);
        return initDialog(inflate);
    }

    //保存签名
    private void saveMessage(EditText mEdSign, String content) {
        // Unlike the nickname dialog there is no empty check, so an empty intro is sent.
        if (mEdSign == null || mActivity == null || mEditBiz == null) {
            return;
        }
        //调接口修改
        HnUtils.hideSoftInputFrom(mEdSign, mActivity);
        dismissAllowingStateLoss();
        // Surrounding whitespace is trimmed, e.g. "  hi " is sent as "hi"; the dialog is already
        // dismissed when this request starts.
        mEditBiz.editUserIntro(content.trim());
    }

    private void initEditListener(EditText mEdSign, TextView mTvNum) {
        if (mEdSign == null || mTvNum == null) {
            return;
        }
        //监听edittext
        mEdSign.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart = 0;
            private int editEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEdSign.getSelectionStart();
                editEnd = mEdSign.getSelectionEnd();
                // temp comes from onTextChanged, which runs before this, and the counter only
                // moves while within the limit.
                if (null != mTvNum && temp.length() <= MAX_COUNT) {
                    mTvNum.setText("" + temp.length() + "/" + MAX_COUNT);
                }
                if (temp.length() <= MAX_COUNT) {
                } else {
                    try {
                        // Over the limit, text ending at the cursor is deleted from one character
                        // before the selection start, then the field is reset with the cursor
                        // restored; exceptions are printed and ignored.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEdSign.setText(s);
                        mEdSign.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private Dialog initDialog(View inflate) {
        Dialog bottomSheetDialog = new Dialog(mActivity, R.style.PXBottomDialog);
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 需要设置这个 dialog 的高度
        Window window = bottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Full screen width at a fixed 278dp, anchored to the bottom.
        lp.height = HnUtils.dip2px(mActivity, 278);
        window.setAttributes(lp);
        return bottomSheetDialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Removes any earlier add of this fragment, then shows under a fixed tag regardless of
            // the tag argument; exceptions are printed.
            super.show(manager, "editSignDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(String type, String intro, Object responObj) {
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        // Only the intro-edit result is handled; other success types are ignored.
        if ("EditIntro".equals(type)) {
            HnToastUtils.showBottomToast("保存成功！");
            if (onSaveNameListener != null) {
                // The listener receives the intro HnEditBiz passes back: the trimmed text that was sent.
                onSaveNameListener.onSaveName(intro);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String type, int stateCode, String msg) {
        if (mActivity == null || mActivity.isFinishing() || mEditBiz == null) {
            return;
        }
        // Every failed request type shows its message, and an empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }
    }


    private OnSaveNameListener onSaveNameListener;

    /**
     * Returns this so the listener can be chained between newInstance and show.
     */
    public HnUserEditSignDialog setOnSaveNameListener(OnSaveNameListener onSaveNameListener) {
        this.onSaveNameListener = onSaveNameListener;
        return this;
    }

    public interface OnSaveNameListener {
        void onSaveName(String content);
    }
}
