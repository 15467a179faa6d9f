/*
 * Checks the level screen's charm and wealth pages against gift totals that setUp seeds in the
 * backend. Each test starts the level activity and finds its page fragments with the page helper.
 * It then waits for the "need" text, which stays empty until the level reply arrives. The
 * backend's own level calculation is compared with what the pages show.
 */
package com.bellenor.pangdaxingqiu.ui.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.level.activity.HnMyCharmActivity;
import com.bellenor.pangdaxingqiu.ui.level.activity.HnMyLevelActivity;
import com.bellenor.pangdaxingqiu.ui.level.activity.HnMyRichActivity;
import com.bellenor.pangdaxingqiu.ui.level.dialog.HnMyLevelExplanCharmDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.HomePaths;
import server.UserPaths;
import server.Users;

/**
 * 我的等级（“我的”页的等级入口打开）：魅力页按收到的礼物、财富页按送出的礼物显示等级进度
 */
@RunWith(RobolectricTestRunner.class)
public class HnMyLevelActivityTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        // A fresh backend, users and sign-in are made per test, so the extra gift in the second
        // test does not carry into the first.
        server = UserScreens.backend();
        me = server.users().create("13800000021", "我");
        Users.User other = server.users().create("13800000022", "朋友");
        UserScreens.signIn(me);
        // 收到 3 个币值：魅力 300（1 级，下一级 500）；送出 600：财富 600（2 级，下一级 2000）
        HomePaths.addGift(server, "0", other.id, me.id, 3);
        HomePaths.addGift(server, "0", me.id, other.id, 600);
    }

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * type, or null when none is; the assertNotNull checks catch the null.
     */
    private static <T extends Fragment> T page(HnMyLevelActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void charmAndWealthPagesShowTheProgressFromGifts() {
        // 与 HnMainMineFragment 的 openActivity(HnMyLevelActivity.class) 相同的 intent
        HnMyLevelActivity activity = (HnMyLevelActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), HnMyLevelActivity.class)).get();
        HnMyCharmActivity charm = page(activity, HnMyCharmActivity.class);
        HnMyRichActivity rich = page(activity, HnMyRichActivity.class);
        assertNotNull(charm);
        assertNotNull(rich);

        TextView charmNeed = charm.getView().findViewById(R.id.mTvNeed);
        AppDriver.waitUntil("charm level", () -> charmNeed.getText().length() > 0);
        // 200 is 500 minus 300, and the seek bar's 60 is 300 as a percentage of 500.
        assertEquals("距离升级还需200", charmNeed.getText().toString());
        assertEquals(60, ((SeekBar) charm.getView().findViewById(R.id.mSeekBar)).getProgress());
        assertTrue(server.requests().contains("/user/profile/charmLevel"));

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.dalriro.R.id.mViewPager)).setCurrentItem(1);
        TextView richNeed = rich.getView().findViewById(R.id.mTvNeed);
        AppDriver.waitUntil("wealth level", () -> richNeed.getText().length() > 0);
        // 2000 minus 600 gives the 1400. The backend's levelOf on my exp must also return level 2,
        // so the app and the backend agree.
        assertEquals("距离升级还需1400", richNeed.getText().toString());
        assertEquals(2, UserPaths.levelOf(UserPaths.exp(server, me.id, true)));
    }

    @Test
    public void pastTheTopLevelShowsTheMaxTextAndTheRuleDialogOpens() {
        // 再收到 3000：魅力 300300，超过最高一级的起点
        HomePaths.addGift(server, "0", server.users().create("13800000023", "土豪").id, me.id, 3000);
        HnMyLevelActivity activity = (HnMyLevelActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), HnMyLevelActivity.class)).get();
        HnMyCharmActivity charm = page(activity, HnMyCharmActivity.class);
        TextView need = charm.getView().findViewById(R.id.mTvNeed);
        AppDriver.waitUntil("charm level", () -> need.getText().length() > 0);
        // Past the top level, the need text is the max-level string instead of a remaining amount,
        // and the bar is full at 100.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.now_hava_max_anchor_level), need.getText().toString());
        assertEquals(100, ((SeekBar) charm.getView().findViewById(R.id.mSeekBar)).getProgress());

        // Clicking the level icon opens the rule dialog as a child of the charm page, so after
        // idling it is looked up in that page's child fragment manager.
        charm.getView().findViewById(R.id.mIvLevel).performClick();
        AppDriver.idle();
        androidx.fragment.app.DialogFragment rule = null;
        for (Fragment f : charm.getChildFragmentManager().getFragments()) {
            if (f instanceof HnMyLevelExplanCharmDialog) rule = (HnMyLevelExplanCharmDialog) f;
        }
        assertNotNull(rule);
        TextView text = rule.getDialog().findViewById(R.id.mTvRule);
        // Only the end of the rule text is checked.
        assertTrue(text.getText().toString().endsWith("=100点魅力值"));
    }
}
