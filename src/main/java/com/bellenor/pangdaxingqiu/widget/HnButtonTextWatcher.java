/*
 * TextWatcher that enables a button only while every given EditText holds non-blank text. The
 * constructor sets the state once; after that, afterTextChanged rechecks on each edit in any
 * EditText this watcher has been added to.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 把按钮的可点状态绑定到一组输入框：所有输入框都有内容（去掉首尾空格后）时按钮可点，否则不可点。
 * 创建时就按当前内容设置一次。
 */
public class HnButtonTextWatcher implements TextWatcher {

    private final View mButton;
    private final EditText[] mEditTexts;

    public HnButtonTextWatcher(View button, EditText... editTexts) {
        this.mButton = button;
        this.mEditTexts = editTexts;
        updateButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButton();
    }

    private void updateButton() {
        // A null button turns every check into a no-op.
        if (mButton == null) {
            return;
        }
        boolean allFilled = true;
        // A null array leaves allFilled true, so the button is enabled.
        if (mEditTexts != null) {
            for (EditText et : mEditTexts) {
                // A null entry counts as empty, and so does text of only spaces after trim.
                if (et == null || et.getText().toString().trim().length() == 0) {
                    allFilled = false;
                    break;
                }
            }
        }
        mButton.setEnabled(allFilled);
    }
}
