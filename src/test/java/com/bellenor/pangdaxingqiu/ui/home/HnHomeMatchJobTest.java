/*
 * Drives the voice-matching card page end to end against the in-process backend. Each test creates
 * a signed-in user and two male users with one voice card each, then opens the main screen, runs
 * the IM service that screen asked for and waits for IM login before opening the match page. Cards
 * are swiped away through the like and dislike buttons by the swipe helper. Results are read back
 * from the backend's HomePaths state and from the IM message store.
 */
package com.bellenor.pangdaxingqiu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeMatchActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.dalriro.imservice.HnImListenerService;
import com.hn.library.control.HnUserControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.BackendServer;
import server.HomePaths;
import server.ImPaths;
import server.Users;

/**
 * 声音匹配：首页的快速入口“速配”（HnHomeRecommondSkill*Fragment 的 friend 入口，openActivity 不带参数）打开卡片页，
 * 不喜欢的左滑掉，喜欢的右滑并向对方打招呼，卡片滑完后是空页。
 * 那两个 Fragment 只由没有页面承载的 HnHomeBlankFragment 装着，所以这里按它们的 intent 打开。
 */
@RunWith(RobolectricTestRunner.class)
public class HnHomeMatchJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void dislikeOneCardLikeTheOtherAndGreetHim() throws Exception {
        // Users and cards exist only in this backend instance, and the test relies on the first
        // user's card being on top, since the first swipe below is a dislike that must hit
        // skipped.
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000119", "我");
        Users.User first = server.users().create("13800000120", "低音炮");
        first.gender = "male";
        Users.User second = server.users().create("13800000121", "少年音");
        second.gender = "male";
        HomePaths.VoiceCard skipped = HomePaths.addVoiceCard(server, first, "晚安", "");
        HomePaths.VoiceCard liked = HomePaths.addVoiceCard(server, second, "早安", "");
        UserScreens.signIn(me);

        // 程序的启动：首页，它启动的 IM 服务登录 IM
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // Robolectric only records the service start the main screen asked for. The test takes
        // that recorded intent and builds the IM service by hand with create then startCommand
        // (flags 0, start id 1); without this, IM never logs in and the wait below times out.
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        // The greeting checked later is read from the IM message store, so IM login has to finish
        // before the match page opens.
        AppDriver.waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());

        Activity match = UserScreens.open(new Intent(main, HnHomeMatchActivity.class));
        RecyclerView cards = match.findViewById(R.id.mRecycler);
        // Waits until both cards are in the adapter; the next line checks that they were requested
        // from /user/voice/index.
        AppDriver.waitUntil("cards", () -> cards.getAdapter().getItemCount() == 2);
        assertTrue(server.requests().contains("/user/voice/index"));
        AppDriver.idle(); AppDriver.savePng(match, null, "frags-match.png");

        // The wait uses getOrDefault with an empty set because the backend has no disliked entry
        // for this user until the first dislike is stored.
        swipe(match, cards, R.id.mIvUnLove);
        AppDriver.waitUntil("disliked", () -> server.state(HomePaths.State.class).disliked.getOrDefault(me.id, java.util.Set.of()).contains(skipped.id));
        // More than a second passes before the next button click.
        UserScreens.pause(1100);
        swipe(match, cards, R.id.mIvLove);
        // The wait ends when the second user has any IM message. The checks below then require
        // that the message came from me, that the liked card is stored, and that the disliked
        // first user got nothing.
        AppDriver.waitUntil("liked and greeted", () -> !ImPaths.messages(second.id, "").isEmpty());
        assertTrue(server.state(HomePaths.State.class).liked.get(me.id).contains(liked.id));
        assertEquals(me.id, ImPaths.messages(second.id, "").get(0).from);
        assertTrue(ImPaths.messages(first.id, "").isEmpty());
        // With both cards gone, the page shows its empty view.
        AppDriver.waitUntil("no cards left", () -> match.findViewById(R.id.mEmpty).getVisibility() == View.VISIBLE);
    }

    /** 右滑喜欢一张后（喜欢动画放不出来时也一样），下一张照样能滑走 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void afterLikingACardTheNextOneCanStillBeSwiped() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000122", "我");
        Users.User first = server.users().create("13800000123", "烟嗓");
        first.gender = "male";
        Users.User second = server.users().create("13800000124", "青叔音");
        second.gender = "male";
        HomePaths.VoiceCard liked = HomePaths.addVoiceCard(server, first, "你好", "");
        HomePaths.VoiceCard skipped = HomePaths.addVoiceCard(server, second, "再见", "");
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        AppDriver.waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());

        Activity match = UserScreens.open(new Intent(main, HnHomeMatchActivity.class));
        RecyclerView cards = match.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("cards", () -> cards.getAdapter().getItemCount() == 2);

        // The order is reversed from the first test: like first, then dislike, so the second swipe
        // proves a like leaves the next card swipeable.
        swipe(match, cards, R.id.mIvLove);
        AppDriver.waitUntil("liked", () -> server.state(HomePaths.State.class).liked.getOrDefault(me.id, java.util.Set.of()).contains(liked.id));
        UserScreens.pause(1100);
        swipe(match, cards, R.id.mIvUnLove);
        AppDriver.waitUntil("disliked", () -> server.state(HomePaths.State.class).disliked.getOrDefault(me.id, java.util.Set.of()).contains(skipped.id));
    }

    /** 排好卡片，点按钮，让滑出动画走完 */
    private static void swipe(Activity match, RecyclerView cards, int button) {
        // The list is measured and laid out at a fixed 1080 by 1500 pixels, whatever the w360dp
        // qualifier gives, so the cards have a size when the swipe-out runs. Idling 400 ms of
        // main-looper time afterwards lets that animation finish before the caller's next check.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1500);
        UserScreens.click(match, button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
