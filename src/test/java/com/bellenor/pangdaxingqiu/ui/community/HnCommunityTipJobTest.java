/*
 * Tests topic pages and topic spans in post text against an in-process backend. One test opens a
 * topic from a post's tag, checks its title and filtered list, and captures uncaught errors from
 * every thread while the Fresco-blurred header image loads. Another taps a #topic# span in a voice
 * post's text and pages through the topic's list to all 25 matching posts. The last checks that a
 * Chinese topic in a user-home voice post becomes exactly one clickable span. The native graphics
 * mode on the class is needed for the header image to be requested at all.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityVoiceTipActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityVoiceAdapter;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeVoiceActivity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.seldarel.model.HnCommunityListModel;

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
        // Copy-on-write because the handler can be called from background threads while the test
        // thread reads the list.
        List<String> uncaught = new CopyOnWriteArrayList<>();
        // Kept so the global handler can be put back for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records the thread name and error instead of crashing, so a failure in the image
        // pipeline shows up in the assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(t.getName() + ": " + e));
        // The finally block restores the handler even when an assertion throws.
        try {
            openTopic(uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Takes the list from the caller so the waits can stop as soon as any thread records an error.
     */
    private void openTopic(List<String> uncaught) {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000166", "我");
        CommunityScreens.signIn(server, me);
        // Creates a topic on the backend that posts can carry.
        CommunityPaths.Tag travel = CommunityPaths.addTag(server, "旅行");
        CommunityPaths.addPost(server, me.id, "去了海边", travel);
        // An untagged post proves the topic page filters and does not just list everything.
        CommunityPaths.addPost(server, me.id, "在家看书");

        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        RecyclerView feed = CommunityScreens.list(plaza, "time");
        AppDriver.waitUntil("feed", () -> ((HsCommunityAdapter) feed.getAdapter()).getData().size() == 2);
        // The tagged post was added first, so in the newest-first feed it is row 1.
        TextView tag = CommunityScreens.row(feed, 1).findViewById(R.id.mSpTvTag);
        assertEquals("旅行", tag.getText().toString());
        tag.performClick();

        Activity topic = CommunityScreens.next(plaza, HnCommunityTipActivity.class);
        // The topic page's title is the name of the tag that was tapped.
        assertEquals("旅行", ((TextView) topic.findViewById(R.id.mTvTitle)).getText().toString());
        RecyclerView list = CommunityScreens.list(topic, "time");
        // Only the one tagged post qualifies, so a count of 2 would mean the filter failed.
        AppDriver.waitUntil("topic posts", () -> ((HsCommunityAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("去了海边", ((HsCommunityAdapter) list.getAdapter()).getData().get(0).getShort_posts_word());

        // 话题没有背景图：内置背景经模糊后处理放进头部的 DraweeView；后处理失败就没有图
        GenericDraweeHierarchy bg = ((DraweeView<GenericDraweeHierarchy>) topic.findViewById(R.id.mIvBg)).getHierarchy();
        // Stops as soon as either the image arrives or an error is caught, rather than waiting out
        // the timeout on a failure.
        AppDriver.waitUntil("blurred topic background", () -> bg.hasImage() || !uncaught.isEmpty());
        // Checked before hasImage so that a failure reports the captured thread errors.
        assertEquals("no thread ended with an uncaught error", Collections.emptyList(), uncaught);
        assertTrue(bg.hasImage());
    }

    /** 广场上点语音动态文字里的 #话题#：话题页第 1 页 20 条，滑到底加载的第 2 页仍是这个话题的（共 25 条） */
    @Test
    public void topicInAPostsTextPagesThroughItsPosts() {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000167", "我");
        CommunityScreens.signIn(server, me);
        // 25 plain posts make the topic page's filtering visible: a leak of them would break the
        // count of 25 below.
        for (int i = 1; i <= 25; i++) CommunityPaths.addPost(server, me.id, "闲聊 " + i);
        // 话题片段只在语音动态的文字上
        for (int i = 1; i <= 25; i++) CommunityPaths.addPost(server, me.id, "#travel# 第" + i + "篇").type = "voice";
        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        RecyclerView feed = CommunityScreens.list(plaza, "time");
        // With 50 posts, the plaza's first page holds 20.
        AppDriver.waitUntil("feed", () -> ((HsCommunityAdapter) feed.getAdapter()).getData().size() == 20);
        // Row 0 is the newest post, a voice post whose text starts with #travel#.
        TextView text = CommunityScreens.row(feed, 0).findViewById(R.id.mTvContent);
        long t = SystemClock.uptimeMillis();
        // Aims at the middle of the first line and 4 px in from the start of the text, a point
        // inside the #travel# span.
        float y = text.getTotalPaddingTop() + text.getLineHeight() / 2f, x = text.getTotalPaddingLeft() + 4;
        // A down and then an up at the same point, 50 ms apart, make a tap that the text's span
        // handling turns into a click.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Tapping a topic in a voice post opens the voice topic page, not the regular one.
        Activity topic = CommunityScreens.next(plaza, HnCommunityVoiceTipActivity.class);
        RecyclerView list = topic.findViewById(R.id.recyclerview);
        // This is the adapter's live list, so the waits see items as pages are appended.
        List<HnCommunityListModel.DBean.ItemsBean> posts = ((HsCommunityAdapter) list.getAdapter()).getData();
        AppDriver.waitUntil("page 1", () -> posts.size() == 20);
        // Forces a layout so the list has bound rows before scrolling.
        CommunityScreens.row(list, 0);
        // Index 19 is the last item of page 1; binding it triggers loading the next page.
        list.scrollToPosition(19);
        CommunityScreens.row(list, 19);
        AppDriver.waitUntil("page 2", () -> posts.size() > 20);
        // Exactly 25, because only the voice posts carry the topic and the plain posts must not
        // appear.
        assertEquals(25, posts.size());
        // Every loaded post, including the second page, still carries the topic.
        for (HnCommunityListModel.DBean.ItemsBean p : posts) assertTrue(p.getShort_posts_word().contains("#travel#"));
    }

    /** 用户主页的声控动态：文字里的中文话题 #唱歌# 也高亮成可点的话题 */
    @Test
    public void chineseTopicInAUserHomeVoicePostIsClickable() {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000168", "我");
        CommunityScreens.signIn(server, me);
        // The type is set after creation so the post shows on the user-home voice list.
        CommunityPaths.addPost(server, me.id, "#唱歌# 来听").type = "voice";
        Activity voices = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnUserHomeVoiceActivity.class)
                .putExtra("uid", me.id).putExtra("name", "我"));
        RecyclerView list = voices.findViewById(R.id.recyclerview);
        AppDriver.waitUntil("voice posts", () -> ((HnCommunityVoiceAdapter) list.getAdapter()).getData().size() == 1);
        // Highlighted text carries spans, so the row's text is read as Spanned.
        Spanned text = (Spanned) ((TextView) CommunityScreens.row(list, 0).findViewById(R.id.mTvContent)).getText();
        ClickableSpan[] topics = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span: the topic, and nothing else in the text.
        assertEquals(1, topics.length);
        // The span covers the whole topic, both # marks included.
        assertEquals("#唱歌#", text.subSequence(text.getSpanStart(topics[0]), text.getSpanEnd(topics[0])).toString());
    }
}
