/*
 * Bottom-sheet dialog with three wheels for year, month and day that never lets the user pick a
 * day after mToday. The constructor builds the layout in code and fills the year wheel from
 * START_YEAR to the current year. It then calls updateMonths and updateDays in that order, so each
 * narrower list is built from the already-clamped wider one. The same two methods rerun from
 * change listeners when the year or month moves. Tapping confirm reads the wheel indexes through
 * getYear, getMonth and getDay, passes them unpadded to the single registered listener, and closes
 * the dialog.
 */
package com.hn.library.picker.date_picker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.ListWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 底部年月日选择框：年从 START_YEAR 到今年，不能选今天以后；月份、天数随年月联动。
 * isNowDate 为 true 时初始选中今天（查账单等），否则初始选中 DEFAULT_YEAR-01-01（生日）。
 * 确定后回调的年月日都不补零。
 */
public class HnDatePickerDialog extends Dialog {

    /**
     * Receives the confirmed selection as unpadded decimal strings, for example "7" rather than
     * "07".
     */
    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    /**
     * First entry of the year wheel; year = START_YEAR + wheel index, so index 0 is 1950.
     */
    static final int START_YEAR = 1950;
    /**
     * Initial year when isNowDate is false: index DEFAULT_YEAR - START_YEAR = 45, clamped to the
     * last year shown.
     */
    static final int DEFAULT_YEAR = 1995;

    protected final Context mContext;
    protected final LinearLayout mWheelRow;
    protected final WheelView mWheelYear, mWheelMonth, mWheelDay;
    /**
     * Upper bound for every choice: the year wheel ends at its year, and its month and day cap the
     * month and day lists.
     */
    private final Calendar mToday;
    private OnBirthListener mListener;

    public HnDatePickerDialog(Context context) {
        this(context, false);
    }

    public HnDatePickerDialog(Context context, boolean isNowDate) {
        this(context, isNowDate, Calendar.getInstance());
    }

    /** today：可选的最晚一天 */
    HnDatePickerDialog(Context context, boolean isNowDate, Calendar today) {
        // The today parameter fixes the latest selectable day instead of reading the clock here;
        // the public constructors pass Calendar.getInstance().
        super(context, R.style.PXDialog);
        mContext = context;
        mToday = today;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(R.string.comm_dialog_cancel_libviews, 0xFF999999);
        cancel.setId(R.id.tvCancel);
        TextView sure = barButton(R.string.comm_dialog_sure_libviews, 0xFFFF5C8D);
        sure.setId(R.id.tvSure);
        // Each button takes half of the 48 dp bar through weight 1 on a zero width; the gravity
        // set next pushes cancel to the left edge and confirm to the right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        cancel.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        sure.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        root.addView(bar);
        mWheelRow = new LinearLayout(context);
        mWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        // Wheels are added in this order, so mWheelRow shows year, month, day from left to right.
        mWheelYear = addWheel();
        mWheelMonth = addWheel();
        mWheelDay = addWheel();
        root.addView(mWheelRow);
        setContentView(root);

        List<String> years = new ArrayList<>();
        // Years are inclusive at both ends: if today's year were START_YEAR + 74, the list would
        // hold 75 entries.
        for (int y = START_YEAR; y <= mToday.get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        mWheelYear.setViewAdapter(new ListWheelTextAdapter(context, years, "年"));
        if (isNowDate) {
            // Last entry is today's year.
            mWheelYear.setCurrentItem(years.size() - 1);
        } else {
            mWheelYear.setCurrentItem(Math.min(DEFAULT_YEAR - START_YEAR, years.size() - 1));
        }
        // Called directly because the change listeners are added only further down, so these
        // initial setCurrentItem calls do not trigger the cascade.
        updateMonths();
        if (isNowDate) {
            // Calendar.MONTH is zero based, which already matches the month wheel index; the month
            // list for the current year ends at this index, so the index is in range.
            mWheelMonth.setCurrentItem(mToday.get(Calendar.MONTH));
        }
        updateDays();
        if (isNowDate) {
            // DAY_OF_MONTH starts at 1, so 1 is subtracted to get the index; the day list for the
            // current month ends exactly here.
            mWheelDay.setCurrentItem(mToday.get(Calendar.DAY_OF_MONTH) - 1);
        }
        // The year change rebuilds the months first, since they may shrink in the current year,
        // and then the days, because the day count depends on the clamped month.
        mWheelYear.addChangingListener((wheel, oldValue, newValue) -> {
            updateMonths();
            updateDays();
        });
        mWheelMonth.addChangingListener((wheel, oldValue, newValue) -> updateDays());

        cancel.setOnClickListener(v -> dismiss());
        // onSure runs before dismiss so the wheels are read in their final state; subclasses can
        // override onSure.
        sure.setOnClickListener(v -> {
            onSure();
            dismiss();
        });

        // Pins the dialog to the bottom and stretches it to the full screen width; this is skipped
        // if the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView barButton(int text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(mContext);
        wheel.setVisibleItems(5);
        mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private int selectedYear() {
        // Turns an index back into a year: index 45 gives 1995.
        return START_YEAR + mWheelYear.getCurrentItem();
    }

    /** 今年只能选到本月 */
    private void updateMonths() {
        // In the current year only months up to today's are listed: Calendar.MONTH 2 gives max 3,
        // so months 1 to 3; other years get 12.
        int max = selectedYear() == mToday.get(Calendar.YEAR) ? mToday.get(Calendar.MONTH) + 1 : 12;
        // The index is read before the adapter swap. The new list has the same leading entries, so
        // the old index is kept when it still fits and otherwise moves to the last month.
        int current = mWheelMonth.getCurrentItem();
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= max; m++) {
            months.add(String.valueOf(m));
        }
        mWheelMonth.setViewAdapter(new ListWheelTextAdapter(mContext, months, "月"));
        mWheelMonth.setCurrentItem(Math.min(current, max - 1));
    }

    /** 按年月算天数（闰年二月 29 天），本月只能选到今天 */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Clearing drops the current time fields, so only the year, the month and day 1 take part
        // in computing the month length.
        c.clear();
        c.set(selectedYear(), mWheelMonth.getCurrentItem(), 1);
        // Actual month length for that year, so February gives 29 in a leap year and 28 otherwise.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // In today's month the list ends at today's day; day 10 gives entries 1 to 10.
        if (selectedYear() == mToday.get(Calendar.YEAR) && mWheelMonth.getCurrentItem() == mToday.get(Calendar.MONTH)) {
            max = mToday.get(Calendar.DAY_OF_MONTH);
        }
        int current = mWheelDay.getCurrentItem();
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(String.valueOf(d));
        }
        mWheelDay.setViewAdapter(new ListWheelTextAdapter(mContext, days, "日"));
        // Keeps the previous day index when possible; going from a 31-day month to a 30-day one
        // moves index 30 to 29.
        mWheelDay.setCurrentItem(Math.min(current, max - 1));
    }

    protected String getYear() {
        return String.valueOf(selectedYear());
    }

    protected String getMonth() {
        // Month and day strings are index + 1, matching the labels without the unit suffix.
        return String.valueOf(mWheelMonth.getCurrentItem() + 1);
    }

    protected String getDay() {
        return String.valueOf(mWheelDay.getCurrentItem() + 1);
    }

    protected void onSure() {
        if (mListener != null) {
            mListener.onClick(getYear(), getMonth(), getDay());
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }

    public WheelView getYearWheel() {
        return mWheelYear;
    }

    public WheelView getMonthWheel() {
        return mWheelMonth;
    }

    public WheelView getDayWheel() {
        return mWheelDay;
    }

    /**
     * Finds the confirm TextView through the id assigned to it in the constructor.
     */
    public View getSureView() {
        return findViewById(R.id.tvSure);
    }
}
