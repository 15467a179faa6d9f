/*
 * Centered confirm dialog built on the shared comm_dialog layout, with a content line, left and
 * right buttons and a close icon. It carries a seat number that is handed to the right-button
 * callback. The constructor inflates the layout and looks up the views at once, so the chained
 * setters work straight after construction. Most setters and showDialog return the static instance
 * made by newInstance. setClickListen wires both buttons: each click notifies the TwoSelDialog
 * callback and then dismisses.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomInviteSeatDialog extends Dialog {
    public Context context;
    public TextView mTvLeft, mTvContent, mTvRight;

    private ImageView mIvCancle;
    /**
     * Set only by newInstance. The constructor does not assign it, so a dialog built with the
     * constructor directly gets null back from showDialog and from setCanceledOnOutside.
     */
    private static HnRoomInviteSeatDialog dialog;
    private TwoSelDialog mTwoSelDialog;
    /**
     * The right-button click reads this field when it happens, so a setSeatNumber call after
     * setClickListen still takes effect.
     */
    private String seatNumber;

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public static HnRoomInviteSeatDialog newInstance(Context mctext, String seatNumbers) {
        dialog = new HnRoomInviteSeatDialog(mctext,seatNumbers);
        return dialog;
    }

    public HnRoomInviteSeatDialog(Context mctext,String seatNumbers) {
        super(mctext, R.style.PXDialog);
        this.context = mctext;
        this.seatNumber = seatNumbers;
        // init runs in the constructor so every view field exists before any setter is called.
        init();
    }

    public HnRoomInviteSeatDialog showDialog() {
        // This shows the static instance, not necessarily the receiver, and returns null when
        // newInstance has never run.
        if (dialog != null) {
            dialog.show();
            return dialog;
        } else {
            return null;
        }
    }

    private void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.comm_dialog, null);
        setContentView(layout);
        mTvContent = (TextView) findViewById(R.id.mTvHintContent);
        mTvLeft = (TextView) findViewById(R.id.mTvLeft);
        mTvRight = (TextView) findViewById(R.id.mTvRight);
        mIvCancle = findViewById(R.id.mIvCancle);
        mIvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing guard skips dismiss when the dialog is already closed.
                if (isShowing()) {
                    HnRoomInviteSeatDialog.this.dismiss();
                }
            }
        });
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int wight = HnDimenUtil.dp2px(context, 280);
        lp.width = wight;
        // The width of 280 passes through HnDimenUtil.dp2px before it is applied. Height is left
        // as the theme gives it.
        dialogWindow.setAttributes(lp);
    }

    public HnRoomInviteSeatDialog setCanceledOnOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        } else {
            return null;
        }
    }

    public HnRoomInviteSeatDialog setContent(String content) {
        // Each text setter returns null only if its view was not found in the layout, which would
        // break a chained call.
        if (mTvContent != null) {
            mTvContent.setText(content);
            return dialog;
        }
        return null;
    }

    public HnRoomInviteSeatDialog setCancleShow(boolean isShow) {
        if (mIvCancle != null) {
            mIvCancle.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return dialog;
        }
        return null;
    }

    public HnRoomInviteSeatDialog setLeftText(String leftText) {
        if (null != mTvLeft) {
            mTvLeft.setText(leftText);
            return dialog;
        }
        return null;
    }

    public HnRoomInviteSeatDialog setRightText(String rightText) {
        if (null != mTvRight) {
            mTvRight.setText(rightText);
            return dialog;
        }
        return null;
    }

    public HnRoomInviteSeatDialog setRightText(String rightText, int colorId) {
        if (null != mTvRight) {
            mTvRight.setText(rightText);
            // colorId must be a color resource id; it is resolved through the context's resources.
            mTvRight.setTextColor(context.getResources().getColor(colorId));
            return dialog;
        }
        return null;
    }

    public HnRoomInviteSeatDialog setClickListen(TwoSelDialog twoSelDialog) {
        this.mTwoSelDialog = twoSelDialog;
        // Unlike the other setters, this one does not null-check mTvLeft or mTvRight before
        // attaching listeners.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional. With null, both buttons just dismiss.
                if (twoSelDialog != null) {
                    twoSelDialog.leftClick();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (twoSelDialog != null) {
                    // This passes the seat number as it stands at click time, from the constructor
                    // or the latest setSeatNumber call.
                    twoSelDialog.rightClick(seatNumber);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        return dialog;
    }

    public interface TwoSelDialog {
        void leftClick();

        void rightClick(String seatNumber);
    }
}
