/*
 * Shows a centered gift-card dialog with a rotating light, the gift logo, its name and count, and
 * a hint and title image chosen by the user's gender. newInstance reuses one static instance and
 * replaces its arguments, and onDestroy clears it so the next call builds a new fragment. The use
 * button dismisses the dialog and calls onUse. onDismiss calls listener.dismiss on every
 * dismissal, including the one that follows onUse.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomFirstCardDialog extends AppCompatDialogFragment {

    private OnUseListener listener;
    private BaseActivity mActivity;
    private String giftLogo, giftName, giftNum;

    /**
     * Shared instance reused by newInstance until this fragment is destroyed.
     */
    private static HnRoomFirstCardDialog sDialog;


    /**
     * Each call returns the same instance while one exists, replacing its arguments with a new
     * Bundle of the three strings.
     */
    public static HnRoomFirstCardDialog newInstance(String giftLogo, String giftName, String giftNum) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnRoomFirstCardDialog();
        }
        bundle.putString("giftLogo", giftLogo);
        bundle.putString("giftName", giftName);
        bundle.putString("giftNum", giftNum);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_first_recharge_card, null);
        Animation openAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate_from_self);
        openAnimation.setInterpolator(new LinearInterpolator());
        // Repeats without end at 3000 ms per turn, and the linear interpolator keeps the speed
        // constant.
        openAnimation.setRepeatCount(Animation.INFINITE);
        openAnimation.setDuration(3000);
        View myAnimations = view.findViewById(R.id.ivLight);
        myAnimations.setAnimation(openAnimation);
        // Without arguments the dialog is asked to dismiss, but a dialog is still built below with
        // null gift fields.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
        } else {
            giftLogo = getArguments().getString("giftLogo");
            giftNum = getArguments().getString("giftNum");
            giftName = getArguments().getString("giftName");
        }

        //性别 用于区分使用表白卡和撒娇卡
        String gender = HnUserControl.getInstance().getUserGender();
        // Only "female" picks the first branch; any other value, null included, falls to the else
        // branch. An empty logo makes each branch load its own default drawable instead of a URL.
        if ("female".equals(gender)) {
            Glide.with(mActivity).load(TextUtils.isEmpty(giftLogo) ? R.drawable.icon_first_love : giftLogo).into((ImageView) view.findViewById(R.id.ivGiftLogo));
            ((TextView) view.findViewById(R.id.tvHintText)).setText("使用表白卡让麦上的小哥哥对你表白");
            ((ImageView) view.findViewById(R.id.ivFirstTitle)).setImageResource(R.drawable.icon_first_text_boy);

        } else {
            Glide.with(mActivity).load(TextUtils.isEmpty(giftLogo) ? R.drawable.icon_first_coquetry : giftLogo).into((ImageView) view.findViewById(R.id.ivGiftLogo));
            ((TextView) view.findViewById(R.id.tvHintText)).setText("使用撒娇卡让麦上的小姐姐对你撒娇");
            ((ImageView) view.findViewById(R.id.ivFirstTitle)).setImageResource(R.drawable.icon_first_text_girl);
        }

        ((TextView) view.findViewById(R.id.tvGiftName)).setText(giftName + " x " + giftNum);
        TextView useTV = (TextView) view.findViewById(R.id.tvUseRightNow);
        if (useTV != null) {
            // The lambda returns null to satisfy the function type that ExtKt.onClick takes, which
            // also receives 1000 as an argument.
            ExtKt.onClick(useTV, 1000, (view1 -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onUse();
                }
                return null;
            }));
        }
        return initDialog(view);
    }


    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(view);
        // Outside touches close the dialog, which also triggers onDismiss and listener.dismiss.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the background to 0.8 and sets the width to 86% of the display width.
        lp.dimAmount = 0.8f;
        lp.width = (int) ((mActivity.getWindowManager().getDefaultDisplay().getWidth()) * 0.86);
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // The caller's tag is ignored; this fragment is always shown under a fixed tag.
            super.show(manager, "roomFirstCardRecharge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            listener.dismiss();
        }
    }

    public HnRoomFirstCardDialog setListener(OnUseListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnUseListener {
        void onUse();
        void dismiss();
    }

}
