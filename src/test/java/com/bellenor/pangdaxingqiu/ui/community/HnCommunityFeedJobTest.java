/*
 * Exercises the community feed in two places: the plaza opened with position 0, and the discover
 * tab of the main screen. setUp signs in as one user and gives another user a single post, so the
 * plaza's "time" list starts with exactly one item. The tests like a post and open it, find the
 * hot list and the publish entry on the discover tab, and check that voice playback switches from
 * one post to another and stops. Each action is checked against the backend's live records, the
 * adapters' data or the shared MediaManager playing flag, and every wait goes through
 * AppDriver.waitUntil.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityChildFragment;
import com.bellenor.pangdaxingqiu.ui.main.HnMainDiscoverFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.calnotix.chatui.util.MediaManager;
import com.hn.library.HnBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 社区广场（首页的 HnCommunityActivity.actionStart(activity, 0)）：“最新”列出别人的动态，点赞记到后台并亮起，
 * 点动态打开详情。首页的“动态”标签：“热门”列出动态，点发布打开发布页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnCommunityFeedJobTest {

    private BackendServer server;
    private Users.User me;
    /**
     * The backend's live record: its likes set fills in as like requests arrive.
     */
    private CommunityPaths.Post post;

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        me = server.users().create("13800000161", "我");
        // Kept local because only her post matters to these tests.
        Users.User her = server.users().create("13800000162", "她");
        CommunityScreens.signIn(server, me);
        post = CommunityPaths.addPost(server, her.id, "今天天气真好");
    }

    @Test
    public void listLikeAndOpenAPost() {
        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        // "time" picks the 最新 list inside the plaza.
        RecyclerView list = CommunityScreens.list(plaza, "time");
        AppDriver.waitUntil("feed", () -> ((HsCommunityAdapter) list.getAdapter()).getData().size() == 1);
        View row = CommunityScreens.row(list, 0);
        assertEquals("今天天气真好", ((TextView) row.findViewById(R.id.mTvContent)).getText().toString());
        // The row shows the author's name, so the list joins each post to its author.
        assertEquals("她", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());

        // A tap on the like count sends a like for the signed-in user.
        row.findViewById(R.id.mTvZanNum).performClick();
        // The row is looked up again on every poll rather than reusing row, so a view that was
        // rebound after the like is still the one read.
        AppDriver.waitUntil("liked", () -> "1".contentEquals(((TextView) CommunityScreens.row(list, 0).findViewById(R.id.mTvZanNum)).getText()));
        // The backend recorded my id, so the like was really sent and not only drawn.
        assertTrue(post.likes.contains(me.id));
        assertTrue(CommunityScreens.row(list, 0).findViewById(R.id.mTvZanNum).isSelected());

        CommunityScreens.row(list, 0).findViewById(R.id.mLlClick).performClick();
        Activity detail = CommunityScreens.next(plaza, HnCommunityDetailActivity.class);
        // The detail screen asks the backend for the post, so its content only appears after that
        // request.
        AppDriver.waitUntil("detail", () -> server.requests().contains("/user/shortposts/detail"));
        RecyclerView shown = detail.findViewById(R.id.mPostRecycler);
        // The post list of the detail screen fills after the reply, so it is polled until it has
        // rows.
        AppDriver.waitUntil("post shown", () -> shown.getAdapter().getItemCount() > 0);
        assertEquals("今天天气真好", ((TextView) CommunityScreens.row(shown, 0).findViewById(R.id.mTvContent)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void discoverTabListsPostsAndOpensThePublisher() throws Exception {
        Activity main = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // This tab switches the main screen to the discover fragment.
        main.findViewById(R.id.mTabParty).performClick();
        AppDriver.idle();
        HnMainDiscoverFragment discover = UserScreens.fragment(main, HnMainDiscoverFragment.class);
        RecyclerView[] hot = new RecyclerView[1];
        AppDriver.waitUntil("hot tab", () -> {
            for (Fragment f : discover.getChildFragmentManager().getFragments()) {
                // The child fragment whose type argument is "selection" holds the 热门 list; its
                // view can be null until it is created, so it is checked before use.
                if (f instanceof HnCommunityChildFragment && "selection".equals(f.getArguments().getString("type")) && f.getView() != null)
                    hot[0] = f.getView().findViewById(R.id.recyclerview);
            }
            // Passes only once that fragment exists and its adapter has the one post from setUp.
            return hot[0] != null && ((HsCommunityAdapter) hot[0].getAdapter()).getData().size() == 1;
        });
        assertEquals("今天天气真好", ((HsCommunityAdapter) hot[0].getAdapter()).getData().get(0).getShort_posts_word());
        // 热门/最新/话题 在动态列表之上
        int[] tabs = new int[2], pager = new int[2];
        discover.getView().findViewById(R.id.mSlidTab).getLocationOnScreen(tabs);
        discover.getView().findViewById(R.id.mViewPager).getLocationOnScreen(pager);
        // A smaller y means the tab strip sits above the pager on screen.
        assertTrue(tabs[1] < pager[1]);
        // Saves a screenshot of the discover tab at the fixed screen size.
        AppDriver.savePng(main, null, "frags-discover.png");

        discover.getView().findViewById(R.id.mSlPublish).performClick();
        // Fails unless the publish button started the publish activity.
        CommunityScreens.next(main, HnCommunityPublishActivity.class);
    }

    /** 广场上的两条语音动态：放 A，再放 B，点 B 的停止按钮就停下 */
    @Test
    public void voiceBStartedAfterAStopsOnItsStopButton() {
        // Two voice posts by me plus her post from setUp make 3 feed items; b is added last, so it
        // is row 0 and a is row 1.
        for (String name : new String[]{"a", "b"}) {
            CommunityPaths.Post voice = CommunityPaths.addPost(server, me.id, "语音" + name);
            voice.type = "voice";
            voice.voiceUrl = server.url() + "/files/upload/" + name + ".mp3";
            // Gives the shadow media player a 3000 ms clip with no preparation delay for each URL,
            // so playing it can succeed.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.voiceUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        RecyclerView list = CommunityScreens.list(plaza, "time");
        AppDriver.waitUntil("feed", () -> ((HsCommunityAdapter) list.getAdapter()).getData().size() == 3);
        // Starts A first so the test can see what starting B does to it.
        CommunityScreens.row(list, 1).findViewById(R.id.mIvVoicePlay).performClick();
        AppDriver.waitUntil("A playing", MediaManager::isPlaying);
        CommunityScreens.row(list, 0).findViewById(R.id.mIvVoicePlay).performClick();
        AppDriver.waitUntil("B playing", MediaManager::isPlaying);
        // The second tap on B's button acts as its stop.
        CommunityScreens.row(list, 0).findViewById(R.id.mIvVoicePlay).performClick();
        AppDriver.idle();
        // MediaManager holds one shared player, so this flag covers both posts: nothing is left
        // playing.
        assertFalse("B's stop stops it", MediaManager.isPlaying());
    }
}
