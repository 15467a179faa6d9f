package com.bellenor.pangdaxingqiu.room.game;

import com.hn.library.HnBaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.GameRoomPaths;
import server.Users;

/**
 * 房间游戏测试的开场：后端替身清空，一个带 coins() 金币的玩家（prepare 可先往背包里放东西），登录后进房间
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public abstract class GameRoomCase {

    protected BackendServer server;
    protected Users.User me;
    protected GameRoomPaths.State state;
    protected GameRoom.HostActivity room;

    /** 玩家开局的金币 */
    protected abstract long coins();

    /** 进房间前对后端状态的准备 */
    protected void prepare() {
    }

    @Before
    public void enterRoom() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000140", "玩家");
        me.coin = coins();
        state = server.state(GameRoomPaths.State.class);
        prepare();
        room = GameRoom.enter(me);
    }
}
