/*
 * Checks backend wall rules through HnWallBiz directly, with results collected by
 * CommunityScreens.Answers. setUp logs "me" in by storing a token under "TOKEN" and seeds two
 * walls in opposite directions. It then starts a detail activity and passes it to the biz. Each
 * test calls biz methods in turn and awaits each answer before the next call. The acting user is
 * switched by rewriting the stored token.
 */
package com.bellenor.pangdaxingqiu.ui.wall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.community.CommunityScreens;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnConfessionWallCommentModel;
import com.seldarel.model.HnConfessionWallRankModel;
import com.seldarel.model.HnWallModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 表白墙的规则：只能删自己的评论；回复挂在评论下并成为它的最新回复；“爆我的”只列收到的墙；
 * 爆墙榜按一对人的上墙金币合计排
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class WallRulesTest {

    private BackendServer server;
    private Users.User me, her;
    private CommunityPaths.Wall wall;
    private HnWallBiz biz;
    private final CommunityScreens.Answers answers = new CommunityScreens.Answers();

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        me = server.users().create("13800000153", "我");
        her = server.users().create("13800000154", "她");
        HnPrefUtils.setString("TOKEN", server.users().login(me));
        wall = CommunityPaths.addWall(server, her.id, me.id, "表白");
        CommunityPaths.addWall(server, me.id, her.id, "回赠");
        HnConfessionWallDetailActivity activity = (HnConfessionWallDetailActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), HnConfessionWallDetailActivity.class).putExtra("id", wall.id)).get();
        biz = new HnWallBiz(activity);
        biz.setListener(answers);
    }

    private Object await() {
        return answers.await();
    }

    @Test
    public void onlyTheAuthorDeletesAReply() {
        // Switching the token to "her" makes her the author of the comment.
        HnPrefUtils.setString("TOKEN", server.users().login(her));
        biz.addComm("0", "她的评论", wall.id, null);
        await();
        HnPrefUtils.setString("TOKEN", server.users().login(me));
        biz.deleteComm(wall.replies.get(0).id, 0);
        // "me" tries to delete her reply and gets PARAM_ERROR, and the backend still holds the
        // reply.
        assertEquals(Users.PARAM_ERROR, await());
        assertEquals(1, wall.replies.size());
    }

    @Test
    public void aReplyBecomesTheLatestReplyOfItsComment() {
        // Parent id "0" posts a top-level comment; its id then becomes the parent for the reply
        // below.
        biz.addComm("0", "评论", wall.id, null);
        await();
        String commentId = wall.replies.get(0).id;
        biz.addComm(commentId, "回复", wall.id, her.id);
        await();
        biz.getWallComment(wall.id, "0", 1);
        // Listing top-level comments (parent "0") shows the reply as the comment's latest reply
        // and counts it as one.
        HnConfessionWallCommentModel.DBean.ListBean top = ((HnConfessionWallCommentModel) await()).getD().getList().get(0);
        assertEquals("回复", top.getLove_wall_last_reply_content());
        assertEquals("1", top.getLove_wall_reply_number());
        // Listing under the comment id returns its replies, which carry her as the at-user passed
        // in.
        biz.getWallComment(wall.id, commentId, 1);
        HnConfessionWallCommentModel.DBean.ListBean reply = ((HnConfessionWallCommentModel) await()).getD().getList().get(0);
        assertEquals("她", reply.getAt_user_nickname());
    }

    @Test
    public void mineListsOnlyWallsSentToMe() {
        biz.getWallData(1, HnWallBiz.Wall_MyGet);
        HnWallModel model = (HnWallModel) await();
        assertEquals(1, model.getD().getList().size());
        // Only the wall from "her" to "me" comes back; the reverse wall is filtered out.
        assertEquals("表白", model.getD().getList().get(0).getLove_wall_content());
    }

    @Test
    public void rankSumsEachPairAndPutsTheMostFirst() {
        wall.coin = 30;
        CommunityPaths.addWall(server, her.id, me.id, "再表白").coin = 20;
        // Index 1 is the reverse wall added second in setUp, set to 40. That is more than either
        // single wall from "her" (30 and 20), but less than their sum.
        server.state(CommunityPaths.State.class).walls.get(1).coin = 40;
        biz.getRank();
        java.util.List<HnConfessionWallRankModel.DBean.ListBean> list = ((HnConfessionWallRankModel) await()).getD().getList();
        assertEquals(2, list.size());
        assertEquals(her.id, list.get(0).getUser_id());
        // "her" leads because her pair totals 30 + 20 = 50, ahead of the reverse pair's 40, which
        // takes rank 2.
        assertEquals("50", list.get(0).getTotal_coin());
        assertEquals(2, list.get(1).getRank());
    }
}
