package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 话题：在广场点一条动态上的话题，打开话题页，标题是话题名，“最新”只列这个话题的动态，
 * 头部背景经 Fresco 模糊后显示，没有线程因未捕获的错误结束（应用自己的 HnApplication 初始化 Fresco）
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 窗口像在宿主上一样可见，DraweeView 才提交图片请求
public class HnCommunityTipJobTest {

    @Test
    public void tagOnAPostOpensItsTopic() {
        List<String> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(t.getName() + ": " + e));
        try {
            openTopic(uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private void openTopic(List<String> uncaught) {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000166", "我");
        CommunityScreens.signIn(server, me);
        CommunityPaths.Tag travel = CommunityPaths.addTag(server, "旅行");
        CommunityPaths.addPost(server, me.id, "去了海边", travel);
        CommunityPaths.addPost(server, me.id, "在家看书");

        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        RecyclerView feed = CommunityScreens.list(plaza, "time");
        AppDriver.waitUntil("feed", () -> ((HsCommunityAdapter) feed.getAdapter()).getData().size() == 2);
        TextView tag = CommunityScreens.row(feed, 1).findViewById(R.id.mSpTvTag);
        assertEquals("旅行", tag.getText().toString());
        tag.performClick();

        Activity topic = CommunityScreens.next(plaza, HnCommunityTipActivity.class);
        assertEquals("旅行", ((TextView) topic.findViewById(R.id.mTvTitle)).getText().toString());
        RecyclerView list = CommunityScreens.list(topic, "time");
        AppDriver.waitUntil("topic posts", () -> ((HsCommunityAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("去了海边", ((HsCommunityAdapter) list.getAdapter()).getData().get(0).getShort_posts_word());

        // 话题没有背景图：内置背景经模糊后处理放进头部的 DraweeView；后处理失败就没有图
        GenericDraweeHierarchy bg = ((DraweeView<GenericDraweeHierarchy>) topic.findViewById(R.id.mIvBg)).getHierarchy();
        AppDriver.waitUntil("blurred topic background", () -> bg.hasImage() || !uncaught.isEmpty());
        assertEquals("no thread ended with an uncaught error", Collections.emptyList(), uncaught);
        assertTrue(bg.hasImage());
    }
}
