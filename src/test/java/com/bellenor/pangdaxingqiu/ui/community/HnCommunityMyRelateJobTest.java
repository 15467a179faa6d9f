package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityMyRelateActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.CommunityPaths;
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
        RecyclerView list = CommunityScreens.list(mine, "mine");
        AppDriver.waitUntil("my posts", () -> server.requests().contains("/user/shortposts/index")
                && ((HsCommunityAdapter) list.getAdapter()).getData().size() > 0);
        AppDriver.idle();
        assertEquals(1, ((HsCommunityAdapter) list.getAdapter()).getData().size());
        assertEquals("我的第一条", ((HsCommunityAdapter) list.getAdapter()).getData().get(0).getShort_posts_word());
    }
}
