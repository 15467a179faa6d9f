/*
 * Tests publishing from the community plaza against an in-process backend. setUp signs in a user
 * and grants storage permissions, then the first test sends empty content, types text, picks an
 * image and publishes. It checks the stored post's text, type and uploaded image URL, that the
 * plaza's "time" list shows the post, and that the publish page finishes. The second test clears
 * the user's phone so that a publish attempt goes to the bind-phone hint instead of the publish
 * page.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.hn.library.HnBaseApplication;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 在社区广场点发布：什么都没写就发只提示；写上文字、从相册选一张图发出，图先上传，动态带着图进了后台，
 * 发布页关掉，广场“最新”里出现这条
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnCommunityPublishJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        me = server.users().create("13800000163", "我");
        CommunityScreens.signIn(server, me);
        // With both permissions granted, the image button's storage check passes and the picker
        // opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void publishTextWithAPicture() throws Exception {
        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        // This button on the plaza opens the publish page.
        plaza.findViewById(R.id.mIvPublish).performClick();
        Activity publish = CommunityScreens.next(plaza, HnCommunityPublishActivity.class);

        // Sending with no text and no image shows a prompt and stores nothing.
        publish.findViewById(R.id.mTvSure).performClick();
        assertEquals("请分享这一刻的想法", ShadowToast.getTextOfLatestToast());
        // Lets that toast settle before the text is typed.
        AppDriver.idle();

        ((EditText) publish.findViewById(R.id.mEtContent)).setText("周末去爬山");
        // 打字花了一秒（相册在开机后 600 毫秒内不开）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker only opens once the clock has run past the start-up delay, so the one-second
        // advance above comes first.
        publish.findViewById(R.id.mIvImage).performClick();
        // 存储权限查过之后打开相册
        // 相册里选中一张（选择器把结果交给发布页登记的回调）
        AppDriver.pickPicture("hill.png");

        // Text and one image are ready, so this send should pass validation.
        publish.findViewById(R.id.mTvSure).performClick();
        // The upload and the post request finish asynchronously, so the backend's post list is
        // polled until it is no longer empty.
        AppDriver.waitUntil("published", () -> !server.state(CommunityPaths.State.class).posts.isEmpty());
        CommunityPaths.Post post = server.state(CommunityPaths.State.class).posts.get(0);
        assertEquals("周末去爬山", post.content);
        // Attaching a picture makes the post's type image.
        assertEquals("image", post.type);
        // The image URL points at the backend's upload path, which shows the picture was uploaded
        // before the post was created.
        assertTrue(post.images.startsWith(server.url() + "/files/upload/"));

        // The plaza under the publish page refreshes its 最新 list and shows the new post.
        RecyclerView list = CommunityScreens.list(plaza, "time");
        AppDriver.waitUntil("new post in the feed", () -> ((HsCommunityAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("周末去爬山", ((TextView) CommunityScreens.row(list, 0).findViewById(R.id.mTvContent)).getText().toString());
        // “发布动态成功”的提示消失后发布页关掉
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The page finishes only after the success toast's time has passed, which is why the clock
        // is advanced first.
        assertTrue(publish.isFinishing());
    }

    /** 没绑手机的用户点发布：后台拒绝（10010），打开绑定手机提示页，不进发布页 */
    @Test
    public void withoutAPhonePublishingAsksToBindOne() {
        // An empty phone makes the backend refuse the publish request.
        me.phone = "";
        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        plaza.findViewById(R.id.mIvPublish).performClick();
        // The refusal leads to the bind-phone hint; reaching any other activity, including the
        // publish page, fails here.
        CommunityScreens.next(plaza, HnBindPhoneHintActivity.class);
    }
}
