/*
 * One Robolectric test for the task centre. It opens the page for a fresh signed-in user, waits
 * for the three new-user tasks and claims the first one. It then checks that the backend credited
 * 20 points and recorded one reward, and that the page shows the new total.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 任务中心（“我的”页的任务键 openActivity(HnMineSignAndTaskActivity.class) 打开）：绑了手机的新手任务可领，领到它的积分
 */
@RunWith(RobolectricTestRunner.class)
public class HnMineSignAndTaskJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aDoneTasksRewardIsClaimedOnce() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000131", "我");
        UserScreens.signIn(me);
        Activity tasks = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMineSignAndTaskActivity.class));
        RecyclerView once = tasks.findViewById(R.id.mRecyclerTaskNew);
        AppDriver.waitUntil("tasks", () -> once.getChildCount() == 3);
        AppDriver.savePng(tasks, null, "sign-and-task.png");

        // 第一个是“绑定手机”，已做到
        once.getChildAt(0).findViewById(R.id.mTvClick).performClick();
        // The score is read with a default of 0, so the lambda returns false instead of failing
        // before the user has any entry.
        AppDriver.waitUntil("reward", () -> server.state(UserPaths.State.class).score.getOrDefault(me.id, 0L) == 20);
        AppDriver.waitUntil("score shown", () -> "20".contentEquals(((TextView) tasks.findViewById(R.id.mTvIntegralNum)).getText()));
        // Exactly one reward entry for the user shows the claim was recorded a single time.
        assertEquals(1, server.state(UserPaths.State.class).rewarded.get(me.id).size());
    }
}
