/*
 * Shows the order-receiving settings screen with a title and a back control, and opens a
 * week-picker or time-picker dialog when the matching text view is tapped. BaseActivity's hooks
 * supply the layout id and the title setup. The two text views are filled, and their clicks routed
 * to onViewClicked, by HnSkillOrderSettingActivity_ViewBinding.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderEditTimeDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderEditWeekDialog;

public class HnSkillOrderSettingActivity extends BaseActivity {

    /**
     * Both fields are assigned by the binding class, and they are non-null only between binding
     * and unbind().
     */
    @BindView(R.id.mTvWeek)
    TextView mTvWeek;
    @BindView(R.id.mTvTime)
    TextView mTvTime;


    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_order_setting;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.order_receiving_set);
        setShowBack(true);
    }

    @Override
    public void getInitData() {

    }


    /**
     * Dispatches on the clicked view's id. Each tap builds a new dialog and shows it under a fixed
     * fragment tag, "orderWeek" or "orderTime".
     */
    @OnClick({R.id.mTvWeek, R.id.mTvTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvWeek:
                HnSkillOrderEditWeekDialog.newInstance()
                        .setOnEditWeekItemClickListener(new HnSkillOrderEditWeekDialog.OnEditWeekItemClickListener() {
                            @Override
                            public void sureClick(String s) {

                            }
                        })
                        .show(getSupportFragmentManager(), "orderWeek");
                break;
            case R.id.mTvTime:
                HnSkillOrderEditTimeDialog.newInstance()
                        .setOnEditTimeItemClickListener(new HnSkillOrderEditTimeDialog.OnEditTimeItemClickListener() {
                            @Override
                            public void sureClick(String s) {
                                // The string the time dialog passes back is shown in a short
                                // toast.
                                HnToastUtils.showToastShort(s);
                            }
                        })
                        .show(getSupportFragmentManager(), "orderTime");
                break;
        }
    }
}
