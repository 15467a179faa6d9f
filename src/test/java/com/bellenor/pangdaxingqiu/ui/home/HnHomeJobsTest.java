/*
 * Robolectric tests for the signed-in main screen, HnMainActivity, and the search page it opens.
 * setUp creates a party room in one category and a live room in a live category, then signs in.
 * list() and rows() wait until a fragment's RecyclerView has enough adapter items, and laidOut()
 * lays it out so its rows exist as child views. The tests read row texts and tap rows or carousel
 * pages. Room and user taps are checked through the intent that gets started and through the
 * server's request log.
 */
package com.bellenor.pangdaxingqiu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.tab.SlidingTabLayout;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomePartyFragment;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeSkillFragment;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnLiveRoomChildFragment;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnRoomCateFragment;
import com.bellenor.pangdaxingqiu.ui.search.activity.HnSearchResultActivity;
import com.bellenor.pangdaxingqiu.ui.main.HnMainFirstFragment;
import com.bellenor.pangdaxingqiu.ui.search.fragment.HnSearchRoomFragment;
import com.bellenor.pangdaxingqiu.ui.search.fragment.HnSearchUserFragment;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.SkillPaths;
import server.Users;

/**
 * 首页（已登录进入的 HnMainActivity）：派对页列出分类的房间，点房间进房；技能标签列出大神，分类页只列这一技能的；直播页列出直播间；
 * 顶部的搜索先空词提示，再按昵称搜到用户、按名称搜到房间并进房。排行见 ui/userrank。
 */
@RunWith(RobolectricTestRunner.class)
public class HnHomeJobsTest {

    private BackendServer server;
    /**
     * me is signed in; anchor owns the party room and other rooms and is also used as a
     * technician.
     */
    private Users.User me, anchor;
    private RoomPaths.Room party, live;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000103", "我");
        anchor = server.users().create("13800000104", "主播小云");
        // The party room is in party category "1" and owned by the anchor.
        party = RoomPaths.createRoom(server, anchor, "交友派对", null);
        HomePaths.setPartyCategory(server, party.id, "1");
        // The live room is owned by me and placed in live category "2".
        live = RoomPaths.createRoom(server, me, "才艺直播", null);
        HomePaths.setLiveRoom(server, live.id, "2");
        UserScreens.signIn(me);
    }

    private Activity main() {
        return UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
    }

    /** 页面里某类 Fragment 的列表，等它有 n 行后排好版 */
    private static RecyclerView list(Activity a, Class<? extends Fragment> type, int id, int n) {
        // Waits for the fragment to exist before waiting for its rows.
        AppDriver.waitUntil(type.getSimpleName(), () -> UserScreens.fragment(a, type) != null);
        return rows(UserScreens.fragment(a, type), id, n);
    }

    private static RecyclerView laidOut(RecyclerView r) {
        // Width is exactly 1080 and height at most 1920; layout then uses the measured height, so
        // the rows become children that getChildAt and the text search can reach.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, r.getMeasuredHeight());
        return r;
    }

    @Test
    public void partyHomeListsTheCategoryRoomAndOpensItsEntry() {
        // 热门页的头部推荐最热的三间，列表里去掉它们
        for (int i = 0; i < 3; i++) RoomPaths.createRoom(server, anchor, "热房" + i, null).hot = 10;
        Activity main = main();
        // Waits for at least 2 rows in the category list.
        RecyclerView rooms = list(main, HnRoomCateFragment.class, R.id.recyclerview, 2);
        assertTrue(UserScreens.texts(rooms).contains("交友派对"));
        // Loading the party home also requested the carousel.
        assertTrue(server.requests().contains("/app/basic/carousel"));

        // Taps the second laid-out child and expects an enter-room intent carrying the party
        // room's id.
        rooms.getChildAt(1).performClick();
        AppDriver.idle();
        Intent enter = AppDriver.started(main, HnRoomEnterActivity.class);
        assertEquals(party.id, enter.getStringExtra("roomId"));
    }

    @Test
    public void partyCarouselOfARoomOpensThatRoom() {
        // A carousel entry of type "room" that points at the party room.
        HomePaths.addCarousel(server, "party", "room", party.id);
        Activity main = main();
        HnHomePartyFragment home = UserScreens.fragment(main, HnHomePartyFragment.class);
        View banner = home.getView().findViewById(R.id.mBanner);
        // A one-element array, because the lambda below cannot assign to a local variable.
        View[] page = {null};
        AppDriver.waitUntil("carousel page", () -> {
            // Each poll measures the banner at 1080x400 and lays it out until one of its pages has
            // a click listener.
            banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 1080, 400);
            return (page[0] = clickable(banner)) != null;
        });
        page[0].performClick();
        assertEquals(party.id, AppDriver.started(main, HnRoomEnterActivity.class).getStringExtra("roomId"));
    }

    /** view 之下第一个有点击监听的 View（轮播图的一页） */
    private static View clickable(View v) {
        // Checks v before its children, depth-first in child order; returns null when no view in
        // the subtree has a listener.
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void partyCategoryTabListsOnlyItsRooms() {
        // A second-category room, plus three hot rooms in the same category that the header takes,
        // leaving the song room in the list.
        RoomPaths.Room song = RoomPaths.createRoom(server, anchor, "点唱房", null);
        HomePaths.setPartyCategory(server, song.id, "2");
        // 头部推荐这一分类最热的三间，列表里是其余的
        for (int i = 0; i < 3; i++) {
            RoomPaths.Room hot = RoomPaths.createRoom(server, anchor, "热歌" + i, null);
            hot.hot = 10;
            HomePaths.setPartyCategory(server, hot.id, "2");
        }
        Activity main = main();
        HnHomePartyFragment home = UserScreens.fragment(main, HnHomePartyFragment.class);
        SlidingTabLayout tabs = home.getView().findViewById(R.id.sliding_tab_layout);
        // Four category tabs are expected, and index 2 must be titled 点唱.
        AppDriver.waitUntil("category tabs", () -> tabs.getTabCount() == 4);
        assertEquals("点唱", tabs.getTitleView(2).getText().toString());
        tabs.getTitleView(2).performClick();
        ViewPager pages = home.getView().findViewById(R.id.view_pager);
        // getItem(2) is the song category's fragment; rows waits for 2 rows and lays them out.
        RecyclerView rooms = rows(((FragmentPagerAdapter) pages.getAdapter()).getItem(2), R.id.recyclerview, 2);
        assertTrue(UserScreens.texts(rooms).contains("点唱房"));
        // The party room belongs to category "1", so it must not appear here.
        assertTrue(!UserScreens.texts(rooms).contains("交友派对"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void skillTabListsHotExpertsAndACategoryOnlyItsOwn() throws Exception {
        // She is a technician in skill "2" with value 20, the anchor in skill "1" with value 10.
        Users.User she = server.users().create("13800000113", "和平小美");
        SkillPaths.putTechnician(server, she.id, "2", 20);
        SkillPaths.putTechnician(server, anchor.id, "1", 10);
        Activity main = main();
        SlidingTabLayout tabs = UserScreens.fragment(main, HnMainFirstFragment.class).getView().findViewById(R.id.mSlidTab);
        // The second top tab opens the skill home.
        tabs.getTitleView(1).performClick();
        AppDriver.idle();
        HnHomeSkillFragment skill = UserScreens.fragment(main, HnHomeSkillFragment.class);
        // The skill fragment shows four category tabs once its categories reply arrives.
        AppDriver.waitUntil("skill categories", () -> ((SlidingTabLayout) skill.getView().findViewById(R.id.mSlidTab)).getTabCount() == 4);
        SlidingTabLayout skills = skill.getView().findViewById(R.id.mSlidTab);
        assertEquals("和平精英", skills.getTitleView(2).getText().toString());
        // This view-pager id comes from the com.dalriro R class, not the app's.
        ViewPager pages = skill.getView().findViewById(com.dalriro.R.id.mViewPager);

        // Page 0 lists both technicians and is loaded through /technician/user/list.
        RecyclerView hot = rows(((FragmentPagerAdapter) pages.getAdapter()).getItem(0), R.id.recyclerview, 2);
        assertTrue(UserScreens.texts(hot).contains("和平小美"));
        assertTrue(UserScreens.texts(hot).contains("主播小云"));
        assertTrue(server.requests().contains("/technician/user/list"));
        // Re-lays out the list and idles before the snapshot.
        hot.requestLayout(); AppDriver.idle(); AppDriver.savePng(main, null, "frags-home-skill.png");

        skills.getTitleView(2).performClick();
        // Page 2 must hold exactly one row, hers, and tapping it opens a user home.
        RecyclerView shooters = rows(((FragmentPagerAdapter) pages.getAdapter()).getItem(2), R.id.recyclerview, 1);
        assertEquals(1, shooters.getAdapter().getItemCount());
        assertTrue(UserScreens.texts(shooters).contains("和平小美"));
        shooters.getChildAt(0).performClick();
        assertNotNull(AppDriver.started(main, HnUserHomeActivity.class));
    }

    /** 某页 Fragment 的列表，等它有 n 行后排好版 */
    private static RecyclerView rows(Fragment f, int id, int n) {
        AppDriver.waitUntil(f.getClass().getSimpleName() + " rows", () -> {
            // The fragment's view can be null before it is created, so the check guards against
            // that.
            RecyclerView r = f.getView() == null ? null : f.getView().findViewById(id);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() >= n;
        });
        return laidOut(f.getView().findViewById(id));
    }

    @Test
    public void liveTabListsLiveRoomsOfItsCategory() {
        Activity main = main();
        // Switches to the live tab.
        UserScreens.click(main, R.id.mTabLive);
        RecyclerView rooms = list(main, HnLiveRoomChildFragment.class, R.id.recyclerview, 1);
        assertTrue(UserScreens.texts(rooms).contains("才艺直播"));
        // Only the live room is listed; the party room is not.
        assertTrue(!UserScreens.texts(rooms).contains("交友派对"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void searchRefusesAnEmptyKeywordThenFindsAUserByName() throws Exception {
        Activity main = main();
        // Waits until the top bar with the search icon is attached.
        AppDriver.waitUntil("top bar", () -> main.findViewById(R.id.mIvSearch) != null);
        UserScreens.click(main, R.id.mIvSearch);
        // The search page is opened from the intent the main screen started.
        Activity search = UserScreens.open(AppDriver.started(main, HnSearchResultActivity.class));
        EditText box = search.findViewById(R.id.mEtSearch);

        // Searching with an empty box shows the search-hint toast and nothing else.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());

        // Searching "小云" fills the user tab with the anchor through /user/user/searchUser.
        box.setText("小云");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = list(search, HnSearchUserFragment.class, R.id.mRecycler, 1);
        assertTrue(UserScreens.texts(users).contains("主播小云"));
        assertTrue(server.requests().contains("/user/user/searchUser"));
        View back = search.findViewById(R.id.ivBack), tabs = search.findViewById(R.id.mSlidTab);
        // Vertical order on screen: back button above the tabs, and the tabs above the pager.
        assertTrue(back.getBottom() <= tabs.getTop() && tabs.getBottom() <= search.findViewById(R.id.mViewPager).getTop());
        AppDriver.savePng(search, null, "acts-search-result.png");

        ((SlidingTabLayout) search.findViewById(R.id.mSlidTab)).getTitleView(1).performClick();
        // After switching to the room tab, searching "交友" lists the party room.
        box.setText("交友");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rooms = list(search, HnSearchRoomFragment.class, R.id.mRecycler, 1);
        assertTrue(UserScreens.texts(rooms).contains("交友派对"));
        // The tap target is the row's mRlClick view, and it must start HnRoomEnterActivity with
        // the party room id.
        rooms.getChildAt(0).findViewById(R.id.mRlClick).performClick();
        Intent enter = shadowOf(search).getNextStartedActivity();
        assertEquals(HnRoomEnterActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(party.id, enter.getStringExtra("roomId"));
    }
}
