/*
 * Shows a bottom-anchored dialog with a text message and a confirm button, and reports every
 * dismissal to an optional listener. newInstance stores the message in the fragment arguments.
 * onCreate keeps the host activity, and onCreateDialog later uses it to inflate the layout and
 * build the Dialog. An empty or missing message falls back to a built-in text. show removes any
 * earlier transaction of this fragment and then shows it under a fixed tag.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillNowCallTimeOutDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    /**
     * Holds the instance most recently created by newInstance; each call replaces it.
     */
    private static HnSkillNowCallTimeOutDialog dialog;
    private OnTimeOutListener onTimeOutListener;
    public static HnSkillNowCallTimeOutDialog newInstance(String content){
        dialog = new HnSkillNowCallTimeOutDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException; initDialog
        // needs mActivity for inflating, theming and measuring the screen width.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments() is null and this line throws.
        String content = getArguments().getString("content");
        View v = View.inflate(mActivity, R.layout.dialog_skill_new_call_time_out, null);
        v.findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismiss still works after the host has saved its state, and it ends in
                // onDismiss, which fires the listener.
                dismissAllowingStateLoss();
            }
        });

        TextView mTv1 = v.findViewById(R.id.tv1);
        // Both null and "" count as empty here and show the fallback text instead.
        if(!TextUtils.isEmpty(content)){
            mTv1.setText(content);
        }else{
            mTv1.setText("超时未选择");
        }

        return initDialog(v);
    }
    private Dialog initDialog(View v) {
        Dialog dialog = new Dialog(mActivity,R.style.PXBottomDialog);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full width of the default display; together with BOTTOM gravity,
        // the dialog spans the bottom edge.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets a second show() of the same instance go through
            // instead of failing as already added. The tag argument is ignored in favour of
            // "orderUnSelect". Any exception is only printed, so a failed show leaves no dialog
            // and no error for the caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "orderUnSelect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(onTimeOutListener != null){
            onTimeOutListener.timeOut();
        }
    }

    public interface  OnTimeOutListener{
        void timeOut();
    }

    /**
     * Returns this so the call can be chained onto newInstance(...).
     */
    public HnSkillNowCallTimeOutDialog setOnTimeOutListener(OnTimeOutListener onTimeOutListener){
        this.onTimeOutListener = onTimeOutListener;
        return this;
    }
}
