/*
 * Checks the lucky-bag rules by calling HnLuckyBagBiz directly against the test backend, with no
 * screen. setUp gives each test a freshly reset backend, a buyer whose login token is stored under
 * "TOKEN", and a listener that drops each callback's payload into a one-slot array. await polls
 * that slot and then clears it, so each biz call must be followed by exactly one await before the
 * next call. A success leaves the parsed model in the slot. A failure leaves the integer error
 * code, which the refusal test compares.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.biz.HnLuckyBagBiz;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnLiveRoomLuckyBagLogModel;
import com.seldarel.model.HnLuckyBagConfigModel;
import com.seldarel.model.HnLuckyBagOpenModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.MallPaths;
import server.RoomModePaths;
import server.Users;

/**
 * 福袋的规则：个数为 0 或金币不够时开不了；开 n 个扣 n 个的钱、得 n 颗丛林之星，记录里的礼物共 n 个
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class LuckyBagRulesTest {

    private Users.User me;
    private String hostId;
    private HnLuckyBagBiz biz;
    /**
     * Single shared slot: requestSuccess writes the model, requestFail writes the boxed code, and
     * null means no answer yet.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() {
        BackendServer server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000612", "我");
        Users.User host = server.users().create("13800000613", "主播");
        // The biz sends this stored token, so me is the user charged by every open below.
        HnPrefUtils.setString("TOKEN", server.users().login(me));
        biz = new HnLuckyBagBiz();
        biz.setBaseRequestStateListener(new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String response, Object obj) {
                result[0] = obj;
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                result[0] = code;
            }
        });
        hostId = host.id;
    }

    /**
     * Clearing the slot after reading is required. Without it, the next await would return the
     * previous answer at once.
     */
    private Object await() {
        AppDriver.waitUntil("answer", () -> result[0] != null);
        Object r = result[0];
        result[0] = null;
        return r;
    }

    @Test
    public void noBagsOrTooFewCoinsIsRefused() {
        // This gives coins for exactly two bags, so the request for "3" below must fail with
        // COIN_NOT_ENOUGH.
        me.coin = RoomModePaths.BAG_PRICE * 2;
        biz.openLuckyBag(hostId, "0");
        // A count of "0" is refused as a parameter error.
        assertEquals(Users.PARAM_ERROR, await());
        biz.openLuckyBag(hostId, "3");
        assertEquals(MallPaths.COIN_NOT_ENOUGH, await());
        // Neither refusal may charge anything: the balance stays at two bag prices.
        assertEquals(RoomModePaths.BAG_PRICE * 2, me.coin);
    }

    @Test
    public void openingChargesGivesStarsAndIsLogged() {
        me.coin = 1000;
        biz.openLuckyBag(hostId, "10");
        HnLuckyBagOpenModel open = (HnLuckyBagOpenModel) await();
        // Worked example: with bag price p, opening 10 bags from 1000 coins must leave 1000 - 10p,
        // and the backend reports it as a string.
        assertEquals(String.valueOf(1000 - RoomModePaths.BAG_PRICE * 10), open.getD().getUser_coin());

        biz.getLuckyBagConfig(false, false);
        HnLuckyBagConfigModel config = (HnLuckyBagConfigModel) await();
        // After opening 10 bags, the config reports 10 jungle stars.
        assertEquals("10", config.getD().getJungle_star_num());

        biz.getLuckyBagLog(true);
        HnLiveRoomLuckyBagLogModel log = (HnLiveRoomLuckyBagLogModel) await();
        assertEquals(1, log.getD().getList().size());
        int gifts = 0;
        for (HnLiveRoomLuckyBagLogModel.UserJungleStarLogDetailDTO g : log.getD().getList().get(0).getUser_jungle_star_log_detail()) {
            // Only entries of item type 0 count as gifts. Their gift_number values must add up to
            // the 10 bags opened.
            if (g.getItemType() == 0) gifts += Integer.parseInt(g.getGift_number());
        }
        assertEquals(10, gifts);
    }
}
