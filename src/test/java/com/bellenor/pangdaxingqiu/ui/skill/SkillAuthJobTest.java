/*
 * Drives the skill-authentication screens under Robolectric against a BackendServer, the way the
 * mine page enters them. Each test creates users on the server, signs one in through SkillScreens,
 * then calls HnSkillAuthChooseSkillActivity.luncher from a bare FragmentActivity and follows each
 * started activity with SkillScreens.next. Results are checked on screen and in the server's state
 * objects: SkillPaths.State for technicians and applications, UserPaths.State for albums. In the
 * first test the run without a phone must come before the run with one, because the same luncher
 * call picks the destination.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthInputMessageActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthSkillIntroActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthStateActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.SkillPaths;
import server.UserPaths;
import server.Users;

/**
 * 认证达人：没绑手机先去绑；绑了手机从我的页面进选技能，选一个，看介绍后提交，成为这个技能的大神
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillAuthJobTest {

    @Test
    public void chooseASkillAndBecomeItsExpert() {
        // All users and technicians below live in the state of the backend returned here.
        BackendServer server = SkillScreens.backend();
        // The empty phone number is what sends the first luncher call to the bind-phone hint.
        Users.User me = server.users().create("", "想当大神");
        SkillScreens.signIn(me);
        // 我的页面调 HnSkillAuthChooseSkillActivity.luncher(mActivity)
        Activity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the started intent is checked, so the test stays on mine without building the
        // bind-phone page.
        HnSkillAuthChooseSkillActivity.luncher(mine);
        // getNextStartedActivity takes the intent off the queue, so the later
        // SkillScreens.next(mine, ...) sees the second start.
        assertEquals(HnBindPhoneHintActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // The phone is set on the server user and the user is signed in again, so the second
        // luncher call sees a bound phone.
        me.phone = "13800000101";
        SkillScreens.signIn(me);
        HnSkillAuthChooseSkillActivity.luncher(mine);
        Activity choose = SkillScreens.next(mine, HnSkillAuthChooseSkillActivity.class);
        RecyclerView skills = choose.findViewById(R.id.mRecycler);
        // The adapter stays empty until the skill list request returns. The test expects exactly
        // three skills.
        AppDriver.waitUntil("skills", () -> ((BaseQuickAdapter<?, ?>) skills.getAdapter()).getData().size() == 3);
        // Row 1 is the second of the three skills. The technician checks below expect skillId "2".
        SkillScreens.clickRow(skills, 1, 0);
        Activity intro = SkillScreens.next(choose, HnSkillAuthSkillIntroActivity.class);
        SkillScreens.click(intro, R.id.mTvNext);
        // Submitting is asynchronous. peek is used so that the intent stays queued for
        // SkillScreens.next on the following line.
        AppDriver.waitUntil("applied", () -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity state = SkillScreens.next(intro, HnSkillAuthStateActivity.class);
        // The first technician in the server's map is taken as the new one, since this test put
        // none there itself.
        SkillPaths.Technician t = server.state(SkillPaths.State.class).technicians.values().iterator().next();
        assertEquals(me.id, t.userId);
        assertEquals("2", t.skillId);
        assertEquals(1, server.state(SkillPaths.State.class).applications.size());
        // Only checks that some state text is shown, not its wording.
        assertEquals(true, ((TextView) state.findViewById(R.id.mTvAuthState)).getText().length() > 0);
    }

    /** 照片一格的三样：添加、照片、删除键 */
    private static void assertRow(View row, int add, int photo) {
        // add is the expected visibility of the add icon. photo is expected for both the album
        // image and the delete key, which show or hide together.
        assertEquals(add, row.findViewById(R.id.mIvAdd).getVisibility());
        assertEquals(photo, row.findViewById(R.id.mIvAlbum).getVisibility());
        assertEquals(photo, row.findViewById(R.id.mIvDelete).getVisibility());
    }

    /** 资料没填完（is_perfect_data 为 Y）时我的页面进补资料页：照片栏起先只有添加格；选一张上传后它排在添加格后面，带删除键 */
    @Test
    public void theInfoPageAddsAPhoto() throws Exception {
        BackendServer server = SkillScreens.backend();
        Users.User me = server.users().create("13800000103", "补资料");
        SkillScreens.signIn(me);
        // The flag is set on the signed-in user info, so luncher opens the info page instead of
        // the skill list.
        HnUserControl.getInstance().getUserInfo().setIs_perfect_data("Y");
        // Granted up front so picking a photo needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HnSkillAuthChooseSkillActivity.luncher(mine);
        Activity info = SkillScreens.next(mine, HnSkillAuthInputMessageActivity.class);
        // The photo list uses the library's mRecycler id, not the app's.
        RecyclerView photos = info.findViewById(com.hn.library.R.id.mRecycler);
        // Until the album request has been made, the list may not reflect the server's (empty)
        // album.
        AppDriver.waitUntil("album", () -> server.requests().contains("/user/profile/images"));
        assertEquals(1, photos.getAdapter().getItemCount());
        assertRow(SkillScreens.row(photos, 0), View.VISIBLE, View.GONE);

        // 看了一秒再点（相册选择器在开机后 600 毫秒内不开）
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Row 0 is the add cell.
        SkillScreens.row(photos, 0).findViewById(R.id.mIvAdd).performClick();
        // AppDriver.pickPicture returns this file as the picker's result, and the page uploads it.
        AppDriver.pickPicture("auth.png");
        // Two items means the add cell plus one uploaded photo.
        AppDriver.waitUntil("photo added", () -> photos.getAdapter().getItemCount() == 2);
        assertEquals(1, server.state(UserPaths.State.class).albums.get(me.id).size());
        // The add cell stays first and the new photo follows at position 1 with its delete key.
        assertRow(SkillScreens.row(photos, 0), View.VISIBLE, View.GONE);
        assertRow(SkillScreens.row(photos, 1), View.GONE, View.VISIBLE);
    }
}
