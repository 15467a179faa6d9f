/*
 * Unit-tests the game center's rules without starting any screen: DoubleTurntableStarAbyssAdapter
 * merging a turntable index into an existing GameCenterConfig and mapping page arguments,
 * DoubleTurntablePrefetchCache handing a prefetched index out once, GameCenterApiMapper parsing
 * Juliet config and times, and JulietResponsePolicy reading clear and invest results. The Api fake
 * records each call as a string and answers loadIndex synchronously when index is set, so results
 * are in got before the next line runs. keep writes the success data or the error code into
 * got[0], and the generic keep() casts it to whatever callback type a call needs.
 */
package com.bellenor.pangdaxingqiu.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntablePrefetchCache;
import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntableService;
import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntableStarAbyssAdapter;
import com.bellenor.pangdaxingqiu.gamecenter.api.GameCenterApiMapper;
import com.bellenor.pangdaxingqiu.gamecenter.api.JulietResponsePolicy;
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietConfig;
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietInfo;
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableDraw;
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableIndex;
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress;
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRankPage;
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecordPage;
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig;
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePlay;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏中心所依的规则：星渊契约把翻倍转盘的首页并进已有玩法（价钱为 0 时留旧价、关闭时玩法停用），
 * 分页参数的换算，预取结果只给一次；朱丽叶配置与时间的读法、撤销结果的判断
 */
public class GameCenterRulesTest {

    /** 记下每次调用的翻倍转盘接口，首页立即答复 */
    private static class Api implements DoubleTurntableService {
        /**
         * Calls in order, for example records 1/50, so tests can check how arguments were mapped.
         */
        final List<String> calls = new ArrayList<>();
        DoubleTurntableIndex index;

        @Override
        public void loadIndex(GameCenter.Callback<DoubleTurntableIndex> callback) {
            calls.add("index");
            // The other methods never answer, and with index null loadIndex does not answer
            // either.
            if (index != null) callback.onSuccess(index);
        }

        @Override
        public void draw(int count, GameCenter.Callback<DoubleTurntableDraw> callback) {
            calls.add("draw " + count);
        }

        @Override
        public void loadProgress(GameCenter.Callback<DoubleTurntableProgress> callback) {
            calls.add("progress");
        }

        @Override
        public void loadRank(int page, int pageSize, GameCenter.Callback<DoubleTurntableRankPage> callback) {
            calls.add("rank " + page + "/" + pageSize);
        }

        @Override
        public void loadRecords(int page, int pageSize, GameCenter.Callback<DoubleTurntableRecordPage> callback) {
            calls.add("records " + page + "/" + pageSize);
        }
    }

    private final Api api = new Api();
    /**
     * A one-element array so the anonymous callback can write into it.
     */
    private final Object[] got = new Object[1];
    private final GameCenter.Callback<Object> keep = new GameCenter.Callback<Object>() {
        @Override
        public void onSuccess(Object data) {
            got[0] = data;
        }

        @Override
        public void onError(int code, String message) {
            got[0] = code;
        }
    };

    @Before
    public void clearPrefetch() {
        // The cache is a shared singleton; taking both entries empties it so a prefetch from an
        // earlier test cannot leak in.
        DoubleTurntablePrefetchCache.INSTANCE.takeIndex();
        DoubleTurntablePrefetchCache.INSTANCE.takeProgress();
    }

    @SuppressWarnings("unchecked")
    private <T> GameCenter.Callback<T> keep() {
        // Casting through the wildcard is needed because Callback<Object> cannot be cast straight
        // to Callback<T>.
        return (GameCenter.Callback<T>) (GameCenter.Callback<?>) keep;
    }

    @Test
    public void indexWithoutPriceKeepsThePlaysPriceAndAClosedGameStopsThePlay() {
        // Starting config: room 7 with one play, id 3, price 30, status 1.
        GameCenterConfig start = new Gson().fromJson("{\"roomId\":7,\"playList\":[{\"id\":3,\"price\":30,\"status\":1}]}", GameCenterConfig.class);
        // The last argument is the draw cost, here 0, and the first is false, for a closed game.
        api.index = new DoubleTurntableIndex(false, Collections.emptyList(), Collections.emptyList(), "规则", 0, 0);
        new DoubleTurntableStarAbyssAdapter(api, start).loadConfig(0, 0, keep());
        GameCenterConfig latest = (GameCenterConfig) got[0];
        GamePlay play = latest.getPlayList().get(0);
        // A draw cost of 0 leaves the play's price of 30; the closed index turns status 1 into 0
        // while id, room and the index's rule are carried over.
        assertEquals(30, play.getPrice());
        assertEquals(0, play.getStatus());
        assertEquals(3, play.getId());
        assertEquals(7, latest.getRoomId());
        assertEquals("规则", latest.getRule());
    }

    @Test
    public void pagesAreShiftedAndClamped() {
        DoubleTurntableStarAbyssAdapter adapter = new DoubleTurntableStarAbyssAdapter(api, new GameCenterConfig());
        // Arguments 0 and 80 reach the service as page 1 and size 50, so the page is shifted up by
        // one and the size clamped down to 50.
        adapter.loadRecords(1, 0, 80, keep());
        adapter.loadRanking(1, 0, 0, keep());
        assertEquals("records 1/50", api.calls.get(0));
        // Size 0 is clamped up to 1, and the ranking page comes from
        // GameCenterPageMapping.starRanking rather than the plain shift.
        assertEquals("rank " + com.bellenor.pangdaxingqiu.gamecenter.api.GameCenterPageMapping.INSTANCE.starRanking(0) + "/1", api.calls.get(1));
    }

    @Test
    public void aPrefetchedIndexIsHandedOutOnceAndNotFetchedTwice() {
        api.index = new DoubleTurntableIndex(true, Collections.emptyList(), Collections.emptyList(), "", 3, 20);
        // The second prefetch, while an index is already held, must not call loadIndex again.
        DoubleTurntablePrefetchCache.INSTANCE.prefetch(api);
        DoubleTurntablePrefetchCache.INSTANCE.prefetch(api);
        assertEquals(1, Collections.frequency(api.calls, "index"));
        assertEquals(20, DoubleTurntablePrefetchCache.INSTANCE.takeIndex().getDrawCost());
        // takeIndex removes the entry, so a second take yields null.
        assertNull(DoubleTurntablePrefetchCache.INSTANCE.takeIndex());
    }

    @Test
    public void julietConfigTakesSoldiersFromTheGiftListWhenTheGameListIsEmpty() {
        // game_config is empty, so soldiers come from gift_list, and bet_price 0 is read as 1.
        JulietConfig config = GameCenterApiMapper.julietConfig(
                "{\"c\":0,\"d\":{\"open\":1,\"bet_price\":0,\"game_config\":[],\"gift_list\":[{\"symbol\":\"A\",\"name\":\"罗密欧\",\"power\":2}]}}");
        assertEquals(1, config.getGameConfig().size());
        assertEquals("罗密欧", config.getGameConfig().get(0).getName());
        assertEquals(1, config.getBetPrice());
    }

    @Test
    public void julietTimesInMillisecondsAreReadAsSeconds() {
        // The 13-digit time is read as milliseconds and cut to whole seconds, 1700000000;
        // end_time, already in seconds, stays.
        JulietInfo info = GameCenterApiMapper.julietInfo("{\"d\":{\"time\":1700000000123,\"last_game\":{\"id\":4,\"end_time\":1700000060}}}");
        assertEquals(1700000000L, info.getServerTime());
        assertEquals(1700000060L, info.getLastGame().getEndTime());
        assertEquals(4, info.getLastGame().getId());
    }

    @Test
    public void clearAndInvestResultsAreReadFromTheirOwnFields() {
        // Empty, OK and the success text count as not failed while failed does; isInvestSuccess
        // accepts Success with surrounding spaces but not ok.
        assertFalse(JulietResponsePolicy.INSTANCE.isClearFailure(""));
        assertFalse(JulietResponsePolicy.INSTANCE.isClearFailure("OK"));
        assertFalse(JulietResponsePolicy.INSTANCE.isClearFailure("清除成功"));
        assertTrue(JulietResponsePolicy.INSTANCE.isClearFailure("failed"));
        assertTrue(JulietResponsePolicy.INSTANCE.isInvestSuccess(" Success "));
        assertFalse(JulietResponsePolicy.INSTANCE.isInvestSuccess("ok"));
    }
}
