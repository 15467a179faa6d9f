/*
 * Shows a centred modal with the icon and name of an item received from a red packet, and a button
 * that leads to a screen chosen by the item's category. getInstance stores the
 * HnGetRedpacketModel.DBean in the fragment arguments, onCreateDialog reads it back and fills the
 * views, and the activity captured in onCreate is the context for inflation and navigation. show
 * removes any existing copy before re-adding it under the fixed tag "redpacketOpenSuccess",
 * ignoring the caller's tag.
 */
package com.bellenor.pangdaxingqiu.room.dialog.appredpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.model.HnGetRedpacketModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;

public class HnRoomRedpacketOpenSuccessDialog extends DialogFragment {
    private BaseActivity mActivity;

    /**
     * The bean travels in the arguments Bundle as a Serializable, so it survives fragment
     * re-creation; onCreateDialog reads it without a null check, so instances must be made through
     * this factory.
     */
    public static HnRoomRedpacketOpenSuccessDialog getInstance(HnGetRedpacketModel.DBean mBean) {
        HnRoomRedpacketOpenSuccessDialog dialog = new HnRoomRedpacketOpenSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mBean);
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
        HnGetRedpacketModel.DBean mBean = (HnGetRedpacketModel.DBean) getArguments().getSerializable("bean");
        View contentView = View.inflate(mActivity, R.layout.dialog_redpacket_open_success, null);
        FrescoImageView mIvImg = contentView.findViewById(R.id.mIvImg);
        TextView mTvName = contentView.findViewById(R.id.mTvName);

        FrescoExtKt.setControllerDefUrl(mIvImg, mBean.getIcon());
        mTvName.setText(mBean.getName());

        contentView.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //查看
        contentView.findViewById(R.id.mLookGift).setOnClickListener(new View.OnClickListener() {
            // The three dress-up categories open the dress-up screen, "score" opens sign-in and
            // tasks, and any other value, including a null category, falls through to coin
            // recharge. For example, a category of "coin" opens recharge. The dialog is dismissed
            // after navigating in every branch.
            @Override
            public void onClick(View v) {
                // avatar_frame头像框，mount座驾，bubble气泡框，score积分
                if ("avatar_frame".equals(mBean.getCategory()) || "mount".equals(mBean.getCategory())
                        || "bubble".equals(mBean.getCategory())) {
                    HnMyDressUpActivity.luncher(mActivity,true);
                } else if ("score".equals(mBean.getCategory())) {
                    HnMineSignAndTaskActivity.luncher(mActivity);
                }else {
                    HnRechargeCoinActivity.luncher(mActivity);
                }
                dismiss();
            }
        });
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 90% of the display width in pixels; for example, a 1080 px wide display gives
        // (int) 972.0 = 972 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
        window.setAttributes(lp);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing first keeps an already added instance from being added twice; exceptions
            // are swallowed and printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "redpacketOpenSuccess");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
