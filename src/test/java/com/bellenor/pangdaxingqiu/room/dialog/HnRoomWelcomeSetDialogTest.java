/*
 * Drives the room welcome dialog against the backend. It opens with the room's current welcome and
 * refuses a blank one with a hint and no request. It saves a trimmed new one and closes, but keeps
 * the old welcome and stays open when an ordinary user is refused. setUp gives the room a known
 * welcome, open signs in as the given user and shows the dialog, and waitForReply waits on the
 * toast shown when the backend answers.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 房间欢迎语：打开时带出现有的欢迎语，清空后提交只提示，填写后保存到房间；普通用户被拒
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnRoomWelcomeSetDialogTest {

    private BackendServer server;
    private RoomPaths.Room room;
    private Users.User owner;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        owner = server.users().create("13800000011", "房主");
        room = RoomPaths.createRoom(server, owner, "欢迎房", "");
        // The dialog gets this value through newInstance, so its input starts with it.
        room.welcome = "欢迎光临";
    }

    private Dialog open(Users.User as) {
        // Storing the user's token under TOKEN makes the save request go out as that user.
        HnPrefUtils.setString("TOKEN", server.users().login(as));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HnRoomWelcomeSetDialog dialog = HnRoomWelcomeSetDialog.newInstance(room.id, room.welcome);
        dialog.show(activity.getSupportFragmentManager(), "welcome");
        ShadowLooper.idleMainLooper();
        return dialog.getDialog();
    }

    /** 等页面收到 path 的回复：它提示 toast 这句话 */
    private void waitForReply(String path, String toast) {
        // Only the toast text decides the wait; path just labels it in the failure message.
        AppDriver.waitUntil(path + " answered: " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearedWordOnlyHintsAndANewWordIsSaved() throws Exception {
        Dialog d = open(owner);
        EditText input = d.findViewById(R.id.mEtInput);
        assertEquals("欢迎光临", input.getText().toString());

        // Spaces only count as empty: the hint is read right after the click with no idling, and
        // no setWelcome request is logged.
        input.setText("   ");
        d.findViewById(R.id.mTvSure).performClick();
        assertEquals("请输入欢迎语", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/live/room/setWelcome"));

        // Surrounding spaces are trimmed before saving, so the room ends with 欢迎来到派对.
        input.setText(" 欢迎来到派对 ");
        d.findViewById(R.id.mTvSure).performClick();
        // The latest toast is still the empty-input hint here, so the wait only ends on the new
        // success toast.
        waitForReply("/live/room/setWelcome", "欢迎语设置成功");
        assertEquals("欢迎来到派对", room.welcome);
        assertEquals("欢迎语设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }

    @Test
    public void anOrdinaryUserIsRefused() throws Exception {
        // Created after setUp, this user is not the room's owner.
        Users.User guest = server.users().create("13800000012", "听众");
        Dialog d = open(guest);
        ((EditText) d.findViewById(R.id.mEtInput)).setText("我来改");
        d.findViewById(R.id.mTvSure).performClick();
        waitForReply("/live/room/setWelcome", "没有权限");
        assertEquals("欢迎光临", room.welcome);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // On refusal the dialog stays open and the welcome is unchanged.
        assertTrue(d.isShowing());
    }
}
