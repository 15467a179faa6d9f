/*
 * Checks the super-admin room-seal dialog against the backend. An empty reason gives a hint and
 * sends nothing, and a padded reason seals the room with the trimmed text and removes the listener
 * from the online list. A non-admin's request reaches the backend but is refused. setUp creates
 * three users and a room, puts the guest online and marks the admin as super admin; open stores
 * the chosen user's token before showing the dialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 超管封禁房间：原因为空时只提示；填了原因后房间在后台被封、房内的人被请出，非超管被拒
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnRoomSealRoomDialogTest {

    /** 承载弹窗的页面 */
    public static class HostActivity extends BaseActivity {
        /**
         * A bare host: no layout id and empty lifecycle hooks, only an activity whose fragment
         * manager can show the dialog.
         */
        @Override
        public int getContentViewId() {
            return 0;
        }

        @Override
        public void onCreateNew(Bundle savedInstanceState) {
        }

        @Override
        public void getInitData() {
        }
    }

    private BackendServer server;
    private RoomPaths.Room room;
    private Users.User admin;
    private Users.User guest;

    @Before
    public void setUp() {
        // Started and then reset before every test, so users and rooms from an earlier test are
        // gone.
        server = BackendServer.start();
        server.reset();
        // The owner is only needed to create the room and is not kept.
        Users.User owner = server.users().create("13800000001", "房主");
        admin = server.users().create("13800000002", "超管");
        guest = server.users().create("13800000003", "听众");
        room = RoomPaths.createRoom(server, owner, "测试房", "");
        room.online.add(guest.id);
        // Only the admin joins the super-admin set; the guest stays an ordinary user for the
        // refusal test.
        server.state(RoomPaths.State.class).superAdmins.add(admin.id);
    }

    private Dialog open(Users.User as) {
        // The given user's token is stored under TOKEN, so the dialog's request goes out as that
        // user.
        HnPrefUtils.setString("TOKEN", server.users().login(as));
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        HnRoomSealRoomDialog.newInstance(room.id).show(activity.getSupportFragmentManager(), "seal");
        // Idling lets the show transaction run so the dialog exists.
        ShadowLooper.idleMainLooper();
        return HnRoomSealRoomDialog.newInstance(room.id).getDialog();
    }

    /** 点一下，再让主线程跑完（ButterKnife 的防连点在主线程上解除） */
    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void waitFor(String what, java.util.function.BooleanSupplier done) {
        // Thin wrapper over AppDriver.waitUntil for conditions that settle after a backend reply.
        AppDriver.waitUntil(what, done);
    }

    @Test
    public void emptyReasonOnlyHintsAndAReasonSealsTheRoom() throws Exception {
        Dialog d = open(admin);
        click(d, R.id.mTvSure);

        assertEquals("请输入封禁原因", ShadowToast.getTextOfLatestToast());
        // The request log has no setForbidden entry: the empty check happens before any request.
        assertFalse(server.requests().contains("/live/room/setForbidden"));

        ((EditText) d.findViewById(R.id.mEtTitle)).setText("  涉黄内容  ");
        click(d, R.id.mTvSure);
        // the server sets the flag first and then sends the others out: wait for both
        waitFor("sealed and emptied", () -> room.forbidden && !room.online.contains(guest.id));
        assertTrue(room.forbidden);
        assertEquals("涉黄内容", room.forbidRemark);
        assertFalse(room.online.contains(guest.id));
    }

    @Test
    public void anOrdinaryUserCannotSeal() throws Exception {
        Dialog d = open(guest);
        ((EditText) d.findViewById(R.id.mEtTitle)).setText("想封");
        click(d, R.id.mTvSure);
        // 等页面收到拒绝的回复：它弹出失败提示，封禁框留着
        waitFor("refusal shown", () -> ShadowDialog.getLatestDialog() instanceof HnTipDialog && ShadowDialog.getLatestDialog().isShowing());
        // The request was sent, so the refusal comes from the backend, not from a check in the
        // dialog.
        assertTrue(server.requests().contains("/live/room/setForbidden"));
        assertFalse(room.forbidden);
        assertTrue(d.isShowing());
        click(d, R.id.mTvCancel);
    }
}
