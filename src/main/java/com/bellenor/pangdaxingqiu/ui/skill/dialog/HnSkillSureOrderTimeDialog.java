/*
 * Bottom picker for choosing a service start time, with three wheels: a day wheel holding today
 * and tomorrow, an hour wheel, and a minute wheel in quarter-hour steps. onCreateDialog inflates
 * and binds the layout, then initAdapter fills the lists, builds the adapters and attaches
 * listeners. Those listeners keep mSelectDay, mSelectHour and mSelectMin in step with the wheels
 * and recolour the centred row. For today the hour wheel only offers hours after the current one,
 * and when none are left the selection moves to tomorrow. Confirm passes the three picks to the
 * registered listener, and either button closes the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.picker.wheel.OnWheelChangedListener;
import com.hn.library.picker.wheel.OnWheelScrollListener;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.DateWheelTextAdapter;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.bean.HnOrderTimeSelectBean;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

public class HnSkillSureOrderTimeDialog extends AppCompatDialogFragment {
    /**
     * Holds the instance most recently created by newInstance; setOnServiceTimeSelectListener
     * returns this field rather than the receiver.
     */
    private static HnSkillSureOrderTimeDialog dialog;
    /**
     * Set in onCreate and used as the context for inflating and for the Dialog, so the host
     * activity must be a BaseActivity or the cast throws.
     */
    private BaseActivity mActivity;
    /**
     * Bindings made in onCreateDialog and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.mWheelDay)
    WheelView mWheelDay;
    @BindView(R.id.mWheelHour)
    WheelView mWheelHour;
    @BindView(R.id.mWheelMin)
    WheelView mWheelMin;

    /**
     * After initAdapter this list holds two entries: index 0 is today and index 1 is tomorrow, and
     * the fallback code relies on index 1 being tomorrow.
     */
    private List<HnOrderTimeSelectBean> mDayData = new ArrayList<>();
    /**
     * Two-digit hour labels, rebuilt in place by initHourData and read by the hour adapter.
     */
    private List<String> mHourData = new ArrayList<>();
    private List<String> mMinData = new ArrayList<>();

    private CalendarDayTextAdapter mDayAdapter;//今明天
    private CalendarTextAdapter mHourAdapter;//小时
    private CalendarTextAdapter mMinAdapter;//分钟

    /**
     * Current picks, updated by the wheel listeners and read when confirm is pressed.
     */
    private HnOrderTimeSelectBean mSelectDay;
    private String mSelectHour;
    private String mSelectMin;

    public static HnSkillSureOrderTimeDialog newInstance() {
        dialog = new HnSkillSureOrderTimeDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Fragment calls onCreate before onCreateDialog, so mActivity is set by the time the
        // view is inflated.
        mActivity = (BaseActivity) getActivity();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateDialog never bound a view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_skill_sure_order_time, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Non-cyclic wheels stop at the first and last entries instead of wrapping around.
        mWheelDay.setCyclic(false);
        mWheelHour.setCyclic(false);
        mWheelMin.setCyclic(false);
        // initAdapter uses the wheel fields, so it must run after ButterKnife.bind has filled
        // them.
        initAdapter();
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the bottom dialog to the full display width.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    /**
     * 初始化小时分
     * @param currentHour
     */
    private void initHourData(String currentHour){
        mHourData.clear();
        for (int i = 0; i < 24; i++) {
            try {
                int hour = Integer.parseInt(currentHour);
                if (hour < i) {
                    if (i < 10) {
                        mHourData.add("0" + i);
                    } else {
                        mHourData.add("" + i);
                    }
                }
            }catch (Exception e){
                if (i < 10) {
                    mHourData.add("0" + i);
                } else {
                    mHourData.add("" + i);
                }
            }

        }
    }

    private void initAdapter() {
        // Current time in seconds; the tomorrow entry adds 24*60*60 = 86400 seconds to it.
        long timestamp  = System.currentTimeMillis()/1000;
        mDayData.clear();
        mDayData.add(new HnOrderTimeSelectBean(HnDateUtils.dateFormat(timestamp+"","yyyy-MM-dd"),true,timestamp));
        mDayData.add(new HnOrderTimeSelectBean(HnDateUtils.dateFormat((timestamp+24*60*60)+"","yyyy-MM-dd"),false,timestamp+24*60*60));
        //明天、今天
        mDayAdapter = new CalendarDayTextAdapter(mActivity, mDayData, 0);
        //一次显示3项
        mWheelDay.setVisibleItems(3);
        mWheelDay.setViewAdapter(mDayAdapter);
        mWheelDay.setCurrentItem(0);
        mSelectDay = mDayData.get(0);
        if(mSelectDay.isToday()){
            // Passes the current hour of today's timestamp, so only later hours are offered.
            initHourData(HnDateUtils.dateFormat(mSelectDay.getTimestamp()+"","HH"));
        }else {
            initHourData("-1");
        }
        // Reached when the current hour is 23, since initHourData then finds no later hour; after
        // the fallback the list holds all 24 hours, so get(0) below has an entry.
        if (mHourData.isEmpty()) {
            // No later hour is left today, so start on tomorrow.
            mSelectDay = mDayData.get(1);
            initHourData("-1");
            mWheelDay.setCurrentItem(1);
        }
        mHourAdapter = new CalendarTextAdapter(mActivity, mHourData, 0);
        //一次显示3项
        mWheelHour.setVisibleItems(3);
        mWheelHour.setViewAdapter(mHourAdapter);
        mWheelHour.setCurrentItem(0);
        mSelectHour = mHourData.get(0);

        // The minute choices are the same four values for every day and hour.
        mMinData.clear();
        mMinData.add("00");
        mMinData.add("15");
        mMinData.add("30");
        mMinData.add("45");

        mMinAdapter = new CalendarTextAdapter(mActivity, mMinData, 0);
        //一次显示3项
        mWheelMin.setVisibleItems(3);
        mWheelMin.setViewAdapter(mMinAdapter);
        mWheelMin.setCurrentItem(0);
        mSelectMin = mMinData.get(0);

        // Changing the day rebuilds the hour list and hour adapter and resets the hour wheel to
        // its first entry, so an earlier hour pick is dropped. The minute pick is kept.
        mWheelDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mSelectDay = mDayData.get(wheel.getCurrentItem());
                // Highlights by the same today/tomorrow label that
                // CalendarDayTextAdapter.getItemText shows.
                setTextViewSize(mSelectDay.isToday()?"今天":"明天", mDayAdapter);
                if(mSelectDay.isToday()){
                    initHourData(HnDateUtils.dateFormat(mSelectDay.getTimestamp()+"","HH"));
                }else {
                    initHourData("-1");//下一天，还原小时从0点开始
                }
                if (mHourData.isEmpty()) {
                    // No later hour is left today, so move the day wheel to tomorrow.
                    mSelectDay = mDayData.get(1);
                    initHourData("-1");
                    mWheelDay.setCurrentItem(1);
                }
                mSelectHour = mHourData.get(0);
                // A new adapter is created because the contents of mHourData have changed.
                mHourAdapter = new CalendarTextAdapter(mActivity, mHourData, 0);
                mWheelHour.setVisibleItems(3);
                mWheelHour.setViewAdapter(mHourAdapter);
                mWheelHour.setCurrentItem(0);
            }
        });
        mWheelDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Re-reads the centred day once scrolling stops and recolours the rows.
                mSelectDay = mDayData.get(wheel.getCurrentItem());
                setTextViewSize(mSelectDay.isToday()?"今天":"明天", mDayAdapter);
            }
        });

        mWheelHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The adapter returns the same string held in mHourData, so the hour pick is the
                // label text, such as "09".
                mSelectHour = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(mSelectHour, mHourAdapter);
            }
        });
        mWheelHour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectHour = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(mSelectHour, mHourAdapter);
            }
        });

        mWheelMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mSelectMin = (String) mMinAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(mSelectMin, mMinAdapter);
            }
        });
        mWheelMin.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectMin = (String) mMinAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(mSelectMin, mMinAdapter);
            }
        });
    }


    /**
     * Recolours the rows the adapter has created: a row whose text equals currentItemText turns
     * black and every other row turns gray. Matching is by text, not by index.
     */
    public void setTextViewSize(String currentItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        TextView textvew;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            if (currentItemText.equals(textvew.getText().toString())) {
                textvew.setTextColor(Color.BLACK);
            } else {
                textvew.setTextColor(Color.GRAY);
            }
        }
    }
    /**
     * Variant for the day wheel. It compares each row's main label with currentItemText and also
     * restyles that row's weekday label, using the select or unselect background and the same tint
     * at full or reduced alpha.
     */
    public void setTextViewSize(String currentItemText, CalendarDayTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getOtherViews();
        int size = arrayList.size();
        TextView textviewTemp;
        TextView textviewWeek;
        for (int i = 0; i < size; i++) {
            textviewTemp =  arrayList.get(i).findViewById(R.id.tempValue);
             textviewWeek =  arrayList.get(i).findViewById(R.id.mTvWeek);;
            if (currentItemText.equals(textviewTemp.getText().toString())) {
                textviewTemp.setTextColor(Color.BLACK);
                textviewWeek.setBackgroundResource(R.drawable.shape_order_select_time_select);
                textviewWeek.setTextColor(0xFFCC96FF);
            } else {
                textviewTemp.setTextColor(Color.GRAY);
                textviewWeek.setBackgroundResource(R.drawable.shape_order_select_time_unselect);
                textviewWeek.setTextColor(0x55CC96FF);
            }
        }
    }

    /**
     * Cancel only dismisses. Confirm first reports the day entry's date text, the time as hour and
     * minute joined with a colon (for example "09:30"), and the day entry's timestamp. That
     * timestamp is the time initAdapter ran, or 86400 seconds later for tomorrow; it does not
     * include the chosen hour.
     */
    @OnClick({R.id.mTvCancel, R.id.mTvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                break;
            case R.id.mTvSure:
                if (listener != null) {
                    listener.sureClick(mSelectDay.getTime(),mSelectHour+":"+mSelectMin,mSelectDay.getTimestamp());
                }
                break;
        }
        // The state-loss variant does not throw if the activity has already saved its state.
        dismissAllowingStateLoss();
    }


    /**
     * Rows for the day wheel, built from item_order_select_day. The main text is the today or
     * tomorrow label chosen by isToday, and the secondary text is the weekday that HnDateUtils
     * derives from the entry's date string.
     */
    private class CalendarDayTextAdapter extends DateWheelTextAdapter {
        List<HnOrderTimeSelectBean> list;

        protected CalendarDayTextAdapter(Context context, List<HnOrderTimeSelectBean> list, int currentItem) {
            super(context, R.layout.item_order_select_day, 0, currentItem, 16, 16);
            this.list = list;
            setItemTextResource(R.id.tempValue);
            setItemTextOtherResource(R.id.mTvWeek);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return list.get(index).isToday()?"今天":"明天";
        }

        @Override
        protected CharSequence getItemOther(int index) {
            return HnDateUtils.getChinaDayOfWeeks(list.get(index).getTime());
        }
    }

    /**
     * Rows for the hour and minute wheels: the list's strings, with no secondary text.
     */
    private class CalendarTextAdapter extends DateWheelTextAdapter {
        List<String> list;

        protected CalendarTextAdapter(Context context, List<String> list, int currentItem) {
            super(context, R.layout.item_order_select_hour, 0, currentItem, 16, 16);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return "" + list.get(index);
        }

        @Override
        public CharSequence getItemOther(int index) {
            return null;
        }
    }

    private OnServiceTimeSelectListener listener;

    /**
     * Stores the listener on this instance but returns the static field, so chained calls act on
     * the latest instance made by newInstance.
     */
    public HnSkillSureOrderTimeDialog setOnServiceTimeSelectListener(OnServiceTimeSelectListener listener) {
        this.listener = listener;
        return dialog;
    }

    public interface OnServiceTimeSelectListener {
        void sureClick(String date,String mHourMin,long timestamp);
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "serviceTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
