/*
 * Covers the love wall across three screens. The first is the wall tab of the public chat page,
 * with its like button and detail link. The second is the wall page's rank, which links to a
 * "mine" screen with sent and received tabs. The third leaves the wall page while its rank request
 * is still unanswered. setUp seeds one wall from "her" to "me" worth 520 coins, and listOf finds
 * the RecyclerView of the first attached fragment of a given class. Backend effects are checked
 * through wall.likes and counts in server.requests.
 */
package com.bellenor.pangdaxingqiu.ui.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.CommunityScreens;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnLoveWallFragment;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallMineActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallRankActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnWallModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.CommunityPaths;
import server.Users;

/**
 * 表白墙：公聊页（首页的 HnChatPublicAndRichActivity.actionStart(activity, 0, "-1")）切到“表白墙”，列出表白，
 * 爆墙计数，点一面墙打开详情；表白墙页点爆墙榜，榜上是这一对，再点“我的”看到我收到的表白
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnLoveWallJobTest {

    private server.BackendServer server;
    private Users.User me, her;
    private CommunityPaths.Wall wall;

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        me = server.users().create("13800000156", "我");
        her = server.users().create("13800000157", "她");
        CommunityScreens.signIn(server, me);
        wall = CommunityPaths.addWall(server, her.id, me.id, "喜欢你");
        // This coin amount is what the rank header is expected to show for the pair.
        wall.coin = 520;
    }

    /**
     * Only fragments whose view exists qualify; if none does, the AssertionError names the missing
     * fragment class.
     */
    private static RecyclerView listOf(Activity a, Class<?> fragment) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null)
                return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    @Test
    public void wallTabListsLikesAndOpensAWall() throws Exception {
        Activity chat = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnChatPublicAndRichActivity.class)
                .putExtra("position", 0).putExtra("roomId", "-1"));
        ((ViewPager) chat.findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppDriver.idle();
        RecyclerView list = listOf(chat, HnLoveWallFragment.class);
        AppDriver.waitUntil("walls", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The row text joins both nicknames with the wall's content.
        assertEquals("她对我表白：喜欢你", ((TextView) CommunityScreens.row(list, 0).findViewById(R.id.tvContent)).getText().toString());

        CommunityScreens.row(list, 0).findViewById(R.id.ivLike).performClick();
        AppDriver.waitUntil("liked", () -> wall.likes.contains(me.id));
        // The test reads the adapter's own bean and polls its flag, because the backend like and
        // the row update arrive separately.
        HnWallModel.DBean.ListBean shown = (HnWallModel.DBean.ListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        AppDriver.waitUntil("like shown", () -> "Y".equals(shown.getMy_like_flg()));
        // One like from "me" brings the count to "1".
        assertEquals("1", shown.getLove_wall_like_number());

        Thread.sleep(1100); // 同一列表一秒内只响应一次点击
        CommunityScreens.row(list, 0).findViewById(R.id.rlRoot).performClick();
        CommunityScreens.next(chat, HnConfessionWallDetailActivity.class);
    }

    @Test
    public void rankShowsThePairAndMineShowsWallsToMe() {
        Activity walls = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnConfessionWallActivity.class));
        walls.findViewById(R.id.mRlRank).performClick();
        Activity rank = CommunityScreens.next(walls, HnConfessionWallRankActivity.class);
        RecyclerView ranked = rank.findViewById(R.id.recyclerview);
        View head = ((BaseQuickAdapter<?, ?>) ranked.getAdapter()).getHeaderLayout();
        // The rank header's first pair shows the sender on the left and the receiver on the right,
        // with the pair's coins below.
        AppDriver.waitUntil("rank", () -> "她".contentEquals(((TextView) head.findViewById(R.id.mTvLeftName1)).getText()));
        assertEquals("我", ((TextView) head.findViewById(R.id.mTvRightName1)).getText().toString());
        assertEquals("520", ((TextView) head.findViewById(R.id.mTvLoveNum1)).getText().toString());

        // List requests are counted before opening "mine", so the wait below only ends on a fresh
        // request from that screen.
        long lists = server.requests().stream().filter("/user/lovewall/list"::equals).count();
        rank.findViewById(R.id.mTvMine).performClick();
        Activity mine = CommunityScreens.next(rank, HnConfessionWallMineActivity.class);
        // The "my_send" tab comes first, and "me" has sent no walls.
        RecyclerView sent = CommunityScreens.list(mine, "my_send");
        AppDriver.waitUntil("my walls", () -> server.requests().stream().filter("/user/lovewall/list"::equals).count() > lists);
        AppDriver.idle();
        // Idling after the request lets its empty result be applied, so the emptiness check is not
        // passing on a list that has not loaded yet.
        assertTrue(((BaseQuickAdapter<?, ?>) sent.getAdapter()).getData().isEmpty());
        ((ViewPager) mine.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView got = CommunityScreens.list(mine, "my_get");
        AppDriver.waitUntil("walls to me", () -> ((BaseQuickAdapter<?, ?>) got.getAdapter()).getData().size() == 1);
    }

    @Test
    public void leavingTheWallBeforeTheRankArrives() {
        // 打开表白墙页就退出，爆墙榜的回复在页面销毁后才到（替身在自己的锁里作答，拿着锁它就等着）
        synchronized (server) {
            // Create, pause, stop and destroy all run inside the block, so the teardown is
            // complete before the backend can send the rank reply.
            Robolectric.buildActivity(HnConfessionWallActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HnConfessionWallActivity.class)).setup().pause().stop().destroy();
        }
        // The wait ends only when the rank request was recorded and OkGo has no running calls,
        // meaning the late reply has been delivered.
        AppDriver.waitUntil("rank answered", () -> server.requests().contains("/user/lovewall/rank")
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling then runs whatever that reply posted against the destroyed activity; the test
        // passes if none of it throws.
        AppDriver.idle();
    }
}
