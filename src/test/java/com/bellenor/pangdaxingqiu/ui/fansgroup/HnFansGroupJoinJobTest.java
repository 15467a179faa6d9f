/*
 * Covers joining an anchor's fan group and signing in to it. Joins happen from the anchor's fan
 * rank page or from the live room's fan-group button. The join dialog charges 10 diamonds, and
 * with too little balance only a recharge prompt appears. The rank list shows the top three in a
 * header podium and appends later pages below. tapJoin, rankFirstPage and signIn are the shared
 * helpers. Backend state is checked through SettingsPaths. Each test signs out of IM afterwards,
 * because the live-room test signs in to it.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.LiveScreens;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnLiveRoomChildFragment;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupSignDialog;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupUserNotJoinDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.seldarel.model.HnFansGroupRankModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.SettingsPaths;
import server.Users;

/** 主播主页打开的粉丝团排行：点“加入粉丝团”弹出加入框，付钻石加入，后端记下成员、扣掉钻石；余额不够时只提示充值；团员在直播间的签到框里签到；直播间里观众点“粉丝团”加入，再点它签到 */
@RunWith(RobolectricTestRunner.class)
public class HnFansGroupJoinJobTest {

    private BackendServer server;
    private Users.User me, anchor;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000194", "小粉");
        anchor = server.users().create("13800000195", "主播");
    }

    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    /** 打开主播的粉丝团排行，点“加入粉丝团”，在弹出的加入框里再点加入 */
    private Activity tapJoin() {
        UserScreens.signIn(me);
        Activity host = UserScreens.tab(new Fragment());
        // An empty fragment tab provides a host activity to launch the rank page from.
        HnFansGroupRankActivity.Companion.actionStart(host, anchor.id, anchor.nickname);
        Activity rank = UserScreens.next(host, HnFansGroupRankActivity.class);
        UserScreens.click(rank, R.id.tvJoinFansGroup);
        AppDriver.waitUntil("join dialog", () -> UserScreens.dialog(rank, HnFansGroupUserNotJoinDialog.class) != null);
        // The rank page button only opens the join dialog, and the dialog's own join button makes
        // the request.
        UserScreens.dialog(rank, HnFansGroupUserNotJoinDialog.class).getDialog().findViewById(R.id.tvJoinFansGroup).performClick();
        // The looper is idled so the join request or the recharge prompt has started before the
        // caller checks.
        AppDriver.idle();
        return rank;
    }

    @Test
    public void joinFromTheAnchorsFansRankPaysAndBecomesAMember() {
        me.coin = 100;
        tapJoin();
        AppDriver.waitUntil("joined", () -> "加入成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state(SettingsPaths.State.class).fans.get(anchor.id).containsKey(me.id));
        // 100 − 10 = 90, the join price shown in the balance prompt.
        assertEquals(90, me.coin);
    }

    /** 余额不够入团价：不发加入请求，提示去充值 */
    @Test
    public void tooLittleBalanceAsksToRechargeAndSendsNoJoin() {
        // A balance of 5 is below the price of 10. The client shows the recharge prompt and never
        // sends the join request.
        me.coin = 5;
        tapJoin();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("加入粉丝团需10.0钻石，当前余额不足", ((TextView) prompt.findViewById(R.id.mTvHintContent)).getText().toString());
        assertFalse(server.requests().contains("/user/fansgroup/join"));
        assertEquals(5, me.coin);
    }

    /** 直播间里团员看到的签到框（加入后的进团动画播完时打开）：点签到，后端记下今天已签、加亲密值 */
    @Test
    public void memberSignsInTodayFromTheRoomsSignDialog() {
        me.coin = 100;
        tapJoin();
        AppDriver.waitUntil("joined", () -> ShadowToast.showedToast("加入成功！"));
        // A fresh host is used to show the sign dialog directly, outside a real live room.
        Activity room = UserScreens.tab(new Fragment());
        HnFansGroupSignDialog sign = HnFansGroupSignDialog.newInstance(anchor.id, "", anchor.nickname, false);
        sign.show(((FragmentActivity) room).getSupportFragmentManager(), "");
        AppDriver.idle();
        signIn(sign);
        SettingsPaths.Fan fan = server.state(SettingsPaths.State.class).fans.get(anchor.id).get(me.id);
        assertTrue(fan.signDays.contains(SettingsPaths.today()));
        // Signing in adds 10 intimacy on top of the join.
        assertEquals(10, fan.value(Long.MIN_VALUE));
    }

    /** 直播间里观众点主播的“粉丝团”（tvFansGroup）加入，再点它打开签到框签到 */
    @Test
    public void viewerJoinsAndSignsInFromTheLiveRoom() {
        me.coin = 100;
        // The room is created, set live for the anchor and listed on the home live tab, so the
        // viewer can reach it from the main screen.
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "直播间", null);
        LiveScreens.live(server, anchor, room);
        HomePaths.setLiveRoom(server, room.id, "1");
        UserScreens.signIn(me);
        RoomScreens.imSignIn(me);
        // This marks today's start-up dialogs as seen, so none cover the main screen.
        UserScreens.seenTodaysStartDialogs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        UserScreens.click(main, R.id.mTabLive);
        AppDriver.waitUntil("live tab", () -> UserScreens.fragment(main, HnLiveRoomChildFragment.class) != null);
        LiveScreens.row(UserScreens.fragment(main, HnLiveRoomChildFragment.class).getView().findViewById(R.id.recyclerview), room.name).performClick();
        AppDriver.idle();
        Activity enter = UserScreens.next(main, HnRoomEnterActivity.class);
        // The enter activity finishes once it hands off to the live room.
        AppDriver.waitUntil("entered", enter::isFinishing);
        Activity live = UserScreens.next(enter, LiveRoomActivity.class);
        // The test waits until the backend lists the viewer online and the fan-group button is
        // laid out.
        AppDriver.waitUntil("in the live", () -> room.online.contains(me.id) && live.findViewById(R.id.tvFansGroup) != null);
        UserScreens.pause(1100);
        UserScreens.click(live, R.id.tvFansGroup);
        AppDriver.waitUntil("join dialog", () -> UserScreens.dialog(live, HnFansGroupUserNotJoinDialog.class) != null);
        UserScreens.dialog(live, HnFansGroupUserNotJoinDialog.class).getDialog().findViewById(R.id.tvJoinFansGroup).performClick();
        // The anchor's fan map does not exist until the first join, so it is null-checked before
        // containsKey.
        AppDriver.waitUntil("joined", () -> server.state(SettingsPaths.State.class).fans.get(anchor.id) != null
                && server.state(SettingsPaths.State.class).fans.get(anchor.id).containsKey(me.id));
        // The join dialog must be closed first; the next tap on the same button, now as a member,
        // opens the sign dialog.
        AppDriver.waitUntil("join dialog closed", () -> UserScreens.dialog(live, HnFansGroupUserNotJoinDialog.class) == null);

        UserScreens.pause(1100);
        UserScreens.click(live, R.id.tvFansGroup);
        AppDriver.waitUntil("sign dialog", () -> UserScreens.dialog(live, HnFansGroupSignDialog.class) != null);
        HnFansGroupSignDialog sign = UserScreens.dialog(live, HnFansGroupSignDialog.class);
        signIn(sign);
        assertTrue(server.state(SettingsPaths.State.class).fans.get(anchor.id).get(me.id).signDays.contains(SettingsPaths.today()));
    }

    /** 排行第二页多于三人：领奖台仍是前三名，第二页的人只接在列表后 */
    @Test
    public void secondRankPageKeepsThePodiumAndAppendsItsFans() {
        // With 25 fans, the first page brings 20: 3 go to the podium and 17 to the list. The
        // second page brings fans 21–25, so the list has 17 + 5 = 22 entries, and index 17 is 粉21.
        BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, ?> rows = rankAfterSecondPage(25);
        assertEquals("粉1", ((TextView) rows.getHeaderLayout().findViewById(R.id.tvName1)).getText().toString());
        assertEquals(22, rows.getData().size());
        assertEquals("粉21", rows.getData().get(17).getUser_nickname());
    }

    /** 排行第二页不到三人：领奖台不变，这几人接在列表后 */
    @Test
    public void shortSecondRankPageIsAppendedToTheList() {
        // With 22 fans, the second page brings only fans 21 and 22, so the list has 17 + 2 = 19
        // entries and the podium is unchanged.
        BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, ?> rows = rankAfterSecondPage(22);
        assertEquals("粉1", ((TextView) rows.getHeaderLayout().findViewById(R.id.tvName1)).getText().toString());
        assertEquals(19, rows.getData().size());
    }

    /** 第二页的请求失败（这时令牌已失效）：页脚显示加载失败；重新登录后点页脚，取回的仍是第二页 */
    @Test
    public void aFailedSecondRankPageIsRetriedFromItsFooter() {
        RecyclerView list = rankFirstPage(25);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The token is saved before logout invalidates it, so the second-page request fails.
        String token = me.token;
        server.users().logout(me);
        list.scrollToPosition(rows.getItemCount() - 1);
        AppDriver.waitUntil("second page failed", () -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        // The saved token is put back on the user record. Tapping the footer, the last adapter
        // row, then retries the same page.
        me.token = token;
        list.findViewHolderForAdapterPosition(rows.getItemCount() - 1).itemView.performClick();
        AppDriver.waitUntil("second page", () -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // Index 17 holds 粉21, which shows the retry fetched page two rather than page one again.
        assertEquals("粉21", ((HnFansGroupRankModel.DBean.ListBean) rows.getData().get(17)).getUser_nickname());
    }

    /** 主播有 n 个亲密值依次递减的团员；打开他的粉丝团排行，滚到底加载第二页 */
    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, ?> rankAfterSecondPage(int n) {
        RecyclerView list = rankFirstPage(n);
        BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, ?> rows = (BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, ?>) list.getAdapter();
        list.scrollToPosition(rows.getItemCount() - 1);
        AppDriver.waitUntil("second page", () -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        return rows;
    }

    /** 主播有 n 个亲密值依次递减的团员；打开他的粉丝团排行，等第一页 */
    private RecyclerView rankFirstPage(int n) {
        // Insertion order is kept by the LinkedHashMap. Fan i gets 1000 − i intimacy (999, 998,
        // …), so 粉1 ranks highest.
        java.util.Map<String, SettingsPaths.Fan> fans = server.state(SettingsPaths.State.class).fans.computeIfAbsent(anchor.id, k -> new java.util.LinkedHashMap<>());
        for (int i = 1; i <= n; i++) {
            SettingsPaths.Fan fan = new SettingsPaths.Fan();
            fan.add(1000 - i);
            // Each phone number ends in i as two digits, so the numbers stay distinct for up to 99
            // fans.
            fans.put(server.users().create(String.format("139000003%02d", i), "粉" + i).id, fan);
        }
        UserScreens.signIn(me);
        Activity host = UserScreens.tab(new Fragment());
        HnFansGroupRankActivity.Companion.actionStart(host, anchor.id, anchor.nickname);
        RecyclerView list = UserScreens.next(host, HnFansGroupRankActivity.class).findViewById(R.id.rvFansList);
        // At least 17 list rows means the first page, minus the 3 podium fans, has arrived.
        AppDriver.waitUntil("first page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 17);
        return list;
    }

    /** 签到框显示出主播的粉丝团后点“签到”，等客户端收到回复（签到与加亲密值在替身里不是一步写下的） */
    private void signIn(HnFansGroupSignDialog sign) {
        TextView button = sign.getDialog().findViewById(R.id.tvFansGroupSign);
        TextView name = sign.getDialog().findViewById(R.id.tvFansGroupName);
        // The group name appears only after the dialog has loaded the anchor's data. Tapping
        // earlier could sign against an empty card.
        AppDriver.waitUntil("sign card", () -> (anchor.nickname + "的粉丝团").contentEquals(name.getText()));
        UserScreens.pause(1100);
        button.performClick();
        // The button label turning to the signed text is the client-side sign that the reply came
        // back.
        AppDriver.waitUntil("signed", () -> "已签到".contentEquals(button.getText()));
    }
}
