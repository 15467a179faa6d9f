/*
 * Tests HnVoiceBiz's voice-match deck against the backend server: getRecommendUserVoice lists
 * cards of a given gender, likeVoice and disLikeVoice record a choice so the card leaves the deck,
 * and a missing card or missing login fails. setUp creates a signed-in female user and stores her
 * token in HnPrefUtils so the biz's requests carry a login. The shared RecordingListener's await
 * returns the model on success or the error code on failure, and clears it for the next call.
 */
package com.bellenor.pangdaxingqiu.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnHomeVoiceRecommendModel;
import com.seldarel.model.HnRecomdVoiceLikeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.HomePaths;
import server.Users;

/**
 * 声音匹配：按性别发卡片，喜欢或不喜欢过的卡片不再出现；卡片不存在、未登录时回调失败码
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnVoiceBizTest {

    private BackendServer server;
    private Users.User me;
    private final RecordingListener listener = new RecordingListener();
    private HnVoiceBiz biz;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000021", "我");
        me.gender = "female";
        // The biz reads the login from these prefs; the failure test overwrites them with empty
        // strings to drop it.
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        // A null context is passed; the tests reach the biz only through its listener.
        biz = new HnVoiceBiz(null);
        biz.setListener(listener);
    }


    /**
     * The nickname uses the phone's digits from index 9 on, so 13800000022 gives 用户22.
     */
    private Users.User user(String phone, String gender) {
        Users.User u = server.users().create(phone, "用户" + phone.substring(9));
        u.gender = gender;
        return u;
    }

    @Test
    public void likedAndDislikedCardsLeaveTheDeck() throws Exception {
        Users.User m1 = user("13800000022", "male");
        Users.User m2 = user("13800000023", "male");
        Users.User f1 = user("13800000024", "female");
        HomePaths.VoiceCard c1 = HomePaths.addVoiceCard(server, m1, "晚安", "");
        HomePaths.VoiceCard c2 = HomePaths.addVoiceCard(server, m2, "早安", "");
        HomePaths.addVoiceCard(server, f1, "你好", "");
        // The female user's card and my own card must stay out of a male deck, so only c1 and c2
        // are expected.
        HomePaths.addVoiceCard(server, me, "我的", "");

        biz.getRecommendUserVoice("male");
        HnHomeVoiceRecommendModel deck = (HnHomeVoiceRecommendModel) listener.await();
        assertEquals(2, deck.getD().getList().size());
        HnHomeVoiceRecommendModel.DBean.ListBean first = deck.getD().getList().get(0);
        // Cards come back in the order they were added, c1 first.
        assertEquals(c1.id, first.getShort_posts_id());

        biz.likeVoice(first.getShort_posts_id(), first);
        HnRecomdVoiceLikeModel like = (HnRecomdVoiceLikeModel) listener.await();
        assertEquals(biz.VoiceRecommendLike, listener.type);
        // On a like the response argument carries the card owner's id, here m1.
        assertEquals(m1.id, listener.response);
        assertTrue(like.getD().getSay_hi_content().length() > 0);
        biz.disLikeVoice(c2.id);
        listener.await();
        assertEquals(biz.VoiceRecommendDisLike, listener.type);

        // Both male cards have now been judged, so a fresh male deck is empty and the server's
        // liked and disliked sets hold them.
        biz.getRecommendUserVoice("male");
        assertEquals(0, ((HnHomeVoiceRecommendModel) listener.await()).getD().getList().size());
        HomePaths.State state = server.state(HomePaths.State.class);
        assertTrue(state.liked.get(me.id).contains(c1.id));
        assertTrue(state.disliked.get(me.id).contains(c2.id));
    }

    @Test
    public void likingAMissingCardOrWithoutLoginFails() throws Exception {
        HnHomeVoiceRecommendModel.DBean.ListBean item = new HnHomeVoiceRecommendModel.DBean.ListBean();
        // Id 999 names no card, so the like fails with PARAM_ERROR.
        biz.likeVoice("999", item);
        assertEquals(Users.PARAM_ERROR, listener.await());

        // Blanking the stored login makes the next request fail with TOKEN_INVALID.
        HnPrefUtils.setString("", "", "");
        biz.getRecommendUserVoice("");
        assertEquals(Users.TOKEN_INVALID, listener.await());
    }
}
