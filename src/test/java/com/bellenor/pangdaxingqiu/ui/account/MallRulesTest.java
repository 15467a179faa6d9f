/*
 * Checks the rules of several helpers outside any screen. It covers how the unified pay helper
 * routes a server reply to one of its callbacks, how the gift strip model counts and shortens
 * names, how the image crop engine sizes its output, and when the picture selector's limit
 * listener shows its own tip. Inputs are built directly, as JSON parsed with Gson and bitmaps
 * written to the cache dir. The tests run under a plain Application with native graphics, so
 * bitmaps really encode and decode.
 */
package com.bellenor.pangdaxingqiu.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.bellenor.pangdaxingqiu.ui.account.model.HnUnifiedPayModel;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import com.control.engine.MeOnSelectLimitTipsListener;
import com.google.gson.Gson;
import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付分发、连击礼物条、图片选择器引擎的规则
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallRulesTest {

    /**
     * Runs one pay reply through HnUnifiedPayHelper.handle on a fresh Activity. Each callback that
     * fires is recorded as "kind:value", so a test can compare the route taken as one string. An
     * unsupported reply reads "no:renderType:message".
     */
    private static List<String> dispatch(String json) {
        final List<String> out = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HnUnifiedPayHelper.handle(activity, new Gson().fromJson(json, HnUnifiedPayModel.class), new HnUnifiedPayHelper.Callback() {
            @Override
            public void onWebPay(String url) {
                out.add("web:" + url);
            }

            @Override
            public void onFormPay(String html) {
                out.add("form:" + html);
            }

            @Override
            public void onNativeWxPay(HnUnifiedPayModel.PayParams params) {
                out.add("wx:" + params.getPrepayid());
            }

            @Override
            public void onNativeAliPay(String orderInfo) {
                out.add("ali:" + orderInfo);
            }

            @Override
            public void onUnsupported(String renderType, String msg) {
                out.add("no:" + renderType + ":" + msg);
            }
        });
        return out;
    }

    @Test
    public void payDispatchFallsBackAlongTheParamsAndRefusesWhatItCannotOpen() {
        // An h5 reply whose url is empty falls back to order_info as the page address.
        assertEquals("web:https://pay/o", dispatch("{\"d\":{\"render_type\":\"h5\",\"pay_params\":{\"url\":\"\",\"order_info\":\"https://pay/o\"}}}").get(0));
        // A native alipay reply passes order_info on as it is.
        assertEquals("ali:info", dispatch("{\"d\":{\"render_type\":\"native\",\"pay_method\":\"alipay\",\"pay_params\":{\"order_info\":\"info\"}}}").get(0));
        // A native wx reply carrying only appid is rejected as incomplete rather than launched.
        assertEquals("no:native:微信支付参数不完整，无法拉起支付", dispatch("{\"d\":{\"render_type\":\"native\",\"pay_method\":\"wx\",\"pay_params\":{\"appid\":\"a\"}}}").get(0));
        assertEquals("no:form:支付表单为空，无法拉起支付", dispatch("{\"d\":{\"render_type\":\"form\",\"pay_params\":{}}}").get(0));
        // Render types match case-sensitively, so "H5" in capitals is not routed as h5.
        assertEquals("no:H5:暂不支持的支付方式", dispatch("{\"d\":{\"render_type\":\"H5\",\"pay_params\":{}}}").get(0));
        // When render_type is missing, the helper reports an empty render type, hence the double
        // colon.
        assertEquals("no::返回数据异常，无法拉起支付", dispatch("{\"d\":{\"pay_params\":{}}}").get(0));
    }

    /** 小程序支付拉不起（没装微信）：告诉调用方，不再停在加载中 */
    @Test
    public void aMiniProgramPayThatCannotStartIsReported() {
        // Under Robolectric WeChat is not installed, so the mini program launch fails and must
        // come back through onUnsupported with its message.
        assertEquals("no:miniprogram:无法拉起小程序支付，请确认已安装微信", dispatch("{\"d\":{\"render_type\":\"miniprogram\",\"order_id\":\"9\",\"pay_params\":{\"ghid\":\"gh_1\",\"path\":\"pages/pay\"}}}").get(0));
    }

    @Test
    public void giftStripCountsFromTheSentNumberAndShortensLongNames() {
        // Sending 10 sets both the base count and the current count to 10. The nine-character name
        // is cut to its first six characters plus "...".
        GiftModel m = GiftModel.create("2", "棒棒糖", 10, "", "1", "我", "", "一个很长很长的名字", "9", null, true, false);
        assertEquals(10, m.getGiftBaseNum());
        assertEquals(10, m.getGiftCuont());
        assertEquals("一个很长很长...", m.getOtherNameLength());
        // A one-character name comes back unchanged.
        assertEquals("她", GiftModel.create("2", "x", 1, "", "1", "我", "", "她", "9", null, true, false).getOtherNameLength());
    }

    @Test
    public void cropTakesTheCentredAspectAndKeepsWithinTheMaxSize() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "src.png");
        // A 400 by 200 source, twice as wide as it is tall.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(src)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        // The 1:1 aspect caps the result at the smaller limit, so 400 by 200 with a 50 by 80 cap
        // gives 50 by 50.
        options.withMaxResultSize(50, 80);
        File out = new File(dir, "out.jpg");
        // crop is reached by reflection with setAccessible. Invoking it on null means it is
        // static, and it returns the width and height it wrote.
        Method crop = Class.forName("com.control.engine.ImageCropEngine")
                .getDeclaredMethod("crop", android.content.Context.class, Uri.class, Uri.class, Bundle.class);
        crop.setAccessible(true);
        int[] size = (int[]) crop.invoke(null, RuntimeEnvironment.getApplication(), Uri.fromFile(src), Uri.fromFile(out), options.getOptionBundle());
        assertEquals(50, size[0]);
        assertEquals(50, size[1]);
        Bitmap written;
        // Decodes the written file so the saved image itself, not only the returned size, is
        // checked as 50 by 50.
        try (java.io.FileInputStream in = new java.io.FileInputStream(out)) {
            written = BitmapFactory.decodeStream(in);
        }
        assertEquals(50, written.getWidth());
        assertEquals(50, written.getHeight());
    }

    @Test
    public void selectLimitTipsNameTheLimitAndLeaveOthersToTheSelector() {
        SelectorConfig config = new SelectorConfig();
        config.maxSelectNum = 9;
        MeOnSelectLimitTipsListener tips = new MeOnSelectLimitTipsListener();
        // The max-count limit is handled by the listener: it returns true and toasts a message
        // built from maxSelectNum.
        assertTrue(tips.onSelectLimitTips(RuntimeEnvironment.getApplication(), null, config, SelectLimitType.SELECT_MAX_SELECT_LIMIT));
        assertEquals("最多只能选择9个", ShadowToast.getTextOfLatestToast());
        // Other limit types return false, which leaves the tip to the selector.
        assertFalse(tips.onSelectLimitTips(RuntimeEnvironment.getApplication(), null, config, SelectLimitType.SELECT_MIN_AUDIO_SELECT_LIMIT));
    }
}
