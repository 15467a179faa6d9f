/*
 * Tests the 我的动态 screen, whose list is tagged "mine", against an in-process backend. Each test
 * builds its own backend and users inline instead of in a setUp, then seeds posts and opens
 * HnCommunityMyRelateActivity. The tests cover filtering to the signed-in user's posts, deleting a
 * post through the more menu and its confirm dialog, pull-to-refresh after the backend loses every
 * post, and retrying a failed second page. Backend state is checked through server.state and the
 * request log, and the UI through the list adapter, which each test reads directly.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityMyRelateActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.hn.library.HnBaseApplication;
import com.hn.library.refresh.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.CommunityPaths;
import server.Reply;
import server.Users;

/**
 * 我的动态（“我的”页打开 HnCommunityMyRelateActivity）：“发帖”只列我发的
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnCommunityMyRelateJobTest {

    @Test
    public void myPostsListOnlyMine() {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000167", "我");
        Users.User her = server.users().create("13800000168", "她");
        CommunityScreens.signIn(server, me);
        CommunityPaths.addPost(server, me.id, "我的第一条");
        CommunityPaths.addPost(server, her.id, "她的动态");

        Activity mine = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityMyRelateActivity.class));
        // "mine" is the 发帖 list, which should hold only posts by the signed-in user.
        RecyclerView list = CommunityScreens.list(mine, "mine");
        // The wait needs both the index request and at least one item, so it cannot pass on stale
        // or empty data.
        AppDriver.waitUntil("my posts", () -> server.requests().contains("/user/shortposts/index")
                && ((HsCommunityAdapter) list.getAdapter()).getData().size() > 0);
        // Lets any further items arrive, so the count below would catch her post if it were
        // listed.
        AppDriver.idle();
        assertEquals(1, ((HsCommunityAdapter) list.getAdapter()).getData().size());
        assertEquals("我的第一条", ((HsCommunityAdapter) list.getAdapter()).getData().get(0).getShort_posts_word());
    }

    /** 我的第三条动态（菜单只有“收藏”“删除”两行）从“更多”里删掉：后台删了，列表里也没了 */
    @Test
    public void deletingMyThirdPostTakesItOffTheList() {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000169", "我");
        CommunityScreens.signIn(server, me);
        CommunityPaths.addPost(server, me.id, "第一条");
        CommunityPaths.addPost(server, me.id, "第二条");
        CommunityPaths.addPost(server, me.id, "第三条");

        Activity mine = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityMyRelateActivity.class));
        RecyclerView list = CommunityScreens.list(mine, "mine");
        // The same adapter instance is read before and after the delete, so the final checks see
        // the list's real contents.
        HsCommunityAdapter adapter = (HsCommunityAdapter) list.getAdapter();
        AppDriver.waitUntil("my posts", () -> adapter.getData().size() == 3);
        AppDriver.idle();
        // The third post's text is kept so the final check can confirm that this post, and no
        // other, is gone.
        String third = adapter.getData().get(2).getShort_posts_word();
        // This row view opens the more menu for that post.
        CommunityScreens.row(list, 2).findViewById(R.id.mTvReport).performClick();
        // -1 means the 删除 row has not been found yet; the array lets the lambda write the index.
        int[] delete = {-1};
        AppDriver.waitUntil("more menu with 删除", () -> {
            if (AppDriver.dialog(mine, "communityFun") == null) return false;
            RecyclerView m = AppDriver.dialog(mine, "communityFun").getDialog().findViewById(com.hn.library.R.id.mRecycler);
            for (int i = 0; m.getAdapter() != null && i < m.getAdapter().getItemCount(); i++) {
                if ("删除".contentEquals(((TextView) CommunityScreens.row(m, i).findViewById(R.id.mTvName)).getText())) delete[0] = i;
            }
            return delete[0] >= 0;
        });
        RecyclerView menu = AppDriver.dialog(mine, "communityFun").getDialog().findViewById(com.hn.library.R.id.mRecycler);
        // Choosing 删除 does not delete at once; a confirm dialog appears first.
        CommunityScreens.row(menu, delete[0]).findViewById(R.id.mTvName).performClick();
        AppDriver.idle();
        // The latest dialog is the confirm prompt, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(com.hn.library.R.id.mTvRight).performClick();
        // The backend must drop from 3 posts to 2 before the list is checked.
        AppDriver.waitUntil("deleted on the backend", () -> server.state(CommunityPaths.State.class).posts.size() == 2);
        AppDriver.waitUntil("deleted from the list", () -> adapter.getData().size() == 2);
        // Neither remaining row holds the deleted text, so the removed post is the third one and
        // not a neighbor.
        for (int i = 0; i < 2; i++) {
            assertNotEquals(third, adapter.getData().get(i).getShort_posts_word());
        }
    }

    /** 我唯一的一条动态在后台没了，下拉刷新：“发帖”里也不再列它 */
    @Test
    public void refreshWithNoPostsLeftEmptiesTheList() {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000170", "我");
        CommunityScreens.signIn(server, me);
        CommunityPaths.addPost(server, me.id, "唯一的一条");

        Activity mine = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityMyRelateActivity.class));
        RecyclerView list = CommunityScreens.list(mine, "mine");
        HsCommunityAdapter adapter = (HsCommunityAdapter) list.getAdapter();
        AppDriver.waitUntil("my post", () -> adapter.getData().size() == 1);
        // Settles the first load so the refresh below is the only list request in play.
        AppDriver.idle();
        // Empties the backend directly, so the refresh gets an empty page.
        server.state(CommunityPaths.State.class).posts.clear();
        // Counting requests now lets the wait look only at requests made after this point.
        int before = server.requests().size();
        ((PtrFrameLayout) list.getParent()).autoRefresh();
        // Waits for a fresh index request, since an earlier one is already in the log.
        AppDriver.waitUntil("refreshed", () -> server.requests().subList(before, server.requests().size()).contains("/user/shortposts/index"));
        AppDriver.idle();
        // An empty reply must clear the old row; keeping it would fail here.
        assertEquals(0, adapter.getData().size());
    }

    /** 我有 25 条动态，滑到底加载第 2 页时失败一次：底部的“加载失败”点一下重试，列出全部 25 条 */
    @Test
    public void failedSecondPageLoadsOnRetry() {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000171", "我");
        CommunityScreens.signIn(server, me);
        // 25 posts make a full first page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) CommunityPaths.addPost(server, me.id, "第" + i + "条");

        Activity mine = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityMyRelateActivity.class));
        RecyclerView list = CommunityScreens.list(mine, "mine");
        HsCommunityAdapter adapter = (HsCommunityAdapter) list.getAdapter();
        // Page 1 holds 20 items, so 20 is how many the first load should show.
        AppDriver.waitUntil("page 1", () -> adapter.getData().size() == 20);
        AppDriver.idle();
        // 这一次列表请求失败，之后的照常回答
        server.route("/user/shortposts/index", call -> {
            // The handler puts back the normal routes before answering, so only this one call
            // fails and the retry is served as usual.
            new CommunityPaths().register(server);
            return Reply.fail(Users.PARAM_ERROR, "网络不好");
        });
        // Counting requests now lets the wait below look only at the page-2 request.
        int before = server.requests().size();
        // Position 20 is just past the 20 loaded items, where the load-more footer sits.
        list.scrollToPosition(20);
        // Bringing that position's view into the layout is what starts the page-2 request.
        CommunityScreens.row(list, 20);
        AppDriver.waitUntil("page 2 failed", () -> server.requests().subList(before, server.requests().size()).contains("/user/shortposts/index"));
        AppDriver.idle();
        // After the failure, the view at position 20 is the failed-load footer, and clicking it
        // retries.
        CommunityScreens.row(list, 20).performClick();
        // 20 plus the 5 on page 2 gives all 25.
        AppDriver.waitUntil("page 2 on retry", () -> adapter.getData().size() == 25);
    }
}
