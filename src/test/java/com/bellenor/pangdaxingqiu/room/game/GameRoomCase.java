/*
 * Sets up room game tests: before each test it creates a player holding coins() coins and a room
 * owner, lets a subclass prepare backend state, then enters the party room as the player. After
 * each test it signs out of IM.
 */
package com.bellenor.pangdaxingqiu.room.game;

import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.GameRoomPaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间游戏测试的开场：后端替身清空，一个带 coins() 金币的玩家（prepare 可先往背包里放东西），从首页列表进一个派对房间
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRoomCase {

    protected BackendServer server;
    protected Users.User me;
    /**
     * Fetched before prepare, so subclasses can seed it there.
     */
    protected GameRoomPaths.State state;
    protected FragmentActivity room;

    /** 玩家开局的金币 */
    protected abstract long coins();

    /** 进房间前对后端状态的准备 */
    protected void prepare() {
    }

    @Before
    public void enterRoom() {
        server = UserScreens.backend();
        me = server.users().create("13800000140", "玩家");
        // Coins are set before entering, so the room screen loads with this balance.
        me.coin = coins();
        Users.User owner = server.users().create("13800000141", "房主");
        RoomPaths.Room party = RoomPaths.createRoom(server, owner, "游戏派对", null);
        state = server.state(GameRoomPaths.State.class);
        // prepare runs after the room exists and before the player enters it, so what it adds is
        // in place when the screen loads.
        prepare();
        room = (FragmentActivity) RoomScreens.enter(me, party);
    }

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void leave() {
        RoomScreens.imSignOut();
    }
}
