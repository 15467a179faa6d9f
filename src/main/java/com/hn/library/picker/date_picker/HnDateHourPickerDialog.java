/*
 * Extends the date picker with an hour wheel added after the parent's wheels. On confirm the
 * parent runs its own handling first. OnBirthHourListener then receives the year, month and day
 * from the parent along with the selected hour label. With isNowDate the hour wheel starts at the
 * current hour.
 */
package com.hn.library.picker.date_picker;

import android.content.Context;

import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.ListWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日 + 小时选择框；小时为两位数 "00"~"23"
 */
public class HnDateHourPickerDialog extends HnDatePickerDialog {

    public interface OnBirthHourListener {
        void onClick(String year, String month, String day, String hour);
    }

    private final WheelView mWheelHour;
    private final ListWheelTextAdapter mHourAdapter;
    private OnBirthHourListener mHourListener;

    public HnDateHourPickerDialog(Context context) {
        this(context, false);
    }

    public HnDateHourPickerDialog(Context context, boolean isNowDate) {
        super(context, isNowDate, Calendar.getInstance());
        // Adds one more wheel through the parent's addWheel.
        mWheelHour = addWheel();
        List<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            // Pads hours to two digits; e.g. 7 becomes "07", so each list index equals its hour.
            hours.add(h < 10 ? "0" + h : String.valueOf(h));
        }
        mHourAdapter = new ListWheelTextAdapter(context, hours, "时");
        mWheelHour.setViewAdapter(mHourAdapter);
        if (isNowDate) {
            // HOUR_OF_DAY gives 0 to 23, which is also the wheel index of that hour.
            mWheelHour.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        }
    }

    public void setBirthdayListener(OnBirthHourListener listener) {
        mHourListener = listener;
    }

    public WheelView getHourWheel() {
        return mWheelHour;
    }

    @Override
    protected void onSure() {
        // The parent's confirm handling runs before the hour listener.
        super.onSure();
        if (mHourListener != null) {
            mHourListener.onClick(getYear(), getMonth(), getDay(), mHourAdapter.getValue(mWheelHour.getCurrentItem()));
        }
    }
}
