/*
 * Runs the room report flow end to end in Robolectric against a local backend. A listener enters
 * another user's room and opens the report page from the room's top-right menu. The page blocks
 * the first submit because no type is chosen, and the second because there is no evidence picture.
 * The third submit is stored on the backend, and the test checks every field. RoomScreens handles
 * entering the room and tapping menu items, while UserScreens and AppDriver handle clicks, toasts
 * and waits. tearDown signs IM out so the next test starts without a logged-in service.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 举报房间：侧栏“举报房间”打开举报页；不选类型、不传证据图都被拦下，选了类型、传了图后举报交到后端，页面关掉。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomReportJobTest {

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    public void aRoomReportNeedsATypeAndAPictureThenReachesTheBackend() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000371", "我");
        Users.User owner = server.users().create("13800000372", "吵闹房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "吵闹的房", null);
        Activity screen = RoomScreens.enter(me, room);
        // Storage read and write permissions are granted before the report page opens, ahead of
        // picking the evidence picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        RoomScreens.menu(screen, "举报房间");
        Activity report = UserScreens.next(screen, HnRoomReportActivity.class);
        // The page's texts are passed as the failure message, so a mismatch prints what was
        // actually shown; the header names the room owner, not the room.
        assertTrue(UserScreens.texts(report), UserScreens.texts(report).contains("举报房间：吵闹房主"));
        UserScreens.click(report, R.id.mTvCommit);
        assertEquals(report.getString(R.string.please_select_report_type), ShadowToast.getTextOfLatestToast());

        RecyclerView types = report.findViewById(R.id.mTypeRecycler);
        // Child 1 of the laid-out type list is tapped, and the backend later records its title as
        // "侮辱诋毁", so this index is tied to that assertion.
        RoomScreens.laidOut(types).getChildAt(1).findViewById(R.id.rlRoot).performClick();
        ((EditText) report.findViewById(R.id.mEtReason)).setText("一直骂人");
        UserScreens.click(report, R.id.mTvCommit);
        assertEquals("请上传违规证据图", ShadowToast.getTextOfLatestToast());

        // 加证据图：相册选择器（开机后 600 毫秒内不开）交回一张图，上传后排在加号前
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView images = report.findViewById(R.id.mImageRecycler);
        RoomScreens.laidOut(images).getChildAt(0).findViewById(R.id.mIvAddImage).performClick();
        AppDriver.pickPicture("proof.png");
        // The image list starts with only the add cell; a count of 2 means the uploaded picture
        // now sits in front of it.
        AppDriver.waitUntil("picture uploaded", () -> images.getAdapter().getItemCount() == 2);

        // Waits 1.1 s so this commit tap falls outside the one-second anti-repeat window after the
        // earlier commit taps.
        UserScreens.pause(1100);
        UserScreens.click(report, R.id.mTvCommit);
        // Keeps the backend's live reports list; the wait below polls this same list until the
        // submission lands.
        java.util.List<Map<String, String>> reports = server.state(RoomPaths.State.class).reports;
        AppDriver.waitUntil("reported", () -> !reports.isEmpty());
        assertEquals(room.id, reports.get(0).get("room_id"));
        assertEquals("侮辱诋毁", reports.get(0).get("title"));
        assertEquals("一直骂人", reports.get(0).get("content"));
        // Only the prefix is checked: the evidence value must be a URL under the local server's
        // upload path, showing the picture was uploaded before the report was sent.
        assertTrue(reports.get(0).get("images").startsWith(server.url() + "/files/upload/"));
    }
}
