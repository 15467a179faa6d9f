/*
 * Calls HnRankBiz directly against an in-process BackendServer and reads the model its listener
 * receives. setUp resets server state, creates three users, and creates one party room each for
 * the first two. Each test seeds gifts with HomePaths (room, giver, receiver, amount), makes one
 * biz call and blocks on RecordingListener.await for the parsed model. Every expected total
 * follows from which gifts are in the queried room, fall on today and belong to party rooms.
 */
package com.bellenor.pangdaxingqiu.ui.userrank;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.biz.RecordingListener;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnRankModel;
import com.seldarel.model.HnRankPartyOrLiveModel;
import com.seldarel.model.HnRoomRankGuardModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 排行榜：派对日榜只算今天派对房收到的礼物；房间内的财富榜按送出、魅力榜按收到
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnRankBizTest {

    private BackendServer server;
    /**
     * One listener is shared by every biz the test builds, so consecutive await calls return the
     * results of consecutive requests.
     */
    private final RecordingListener listener = new RecordingListener();
    private Users.User a, b, c;
    private RoomPaths.Room roomA, roomB;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        a = server.users().create("13800000011", "甲");
        b = server.users().create("13800000012", "乙");
        c = server.users().create("13800000013", "丙");
        // Only user a gets a stored signature, and the ranks report my_index from a's point of
        // view.
        HnPrefUtils.setString(a.id, "sig_" + a.id, a.token);
        roomA = RoomPaths.createRoom(server, a, "甲的派对", null);
        roomB = RoomPaths.createRoom(server, b, "乙的派对", null);
    }

    private HnRankBiz biz() {
        // A new biz is built for each request but wired to the same listener.
        HnRankBiz biz = new HnRankBiz(null);
        biz.setListener(listener);
        return biz;
    }

    @Test
    public void partyDayRankCountsTodaysGiftsOfPartyRooms() throws Exception {
        RoomPaths.Room live = RoomPaths.createRoom(server, c, "丙的直播", null);
        // Marking c's room as a live room is what keeps its 900 gift out of the party rank.
        HomePaths.setLiveRoom(server, live.id, "2");
        HomePaths.addGift(server, roomA.id, b.id, a.id, 300);
        HomePaths.addGift(server, roomB.id, a.id, b.id, 200);
        HomePaths.addGift(server, roomB.id, c.id, b.id, 300);
        HomePaths.addGift(server, live.id, a.id, c.id, 900);
        // The gift's time is moved back two days (2 * 24 * 3600_000 = 172,800,000 ms), so it is
        // outside the daily window even though it is the largest gift.
        HomePaths.addGift(server, roomA.id, c.id, a.id, 1000).time -= 2 * 24 * 3600_000L;

        biz().getRankPartyData(1, HnRankBiz.RANK_DAILY);
        HnRankPartyOrLiveModel model = (HnRankPartyOrLiveModel) listener.await();

        // Worked totals: roomB gets 200 + 300 = 500, and roomA gets only today's 300. The live
        // room is excluded, so there are two rows with roomB first.
        assertEquals(2, model.getD().getList().size());
        assertEquals(roomB.id, model.getD().getList().get(0).getRoom_id());
        assertEquals("500", model.getD().getList().get(0).getParty_price());
        assertEquals(roomA.id, model.getD().getList().get(1).getRoom_id());
        assertEquals("300", model.getD().getList().get(1).getParty_price());
    }

    @Test
    public void roomRichRankRanksGiversOfThatRoomAndCharmRankReceivers() throws Exception {
        HomePaths.addGift(server, roomA.id, b.id, a.id, 100);
        HomePaths.addGift(server, roomA.id, c.id, a.id, 300);
        HomePaths.addGift(server, roomA.id, b.id, c.id, 50);
        HomePaths.addGift(server, roomB.id, b.id, a.id, 5000);

        // Rich rank for roomA sums what each giver sent there: c = 300 and b = 100 + 50 = 150. b's
        // 5000 went to roomB and is ignored, and a gave nothing in roomA.
        biz().getRankData(roomA.id, true, HnRankBiz.RANK_MODEL_DAY);
        HnRankModel rich = (HnRankModel) listener.await();
        assertEquals(2, rich.getD().getRank().size());
        assertEquals(c.id, rich.getD().getRank().get(0).getUser_id());
        assertEquals(300, rich.getD().getRank().get(0).getRank_score());
        assertEquals(150, rich.getD().getRank().get(1).getRank_score());
        // 自己（甲）没送过礼，不在榜上
        assertEquals("0", rich.getD().getMy_index());

        // Charm rank sums what each receiver got in roomA: a = 100 + 300 = 400, ahead of c with
        // 50. That puts a, the signed-in user, at index 1.
        biz().getRankData(roomA.id, false, HnRankBiz.RANK_MODEL_DAY);
        HnRankModel charm = (HnRankModel) listener.await();
        assertEquals(a.id, charm.getD().getRank().get(0).getUser_id());
        assertEquals(400, charm.getD().getRank().get(0).getRank_score());
        assertEquals("1", charm.getD().getMy_index());
    }

    @Test
    public void roomGuardRankSumsEachGiverReceiverPair() throws Exception {
        HomePaths.addGift(server, roomA.id, b.id, a.id, 100);
        HomePaths.addGift(server, roomA.id, b.id, a.id, 250);
        HomePaths.addGift(server, roomA.id, c.id, a.id, 300);
        HomePaths.addGift(server, roomB.id, c.id, a.id, 900);

        // Guard rows are keyed by giver and receiver pair: b to a gives 100 + 250 = 350 and c to a
        // gives 300. c's 900 to a was in roomB and does not count.
        biz().getRankGuardData(roomA.id);
        HnRoomRankGuardModel guard = (HnRoomRankGuardModel) listener.await();

        assertEquals(2, guard.getD().getRows().size());
        assertEquals(b.id, guard.getD().getRows().get(0).getUser().getUser_id());
        assertEquals(a.id, guard.getD().getRows().get(0).getGet_user().getUser_id());
        assertEquals("350", guard.getD().getRows().get(0).getRank_score());
        assertEquals("300", guard.getD().getRows().get(1).getRank_score());
    }
}
