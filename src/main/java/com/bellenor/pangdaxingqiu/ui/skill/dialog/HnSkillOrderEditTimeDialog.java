/*
 * Shows a bottom dialog with two non-cyclic wheels for choosing the start hour and end hour for
 * taking orders. The start wheel lists whole hours. The end wheel is rebuilt each time the start
 * selection changes, so it only offers hours after the chosen start. Tapping sure joins the two
 * labels with "---" and passes them to the listener. Either button closes the dialog. Callers
 * obtain the dialog from newInstance, set a listener, then call show.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.view.wheel.WheelPickView;
import com.hn.library.view.wheel.listener.OnItemSelectedListener;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改接单时间
 */
public class HnSkillOrderEditTimeDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;//当前activity

    /**
     * Holds the instance most recently created by newInstance; the listener setter returns this
     * field for chaining.
     */
    private static HnSkillOrderEditTimeDialog dialog;
    private Unbinder mUnbinder;

    private List<String> mStartData = new ArrayList<>();//起始时间数据
    private List<String> mEndData = new ArrayList<>();//结束时间数据

    @BindView(R.id.mWheelStartTime)
    WheelPickView mWheelStartTime;
    @BindView(R.id.mWheelEndTime)
    WheelPickView mWheelEndTime;

    private OnEditTimeItemClickListener listener;//选择事件


    public static HnSkillOrderEditTimeDialog newInstance() {
        dialog = new HnSkillOrderEditTimeDialog();
        Bundle args = new Bundle();

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws; onCreateDialog later uses mActivity
        // for inflation and for the screen width.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder stays null if onCreateDialog never ran, so the check avoids unbinding
        // something that was never bound.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_skill_order_edit_time, null);
        // Binding must come before the wheel calls below, because the @BindView fields are null
        // until then.
        mUnbinder = ButterKnife.bind(this, view);
        mWheelStartTime.setCyclic(false);
        mWheelStartTime.setItemsVisibleCount(3);
        mWheelEndTime.setCyclic(false);
        mWheelEndTime.setItemsVisibleCount(3);
        initStartData();
        // Seeds the end list for start index 0, giving 01:00 through 23:00 before any selection is
        // made.
        changeEndData(0);
        mWheelStartTime.setAdapter(new ArrayWheelAdapter<>(mStartData));
        mWheelEndTime.setAdapter(new ArrayWheelAdapter<>(mEndData));
        mWheelStartTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Example: choosing index 5 ("05:00") rebuilds the end list as 06:00 through
                // 23:00, which is 18 entries.
                changeEndData(index);
                // A fresh adapter is set so the wheel reads the replaced contents of mEndData.
                mWheelEndTime.setAdapter(new ArrayWheelAdapter<>(mEndData));
            }
        });

        // This local variable shadows the static dialog field; only the framework Dialog is meant
        // here.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Together with bottom gravity, the window spans the full display width as a bottom sheet.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);


        return dialog;
    }

    /**
     * 设置起始数据
     */
    private void initStartData() {
        //1.清空之前数据
        mStartData.clear();
        //2.循环添加数据
        for (int i = 0; i < 23; i++) {
            // Hours below 10 get a leading zero so every label has two digits, for example 7
            // becomes "07:00"; the loop yields "00:00" through "22:00".
            if (i < 10) {//小于10头部添0
                mStartData.add("0" + i + ":00");
            } else {
                mStartData.add(i + ":00");
            }
        }
    }

    /**
     * 设置末尾数据
     */
    private void changeEndData(int pos) {
        //1.清空之前数据
        mEndData.clear();
        //2.循环添加数据
        for (int i = pos + 1; i < 24; i++) {
            // Builds hours from pos+1 up to 23. Because the start list ends at index 22, the
            // shortest end list is just "23:00" and it is never empty.
            if (i < 10) {//小于10头部添0
                mEndData.add("0" + i + ":00");
            } else {
                mEndData.add(i + ":00");
            }
        }
    }


    public HnSkillOrderEditTimeDialog setOnEditTimeItemClickListener(OnEditTimeItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                // 取消
                break;
            case R.id.mTvSure:
                // 确定
                if (listener != null)
                    listener.sureClick(mStartData.get(mWheelStartTime.getCurrentItem()) + "---" + mEndData.get(mWheelEndTime.getCurrentItem()));
                break;
        }
        // Both buttons end here; allowing state loss keeps a dismiss after state saving from
        // throwing.
        dismissAllowingStateLoss();
    }

    /**
     * Receives the chosen range as a single "start---end" string.
     */
    public interface OnEditTimeItemClickListener {
        void sureClick(String time);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // Removes this fragment if it is already added, so showing it again does not add a
            // duplicate.
            transaction.remove(this).commitAllowingStateLoss();
            // The passed tag is ignored in favour of the fixed "orderTime"; any exception is
            // printed and swallowed, leaving the dialog unshown.
            super.show(manager, "orderTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
