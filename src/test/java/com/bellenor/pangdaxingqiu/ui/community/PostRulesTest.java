package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnCommunityListModel;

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
import server.Users;

/**
 * 动态的规则：什么都没写不能发；发出的动态按新到旧出现在广场，带着图片；点赞再取消回到原数
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class PostRulesTest {

    private BackendServer server;
    private HnCommunityBiz biz;
    private final Object[] result = new Object[1];

    @Before
    public void setUp() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000155", "我");
        HnPrefUtils.setString("TOKEN", server.users().login(me));
        // 表白墙详情页作为宿主页面（动态页面尚未进入构建）
        CommunityPaths.Wall wall = CommunityPaths.addWall(server, me.id, me.id, "墙");
        HnConfessionWallDetailActivity activity = (HnConfessionWallDetailActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), HnConfessionWallDetailActivity.class).putExtra("id", wall.id)).get();
        biz = new HnCommunityBiz(activity);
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
    }

    private Object await() {
        AppDriver.waitUntil("answer", () -> result[0] != null);
        Object r = result[0];
        result[0] = null;
        return r;
    }

    @Test
    public void emptyPostIsRefusedAndNewPostsComeFirst() {
        biz.setCommunityPublish(null, "", "1", null, null, "", Collections.emptyList());
        assertEquals(Users.PARAM_ERROR, await());
        biz.setCommunityPublish(null, "第一条", "1", null, null, "", Collections.emptyList());
        await();
        biz.setCommunityPublish(null, "第二条", "2", "a.png,b.png", null, "", Arrays.asList("t1"));
        await();
        biz.getCommunityData(1, "", null, false, null);
        HnCommunityListModel.DBean.ItemsBean first = ((HnCommunityListModel) await()).getD().getItems().get(0);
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
        biz.setCommunityZan(id, "Y", 0);
        await();
        biz.getCommunityData(1, "", null, false, null);
        HnCommunityListModel.DBean.ItemsBean post = ((HnCommunityListModel) await()).getD().getItems().get(0);
        assertEquals(1, post.getShort_posts_like_num());
        assertEquals("Y", post.getIs_like_user());
        biz.setCommunityZan(id, "N", 0);
        await();
        biz.getCommunityData(1, "", null, false, null);
        assertEquals(0, ((HnCommunityListModel) await()).getD().getItems().get(0).getShort_posts_like_num());
    }
}
