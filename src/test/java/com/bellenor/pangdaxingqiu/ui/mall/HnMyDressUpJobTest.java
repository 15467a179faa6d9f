/*
 * Tests the dress-up screens against the backend double. Each test seeds MallPaths.State.owned
 * with the item ids the user owns and signs in. It then opens either the mall and its "我的装扮"
 * entry, or the old dress-up screen directly. A worn item is checked through the backend's record
 * on the user, in me.extra, and the screen is checked by scanning its texts. The old screen is
 * checked after it is paused and resumed. The @After settle keeps late replies from landing in the
 * next test.
 */
package com.bellenor.pangdaxingqiu.ui.mall;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnEditHeadAndFrameActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnEditHeadTitleActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpNewActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityFrameDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityHeadTitleDialog;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnMyDressUpWearFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 我的装扮（商城页右上角“我的装扮”打开）：戴上买过的头像框，再恢复默认
 */
@RunWith(RobolectricTestRunner.class)
public class HnMyDressUpJobTest {

    @After
    public void tearDown() {
        // Waits until no request is in flight and the main looper is idle. A reply that arrived
        // during the next test could change its login state.
        MallScreens.settle();
    }

    /** 页面上文字为 text 的那个 TextView */
    private static TextView withText(View v, String text) {
        // contentEquals is used because getText gives a CharSequence that may not be a String. The
        // search is depth-first, returns the first match, and gives null if there is none.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aBoughtFrameIsWornAndTheResetTakesItOff() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000073", "我");
        // Wrapped in an ArrayList so that the owned list placed in backend state is mutable.
        List<String> mine = new ArrayList<>(List.of("101"));
        server.state(MallPaths.State.class).owned.put(me.id, mine);
        UserScreens.signIn(me);

        Activity mall = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnPersonalityMallActivity.class));
        withText(mall.getWindow().getDecorView(), "我的装扮").performClick();
        Activity dressUp = UserScreens.next(mall, HnMyDressUpNewActivity.class);
        HnMyDressUpWearFragment frames = UserScreens.fragment(dressUp, HnMyDressUpWearFragment.class);
        AppDriver.waitUntil("my frames", () -> UserScreens.texts(frames.getView()).contains("星光头像框"));
        // Clicks the first tvUsage in the fragment, which relies on the one owned frame being the
        // first row.
        frames.getView().findViewById(R.id.tvUsage).performClick();
        // Wearing is checked in the backend's record on the user, not in the screen.
        AppDriver.waitUntil("frame worn", () -> "101".equals(me.extra.get("user_avatar_frame")));
        AppDriver.waitUntil("in use shown", () -> UserScreens.texts(frames.getView()).contains("使用中"));

        // The reset text comes from the string resource, so the button is found by its current
        // text.
        withText(dressUp.getWindow().getDecorView(), dressUp.getString(R.string.reset_default)).performClick();
        // After the reset the backend records "0" for the frame.
        AppDriver.waitUntil("frame taken off", () -> "0".equals(me.extra.get("user_avatar_frame")));
        // The reset only takes the frame off; the user still owns frame 101.
        assertEquals(List.of("101"), server.state(MallPaths.State.class).owned.get(me.id));
    }

    /** 活动页的“用户装扮”（TxWebSkipActivity 的 user_dress）打开旧的装扮页：点头像框进编辑页，选中买过的框戴上，回来装扮页显示它 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theFrameEditScreenWearsAnOwnedFrame() throws Exception {
        // NATIVE graphics and a fixed 360x640 dp size let the screenshot at the end render at a
        // known size.
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000074", "我");
        server.state(MallPaths.State.class).owned.put(me.id, new ArrayList<>(List.of("101")));
        UserScreens.signIn(me);

        // The controller is kept so the screen can be paused and resumed after the edit screen
        // closes.
        ActivityController<? extends Activity> page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HnMyDressUpActivity.class));
        Activity dressUp = page.get();
        // Waits for the owner request to reach the backend, so the screen has its data before the
        // click.
        AppDriver.waitUntil("my dress-up", () -> server.requests().contains("/ornament/ornament/owner"));
        UserScreens.click(dressUp, R.id.mRlFrame);
        Activity edit = UserScreens.next(dressUp, HnEditHeadAndFrameActivity.class);
        RecyclerView frames = edit.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("owned frames", () -> UserScreens.texts(frames).contains("星光头像框"));
        // The first row is the one owned frame.
        frames.getChildAt(0).performClick();
        AppDriver.idle();
        // The confirm dialog is a framework fragment, so it is found by tag through
        // getFragmentManager; its mLlBuy button confirms even for an owned frame.
        HnPersonalityFrameDialog confirm = (HnPersonalityFrameDialog) edit.getFragmentManager().findFragmentByTag("personalityFrame");
        confirm.getDialog().findViewById(R.id.mLlBuy).performClick();
        AppDriver.waitUntil("frame worn", () -> "101".equals(me.extra.get("user_avatar_frame")));

        edit.finish();
        // Finishing the edit screen does not bring the dress-up screen back under Robolectric;
        // pause().resume() runs its onResume so it shows the new state.
        page.pause().resume();
        AppDriver.waitUntil("worn frame shown", () -> UserScreens.texts(dressUp).contains("星光头像框"));
        // The expiry text comes from the backend's record of the worn frame.
        AppDriver.waitUntil("its expiry shown", () -> UserScreens.texts(dressUp).contains("30天后到期"));
        AppDriver.savePng(dressUp, null, "dress-up.png");
    }

    /** 旧的装扮页：没戴头衔（到期时间藏着），点头衔进编辑页戴上买过的头衔，回来装扮页显示它的到期时间 */
    @Test
    public void aWornTitleShowsItsExpiry() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000075", "我");
        // The user owns item 104, the title that the backend lists.
        server.state(MallPaths.State.class).owned.put(me.id, new ArrayList<>(List.of("104")));
        UserScreens.signIn(me);

        ActivityController<? extends Activity> page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HnMyDressUpActivity.class));
        Activity dressUp = page.get();
        AppDriver.waitUntil("my dress-up", () -> server.requests().contains("/ornament/ornament/owner"));
        UserScreens.click(dressUp, R.id.mRlHeadTitle);
        Activity edit = UserScreens.next(dressUp, HnEditHeadTitleActivity.class);
        RecyclerView titles = edit.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("owned titles", () -> UserScreens.texts(titles).contains("积分头衔"));
        titles.getChildAt(0).performClick();
        AppDriver.idle();
        HnPersonalityHeadTitleDialog confirm = (HnPersonalityHeadTitleDialog) edit.getFragmentManager().findFragmentByTag("personalityHeadTitle");
        confirm.getDialog().findViewById(R.id.mLlBuy).performClick();
        AppDriver.waitUntil("title worn", () -> "104".equals(me.extra.get("user_title_id")));

        edit.finish();
        page.pause().resume();
        // This view is hidden while no title is worn; after wearing one it must show "7天后到期" and
        // be visible.
        TextView expiry = dressUp.findViewById(R.id.mTvHeadTitleTime);
        AppDriver.waitUntil("its expiry", () -> "7天后到期".contentEquals(expiry.getText()));
        assertEquals(View.VISIBLE, expiry.getVisibility());
    }
}
