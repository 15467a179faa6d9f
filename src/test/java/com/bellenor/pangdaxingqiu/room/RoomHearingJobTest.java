package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AudioPaths;
import server.BackendServer;
import server.ImPaths;
import server.RoomPaths;
import server.Users;

/**
 * 台下的听众在房间里听：别人发的公屏消息经房间的 IM 群到我的公屏上；麦上的人说话（他的流有了音量），我拉他的流，他的麦位亮起说话光圈。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHearingJobTest {

    @Test
    public void aListenerGetsAnotherUsersChatAndSeesTheSeatedSpeakerTalk() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000461", "听众");
        Users.User owner = server.users().create("13800000462", "房主");
        Users.User singer = server.users().create("13800000463", "麦上歌手");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "听歌房", null);
        room.online.add(singer.id);
        room.seats[1].userId = singer.id;
        Activity screen = RoomScreens.enter(me, room);
        AppDriver.waitUntil("in the room's IM group", () -> ImPaths.members(room.id).contains(me.id));

        ChatScreens.post(server, singer, "/live/room/sendChat", "room_id", room.id, "content", "晚上好呀");
        RecyclerView chats = screen.findViewById(R.id.mRecyclerMsg);
        AppDriver.waitUntil("his chat on my screen", () -> UserScreens.texts(RoomScreens.laidOut(chats)).contains("晚上好呀"));

        RecyclerView seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler);
        // The speaking animation starts hidden, so the later wait shows that the volume change is
        // what turned it on.
        assertEquals(View.GONE, RoomScreens.seat(seats, 0).findViewById(R.id.mSVGASpeak).getVisibility());
        // The stream id joins the room id and the singer's id with an underscore, e.g. room 12 and
        // user 34 give 12_34. Publishing it and then giving it level 60 makes it an audible
        // stream.
        AudioPaths.publish(room.id, room.id + "_" + singer.id, singer.id);
        AudioPaths.setLevel(room.id, room.id + "_" + singer.id, 60);
        AppDriver.waitUntil("his seat lights up", () -> RoomScreens.seat(seats, 0).findViewById(R.id.mSVGASpeak).getVisibility() == View.VISIBLE);
    }
}
