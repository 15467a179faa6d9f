/*
 * Shows a full-width bottom dialog with two wheels, a unit wheel (the textHour or textDay label)
 * and a count wheel (1 to 12, then the textPermanent label), and previews when a choice made now
 * would expire. Each wheel change stores its text in mSelectHour or mSelectMinute and calls
 * updateSelectTime. That method adds the count to the current clock, rolls hours, days, months and
 * years over, shows the result in tvLiveTime, and stores the length in hours in effective_time, or
 * "-1" for permanent. The confirm button dismisses the dialog and passes effective_time to the
 * OnItemClickListener. onCreateDialog must call initView first, because every later step uses the
 * views it finds.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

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

import com.hn.library.base.BaseActivity;
import com.hn.library.picker.wheel.OnWheelChangedListener;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.DateWheelTextAdapter;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.Calendar;

public class HnRoomDatePickDialog extends AppCompatDialogFragment {

    /**
     * Holds the instance last built by newInstance; setOnItemClickListener returns this field
     * rather than this.
     */
    private static HnRoomDatePickDialog dialog;
    private OnItemClickListener listener;
    private BaseActivity mActivity;
    private ArrayList<String> mHourList = new ArrayList<>();
    private ArrayList<String> mMinuteList = new ArrayList<>();

    private TextView tvSure, tvLiveTime;
    private final int MAX_DATE_SIZE = 14;
    private final int MIN_DATE_SIZE = 1;
    private WheelView wvHour;
    private WheelView wvMinute;

    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mMinuteAdapter;

    /**
     * mSelectHour holds the unit label (textHour or textDay) and mSelectMinute holds the count
     * text ("1" to "12" or textPermanent); updateSelectTime branches on both.
     */
    private String mSelectHour = "", mSelectMinute = "";
    private String textHour = "小时", textDay = "天数", textPermanent = "永久";
    /**
     * Length of the chosen period in hours as a string ("3" for 3 hours, "120" for 5 days), or
     * "-1" for permanent; read only when confirm is clicked.
     */
    private String effective_time = "";

    public static HnRoomDatePickDialog newInstance() {
        dialog = new HnRoomDatePickDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws; mActivity is used as the context
        // for inflating, the adapters and the window width.
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_room_date_pick, null);
        initView(view);
        initData();
        initWv();
        initListener();
        //初始化一下默认时间
        mSelectHour = mHourList.get(0);
        String minuteTime = mMinuteList.get(0);
        // These defaults match the wheels' initial item 0 (hour unit, count "1"), so the preview
        // already shows one hour from now before the user scrolls.
        mSelectHour = "小时";
        mSelectMinute = "1";
        updateSelectTime();
        return initDialog(view);
    }

    private void initView(View view) {
        wvHour = view.findViewById(R.id.wvHour);
        wvMinute = view.findViewById(R.id.wvMinute);
        tvSure = view.findViewById(com.hn.library.R.id.tvSure);
        tvLiveTime = view.findViewById(R.id.tvLiveTime);
    }

    private void initData() {

        initHour();
        initMinute();
    }

    private void initHour() {

        mHourList.add(textHour);
        mHourList.add(textDay);
    }

    /**
     * Builds 13 entries, "1" to "12" with textPermanent appended right after 12, so the permanent
     * choice sits at index 12.
     */
    private void initMinute() {
        for (int i = 1; i < 13; i++) {
            mMinuteList.add(i + "");
            if (i == 12) {
                mMinuteList.add(textPermanent);
            }
        }
    }

    private void initWv() {

        //初始化小时数
        mHourAdapter = new CalendarTextAdapter(mActivity, mHourList);
        wvHour.setVisibleItems(3);
        wvHour.setViewAdapter(mHourAdapter);
        // Listeners are attached only later in initWvListener, so this initial position does not
        // call updateSelectTime; onCreateDialog sets the matching selection itself.
        wvHour.setCurrentItem(0);

        //初始化分钟数
        mMinuteAdapter = new CalendarTextAdapter(mActivity, mMinuteList);
        wvMinute.setVisibleItems(3);
        wvMinute.setViewAdapter(mMinuteAdapter);
        wvMinute.setCurrentItem(0);

        //设置选中样式
        mHourAdapter.setTextSize(14);
        mMinuteAdapter.setTextSize(14);

        //设置数据监听
        initWvListener();
    }

    private void initWvListener() {
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // newValue indexes the same list the adapter displays, so the stored text always
                // matches the visible item.
                mSelectHour = mHourList.get(newValue);
                updateSelectTime();
                //切换颜色
                String hourText = mHourAdapter.getItemText(wheel.getCurrentItem()).toString();
                setSelectColor(hourText, mHourAdapter);
            }
        });

        wvMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                mSelectMinute = mMinuteList.get(newValue);
                updateSelectTime();
                //切换颜色
                String minuteText = mMinuteAdapter.getItemText(wheel.getCurrentItem()).toString();
                setSelectColor(minuteText, mMinuteAdapter);
            }
        });

    }

    /**
     * Colours every TextView the adapter has created black when its text equals currentText and
     * gray otherwise; matching is by text, which works because neither list has duplicate entries.
     */
    private void setSelectColor(String currentText, CalendarTextAdapter mAdapter) {
        ArrayList<View> arrays = mAdapter.getTextViews();
        int size = arrays.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrays.get(i);
            String currentText2 = textvew.getText().toString();
            if (currentText.equals(currentText2)) {
                textvew.setTextColor(Color.BLACK);
            } else {
                textvew.setTextColor(Color.GRAY);
            }
        }
    }

    private void updateSelectTime() {

        // Checked before the unit, because the permanent label cannot go through Integer.parseInt
        // below; permanent ignores the unit wheel entirely.
        if (textPermanent.equals(mSelectMinute)) {

            tvLiveTime.setText(textPermanent);
            effective_time = "-1";
            return;
        }

        // Hour mode, for example 22:40 on Jan 31 with count 3: time 25 becomes 1 and day 32;
        // January rolls day 32 to 1 and month to 2, giving "YYYY/02/01 01:40" and effective_time
        // "3". Since the count is at most 12 and the hour at most 23, one 24-hour subtraction is
        // enough.
        if (textHour.equals(mSelectHour)) {
            int time = Integer.parseInt(mSelectMinute) + getHour();
            int day = getDay();
            if (time >= 24) {
                time -= 24;
                day = day + 1;
            }

            int month = getMonth();
            // The month is the current month, and one subtraction of its length is enough because
            // the day here exceeds the month length by at most one.
            switch (month) {
                case 12:
                case 10:
                case 8:
                case 7:
                case 5:
                case 3:
                case 1:
                    if (day > 31) {
                        day -= 31;
                        if (day == 0) {
                            day = 1;
                        }
                        month += 1;
                    }
                    break;
                case 2:
                    // Reached only when the current month is February, so the current Calendar's
                    // maximum day of month gives 28 or 29 for this year.
                    int febDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (day > febDays) {
                        day -= febDays;
                        if (day == 0) {
                            day = 1;
                        }
                        month += 1;
                    }
                    break;
                case 11:
                case 9:
                case 6:
                case 4:
                    if (day > 30) {
                        day -= 30;
                        if (day == 0) {
                            day = 1;
                        }
                        month += 1;
                    }
                    break;
            }

            int year = getYear();
            // Only a December rollover reaches 13, which becomes month 1 of the next year.
            if (month > 12) {
                year += 1;
                month -= 12;
                if (month == 0) {
                    month = 1;
                }
            }

            String monthTime = "";
            if (month < 10) {
                monthTime = "0" + month;
            } else {
                monthTime = month + "";
            }

            String dayTime = "";
            if (day < 10) {
                dayTime = "0" + day;
            } else {
                dayTime = "" + day;
            }
            String hourTime = "";
            if (time < 10) {
                hourTime = "0" + time;
            } else {
                hourTime = "" + time;
            }

            // Hours, days and months are zero-padded to two digits, and the minutes are always the
            // current minute from getMinute.
            String afterTime = year + "/" + monthTime + "/" + dayTime + " " + hourTime + ":" + getMinute();
            tvLiveTime.setText(afterTime);
            effective_time = mSelectMinute;
        } else if (textDay.equals(mSelectHour)) {
            // Day mode adds the count to today's day, for example Apr 25 plus 10 gives day 35,
            // which becomes May 5. With at most 12 days, a single month step is enough.
            int day = Integer.parseInt(mSelectMinute) + getDay();

            int month = getMonth();
            switch (month) {
                case 12:
                case 10:
                case 8:
                case 7:
                case 5:
                case 3:
                case 1:
                    if (day > 31) {
                        day -= 31;
                        if (day == 0) {
                            day = 1;
                        }
                        month += 1;
                    }
                    break;
                case 2:
                    int febDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (day > febDays) {
                        day -= febDays;
                        if (day == 0) {
                            day = 1;
                        }
                        month += 1;
                    }
                    break;
                case 11:
                case 9:
                case 6:
                case 4:
                    if (day > 30) {
                        day -= 30;
                        if (day == 0) {
                            day = 1;
                        }
                        month += 1;
                    }
                    break;
            }

            int year = getYear();
            if (month > 12) {
                year += 1;
                month -= 12;
                if (month == 0) {
                    month = 1;
                }
            }

            String monthTime = "";
            if (month < 10) {
                monthTime = "0" + month;
            } else {
                monthTime = month + "";
            }

            String dayTime = "";
            if (day < 10) {
                dayTime = "0" + day;
            } else {
                dayTime = "" + day;
            }

            int hour = getHour();
            String hourTime = "";
            if (hour < 10) {
                hourTime = "0" + hour;
            } else {
                hourTime = "" + hour;
            }

            String afterTime = year + "/" + monthTime + "/" + dayTime + " " + hourTime + ":" + getMinute();
            tvLiveTime.setText(afterTime);
            // Days are turned into hours for the listener, for example count 5 gives "120".
            effective_time = Integer.parseInt(mSelectMinute) * 24 + "";
        }
    }

    private void initListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener receives the value
                // after the dialog starts closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSureClick(effective_time);
                }
            }
        });
    }

    private Dialog initDialog(View view) {
        // The width is set to the full display width so the bottom-gravity dialog spans the
        // screen.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Returns the static instance for chaining after newInstance().
     */
    public HnRoomDatePickDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets show be called again on an instance that is
            // already added; any exception, such as a commit after the state is saved, is caught
            // and printed rather than thrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getYear() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }

    /**
     * 获取到当前月份
     */
    private int getMonth() {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.MONTH) + 1);
    }

    /**
     * 获取到当前天数
     */
    private int getDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 小时
     */
    private int getHour() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Zero-pads the current minute, so 5 becomes "05" and 42 stays "42".
     */
    private String getMinute() {
        Calendar now = Calendar.getInstance();
        int time = now.get(Calendar.MINUTE);
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    /**
     * Wheel adapter over a string list, using the item_date_pick layout with its text view
     * tempValue; getItemsCount and getItemText read the list directly, and getItemOther supplies
     * no second text.
     */
    private static class CalendarTextAdapter extends DateWheelTextAdapter {

        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list) {
            super(context, R.layout.item_date_pick);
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
        public CharSequence getItemOther(int index) {
            return null;
        }

        @Override
        public CharSequence getItemText(int index) {
            return "" + list.get(index);
        }
    }

    /**
     * Receives effective_time: the hours as a string, or "-1" for permanent.
     */
    public interface OnItemClickListener {
        void onSureClick(String effectiveTime);
    }

    private class MyModel {}
}
