/*
 * Two-button message dialog that shows the given content. The left button only closes it; the
 * right button closes it and then calls OnAddListener.add. The window is 295 dp wide, and back-key
 * presses go through onKey.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillToAddSayHiDialog extends Dialog implements DialogInterface.OnKeyListener {

    /**
     * Read by onKey; while it is true the back key is not consumed.
     */
    private boolean onKeySure = true;

    public HnSkillToAddSayHiDialog(@NonNull Context context, String content, OnAddListener listener) {
        super(context, R.style.PXDialog);
        init(context, content, listener);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !onKeySure;
        } else {
            return false;
        }
    }

    private void init(Context context, String content, final OnAddListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_skill_to_add_say_hi, null);
        setContentView(view);
        TextView mTvHintContent = view.findViewById(R.id.mTvHintContent);
        mTvHintContent.setText(content);
        View mTvLeft = view.findViewById(R.id.mTvLeft);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        View mTvRight = view.findViewById(R.id.mTvRight);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before add is called, so the callback runs after the
                // close request.
                if (isShowing()) {
                    dismiss();
                }
                // A null listener is allowed; the right button then just closes the dialog.
                if (listener != null) {
                    listener.add();
                }
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed width of 305 - 10 = 295 dp, converted to pixels for the screen density.
        lp.width = HnDimenUtil.dp2px(context, 305 - 10);
        window.setAttributes(lp);
        setOnKeyListener(this);
    }


    public interface OnAddListener {
        void add();
    }

}
