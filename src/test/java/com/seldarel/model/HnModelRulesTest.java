/*
 * Parses small inline JSON replies with Gson and checks the values that list code reads from the
 * parsed beans. It covers the layout type of a community post, the layout type of a room-list
 * entry, and whether a red packet counts as present. Each test builds its own input, so no backend
 * is needed.
 */
package com.seldarel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.seldarel.bean.HnEnterRoomRedpacketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * 模型里由列表和房间逻辑依赖的规则：帖子按类型分布局、房间列表的横幅条目、红包是否还有下一个
 */
@RunWith(RobolectricTestRunner.class)
public class HnModelRulesTest {

    private final Gson gson = new Gson();

    @Test
    public void communityPostsPickTheirLayoutFromThePostType() {
        HnCommunityListModel model = gson.fromJson("{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":["
                + "{\"short_posts_type\":\"word\"},{\"short_posts_type\":\"image\"},"
                + "{\"short_posts_type\":\"video\"},{\"short_posts_type\":\"voice\"},{}]}}", HnCommunityListModel.class);
        assertEquals(0, model.getC());
        assertEquals("ok", model.getM());
        List<HnCommunityListModel.DBean.ItemsBean> items = model.getD().getItems();
        assertEquals(0, items.get(0).getItemType());
        assertEquals(1, items.get(1).getItemType());
        assertEquals(2, items.get(2).getItemType());
        assertEquals(3, items.get(3).getItemType());
        // The item without short_posts_type expects 0, the same layout as "word".
        assertEquals(0, items.get(4).getItemType());
    }

    @Test
    public void roomListEntryWithCarouselIsABanner() {
        HnHomeCateRoomModel model = gson.fromJson("{\"c\":0,\"d\":{\"list\":["
                + "{\"room_id\":\"1\"},{\"carousel\":[{}]},{\"carousel\":[]}]}}", HnHomeCateRoomModel.class);
        List<HnHomeCateRoomModel.DBean.ListBean> list = model.getD().getList();
        assertEquals(1, list.get(0).getItemType());
        // Only a non-empty carousel gives type 3; the third entry has an empty carousel, so it
        // stays at the room type 1 like the first.
        assertEquals(3, list.get(1).getItemType());
        assertEquals(1, list.get(2).getItemType());
    }

    @Test
    public void redPacketIsPresentOnlyWithAnId() {
        HnEnterRoomRedpacketBean bean = gson.fromJson("{\"data\":{\"t_id\":\"9\",\"duraiont_time\":\"30\"}}",
                HnEnterRoomRedpacketBean.class);
        assertTrue(bean.getData().havaRedpacket());
        // An empty t_id counts as no red packet, even though the duration of 30 is still set.
        bean.getData().setT_id("");
        assertFalse(bean.getData().havaRedpacket());
    }
}
