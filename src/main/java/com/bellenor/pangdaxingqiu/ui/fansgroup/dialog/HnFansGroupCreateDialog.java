/*
 * Shows a bottom sheet where the user types a fan group name of at most four characters and saves
 * it. onCreateDialog builds the view and wires a text watcher that keeps a count label and trims
 * overflow. It also wires a save button that hides the keyboard, closes the sheet and sends the
 * name through HnFansGroupBiz. The dialog is that biz's listener, so the outcome comes back to
 * requestSuccess or requestFail, which toast it and pass the saved name to an optional
 * OnFansNameSetListener.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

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
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;

/**
 * 粉丝守护，命名的弹框
 */
public class HnFansGroupCreateDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * Created on the first newInstance call and handed back by later calls, so one fragment and
     * its listener are reused.
     */
    private static HnFansGroupCreateDialog sDialog;
    private BaseActivity mActivity;
    private static final int MAX_COUNT = 4;

    private HnFansGroupBiz mFansBiz;
    private OnFansNameSetListener onFansNameSetListener;

    /**
     * Returns the shared instance with a fresh empty argument bundle; a listener set on an earlier
     * use stays set unless replaced.
     */
    public static HnFansGroupCreateDialog newInstance() {
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnFansGroupCreateDialog();
        }
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The biz is made on each dialog build with this fragment as its listener, so the save
        // result arrives in requestSuccess or requestFail.
        this.mFansBiz = new HnFansGroupBiz(mActivity);
        this.mFansBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_fans_group_create, null);
        view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        EditText mEdSign = view.findViewById(R.id.mEdSign);

        TextView mTvNum = view.findViewById(R.id.mTvNum);
        // The counter starts at 0 of MAX_COUNT and is kept current by the watcher set up next.
        mTvNum.setText("0/" + MAX_COUNT);

        initEditListener(mEdSign, mTvNum);

        view.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEdSign == null) {
                    return;
                }
                // The text is sent as typed, so an empty field sends an empty name.
                String name = mEdSign.getText().toString();
                saveMessage(mEdSign, name);
            }
        });
        return initDialog(view);
    }

    private void saveMessage(EditText mEdSign, String sign) {
        if (mEdSign == null || mActivity == null || mFansBiz == null) {
            return;
        }
        // The keyboard is hidden and the sheet dismissed before the request starts; the toast and
        // listener call come later through the biz callbacks, which check the activity and biz but
        // not whether the dialog still shows.
        HnUtils.hideSoftInputFrom(mEdSign, mActivity);
        dismissAllowingStateLoss();
        mFansBiz.setFansGroupName(sign);
    }

    private void initEditListener(EditText mEdSign, TextView mTvNum) {
        if (mEdSign == null || mTvNum == null) {
            return;
        }
        mEdSign.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart = 0;
            private int editEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read after the edit, so with one character typed at the cursor
                // editStart sits just past it.
                editStart = mEdSign.getSelectionStart();
                editEnd = mEdSign.getSelectionEnd();
                if (mTvNum != null) {
                    // The label only changes while the length is within MAX_COUNT, e.g. "abcd"
                    // shows 4/4; a longer text leaves the label at its last value.
                    if (temp.length() <= MAX_COUNT) {
                        mTvNum.setText(temp.length() + "/" + MAX_COUNT);
                    }
                }
                // 限制输入的字数
                if (temp.length() > MAX_COUNT) {
                    try {
                        // Removes from one before the cursor to the selection end: typing a fifth
                        // letter after "abcd" gives editStart 5, so delete(4, 5) drops that
                        // letter. Any exception from the trim or the cursor reset is caught and
                        // printed.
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

    private Dialog initDialog(View view) {
        int height = 0;
        // The sheet spans the full display width, is 278 dp tall, sits at the bottom and closes on
        // an outside touch.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = HnUtils.dip2px(mActivity, 278);
        lp.height = height;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "createFansGroupDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String groupName, Object data) {
        // Results that arrive after the activity is gone or finishing are dropped.
        if (mActivity == null || mActivity.isFinishing() || mFansBiz == null) {
            return;
        }
        // Only the "FansGroupSetName" result is handled here. The listener receives the callback's
        // groupName argument.
        if ("FansGroupSetName".equals(tag)) {
            HnToastUtils.showBottomToast("设置成功！");
            if (onFansNameSetListener != null) {
                onFansNameSetListener.onSet(groupName);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mActivity == null || mActivity.isFinishing() || mFansBiz == null) {
            return;
        }
        // Any failure with a non-empty message is toasted, whatever its tag, and the dialog is
        // left as it is.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnFansGroupCreateDialog setOnFansNameSetListener(OnFansNameSetListener onFansNameSetListener) {
        this.onFansNameSetListener = onFansNameSetListener;
        return this;
    }

    public interface OnFansNameSetListener {
        void onSet(String name);
    }
}
