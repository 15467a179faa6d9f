package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.ui.ChatSelectPhotoOrVideoDialog;
import com.calnotix.chatui.ui.fragment.ChatEmotionDefFragment;
import com.calnotix.chatui.ui.fragment.ChatFragment;
import com.example.redpacketlibrary.activity.LyRedpackSendPriActivity;
import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import server.BackendServer;
import server.HomePaths;
import server.ImPaths;
import server.MallPaths;
import server.Users;

/**
 * 私聊页发表情（表情面板）、图片（相册选的）、语音（按住说话）、礼物（礼物框）、私聊红包（礼物框的发红包）：
 * 文件先传到后端，消息经 IM 替身到对方，礼物和红包的金币由后端扣。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class, shadows = RecordingMediaRecorder.class)
public class HnChatMediaJobTest {
    private BackendServer server;
    private Users.User me;
    private Users.User friend;

    /**
     * Gives me 1000 coins, the balance the gift and red packet checks subtract from, and grants
     * storage permissions before any screen asks.
     */
    @Before
    public void setUp() {
        server = ChatScreens.backend();
        me = server.users().create("13800000221", "我");
        friend = server.users().create("13800000222", "小明");
        me.coin = 1000;
        ChatScreens.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ChatScreens.signOut();
    }

    /** 经 IM 发给对方的第 n 条消息 */
    private IMMessageImpl sent(int n) {
        ChatScreens.waitUntil("message " + n + " sent", () -> ImPaths.messages(me.id, "").size() > n);
        ImPaths.Message m = ImPaths.messages(me.id, "").get(n);
        assertEquals(friend.id, m.toUser);
        return new Gson().fromJson(m.data, MessageInfo.class).getImMessage();
    }

    /**
     * Newest chat log entry; an empty log throws IndexOutOfBoundsException.
     */
    private static IMessage last(ChatFragment chat) {
        return chat.chatLog().get(chat.chatLog().size() - 1);
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAndSent() throws IOException {
        Activity page = ChatScreens.openChat(server, friend);
        // 看了一秒才点相册（选择器在开机后 600 毫秒内不开）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatScreens.click(page, com.calnotix.chatui.R.id.mIvAlbum);
        DialogFragment choose = ChatScreens.fragment(page, ChatSelectPhotoOrVideoDialog.class);
        choose.getView().findViewById(com.calnotix.chatui.R.id.mTvSelectPhoto).performClick();
        // 存储权限查过（它的等待框按时钟走）之后打开相册，选中一张
        ChatScreens.waitUntil("album", () -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        AppDriver.pickPicture("sea.png");

        IMMessageImpl image = sent(0);
        assertEquals("image", image.getMsgType());
        // The file URL points at the backend's upload path, so the picture was uploaded before the
        // message went out.
        assertTrue(image.getFile().getFileUrl().startsWith(server.url() + "/files/upload/"));
        ChatFragment chat = ChatScreens.chat(page);
        ChatScreens.waitUntil("shown as sent", () -> "sendSuccsess".equals(last(chat).getImMessage().getStatus()));
        assertEquals("image", last(chat).getImMessage().getMsgType());
    }

    /** 相机拍的照片：相机按给它的地址存图，回来的结果不带 intent（常见的相机都这样），照片照样发出 */
    @Test
    public void photoFromTheCameraIsSent() {
        Activity page = ChatScreens.openChat(server, friend);
        // Camera permission is granted before the click, so the camera intent is started for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChatScreens.click(page, com.calnotix.chatui.R.id.mIvCamera);
        ChatScreens.waitUntil("camera", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answers that same request with RESULT_OK and a null intent.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);

        ChatFragment chat = ChatScreens.chat(page);
        ChatScreens.waitUntil("photo listed", () -> !chat.chatLog().isEmpty());
        assertEquals("image", last(chat).getImMessage().getMsgType());
    }

    /** 表情面板的第一个表情插进输入框，和字一起作为文字发出；列表里这一行把它画成图 */
    @Test
    public void emojiFromThePanelIsSentWithTheText() {
        Activity page = ChatScreens.openChat(server, friend);
        ChatScreens.type(page, com.calnotix.chatui.R.id.et_input, "早");
        ChatScreens.click(page, com.calnotix.chatui.R.id.iv_emoji);
        GridView faces = ChatScreens.fragment(page, ChatEmotionDefFragment.class).getView().findViewById(com.calnotix.chatui.R.id.mRecycler);
        ChatScreens.waitUntil("faces", () -> faces.getAdapter() != null && faces.getAdapter().getCount() > 0);
        // Item 0 of the faces adapter is the text code that the click inserts into the input.
        String face = (String) faces.getAdapter().getItem(0);
        ((EditText) page.findViewById(com.calnotix.chatui.R.id.et_input)).setSelection(1);
        faces.performItemClick(null, 0, 0);
        ChatScreens.click(page, com.calnotix.chatui.R.id.btn_send);

        IMMessageImpl text = sent(0);
        assertEquals("早" + face, new Gson().fromJson(ImPaths.messages(me.id, "").get(0).data, MessageInfo.class).getContent());
        RecyclerView list = page.findViewById(com.calnotix.chatui.R.id.rv_chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        CharSequence shown = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.calnotix.chatui.R.id.tv_msg_content)).getText();
        // Exactly one ImageSpan in the bound row: the face code is drawn as an image.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
        // The emoji travels inside a word message, not as a separate type.
        assertEquals("word", text.getMsgType());
    }

    /** 切到按住说话：一按就松的不发；按住一秒多松开，录的语音传上去，作为一秒的语音发出 */
    @Test
    public void heldVoiceIsRecordedUploadedAndSent() throws InterruptedException {
        Activity page = ChatScreens.openChat(server, friend);
        ChatScreens.click(page, com.calnotix.chatui.R.id.iv_voice);
        View hold = page.findViewById(com.calnotix.chatui.R.id.tv_voice_input);
        // The voice toggle swaps the text input for the hold-to-talk view.
        assertEquals(View.VISIBLE, hold.getVisibility());
        // 一按就松（不足一秒）：不上传也不发
        long tap = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 10, 10, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        ChatScreens.idle();
        assertTrue(ChatScreens.chat(page).chatLog().isEmpty());

        long down = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 录音按真实时间计，不足一秒的不发
        Thread.sleep(1200);
        // The event times match the 1200 ms hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 10, 10, 0));

        IMMessageImpl voice = sent(0);
        assertEquals("voice", voice.getMsgType());
        // Exactly one message: the short tap sent nothing.
        assertEquals(1, ImPaths.messages(me.id, "").size());
        assertTrue(voice.getFile().getFileUrl().startsWith(server.url() + "/files/upload/"));
        ChatFragment chat = ChatScreens.chat(page);
        ChatScreens.waitUntil("shown as sent", () -> "sendSuccsess".equals(last(chat).getImMessage().getStatus()));
        assertEquals("voice", last(chat).getImMessage().getMsgType());
    }

    /** 礼物框：送出棒棒糖（10 金币）扣了钱、对方记了收礼，礼物消息发给对方并列在页面上 */
    @Test
    public void giftFromTheChatIsChargedAndSentAsAMessage() {
        Activity page = ChatScreens.openChat(server, friend);
        HnGiftDialog gifts = openGifts(page);
        tap(page, "棒棒糖");
        gifts.getDialog().findViewById(R.id.mTvSend).performClick();

        IMMessageImpl gift = sent(0);
        assertEquals("gift", gift.getMsgType());
        assertEquals("棒棒糖", gift.getGift().getGiftName());
        // The lollipop costs 10 coins: 1000 - 10 = 990.
        assertEquals(990, me.coin);
        List<HomePaths.Gift> received = server.state(HomePaths.State.class).gifts;
        // The backend's gift record names the friend as receiver.
        assertEquals(friend.id, received.get(0).toUserId);
        assertEquals("gift", last(ChatScreens.chat(page)).getImMessage().getMsgType());
    }

    /** 礼物框的“发红包”打开发私聊红包页：没填金额不发；填了 100 发给对方，连服务费从余额扣，页面关闭 */
    @Test
    public void privateRedPacketFromTheGiftBoxIsSent() {
        Activity page = ChatScreens.openChat(server, friend);
        openGifts(page);
        tap(page, "发红包");
        Activity send = ChatScreens.next(page, LyRedpackSendPriActivity.class);

        // First click with no amount: only the hint toast appears and no sendChat request reaches
        // the backend.
        send.findViewById(R.id.mTvSend).performClick();
        ChatScreens.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.red_send_coin_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!server.requests().contains("/live/redenvelopet/sendChat"));

        ((EditText) send.findViewById(R.id.mEtCoin)).setText("100");
        ((EditText) send.findViewById(R.id.mEtRemark)).setText("请你喝奶茶");
        UserScreens.pause(1100);
        send.findViewById(R.id.mTvSend).performClick();
        ChatScreens.waitUntil("sent", send::isFinishing);
        MallPaths.State mall = server.state(MallPaths.State.class);
        // Only one red packet is expected, so the first map value is it.
        MallPaths.RedPacket packet = mall.redPackets.values().iterator().next();
        assertEquals(friend.id, packet.toUserId);
        assertEquals(100, packet.money);
        assertEquals("请你喝奶茶", packet.content);
        // The balance drops by the amount plus the backend's service charge in integer math; at 10
        // percent that is 1000 - 100 - 10 = 890.
        assertEquals(1000 - 100 - 100 * mall.redPacketChargePercent / 100, me.coin);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** 点礼物按钮，等礼物框列出礼物 */
    private static HnGiftDialog openGifts(Activity page) {
        ChatScreens.click(page, com.calnotix.chatui.R.id.iv_gift);
        HnGiftDialog dialog = ChatScreens.fragment(page, HnGiftDialog.class);
        // Waits until the gift pager shows the lollipop's name, meaning the gift list has loaded.
        ChatScreens.waitUntil("gift pages", () -> UserScreens.texts(ChatScreens.fragment(page, HnGiftPagerFragment.class).getView()).contains("棒棒糖"));
        return dialog;
    }

    /** 点礼物框里名为 name 的一格 */
    private static void tap(Activity page, String name) {
        RecyclerView list = ChatScreens.fragment(page, HnGiftPagerFragment.class).getView().findViewById(R.id.mRecycler);
        // Clicks each laid-out child whose texts include name, so only cells that already have
        // views can be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserScreens.texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        // Idles so the click's effects, such as a started activity, run before the caller goes on.
        ChatScreens.idle();
    }
}
