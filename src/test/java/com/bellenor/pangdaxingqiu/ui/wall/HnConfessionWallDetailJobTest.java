/*
 * Opens the confession wall detail screen with only a wall id extra and waits for its header to
 * fill from the backend. It then drives an empty send, a real comment and a like. Each step is
 * checked both in the views and in the CommunityPaths wall record that the backend keeps. setUp
 * signs "me" in and seeds one wall from "her" to "me".
 */
package com.bellenor.pangdaxingqiu.ui.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.CommunityScreens;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 表白墙详情（系统消息按墙 id 打开）：显示墙的内容，空评论不发，评论后出现在列表和后台，爆墙计数
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnConfessionWallDetailJobTest {

    private BackendServer server;
    private CommunityPaths.Wall wall;

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000151", "我");
        Users.User her = server.users().create("13800000152", "她");
        CommunityScreens.signIn(server, me);
        // The wall record returned here is the backend's own state, so the test reads its replies
        // and likes directly.
        wall = CommunityPaths.addWall(server, her.id, me.id, "生日快乐");
    }

    @Test
    public void replyAndLikeOnTheWall() {
        // 与 HnSystemNoticeActivity 的 HnConfessionWallDetailActivity.luncher(this, null, id) 相同的 intent
        HnConfessionWallDetailActivity activity = (HnConfessionWallDetailActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), HnConfessionWallDetailActivity.class)
                        .putExtra("id", wall.id)).get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The wall's content, author and like counter sit in the adapter's header layout, not in
        // the activity's root views.
        View head = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout();
        TextView content = head.findViewById(R.id.mTvContent);
        // The detail loads asynchronously, so the test polls until the header text matches the
        // seeded content.
        AppDriver.waitUntil("wall detail", () -> "生日快乐".contentEquals(content.getText()));
        assertEquals("她", ((TextView) head.findViewById(R.id.mTvName)).getText().toString());

        // 什么都没写就点发送：提示，不发请求
        activity.findViewById(R.id.mTvSend).performClick();
        assertEquals("输入评论内容", ShadowToast.getTextOfLatestToast());
        // wall.replies is the backend record, so an empty list shows that no comment request was
        // accepted.
        assertTrue(wall.replies.isEmpty());
        // Pending main-thread work is drained before the next click so the two sends do not
        // overlap.
        AppDriver.idle();

        ((TextView) activity.findViewById(R.id.mTvChatMsg)).setText("谢谢");
        activity.findViewById(R.id.mTvSend).performClick();
        // 头部之外多出一行
        AppDriver.waitUntil("reply shown", () -> list.getAdapter().getItemCount() > 1 && wall.replies.size() == 1);
        assertEquals("谢谢", wall.replies.get(0).content);
        // A successful send also clears the input box.
        assertEquals("", ((TextView) activity.findViewById(R.id.mTvChatMsg)).getText().toString());

        TextView like = head.findViewById(R.id.mTvLike);
        like.performClick();
        // The counter goes from empty to "1" only after the backend answers, hence the wait.
        AppDriver.waitUntil("liked", () -> "1".contentEquals(like.getText()));
        assertEquals(1, wall.likes.size());
        // The like view's selected state is what marks the current user as having liked.
        assertTrue(like.isSelected());
    }
}
