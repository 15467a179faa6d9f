/*
 * Drives the post detail screen through Robolectric against an in-process backend. setUp creates
 * two users, signs in as one and gives the other a post, and every test reaches the detail screen
 * through openFromThePlaza. Each test first acts through the screen's own views and dialogs, then
 * checks the backend's live records on that post (comments, reports, gifts) and the users' coin
 * and dot counters, so a check sees what the app really sent. Network replies land asynchronously,
 * so each check waits on a condition through AppDriver.waitUntil instead of asserting right away.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityDetailCommentFragment;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 动态详情（从广场点开）：空评论不发；评论出现在评论列表和后台；
 * 点这条评论回复她；从“更多”里举报，后台收到举报内容。送礼：送她一支玫瑰，金币扣了、她收到，送礼栏列出我
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnCommunityDetailJobTest {

    /**
     * JUnit makes a new instance for every test and setUp runs before each one, so these never
     * carry state from one test to the next.
     */
    private BackendServer server;
    private Users.User me, her;
    /**
     * This is the backend's own record, not a copy: its comments, reports and gifts lists grow as
     * requests arrive, which is what the waits below poll.
     */
    private CommunityPaths.Post post;

    @Before
    public void setUp() {
        server = CommunityScreens.backend();
        me = server.users().create("13800000164", "我");
        her = server.users().create("13800000165", "她");
        CommunityScreens.signIn(server, me);
        // The post is authored by her, so a gift sent from the detail screen goes to her and shows
        // up in her dot counter.
        post = CommunityPaths.addPost(server, her.id, "晒晒我的猫");
    }

    /** 广场“最新”里点这条动态，打开它的详情 */
    private Activity openFromThePlaza() {
        // position 0 is the same start the main screen uses, and it opens the plaza with the list
        // tagged "time" (最新).
        Activity plaza = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCommunityActivity.class)
                .putExtra("position", 0));
        RecyclerView feed = CommunityScreens.list(plaza, "time");
        // Exactly one item is expected because setUp adds a single post; a larger count would mean
        // leftover or duplicated data.
        AppDriver.waitUntil("feed", () -> ((HsCommunityAdapter) feed.getAdapter()).getData().size() == 1);
        CommunityScreens.row(feed, 0).findViewById(R.id.mLlClick).performClick();
        // Fails unless the click started the detail activity from the plaza.
        Activity detail = CommunityScreens.next(plaza, HnCommunityDetailActivity.class);
        // The detail screen is not usable until the app has asked the backend for the post's
        // detail.
        AppDriver.waitUntil("detail", () -> server.requests().contains("/user/shortposts/detail"));
        // Lets the detail reply render before the caller looks for views.
        AppDriver.idle();
        return detail;
    }

    /**
     * Looks the comment input dialog up in the platform fragment manager (hence
     * android.app.DialogFragment) by its tag and fails the test at once if it is not showing.
     */
    private DialogFragment input(Activity a) {
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("commentInputDialog");
        assertNotNull(d);
        return d;
    }

    /**
     * Opens the input dialog, types text and taps send. The dialog is looked up again for each
     * step, so a reopened dialog is still found.
     */
    private void send(Activity a, String text) {
        // The dialog must be opened through this view first, or input() finds nothing.
        a.findViewById(R.id.mTvChatMsg).performClick();
        AppDriver.idle();
        ((EditText) input(a).getDialog().findViewById(R.id.mEtComm)).setText(text);
        input(a).getDialog().findViewById(R.id.mTvSend).performClick();
        // Lets the send handler run, so an empty-text toast exists before the caller reads it.
        AppDriver.idle();
    }

    @Test
    public void commentReplyAndReport() {
        Activity detail = openFromThePlaza();

        // An empty comment must be rejected on the client: it shows the input-comment toast and
        // sends nothing.
        send(detail, "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_input_comment_content), ShadowToast.getTextOfLatestToast());
        // Nothing was stored, which shows the empty text never reached the backend.
        assertTrue(post.comments.isEmpty());

        send(detail, "好可爱");
        // Waits for the backend first, then checks that the comment list shows the comment too.
        AppDriver.waitUntil("comment stored", () -> post.comments.size() == 1);
        RecyclerView comments = null;
        // The comment list lives in a support fragment, so the support fragment manager is
        // searched; if several matched, the last one would win.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof HnCommunityDetailCommentFragment) comments = f.getView().findViewById(R.id.recyclerview);
        }
        // Copied into an effectively final local so the lambda below can read it.
        RecyclerView list = comments;
        AppDriver.waitUntil("comment listed", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("好可爱", ((TextView) CommunityScreens.row(list, 0).findViewById(R.id.mTvContent)).getText().toString());

        // 点自己的评论：回复它（输入框提示 @我）
        CommunityScreens.row(list, 0).findViewById(R.id.mRlItem).performClick();
        // Tapping the comment row opens the input dialog in reply mode, so the next send targets
        // that comment.
        AppDriver.idle();
        ((EditText) input(detail).getDialog().findViewById(R.id.mEtComm)).setText("谢谢");
        input(detail).getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("reply stored", () -> post.comments.size() == 2);
        // The reply is the second record, and its replyTo must hold the id of the first comment.
        assertEquals(post.comments.get(0).id, post.comments.get(1).replyTo);

        ((HnCommunityDetailActivity) detail).mSubtitle.performClick();
        // A one-element array lets the lambda write the found row index; -1 means 举报 has not been
        // found yet.
        int[] report = {-1};
        // the menu fills its rows once simpleDetail's answer is back
        AppDriver.waitUntil("more menu with 举报", () -> {
            // The dialog may not be showing yet; returning false keeps the wait going.
            if (AppDriver.dialog(detail, "communityFun") == null) return false;
            RecyclerView m = AppDriver.dialog(detail, "communityFun").getDialog().findViewById(com.hn.library.R.id.mRecycler);
            // The loop guards against a null adapter because the menu can be shown before its rows
            // are filled.
            for (int i = 0; m.getAdapter() != null && i < m.getAdapter().getItemCount(); i++) {
                if ("举报".contentEquals(((TextView) CommunityScreens.row(m, i).findViewById(R.id.mTvName)).getText())) report[0] = i;
            }
            return report[0] >= 0;
        });
        // Fetched again outside the lambda; the same tag yields the menu the wait just checked.
        RecyclerView menu = AppDriver.dialog(detail, "communityFun").getDialog().findViewById(com.hn.library.R.id.mRecycler);
        CommunityScreens.row(menu, report[0]).findViewById(R.id.mTvName).performClick();
        AppDriver.idle();
        // Choosing 举报 opens a second dialog tagged "report" in the platform fragment manager.
        DialogFragment reportDialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag("report");
        ((EditText) reportDialog.getDialog().findViewById(R.id.mEtContent)).setText("广告");
        reportDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.waitUntil("report stored", () -> post.reports.size() == 1);
        // Only the end of the record is checked: whatever the backend puts before the colon, the
        // typed reason must follow it.
        assertTrue(post.reports.get(0).endsWith(":广告"));
    }

    @Test
    public void giftToTheAuthor() {
        // Set before the screen opens, so the balance the app reads matches the 100 coins checked
        // below.
        me.coin = 100;
        Activity detail = openFromThePlaza();
        detail.findViewById(R.id.mIvGiftSend).performClick();
        // Waits both for the gift pager fragment and for its pages to show 玫瑰, since the gift list
        // arrives after the fragment exists.
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(detail, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(detail, HnGiftPagerFragment.class).getView()).contains("玫瑰"));
        RecyclerView gifts = UserScreens.fragment(detail, HnGiftPagerFragment.class).getView().findViewById(R.id.mRecycler);
        // Only the laid-out children are scanned, and every cell that shows 玫瑰 is clicked.
        for (int i = 0; i < gifts.getChildCount(); i++) {
            if (UserScreens.texts(gifts.getChildAt(i)).contains("玫瑰")) gifts.getChildAt(i).performClick();
        }
        AppDriver.idle();
        // Sending goes through the dialog tagged "gift", not through the pager itself.
        AppDriver.dialog(detail, "gift").getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("gift sent", () -> post.gifts.size() == 1);
        // 100 coins before, 99 after: one rose, deducted from the sender.
        assertEquals(99, me.coin);
        // The author's dot counter goes from 0 to 1 for the one gift received.
        assertEquals(1, her.dot);
        TextView total = detail.findViewById(R.id.mTvAllGiftNum);
        // The gift summary updates asynchronously after the send, so it is polled until it reads
        // "1人送礼".
        AppDriver.waitUntil("givers", () -> total.getText().toString().startsWith("1人送礼"));
    }

    /** 甲乙丙丁先后送了 4、3、2、1 支玫瑰：送礼栏按多少排，前三名带名次标，四人都显示名字，后两格是送礼空位 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theGiftStripMarksTheTopThreeGivers() throws Exception {
        // The names are in sending order, which is also the expected strip order because the
        // counts fall from 4 to 1.
        String[] names = {"甲", "乙", "丙", "丁"};
        for (int i = 0; i < names.length; i++) {
            // The phone suffix i keeps each giver distinct.
            Users.User giver = server.users().create("1380000017" + i, names[i]);
            // 10 coins each covers the biggest order of 4 roses at the one coin per rose seen in
            // giftToTheAuthor.
            giver.coin = 10;
            // Gifts go straight to the backend, so the screen opens with all four givers already
            // recorded: 甲 4, 乙 3, 丙 2, 丁 1; a return of 0 means each call was accepted.
            assertEquals(0, ChatScreens.post(server, giver, "/user/shortposts/sendGift", "posts_id", post.id, "gift_id", "1", "gift_number", String.valueOf(4 - i)));
        }
        Activity detail = openFromThePlaza();
        TextView total = detail.findViewById(R.id.mTvAllGiftNum);
        // "4人送礼" confirms the screen loaded all four givers before the strip is inspected.
        AppDriver.waitUntil("givers", () -> total.getText().toString().startsWith("4人送礼"));
        // Saves a screenshot of the laid-out strip; the native graphics mode and the fixed 360x640
        // dp size make it render as on a device.
        AppDriver.savePng(detail, null, "community-gift-strip.png");
        RecyclerView strip = detail.findViewById(R.id.mRecyclerGift);
        // Six cells are checked: 0–2 carry a rank badge, 0–3 carry a name, and 4–5 are the empty
        // gift slots with both hidden.
        for (int i = 0; i < 6; i++) {
            View cell = CommunityScreens.row(strip, i);
            assertEquals("rank " + i, i < 3 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.mIvRank).getVisibility());
            assertEquals("name " + i, i < 4 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.mTvName).getVisibility());
            // The name in cell i must be names[i], which proves the strip is sorted by count,
            // largest first.
            if (i < 4) assertEquals(names[i], ((TextView) cell.findViewById(R.id.mTvName)).getText().toString());
        }
    }
}
