/*
 * Checks the wheel view, the date picker dialog and the address picker task the way screens use
 * them. The wheel tests cover range handling, cyclic wrap-around, change callbacks, and a touch
 * scroll that the looper then settles. The date test covers the default date, leap-year day counts
 * with clamping of the selected day, and the limit to today. The address test covers the starting
 * selection and the city remembered after confirm.
 */
package com.hn.library.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.view.ContextThemeWrapper;

import android.app.Dialog;

import com.hn.library.picker.address_picker.City;
import com.hn.library.picker.address_picker.HnAddressPickerTask;
import com.hn.library.picker.address_picker.Province;
import com.hn.library.picker.date_picker.HnDatePickerDialog;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.ListWheelTextAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** 滚轮与日期选择：范围、循环、联动 */
@RunWith(RobolectricTestRunner.class)
public class LibViewsPickerTest {

    private Activity activity;
    private ContextThemeWrapper themed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        themed = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    /** 时长选择框：越界的下标非循环时不生效，循环时取模；变化才回调 */
    @Test
    public void wheelKeepsItsRange() {
        WheelView wheel = new WheelView(themed);
        // Three items, shown with a unit suffix.
        wheel.setViewAdapter(new ListWheelTextAdapter(themed, Arrays.asList("1", "2", "3"), "天"));
        List<String> changes = new ArrayList<>();
        // Records old>new pairs; the listener fires only when the index actually changes.
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        // 5 is out of range for three items in non-cyclic mode, so the index stays 0 and no change
        // is reported.
        wheel.setCurrentItem(5);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(2);
        // Setting 2 again is not a change, so the list holds only one 0>2 entry.
        wheel.setCurrentItem(2);
        wheel.setCyclic(true);
        // Cyclic mode takes 4 modulo 3 = 1, which adds the 2>1 entry.
        wheel.setCurrentItem(4);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals("[0>2, 2>1]", changes.toString());
    }

    /** 手指上滑两格：停下后选中项加 2，回调开始/结束滚动 */
    @Test
    public void wheelScrollsByTouchAndReportsValue() {
        WheelView wheel = new WheelView(themed);
        wheel.setViewAdapter(new ListWheelTextAdapter(themed, Arrays.asList("1", "2", "3", "4", "5", "6"), "时"));
        // Five visible rows, so each row is a fifth of the view's height.
        wheel.setVisibleItems(5);
        activity.setContentView(wheel, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs layout so getHeight and getWidth are real before the touch positions are computed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        wheel.addScrollingListener(new com.hn.library.picker.wheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("start");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("end" + w.getCurrentItem());
            }
        });
        // Height of one row in pixels.
        int item = wheel.getHeight() / 5;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves, 50 ms apart, each raising the finger a twentieth of two rows, spread
            // over one second.
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y - 2 * item * i / 20f, 0));
        }
        // The finger lifts exactly two rows above where it started, one second after the last
        // move.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, y - 2 * item, 0));
        // One second of looper time lets the wheel settle and fire onScrollingFinished.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Moving up two rows advances the selection from 0 to 2.
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[start, end2]", events.toString());
    }

    /** 编辑资料选生日：默认 1995-1-1；闰年二月 29 天；今年只能选到今天 */
    @Test
    public void datePickerFollowsCalendarAndStopsAtToday() {
        HnDatePickerDialog dialog = new HnDatePickerDialog(themed);
        String[] picked = new String[3];
        dialog.setBirthdayListener((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        dialog.show();
        // Confirming without touching any wheel reports the default date.
        dialog.getSureView().performClick();
        assertEquals("1995-1-1", picked[0] + "-" + picked[1] + "-" + picked[2]);

        // Year indices count from 1950, so index 50 is 2000.
        dialog.getYearWheel().setCurrentItem(2000 - 1950);
        // Day index 30 is the 31st.
        dialog.getDayWheel().setCurrentItem(30);
        // Month index 1 is February; in the leap year 2000 the day wheel shrinks to 29 items, and
        // the 31st is clamped to index 28, the 29th.
        dialog.getMonthWheel().setCurrentItem(1);
        assertEquals(29, dialog.getDayWheel().getViewAdapter().getItemsCount());
        assertEquals(28, dialog.getDayWheel().getCurrentItem());
        // 2001 is not a leap year: February has 28 days, so the selected day clamps to index 27.
        dialog.getYearWheel().setCurrentItem(2001 - 1950);
        assertEquals(27, dialog.getDayWheel().getCurrentItem());

        Calendar today = Calendar.getInstance();
        // With true the wheels end at today: months run up to the current one, days up to today,
        // and today is selected; the expected values come from the run date.
        HnDatePickerDialog now = new HnDatePickerDialog(themed, true);
        assertEquals(today.get(Calendar.MONTH) + 1, now.getMonthWheel().getViewAdapter().getItemsCount());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), now.getDayWheel().getViewAdapter().getItemsCount());
        assertEquals(today.get(Calendar.DAY_OF_MONTH) - 1, now.getDayWheel().getCurrentItem());
    }

    /** 编辑资料选城市：停在上次选的省市，确定后回调省市并记住 */
    @Test
    public void addressPickerStartsAtLastPickAndReportsIt() {
        HnAddressPickerTask task = new HnAddressPickerTask(activity, null);
        String[] picked = new String[3];
        // The starting province and city are given as the last pick, with no area and the flag set
        // to false.
        Dialog dialog = task.showAddressDialog(new Province("广东省"), new City("深圳市"), null, false,
                (province, city, area) -> {
                    picked[0] = province;
                    picked[1] = city;
                    picked[2] = area;
                });
        dialog.findViewById(com.hn.library.R.id.tvSure).performClick();
        // The area is reported as an empty string, hence the trailing space.
        assertEquals("广东省 深圳市 ", picked[0] + " " + picked[1] + " " + picked[2]);
        // The task keeps the confirmed city for the next time it opens.
        assertEquals("深圳市", task.getSelectCity().getAreaName());
    }
}
