/*
 * Shows the owner's empty-seat operation dialog with a given seat state, heart-value state and
 * countdown. Each listener callback is recorded as a string, so the tests can check labels,
 * visibility and which callback a tap fires with which flags.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * 房主点空麦位的操作弹窗：锁麦/解锁、定时开/关、清空心动值按麦位和房间状态变化
 */
@RunWith(RobolectricTestRunner.class)
public class HnRoomMicOperateDialogTest {

    /**
     * Callbacks in arrival order, as "timer <isStart>", "clear" or "click <isLock> <needConfirm>";
     * JUnit makes a new instance per test method, so each test starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * seatOpen and heartOpen are Y or N; the tests pair a countdown of 0 with the start label and
     * 30 with a stop tap.
     */
    private Dialog show(String seatOpen, String heartOpen, int countDown) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HnRoomMicOperateDialog dialog = HnRoomMicOperateDialog.newInstance(seatOpen, heartOpen, countDown)
                .setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                    @Override
                    public void onTimer(boolean isStart) {
                        calls.add("timer " + isStart);
                    }

                    @Override
                    public void onClearHeartbeat() {
                        calls.add("clear");
                    }

                    @Override
                    public void onClick(boolean isLock, boolean needConfirm) {
                        calls.add("click " + isLock + " " + needConfirm);
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "micOperate");
        ShadowLooper.idleMainLooper();
        return dialog.getDialog();
    }

    @Test
    public void openSeatWithoutTimerLocksAndStartsTimer() {
        Dialog d = show("Y", "Y", 0);
        TextView lock = d.findViewById(R.id.mTvLock);
        assertEquals("锁麦", lock.getText().toString());
        assertEquals("开始倒计时", ((TextView) d.findViewById(R.id.mTvTimer)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.mTvClearHeartbeat).getVisibility());
        // The listener records straight from the click, so calls is read without idling; an open
        // seat gives isLock true and needConfirm true.
        lock.performClick();
        assertEquals("click true true", calls.get(0));
    }

    @Test
    public void lockedSeatWithTimerUnlocksAndStopsTimer() {
        // A locked seat with a countdown of 30: the lock label offers unlocking and the
        // clear-heartbeat item is hidden.
        Dialog d = show("N", "N", 30);
        TextView lock = d.findViewById(R.id.mTvLock);
        assertEquals("解锁麦位", lock.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.mTvClearHeartbeat).getVisibility());
        // With a countdown set, the timer item fires onTimer(false), a stop.
        d.findViewById(R.id.mTvTimer).performClick();
        assertEquals("timer false", calls.get(0));

        // calls is cleared and a fresh dialog shown, so the next event is again at index 0.
        calls.clear();
        d = show("N", "N", 30);
        // The mic-manage item on a locked seat fires onClick(false, false).
        d.findViewById(R.id.mTvMicManage).performClick();
        assertEquals("click false false", calls.get(0));
    }
}
