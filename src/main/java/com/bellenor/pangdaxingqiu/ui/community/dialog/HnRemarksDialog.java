/*
 * Shows a full-width bottom dialog for editing a remark of at most 8 characters, filled in from
 * the newInstance argument. A live counter shows the current length. Submit passes the text to the
 * listener, hides the keyboard and dismisses. Close dismisses without a callback.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnSystemUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnRemarksDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Holds the latest newInstance result, which setOnItemClickListener returns.
     */
    private static HnRemarksDialog dialog;
    private BaseActivity mActivity;
    private EditText mEtContent;
    private OnSubmitClickListener listener;
    private String remarks;

    public static HnRemarksDialog newInstance(String remarks) {
        dialog = new HnRemarksDialog();
        Bundle bundle = new Bundle();
        bundle.putString("remarks", remarks);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            remarks = bundle.getString("remarks");
        }
        View view = View.inflate(mActivity, R.layout.popwind_remarks, null);
        view.findViewById(R.id.mIvClose).setOnClickListener(this);
        view.findViewById(R.id.mTvSubmit).setOnClickListener(this);
        TextView mTvNum=view.findViewById(R.id.mTvNum);
        mEtContent = view.findViewById(R.id.mEtContent);

        // Filters go on before setText, so the prefilled remark is also filtered and cut to 8
        // characters.
        setEditTextInhibitInputSpace(mEtContent,8);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTvNum==null){
                    return;
                }
                // "%1s" has width 1, so 5 characters shows "5/8"; empty text shows "0/8".
                mTvNum.setText(TextUtils.isEmpty(s)?"0/8":String.format("%1s/8",String.valueOf(s.length())));
            }
        });
        // Because the watcher is already attached, the counter updates for the prefilled text
        // right away.
        mEtContent.setText(remarks);
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            /** 在每个add事务前增加一个remove事务，防止连续的add */
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public HnRemarksDialog setOnItemClickListener(OnSubmitClickListener listener) {
        this.listener = listener;
        // Returns the static instance from the latest newInstance call, which allows chaining
        // after it.
        return dialog;
    }

    public interface OnSubmitClickListener {
        public void itemClick(String remarks);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mIvClose) {
            dismissAllowingStateLoss();

        } else if (id == R.id.mTvSubmit) {
            if (listener != null) {
                // The text is passed as typed: untrimmed and possibly empty.
                listener.itemClick(mEtContent.getText().toString());
            }
            // The keyboard is hidden before dismissing so that it does not stay open over the
            // host.
            HnSystemUtils.hideSoftInput(v);
            dismissAllowingStateLoss();
        }
    }


    /**
     * 限制输入空格（ 输入框字符长度 ）
     *
     * @param et_content EditText 输入框
     * @param maxLength  输入框能输入的字符长度
     */
    public void setEditTextInhibitInputSpace(EditText et_content, int maxLength) {

        // Filters run in order, first the space and newline block, then the length cap.
        et_content.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String speChat = "\n";//禁止换行
                // Only an insertion that is exactly one space or one newline is dropped; a paste
                // such as "a b" is kept whole, because returning null accepts the input.
                if (" ".equals(source) || (speChat).equals(source)) {
                    return "";
                } else {
                    return null;
                }

            }
        }, new InputFilter.LengthFilter(maxLength)});

    }
}
