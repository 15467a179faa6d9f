/*
 * Shows the violation-warning dialog in its two modes on a plain FragmentActivity. Received mode
 * shows a composed text with only a know-it button and a hidden input; input mode refuses blank
 * content with a toast and stays open.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.R;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 违规提醒：收到的提醒显示房间号和内容、只有“知道了”；超管输入提醒时内容为空只提示
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnRoomSuperHintInputDialogTest {

    /**
     * input picks the mode and content fills the warning; the last id, 101001, is the room number
     * the received text shows.
     */
    private Dialog show(boolean input, String content) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HnRoomSuperHintInputDialog dialog = HnRoomSuperHintInputDialog.newInstance(input, content, "1001", "101001");
        dialog.show(activity.getSupportFragmentManager(), "hint");
        ShadowLooper.idleMainLooper();
        return dialog.getDialog();
    }

    @Test
    public void aReceivedWarningShowsTheRoomAndTheText() {
        Dialog d = show(false, "请文明发言");
        TextView content = d.findViewById(R.id.mTvContent);
        // The text is 房间, then the room id, then 违规提醒：, then the content, in that order.
        assertEquals("房间101001违规提醒：请文明发言", content.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.mEtInput).getVisibility());
        d.findViewById(R.id.mTvKnow).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void aBlankWarningIsNotSent() {
        Dialog d = show(true, "");
        // With empty content the send tap only gives the hint, and the dialog stays shown.
        d.findViewById(R.id.mTvSure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入违规提醒内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
