/*
 * Checks how parsed list-row beans choose their layout and trim display text, and checks that a
 * gift event keeps its fields through an Android Parcel. Beans come from inline JSON through Gson,
 * or from their no-argument constructors for rows that lack those fields. Robolectric supplies the
 * Parcel, so the round trip runs on the JVM.
 */
package com.seldarel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.seldarel.event.HnGiftEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 系统消息、通知等列表按 getItemType 选布局；选中的礼物随涂鸦点一起打包。
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowModelRulesTest {

    private final Gson gson = new Gson();

    @Test
    public void systemMessageRowPicksLayoutFromContent() {
        // The first row's content is itself a JSON array string of show_info items and expects
        // layout 1; the second row's plain-text content expects layout 2.
        HnSystemMessageModel model = gson.fromJson("{\"c\":0,\"m\":\"\",\"d\":{\"list\":["
                + "{\"title\":\"活动\",\"content\":\"[{\\\"show_info\\\":\\\"http://a/b.png\\\"},{\\\"show_info\\\":\\\"去看看\\\"}]\"},"
                + "{\"title\":\"通知\",\"content\":\"欢迎来到派对\"}]}}", HnSystemMessageModel.class);
        assertEquals(1, model.getD().getList().get(0).getItemType());
        assertEquals(2, model.getD().getList().get(1).getItemType());
        // 推送进来的消息没有 content 时按文字消息显示
        assertEquals(2, new HnSystemMessageModel.DBean.ListBean().getItemType());

        // Two single show_info items expect 0: an absolute address with a query, and a relative
        // path with an upper-case extension. Plain words expect 1.
        HnSystemMessageItemBean image = gson.fromJson("{\"show_info\":\"http://a/b?w=1\"}", HnSystemMessageItemBean.class);
        HnSystemMessageItemBean relative = gson.fromJson("{\"show_info\":\"/upload/B.JPG\"}", HnSystemMessageItemBean.class);
        HnSystemMessageItemBean text = gson.fromJson("{\"show_info\":\"点击查看详情\"}", HnSystemMessageItemBean.class);
        assertEquals(0, image.getItemType());
        assertEquals(0, relative.getItemType());
        assertEquals(1, text.getItemType());
    }

    @Test
    public void noticeAndDialogRows() {
        HnSystemNotifyModel.DBean.ListBean withCover = gson.fromJson("{\"cover\":\"http://a/c.png\"}", HnSystemNotifyModel.DBean.ListBean.class);
        assertEquals(1, withCover.getItemType());
        // A notice with a cover expects layout 1; one built without any fields expects 2.
        assertEquals(2, new HnSystemNotifyModel.DBean.ListBean().getItemType());

        HnMessageListDataModel.DBean.UserDialogBean stranger = gson.fromJson("{\"is_stranger\":\"Y\",\"user_show_new\":\"Y\"}",
                HnMessageListDataModel.DBean.UserDialogBean.class);
        // is_stranger "Y" gives layout 1 and "N" gives 0; user_show_new is read case-sensitively,
        // so a lower-case "y" reads as false.
        HnMessageListDataModel.DBean.UserDialogBean friend = gson.fromJson("{\"is_stranger\":\"N\",\"user_show_new\":\"y\"}",
                HnMessageListDataModel.DBean.UserDialogBean.class);
        assertEquals(1, stranger.getItemType());
        assertTrue(stranger.getUserShowNew());
        assertEquals(0, friend.getItemType());
        assertFalse(friend.getUserShowNew());
    }

    @Test
    public void rankNamesAreCut() {
        HnRoomFreeGiftRankModel.DBean.ListBean item = gson.fromJson("{\"room_name\":\"一二三四五六七\",\"user_nickname\":\"六个字的名字\"}",
                HnRoomFreeGiftRankModel.DBean.ListBean.class);
        // Seven characters are cut to the first five plus "...", while a six-character nickname is
        // kept whole; a missing room name gives an empty string, not null.
        assertEquals("一二三四五...", item.getRoomNameMaxLength());
        assertEquals("六个字的名字", item.getUserNameMaxLength());
        assertEquals("", new HnRoomFreeGiftRankModel.DBean.ListBean().getRoomNameMaxLength());
    }

    @Test
    public void backpackGiftSurvivesParcel() {
        HnGiftEvent gift = new HnGiftEvent("7", "玫瑰", "10", "http://a/r.png", "http://a/r.svga", "k1", "3",
                true, true, "normal", "gift", false);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(gift, 0);
        // The position must be rewound to 0 before reading, or readParcelable would start after
        // the written data.
        parcel.setDataPosition(0);
        HnGiftEvent back = parcel.readParcelable(HnGiftEvent.class.getClassLoader());
        parcel.recycle();
        assertEquals("7", back.getGiftId());
        assertEquals("3", back.getBackGiftNum());
        assertEquals("k1", back.getGiftBackpackId());
        assertEquals("gift", back.getKnapsack_category());
        assertTrue(back.isBackpack());
        assertTrue(back.isNotSendMineFlg());
        assertFalse(back.isCanDouble());
        assertFalse(back.isIntegral());
    }
}
