/*
 * Calls HnCommunityBiz and HnGiftBiz directly against the test backend, without tapping through
 * screens. setUp signs in one user, starts a confession-wall detail page only as the biz host, and
 * routes every answer to one shared Answers listener. Each request is followed by await(), which
 * returns that answer: a response model, or Users.PARAM_ERROR when the backend refuses. Tests act
 * as another user by writing that user's login token to the "TOKEN" preference. They seed or
 * inspect backend objects directly through CommunityPaths and UserPaths. Each request is awaited
 * before the next, so each await() pairs with its own call.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.seldarel.model.HnCommunityCommentModle;
import com.seldarel.model.HnCommunityListModel;
import com.seldarel.model.HnCommunityRewardPeopleModel;
import com.seldarel.model.HnCommunitySendCommentModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.CommunityPaths;
import server.UserPaths;
import server.Users;

/**
 * 动态的规则：什么都没写不能发；发出的动态按新到旧出现在广场，带着图片；点赞再取消回到原数；
 * 回复不算评论数、挂在评论下；只能删自己的评论，删了回复一起走；给动态送礼，作者收礼、送礼榜按金币排
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class PostRulesTest {

    private BackendServer server;
    private Users.User me;
    private HnConfessionWallDetailActivity activity;
    private HnCommunityBiz biz;
    /**
     * The same listener is also handed to HnGiftBiz in the gift test, so await() serves both biz
     * objects.
     */
    private final CommunityScreens.Answers listener = new CommunityScreens.Answers();

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        me = server.users().create("13800000155", "我");
        // The token stored under "TOKEN" decides which user the following requests act as. Tests
        // overwrite it to switch users.
        HnPrefUtils.setString("TOKEN", server.users().login(me));
        // biz 只要一个宿主页面：用表白墙详情页
        CommunityPaths.Wall wall = CommunityPaths.addWall(server, me.id, me.id, "墙");
        activity = (HnConfessionWallDetailActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), HnConfessionWallDetailActivity.class).putExtra("id", wall.id)).get();
        biz = new HnCommunityBiz(activity);
        biz.setBaseRequestStateListener(listener);
    }

    private Object await() {
        return listener.await();
    }

    @Test
    public void emptyPostIsRefusedAndNewPostsComeFirst() {
        // Empty text and no images are refused with PARAM_ERROR.
        biz.setCommunityPublish(null, "", "1", null, null, "", Collections.emptyList());
        assertEquals(Users.PARAM_ERROR, await());
        biz.setCommunityPublish(null, "第一条", "1", null, null, "", Collections.emptyList());
        await();
        // The second post carries two comma-separated image names and one tag.
        biz.setCommunityPublish(null, "第二条", "2", "a.png,b.png", null, "", Arrays.asList("t1"));
        await();
        biz.getCommunityData(1, "", null, false, null);
        HnCommunityListModel.DBean.ItemsBean first = ((HnCommunityListModel) await()).getD().getItems().get(0);
        // The list is newest first, so the second post is at index 0. Its image string comes back
        // split into a list of 2.
        assertEquals("第二条", first.getShort_posts_word());
        assertEquals(2, first.getShort_posts_images_list().size());
    }

    @Test
    public void likeThenUnlikeCountsOnce() {
        biz.setCommunityPublish(null, "赞我", "1", null, null, "", Collections.emptyList());
        await();
        String id = server.state(CommunityPaths.State.class).posts.get(0).id;
        biz.setCommunityZan(id, "Y", 0);
        await();
        // Liking twice with "Y" must not double count; the list still reports 1.
        biz.setCommunityZan(id, "Y", 0);
        await();
        biz.getCommunityData(1, "", null, false, null);
        HnCommunityListModel.DBean.ItemsBean post = ((HnCommunityListModel) await()).getD().getItems().get(0);
        assertEquals(1, post.getShort_posts_like_num());
        // A posts_like_id other than "0" marks that the current user has liked the post.
        assertNotEquals("0", post.getPosts_like_id());
        biz.setCommunityZan(id, "N", 0);
        await();
        biz.getCommunityData(1, "", null, false, null);
        assertEquals(0, ((HnCommunityListModel) await()).getD().getItems().get(0).getShort_posts_like_num());
    }

    @Test
    public void repliesHangUnderTheirCommentAndAreNotCounted() {
        Users.User her = server.users().create("13800000158", "她");
        // The post is hers and the comment is mine. addPost returns the live backend object, so
        // post.comments can be read after the request.
        CommunityPaths.Post post = CommunityPaths.addPost(server, her.id, "问个问题");
        biz.addCommunityComment(post.id, "什么问题");
        await();
        String commentId = post.comments.get(0).id;
        // The reply is addressed to her id, and the response echoes her nickname as the at-user.
        biz.addCommunityCommentReply("这个问题", commentId, post.id, her.id);
        HnCommunitySendCommentModel reply = (HnCommunitySendCommentModel) await();
        assertEquals("她", reply.getD().getReply().getAt_user_nickname());

        biz.getCommunityData(1, "time");
        // post.comments now holds both the comment and the reply, yet comment_num is 1, so replies
        // are not counted.
        assertEquals(1, ((HnCommunityListModel) await()).getD().getItems().get(0).getShort_posts_comment_num());
        biz.getCommunityCommentList(1, post.id);
        HnCommunityCommentModle.DBean.ItemsBean comment = ((HnCommunityCommentModle) await()).getD().getItems().get(0);
        // Under its comment, the reply is counted in reply_num, and its text is shown as the
        // preview.
        assertEquals(1, comment.getReply_num());
        assertEquals("这个问题", comment.getShow_reply_content());

        // A reply to an unknown comment id is refused.
        biz.addCommunityCommentReply("回复不存在的评论", "c999", post.id, null);
        assertEquals(Users.PARAM_ERROR, await());
    }

    @Test
    public void onlyTheAuthorDeletesACommentAndItsRepliesGoWithIt() {
        Users.User her = server.users().create("13800000159", "她");
        // The post is mine, but the comment is hers, so owning the post does not allow deleting
        // her comment.
        CommunityPaths.Post post = CommunityPaths.addPost(server, me.id, "我的动态");
        HnPrefUtils.setString("TOKEN", server.users().login(her));
        biz.addCommunityComment(post.id, "她的评论");
        await();
        String commentId = post.comments.get(0).id;
        HnPrefUtils.setString("TOKEN", server.users().login(me));
        biz.addCommunityCommentReply("我的回复", commentId, post.id);
        await();

        biz.getCommunityCommentDelete(commentId, 0);
        assertEquals(Users.PARAM_ERROR, await());
        // The refused delete leaves both the comment and my reply in place, 2 entries.
        assertEquals(2, post.comments.size());
        HnPrefUtils.setString("TOKEN", server.users().login(her));
        biz.getCommunityCommentDelete(commentId, 0);
        await();
        // Deleting as the comment's author removes the reply with it, leaving the list empty.
        assertTrue(post.comments.isEmpty());
    }

    @Test
    public void aGiftOnAPostGoesToItsAuthorAndGiversRankByCoins() {
        Users.User her = server.users().create("13800000160", "她");
        Users.User him = server.users().create("13800000170", "他");
        CommunityPaths.Post post = CommunityPaths.addPost(server, her.id, "求礼物");
        me.coin = 100;
        him.coin = 100;
        HnGiftBiz gifts = new HnGiftBiz(activity);
        gifts.setListener(listener);
        // Gift "2" is sent to the post once by me and three times by him, with 100 coins each to
        // start.
        gifts.sendGift(post.id, "2", "", 1, "SendUserCommunity", false, null, "gift", false);
        await();
        HnPrefUtils.setString("TOKEN", server.users().login(him));
        gifts.sendGift(post.id, "2", "", 3, "SendUserCommunity", false, null, "gift", false);
        await();
        // 100 → 90 gives a unit price of 10. He pays 3 × 10 = 30, and the author gains 10 + 30 =
        // 40.
        assertEquals(90, me.coin);
        assertEquals(70, him.coin);
        assertEquals(40, her.dot);

        // The token is still his here, so "my" rank is his. His 30 coins rank him first, ahead of
        // my 10.
        biz.getCommunityRewardPeople(-1, post.id);
        HnCommunityRewardPeopleModel.DBean givers = ((HnCommunityRewardPeopleModel) await()).getD();
        assertEquals("2", givers.getTotal_user_num());
        assertEquals("40", givers.getTotal_coin());
        assertEquals(him.id, givers.getList().get(0).getUser_id());
        assertEquals("1", givers.getMy().getRank());
    }

    @Test
    public void tabsListMineLikedAndFollowed() {
        Users.User her = server.users().create("13800000173", "她");
        Users.User him = server.users().create("13800000174", "他");
        CommunityPaths.addPost(server, me.id, "我发的");
        CommunityPaths.addPost(server, her.id, "她发的");
        CommunityPaths.addPost(server, him.id, "他发的").likes.add(me.id);
        // me follows her. Together with my post, my like on his post and her post, each tab has
        // exactly one match.
        server.state(UserPaths.State.class).follows.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(her.id);
        String[][] tabs = {{"mine", "我发的"}, {"like", "他发的"}, {"follow", "她发的"}};
        for (String[] tab : tabs) {
            biz.getCommunityData(1, tab[0]);
            java.util.List<HnCommunityListModel.DBean.ItemsBean> items = ((HnCommunityListModel) await()).getD().getItems();
            // The tab name is the assertion message, so a failure shows which tab broke.
            assertEquals(tab[0], 1, items.size());
            assertEquals(tab[0], tab[1], items.get(0).getShort_posts_word());
        }
    }
}
