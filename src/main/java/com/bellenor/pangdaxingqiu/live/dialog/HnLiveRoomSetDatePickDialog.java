/*
 * Lets the user pick a live start time on three wheels (day, hour, minute) that start at the
 * current time, and returns the chosen text on confirm. onCreateDialog inflates the view, builds
 * the three string lists from Calendar and binds them to the wheels. It then wires the confirm
 * button, seeds the selection from the first entry of each list and shapes a bottom dialog. Wheel
 * changes update the shared selection fields and rewrite tvLiveTime, whose text is what
 * onSureClick receives. The lists count forward from the time the dialog is created, wrapping
 * month, hour and minute values.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.content.Context;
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

/**
 * 直播间时间选择
 */
public class HnLiveRoomSetDatePickDialog extends AppCompatDialogFragment {

    /**
     * Holds the instance most recently built by newInstance; setOnItemClickListener returns this
     * field rather than the receiver.
     */
    private static HnLiveRoomSetDatePickDialog dialog;

    private BaseActivity mActivity;

    private TextView tvSure;
    private WheelView wvDate;
    private WheelView wvHour;
    private WheelView wvMinute;

    private CalendarTextAdapter mDateAdapter;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mMinuteAdapter;

    private ArrayList<String> mDateList = new ArrayList<>();
    private ArrayList<String> mHourList = new ArrayList<>();
    private ArrayList<String> mMinuteList = new ArrayList<>();

    private TextView tvLiveTime;

    /**
     * Highest day offset kept, which gives 15 date entries (offsets 0 to 14).
     */
    private final int MAX_DATE_SIZE = 14;
    private final int MIN_DATE_SIZE = 1;

    /**
     * The selected parts are kept as display strings and joined by updateSelectTime.
     */
    private String mSelectDate = "";
    private String mSelectHour = "";
    private String mSelectMinute = "";

    public static HnLiveRoomSetDatePickDialog newInstance() {
        dialog = new HnLiveRoomSetDatePickDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_live_room_date_pick, null);
        initView(view);
        initData();
        initWv();
        initListener();
        // Index 0 matches setCurrentItem(0) on each wheel, so the defaults agree with what is
        // shown; tvLiveTime is not written until a wheel changes.
        mSelectDate = mDateList.get(0);
        mSelectHour = mHourList.get(0);
        mSelectMinute = mMinuteList.get(0);
        return initDialog(view);
    }

    private void initView(View view) {
        wvDate = view.findViewById(R.id.wvDate);
        wvHour = view.findViewById(R.id.wvHour);
        wvMinute = view.findViewById(R.id.wvMinute);
        tvSure = view.findViewById(R.id.tvSure);
        tvLiveTime = view.findViewById(R.id.tvLiveTime);
    }

    private void initData() {
        // One pass of 60 covers the longest list (minutes); each builder returns early once past
        // its own limit.
        for (int i = 0; i < 60; i++) {
            initDate(i);
            initHour(i);
            initMinute(i);
        }
    }

    private void initDate(int i) {
        // Offsets above 14 add nothing.
        if (i > MAX_DATE_SIZE) return;
        // getMonth gives a 1-based month; with add 0 it is at most 12.
        int displayNumMonth = getMonth(0);
        if (displayNumMonth > 12) {
            displayNumMonth = displayNumMonth - 12;
        }
        int displayNumDay = i + getDay(0);
        // The wrap uses the length of the current month. For example, on the 25th of a 30-day
        // month, offset 14 gives 39, which becomes day 9 of the next month; in December the month
        // then goes from 13 to 1.
        int daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        if (displayNumDay > daysInMonth) {
            displayNumDay = displayNumDay - daysInMonth;
            displayNumMonth = displayNumMonth + 1;//+1:到了下一个月
            if (displayNumMonth > 12) {
                displayNumMonth = displayNumMonth - 12;
            }
        }
        String show = displayNumMonth + "月" + displayNumDay + "日";
        // Offset 0 gets a fixed label instead of a month-day string.
        if (i == 0) {
            mDateList.add("现在");
        } else {
            mDateList.add(show);
        }
    }

    private void initHour(int i) {
        // Keeps offsets 0 to 24, so the hour list has 25 entries that start at the current hour.
        if (i > 24) return;
        int displayNumHour = i + getHour(0);
        // Wraps past midnight: at 22:00, offset 3 gives 25, which is shown as 01.
        if (displayNumHour >= 24) {
            displayNumHour = displayNumHour - 24;
        }
        // Pads single digits to two characters.
        if (displayNumHour < 10) {
            mHourList.add("0" + displayNumHour);
        } else {
            mHourList.add(displayNumHour + "");
        }
    }

    private void initMinute(int i) {
        // 60 entries that start at the current minute and wrap at the hour: at minute 45, offset
        // 20 gives 65, which is shown as 05.
        int displayNumMinute = i + getMinute(0);
        if (displayNumMinute >= 60) {
            displayNumMinute = displayNumMinute - 60;
        }
        if (displayNumMinute < 10) {
            mMinuteList.add("0" + displayNumMinute);
        } else {
            mMinuteList.add(displayNumMinute + "");
        }
    }

    private void initWv() {
        mDateAdapter = new CalendarTextAdapter(mActivity, mDateList);
        wvDate.setVisibleItems(3);
        wvDate.setViewAdapter(mDateAdapter);
        wvDate.setCurrentItem(0);

        mHourAdapter = new CalendarTextAdapter(mActivity, mHourList);
        wvHour.setVisibleItems(3);
        wvHour.setViewAdapter(mHourAdapter);
        wvHour.setCurrentItem(0);

        mMinuteAdapter = new CalendarTextAdapter(mActivity, mMinuteList);
        wvMinute.setVisibleItems(3);
        wvMinute.setViewAdapter(mMinuteAdapter);
        wvMinute.setCurrentItem(0);

        mDateAdapter.setTextSize(14);
        mHourAdapter.setTextSize(14);
        mMinuteAdapter.setTextSize(14);
        initWvListener();
    }

    private void initWvListener() {
        wvDate.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is an index into the same list that the adapter shows.
                mSelectDate = mDateList.get(newValue);
                updateSelectTime();
            }
        });

        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mSelectHour = mHourList.get(newValue);
                updateSelectTime();
            }
        });

        wvMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mSelectMinute = mMinuteList.get(newValue);
                updateSelectTime();
            }
        });

    }

    private void updateSelectTime() {
        // The label is the date entry, a space, then hour:minute, for example the date followed by
        // 09:05.
        tvLiveTime.setText(mSelectDate + " " + mSelectHour + ":" + mSelectMinute);
    }

    private void initListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then passes the label text; if no wheel has moved, this
                // is whatever tvLiveTime holds from the layout.
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.onSureClick(tvLiveTime.getText().toString());
            }
        });
    }

    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width; the height is left to the layout.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    private OnItemClickListener listener;

    public HnLiveRoomSetDatePickDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets show be called again on an instance that was
            // already added; any exception is printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        /**
         * 确定
         *
         * @param date 选中的日期
         */
        void onSureClick(String date);

    }

    private int getMonth(int add) {
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12 before add is applied.
        return Calendar.getInstance().get(Calendar.MONTH) + 1 + add;
    }

    private int getDay(int add) {
        return Calendar.getInstance().get(Calendar.DATE) + add;
    }

    private int getHour(int add) {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + add;
    }

    private int getMinute(int add) {
        return Calendar.getInstance().get(Calendar.MINUTE) + add;
    }

    /**
     * Adapts a string list to a wheel using item_date_pick and its tempValue text view; it keeps a
     * reference to the caller's list.
     */
    private static class CalendarTextAdapter extends DateWheelTextAdapter {

        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list) {
            super(context, R.layout.item_date_pick);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Concatenation turns a null entry into the text "null" instead of failing.
            return "" + list.get(index);
        }

        @Override
        public CharSequence getItemOther(int index) {
            return null;
        }
    }
}
