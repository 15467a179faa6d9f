/*
 * Calls the app's business classes directly, without any page, against the test backend to check
 * server-side rules for sign-in, relations, follows, album, nobility, tasks and the rich rank.
 * Every request reports through the shared listener into the one-slot result array. await polls
 * that slot while idling the main looper, then clears it, so each reporting request is followed by
 * one await before the next. Success yields the parsed model, or the request type string when
 * there is none; failure yields the integer error code, which is compared with constants from
 * Users and UserPaths. setUp resets the backend and stores only a login token.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz;
import com.bellenor.pangdaxingqiu.biz.HnSignBiz;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipApplyBuildModel;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnMinePhotoAddModel;
import com.seldarel.model.HnMyKnighthoodModel;
import com.seldarel.model.HnSignAddModel;
import com.seldarel.model.HnUserInfoEditModel;
import com.seldarel.model.HnUserListModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.seldarel.model.HnSignDetailModel;

import com.seldarel.model.HnTaskGetRewardModel;
import com.seldarel.model.HnSuperRichRankModel;
import com.bellenor.pangdaxingqiu.biz.HnSuperRichBiz;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.HomePaths;
import server.UserPaths;
import server.Users;

/**
 * 签到与亲密关系所依赖的规则：一天只能签一次；申请关系按类别扣钻石，余额不足给充值错误码；付费解除立即生效；
 * 任务做到才给奖励、只给一次；超级富豪榜按本月送出排名
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class UserRulesTest {

    /**
     * Started and reset in every setUp, so users, relations and gifts start empty.
     */
    private BackendServer server;
    /**
     * me is logged in; her is the other party for relations, follows and gifts.
     */
    private Users.User me, her;
    /**
     * One slot shared by every callback; a second response arriving before await reads the first
     * would overwrite it.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000031", "我");
        her = server.users().create("13800000032", "她");
        HnPrefUtils.setString("TOKEN", server.users().login(me));
    }

    private final BaseRequestStateListener listener = new BaseRequestStateListener() {
        @Override
        public void requesting() {
        }

        @Override
        public void requestSuccess(String type, String response, Object obj) {
            // Some calls return no model, such as deleting the voice sign, so the type string is
            // stored to show which request answered.
            result[0] = obj != null ? obj : type;
        }

        @Override
        public void requestFail(String type, int code, String msg) {
            // The code is boxed to an Integer, so assertEquals compares it with the expected error
            // constant as objects.
            result[0] = code;
        }
    };

    private Object await() throws InterruptedException {
        // Gives up after 30 seconds; on timeout it returns null, which then fails the test's cast
        // or comparison.
        for (long end = System.currentTimeMillis() + 30_000; result[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            // Robolectric keeps the main looper paused, so it has to be idled for callbacks posted
            // to it to reach the listener.
            ShadowLooper.idleMainLooper();
        }
        Object r = result[0];
        // Clearing the slot makes the next await wait for a new response instead of returning this
        // one again.
        result[0] = null;
        return r;
    }

    @Test
    public void signInOncePerDayAddsTheDaysPoints() throws Exception {
        HnSignBiz biz = new HnSignBiz(null);
        biz.setListener(listener);
        biz.addSign();
        HnSignAddModel added = (HnSignAddModel) await();
        // The first sign-in earns the score of the first entry in SIGN_SCORE.
        assertEquals(UserPaths.SIGN_SCORE[0], added.getD().getScore());

        biz.addSign();
        // A second sign-in on the same day fails with the parameter error.
        assertEquals(Users.PARAM_ERROR, await());

        biz.getSignDetail();
        HnSignDetailModel detail = (HnSignDetailModel) await();
        assertEquals("Y", detail.getD().getToday_is_signin());
        assertEquals(1, detail.getD().getUser_signin_serial_total());
        // After one sign-in the serial total is 1, and the sign-in config lists seven entries.
        assertEquals(7, detail.getD().getSignin_config().size());
    }

    @Test
    public void applyingChargesTheCategoryPriceAndSplittingByPayingEndsIt() throws Exception {
        HnRelationShipBiz biz = new HnRelationShipBiz();
        biz.setListener(listener);
        biz.applyBuildRelationShip(her.id, "5", "执子之手");
        // With no coins the request fails with NOT_ENOUGH_COIN, and no relation is stored.
        assertEquals(UserPaths.NOT_ENOUGH_COIN, await());
        assertTrue(server.state(UserPaths.State.class).relations.isEmpty());

        me.coin = 1000;
        biz.applyBuildRelationShip(her.id, "5", "执子之手");
        // Category "5" costs 520 here: 1000 coins minus the price leaves "480".
        assertEquals("480", ((HnRelationShipApplyBuildModel) await()).getD().getUser_coin());

        biz.getRelationShipList(her.id, true);
        HnRelationShipListModel list = (HnRelationShipListModel) await();
        assertEquals(1, list.getD().getList().size());
        HnRelationShipListModel.DBean.ListBean bean = list.getD().getList().get(0);
        assertEquals(me.id, bean.getUser_id());
        // Her list shows me as the other party, with the category's display name.
        assertEquals("情侣", bean.getIntimacy_category_name());

        biz.splitRelationShip(bean.getUser_intimacy_id(), listener);
        await();
        assertFalse(server.state(UserPaths.State.class).relations.containsKey(bean.getUser_intimacy_id()));
        // Splitting costs another 260 (480 − 260 = 220), and the relation is gone at once.
        assertEquals(220, me.coin);
    }

    @Test
    public void followingShowsInTheFansListAndOnTheHomeCardAndUnfollowUndoesIt() throws Exception {
        HnUserBiz biz = new HnUserBiz();
        biz.setListener(listener);
        // The callback stores the state string it is given; after this follow it reports "N".
        HnUserControl.getInstance().setFollowState(her.id, "N", new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String userId, String state, Object other) {
                result[0] = state;
            }

            @Override
            public void onError(int code, String msg) {
                result[0] = code;
            }
        });
        assertEquals("N", await());

        biz.getUserList("fans", null, 1, null, her.id);
        HnUserListModel fans = (HnUserListModel) await();
        // After following, her fans list holds exactly me.
        assertEquals(1, fans.getD().getList().size());
        assertEquals(me.id, fans.getD().getList().get(0).getUser_id());

        biz.getUserMessageDetail(her.id, "N");
        HnUserMessageDetailModel card = (HnUserMessageDetailModel) await();
        assertEquals("Y", card.getD().getUser_follow_flg());
        assertEquals("1", card.getD().getUser_fans_total());

        HnUserControl.getInstance().setFollowState(her.id, "Y", null);
        // This call has no listener, so the loop polls the backend directly for up to 30 seconds.
        for (long end = System.currentTimeMillis() + 30_000; UserPaths.follows(server, me.id, her.id) && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertFalse(UserPaths.follows(server, me.id, her.id));
    }

    @Test
    public void theAlbumTakesNinePhotosAndARemovedVoiceSignIsGone() throws Exception {
        HnEditBiz biz = new HnEditBiz(null);
        biz.setListener(listener);
        // Each of the ALBUM_MAX photos is accepted with its own response model.
        for (int i = 0; i < UserPaths.ALBUM_MAX; i++) {
            biz.addMinePhotoAlbum("http://img/" + i + ".png");
            assertTrue(await() instanceof HnMinePhotoAddModel);
        }
        biz.addMinePhotoAlbum("http://img/extra.png");
        // One photo past the limit is refused.
        assertEquals(Users.PARAM_ERROR, await());

        biz.editUserVoice("http://voice/1.aac", "7");
        await();
        // The voice duration is stored as the string that was sent.
        assertEquals("7", me.extra.get("user_voice_intro_duration"));
        biz.deleteUserVoiceSign();
        // Deleting answers with no model, so the listener stores the request type, which equals
        // biz.DeleteUserVoiceSign.
        assertEquals(biz.DeleteUserVoiceSign, await());
        biz.getUserProfileInfo();
        HnUserInfoEditModel info = (HnUserInfoEditModel) await();
        assertEquals("", info.getD().getUser_voice_intro());
        // Removing the voice sign leaves the full album untouched.
        assertEquals(UserPaths.ALBUM_MAX, info.getD().getImages().size());
    }

    @Test
    public void theNobilityIsTheHighestRankTheWealthValueReaches() throws Exception {
        // A single gift worth 12000 from me gives me 12000 wealth.
        HomePaths.addGift(server, "0", me.id, her.id, 12000);
        HnUserBiz biz = new HnUserBiz();
        biz.setListener(listener);
        biz.getUserKnighthood();
        HnMyKnighthoodModel model = (HnMyKnighthoodModel) await();
        // 12000 reaches level "2", and the third entry of the rank list requires 38000.
        assertEquals("2", model.getD().getCurrent_nobility_level());
        assertEquals("12000", model.getD().getUser_rich_exp());
        assertEquals("38000", model.getD().getList().get(2).getTitle_rich_exp());
    }

    @Test
    public void aTaskRewardWaitsForTheTaskAndIsPaidOnce() throws Exception {
        HnSignBiz biz = new HnSignBiz(null);
        biz.setListener(listener);
        // 4 是每日分享：还没分享过，不给
        biz.getTaskReward("4", 0, false);
        // Task "4" is refused before any share record exists.
        assertEquals(Users.PARAM_ERROR, await());
        // Adding a share record for me meets the task's condition.
        server.state(UserPaths.State.class).shares.add(new UserPaths.Share() {{ userId = me.id; }});
        biz.getTaskReward("4", 0, false);
        // Claiming pays out, and the response reports a score of "10".
        assertEquals("10", ((HnTaskGetRewardModel) await()).getD().getUser_score());
        biz.getTaskReward("4", 0, false);
        // A second claim is refused, so the reward is paid only once.
        assertEquals(Users.PARAM_ERROR, await());
    }

    @Test
    public void theSuperRichRankOrdersThisMonthsGiversAndPlacesMe() throws Exception {
        Users.User boss = server.users().create("13800000033", "老板");
        // Gifts this month: me 50, the third user 80, her 10.
        HomePaths.addGift(server, "0", me.id, her.id, 50);
        HomePaths.addGift(server, "0", boss.id, her.id, 80);
        HomePaths.addGift(server, "0", her.id, me.id, 10);
        HnSuperRichBiz biz = new HnSuperRichBiz();
        biz.setListener(listener);
        biz.getSuperRichRankList("now", 2);
        HnSuperRichRankModel rank = (HnSuperRichRankModel) await();
        // Three users gave, yet the list holds two entries when 2 is passed.
        assertEquals(2, rank.getD().getList().size());
        assertEquals("老板", rank.getD().getList().get(0).getUser_nickname());
        assertEquals("2", rank.getD().getUser().getRank());
        biz.getSuperRichRankList("last", 2);
        // Every gift is from this month, so the "last" period is empty.
        assertTrue(((HnSuperRichRankModel) await()).getD().getList().isEmpty());
    }
}
