/*
 * Shows a privacy-rule dialog sized to a share of the screen. Its body text comes from the
 * private_rule_hint string, and every 《用户协议》 and 《隐私政策》 in it becomes tappable to open the
 * matching page in HnWebFirstActivity. newInstance makes a fresh, non-cancelable fragment, and
 * onCreate stores the host activity that onCreateDialog and generateSp use for inflation, colors
 * and screen size. The close icon and the disagree button report cancelClick, the agree button
 * reports sureClick, and each then dismisses. onKey consumes the back key, so the user has to pick
 * one of the buttons.
 */
package com.bellenor.pangdaxingqiu.ui.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.hn.library.config.HnUrl;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.web.HnWebFirstActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HnPrivateRuleDialog extends AppCompatDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private Activity mActivity;
    /**
     * May stay null, in which case the buttons only dismiss the dialog.
     */
    private OnClickDialogListener listener;

    /**
     * Each call creates a new instance. It is not cancelable, so
     * back and outside touches do not dismiss it.
     */
    public static HnPrivateRuleDialog newInstance() {
        HnPrivateRuleDialog dialog = new HnPrivateRuleDialog();
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because it becomes the content view of the Dialog created
        // below.
        View view = View.inflate(mActivity, R.layout.tx_dialog_private_rule, null);
        QMUISpanTouchFixTextView textView = view.findViewById(R.id.mTvContent);
        view.findViewById(R.id.mTvAgree).setOnClickListener(this);
        view.findViewById(R.id.mTvNoAgree).setOnClickListener(this);
        view.findViewById(R.id.mIvFinish).setOnClickListener(this);
        textView.setMovementMethodDefault();
        textView.setNeedForceEventToParent(false);
        textView.setText(generateSp(HnUiUtils.getString(R.string.private_rule_hint)));
        // The style is the bottom-dialog one, but the gravity is set to CENTER below, so the
        // window appears centered.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //获取Dialog所在的Window对象
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes are fractions of the display. On a 1080 x 2340 screen, this gives 864 x 1404
        // pixels.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        window.setAttributes(lp);
        // Registers onKey so back presses are consumed on top of the non-cancelable setting from
        // newInstance.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * Scans the whole string, so a title that appears more than once gets a span at each
     * occurrence. If neither title appears, the text is returned without spans.
     */
    private SpannableString generateSp(String strs) {
        SpannableString spanMe = new SpannableString(strs);
        // The patterns contain no regex metacharacters, so they match the literal titles including
        // their brackets, and each span runs from m.start() to m.end().
        Pattern p = Pattern.compile("《用户协议》");
        Matcher m = p.matcher(strs);
        while (m.find()) {
            spanMe.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mActivity, R.color.comm_text_color_main),
                    ContextCompat.getColor(mActivity, R.color.comm_text_color_main), 0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    // Ignores a tap that arrives after the fragment is detached, when there is no
                    // activity to launch from.
                    if (getActivity() == null) return;
                    HnWebFirstActivity.luncher(getActivity(), HnUiUtils.getString(R.string.user_register_rule), HnUrl.REGISTER_AGREEMENT, "Rule");
                }
            }, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        p = Pattern.compile("《隐私政策》");
        m = p.matcher(strs);
        while (m.find()) {
            spanMe.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mActivity, R.color.comm_text_color_main),
                    ContextCompat.getColor(mActivity, R.color.comm_text_color_main), 0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    if (getActivity() == null) return;
                    HnWebFirstActivity.luncher(getActivity(), HnUiUtils.getString(R.string.private_rule_title), HnUrl.PRIVACY_AGREEMENT, "Rule");
                }
            }, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanMe;
    }


    public HnPrivateRuleDialog setOnClickDialogListener(OnClickDialogListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // Here the listener runs before the dismissal, the reverse of the order in
        // HnLoginConfirmDialog.
        switch (v.getId()) {
            case R.id.mIvFinish:
            case R.id.mTvNoAgree:
                if (listener != null) {
                    listener.cancelClick();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.mTvAgree:
                if (listener != null) {
                    listener.sureClick();
                }
                dismissAllowingStateLoss();
                break;
            // Any other view id closes the dialog without notifying the listener.
            default:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //防止crash
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored and the fixed tag is used. An exception from the remove
            // or the show is only printed, so the dialog may silently not appear.
            super.show(manager, "privateRule");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every back-key event, both down and up, which marks it handled so the
     * dialog never reacts to back; all other keys fall through to default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //监听返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    /**
     * Implemented by the host to learn which choice closed the dialog; cancelClick covers both the
     * close icon and the disagree button.
     */
    public interface OnClickDialogListener {
        void sureClick();

        void cancelClick();
    }
}
