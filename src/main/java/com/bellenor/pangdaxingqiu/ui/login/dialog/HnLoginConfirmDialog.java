/*
 * Shows a centered, fixed-width dialog that asks the user to accept two agreements before logging
 * in. Each bracketed title in the prompt can be tapped to open the matching agreement page in
 * HnWebActivity. A static field keeps at most one instance alive: newInstance reuses it and
 * onDestroy clears it. onCreate stores the host BaseActivity, which onCreateDialog, generateSp and
 * initDialog then use to inflate the layout, resolve colors and build the window. The left button
 * only dismisses, while the right button dismisses and then calls the OnSureClickListener, if one
 * is set.
 */
package com.bellenor.pangdaxingqiu.ui.login.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

public class HnLoginConfirmDialog extends AppCompatDialogFragment {

    /**
     * Returns the one shared instance while it is not destroyed and gives it a new empty bundle, so
     * a listener set on an earlier call stays attached until it is replaced or the dialog is destroyed.
     */
    public static HnLoginConfirmDialog newInstance() {
        Bundle args = new Bundle();
        if(sDialog==null){
            sDialog = new HnLoginConfirmDialog();
        }
        sDialog.setArguments(args);
        return sDialog;
    }

    /**
     * Shared by every caller of newInstance; it is set on the first call and reset to null in
     * onDestroy, but only when the fragment being destroyed is the one it holds.
     */
    private static HnLoginConfirmDialog sDialog;

    /**
     * Set in onCreate and nulled in onDestroy; onCreateDialog, generateSp and initDialog all read
     * it, so they rely on onCreate having run first.
     */
    private BaseActivity mActivity;
    private OnSureClickListener onSureClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to extend BaseActivity; any other host makes it
        // throw ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sDialog == this) {
            sDialog = null;
        }
        mActivity = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the view becomes the content of the plain Dialog built
        // in initDialog.
        View view = View.inflate(mActivity, R.layout.dialog_login_confirm, null);
        QMUISpanTouchFixTextView textView = view.findViewById(R.id.mTvHintContent);
        TextView mTvLeft = (TextView)view.findViewById(R.id.mTvLeft);
        TextView mTvRight = (TextView)view.findViewById(R.id.mTvRight);

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. dismissAllowingStateLoss
                // avoids an exception if the host's state has already been saved.
                dismissAllowingStateLoss();
                if (onSureClickListener != null) {
                    onSureClickListener.sure();
                }
            }
        });


        // These settings let the touchable spans added in generateSp receive taps on the text
        // itself.
        textView.setMovementMethodDefault();
        textView.setNeedForceEventToParent(false);
        textView.setText(generateSp());

        return initDialog(view);
    }

    private SpannableString generateSp(){
        // The span offsets are hard-coded against this literal. Index 5 is the first 《 and index
        // 15 its matching 》, so 5..16 covers the first bracketed title, and 17..23 covers 《隐私政策》
        // up to the end of the 23-character string; editing the text means recomputing both
        // ranges.
        SpannableString sp = new SpannableString("登录需同意《白日梦派对用户协议》和《隐私政策》");
        // Any exception while resolving colors or setting spans is swallowed, and the text is
        // returned with whatever spans were already applied.
        try {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mActivity, R.color.comm_text_color_main),
                    ContextCompat.getColor(mActivity, R.color.comm_text_color_main), 0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    // Ignores a tap that arrives after the fragment is detached, when there is no
                    // activity to launch from.
                    if(getActivity()==null)return;
                    HnWebActivity.luncher(getActivity(),HnUiUtils.getString(R.string.user_register_rule),HnUrl.REGISTER_AGREEMENT,"Rule");
                }
            }, 5, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mActivity, R.color.comm_text_color_main),
                    ContextCompat.getColor(mActivity, R.color.comm_text_color_main), 0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    if(getActivity()==null)return;
                    HnWebActivity.luncher(getActivity(),HnUiUtils.getString(R.string.private_rule_title),HnUrl.PRIVACY_AGREEMENT,"Rule");
                }
            }, 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }catch (Exception e){}
        return sp;
    }

    private Dialog initDialog(View view){
        // Outside touches do not close it. The width is fixed at 280 dp converted to pixels, while
        // the height keeps the value already in the window attributes.
        Dialog dialog = new Dialog(mActivity,R.style.PXCenterDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) HnUtils.dp2px(getResources(),280);
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            //防止crash
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The tag argument is ignored and the fixed tag is always used. Removing this fragment
            // first lets the reused instance be shown again. Any exception is only printed, so
            // show can fail without the caller knowing.
            super.show(manager, "loginConfirmDialog");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 确定回调
     */
    public interface OnSureClickListener {
        void sure();
    }


    /**
     * Returns this for chaining. Because the instance is shared, a later call replaces the
     * listener for everyone holding it.
     */
    public HnLoginConfirmDialog setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return this;
    }
}
