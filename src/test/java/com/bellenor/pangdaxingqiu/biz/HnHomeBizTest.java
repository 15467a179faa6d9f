/*
 * Calls HnHomeBiz against a test backend and reads each reply through a RecordingListener. Each
 * test casts the result of await() to the model it expects, and the listener's type field records
 * which request replied. Rooms are seeded with a heat value and a party category, plus a forbidden
 * or live mark where a test needs one. The tests check that the category list is kept in
 * HnUserControl, that the category room list keeps only unbanned rooms of the asked category with
 * the hottest first, and that the live list keeps only rooms marked live under the asked category.
 */
package com.bellenor.pangdaxingqiu.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnHomeCateRoomModel;
import com.seldarel.model.HnHomeRoomCateModel;
import com.seldarel.model.HnLiveRoomModel;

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
 * 首页数据：派对分类存进用户控制；分类房间只列这个分类、未封禁的，热度高的在前，带推荐；直播列表只列该分类的直播间
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnHomeBizTest {

    private BackendServer server;
    private Users.User owner;
    /**
     * Set as the listener of biz in setUp, so every reply of biz reaches it.
     */
    private final RecordingListener listener = new RecordingListener();
    private HnHomeBiz biz;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        owner = server.users().create("13800000031", "房主");
        HnPrefUtils.setString(owner.id, "sig_" + owner.id, owner.token);
        biz = new HnHomeBiz();
        biz.setListener(listener);
    }


    /**
     * Creates a room owned by owner with the given heat and party category; forbidden and live
     * marks are set afterwards by the caller.
     */
    private RoomPaths.Room room(String name, long hot, String partyCategory) {
        RoomPaths.Room r = RoomPaths.createRoom(server, owner, name, null);
        r.hot = hot;
        HomePaths.setPartyCategory(server, r.id, partyCategory);
        return r;
    }

    @Test
    public void partyCategoryRoomsAreFilteredAndHottestFirst() throws Exception {
        biz.getRoomCate(true);
        HnHomeRoomCateModel cates = (HnHomeRoomCateModel) listener.await();
        assertEquals("交友", cates.getD().getList().get(0).getParty_name());
        // The category list is also stored on HnUserControl and must equal the d of the reply.
        assertEquals(cates.getD(), HnUserControl.getInstance().getmPartyCate());

        RoomPaths.Room cool = room("冷清房", 10, "1");
        RoomPaths.Room hot = room("热闹房", 50, "1");
        room("点唱房", 99, "2");
        // Of four rooms only cool and hot qualify: one is category 2, and the forbidden one is
        // dropped though hotter than both; order must be hot (50) before cool (10).
        room("封禁房", 80, "1").forbidden = true;

        biz.getRoomListData("party_category", "1", 1, true);
        HnHomeCateRoomModel rooms = (HnHomeCateRoomModel) listener.await();
        // type holds the request kind of the last reply, here the home room list.
        assertEquals(biz.HomeRoomList, listener.type);
        assertEquals(2, rooms.getD().getList().size());
        assertEquals(hot.id, rooms.getD().getList().get(0).getRoom_id());
        assertEquals(cool.id, rooms.getD().getList().get(1).getRoom_id());
        assertNotNull(rooms.getD().getRecommend_list());
    }

    @Test
    public void liveListHoldsOnlyLiveRoomsOfTheCategory() throws Exception {
        RoomPaths.Room talent = room("才艺直播", 5, "1");
        // talent is live in category 2, the chat room is live in category 3 and the party room is
        // not live at all, so only talent is listed for category 2.
        HomePaths.setLiveRoom(server, talent.id, "2");
        HomePaths.setLiveRoom(server, room("聊天直播", 9, "1").id, "3");
        room("派对房", 100, "1");

        biz.getLiveRoomList("2", 1);
        HnLiveRoomModel live = (HnLiveRoomModel) listener.await();
        assertEquals(1, live.getD().getList().size());
        assertEquals(talent.id, live.getD().getList().get(0).getRoom_id());
    }
}
