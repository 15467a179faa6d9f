/*
 * End-to-end UI checks of three ways into the rank screens. Each test seeds a backend through
 * UserScreens, signs a user in, clicks a button and then opens the activity that click started.
 * Rank contents are read with laidOutTexts, which forces a fixed 1080x1920 measure and layout
 * before gathering the view tree's text. server.requests confirms which endpoint served the data.
 * dayRank polls until the day page of HnRoomRankChildFragment shows a user. It finds that page
 * through dayPage, which matches fragment arguments and recurses into the child managers of added
 * fragments.
 */
package com.bellenor.pangdaxingqiu.ui.userrank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.main.HnMainFirstFragment;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRankLiveActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRankPartyActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRoomRankActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.all.HnRoomRankChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 派对首页顶部的排行按钮打开派对排行：魅力榜日榜列出今天收礼最多的人；直播首页的排行按钮打开主播周榜；
 * 房间顶部的贡献按钮打开这个房间的排行：魅力日榜是收礼的人，贡献日榜是送礼的人，别的房间的礼物不算
 */
@RunWith(RobolectricTestRunner.class)
public class HnRankJobTest {

    @Test
    public void topListButtonOpensPartyRankWithTodaysCharmLeader() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000105", "我");
        Users.User star = server.users().create("13800000106", "魅力之星");
        RoomPaths.Room room = RoomPaths.createRoom(server, star, "星光派对", null);
        HomePaths.addGift(server, room.id, me.id, star.id, 520);
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // The click only works once the top-list view exists, so the test polls for it first.
        AppDriver.waitUntil("top bar", () -> main.findViewById(R.id.mIvTopList) != null);
        UserScreens.click(main, R.id.mIvTopList);
        // AppDriver.started yields what main launched for HnRankPartyActivity, and that is then
        // brought up as a real activity.
        Activity rank = UserScreens.open(AppDriver.started(main, HnRankPartyActivity.class));
        waitListed(rank.getWindow().getDecorView(), "魅力之星");
        assertTrue(server.requests().contains("/live/rank/getCoin"));
    }

    @Test
    public void liveHomeTopListButtonOpensTheAnchorWeekRank() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000122", "我");
        Users.User host = server.users().create("13800000123", "周榜主播");
        Users.User party = server.users().create("13800000124", "派对房主");
        RoomPaths.Room live = RoomPaths.createRoom(server, host, "才艺直播间", null);
        live.category = "live";
        HomePaths.setLiveRoom(server, live.id, "2");
        RoomPaths.Room partyRoom = RoomPaths.createRoom(server, party, "派对房", null);
        HomePaths.addGift(server, live.id, me.id, host.id, 880);
        // The party gift of 9999 dwarfs the live gift of 880, so if party rooms leaked into the
        // anchor rank, the party owner would show up.
        HomePaths.addGift(server, partyRoom.id, me.id, party.id, 9999);
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        UserScreens.click(main, R.id.mTabLive);
        HnMainFirstFragment liveHome = null;
        // Two HnMainFirstFragment instances can be attached. The one whose "party" argument is
        // false is the live home, and liveHome stays null if none matches.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HnMainFirstFragment && !f.getArguments().getBoolean("party")) liveHome = (HnMainFirstFragment) f;
        }
        // Clicking through the fragment's own view picks that fragment's copy of mIvTopList rather
        // than whichever copy the activity would find first.
        liveHome.getView().findViewById(R.id.mIvTopList).performClick();
        Activity rank = UserScreens.open(AppDriver.started(main, HnRankLiveActivity.class));
        waitListed(rank.getWindow().getDecorView(), "周榜主播");
        assertFalse(UserScreens.texts(rank).contains("派对房主"));
        assertTrue(server.requests().contains("/room/live/anchorRanking"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void roomTopBarOpensTheRoomsCharmAndContributionRanks() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000114", "我");
        Users.User star = server.users().create("13800000115", "房里的星");
        Users.User fan = server.users().create("13800000116", "房里的粉丝");
        RoomPaths.Room room = RoomPaths.createRoom(server, star, "星光派对", null);
        RoomPaths.Room other = RoomPaths.createRoom(server, fan, "别的派对", null);
        HomePaths.addGift(server, room.id, fan.id, star.id, 300);
        // The star gives the fan 999 in another room. Had other rooms counted, the fan would
        // appear on the charm rank and the star on the contribution rank.
        HomePaths.addGift(server, other.id, star.id, fan.id, 999);

        // The visiting user has sent and received nothing, so only the two seeded users can be
        // listed.
        Activity roomScreen = RoomScreens.enter(me, room);
        UserScreens.click(roomScreen, R.id.mTvRoomCoinRank);
        Activity rank = UserScreens.next(roomScreen, HnRoomRankActivity.class);

        String charm = dayRank(rank, false);
        assertTrue(charm.contains("房里的星"));
        assertFalse(charm.contains("房里的粉丝"));
        AppDriver.savePng(rank, null, "acts-room-rank.png");
        ((SlidingTabLayout) rank.findViewById(R.id.mSlidTitleTab)).getTitleView(1).performClick();
        String contribution = dayRank(rank, true);
        assertTrue(contribution.contains("房里的粉丝"));
        assertFalse(contribution.contains("房里的星"));
        assertTrue(server.requests().contains("/live/rank/rich"));
    }

    /** 排行页里财富（rich）或魅力日榜那一页的文字，等它有人上榜 */
    private static String dayRank(Activity rank, boolean rich) {
        // A one-element array lets the polling lambda hand the last read text back to the caller.
        String[] text = {""};
        AppDriver.waitUntil((rich ? "contribution" : "charm") + " day rank", () -> {
            HnRoomRankChildFragment page = dayPage(((FragmentActivity) rank).getSupportFragmentManager(), rich);
            View v = page == null ? null : page.getView();
            text[0] = v == null ? "" : laidOutTexts(v);
            // Both seeded nicknames share this prefix, so the wait ends as soon as either user
            // appears. The callers then check which one it was.
            return text[0].contains("房里的");
        });
        return text[0];
    }

    private static HnRoomRankChildFragment dayPage(FragmentManager fm, boolean rich) {
        for (Fragment f : fm.getFragments()) {
            // A page is identified by its arguments alone: type "day" and a matching isRich flag.
            if (f instanceof HnRoomRankChildFragment && f.getArguments() != null && "day".equals(f.getArguments().getString("type"))
                    && rich == f.getArguments().getBoolean("isRich")) return (HnRoomRankChildFragment) f;
            // The search is depth-first and only descends into added fragments, returning the
            // first match.
            HnRoomRankChildFragment child = f.isAdded() ? dayPage(f.getChildFragmentManager(), rich) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** 页面排好版（测试里不重排）后等它的文字里有 name */
    private static void waitListed(View screen, String name) {
        AppDriver.waitUntil(name + " listed", () -> laidOutTexts(screen).contains(name));
    }

    private static String laidOutTexts(View v) {
        // The measure and layout run on every poll, so rows that arrived since the last poll are
        // laid out before their text is collected.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return UserScreens.texts(v);
    }
}
