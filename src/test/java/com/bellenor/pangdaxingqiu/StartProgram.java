package com.bellenor.pangdaxingqiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import server.BackendServer;

/**
 * 启动命令（不在普通测试里跑）：mvn -B test -Dtest=StartProgram
 * 启动后端替身，由 Robolectric 按清单创建 application 和启动页，像首次使用的用户那样同意隐私规则、
 * 看完开屏广告，打印到达的每个页面，并把最后一个页面存成 target/start-last-screen.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        if (!AppDriver.startChainInBuild()) {
            throw new AssertionError("the start chain (HnApplication and the activities it needs) is not in the build; see README");
        }
        BackendServer server = BackendServer.start();
        System.out.println("[start] backend stand-in at " + server.url());

        Activity splash = AppDriver.launch().get();
        screen(splash);
        Activity last = splash;
        DialogFragment rules = AppDriver.dialog(splash, "privateRule");
        if (rules != null) {
            System.out.println("[start] dialog: " + rules.getClass().getSimpleName() + " (用户协议与隐私政策) -> 同意");
            AppDriver.click(rules, R.id.mTvAgree);
        }
        View skip = splash.findViewById(R.id.mLlSkip);
        long end = System.currentTimeMillis() + 10_000;
        while (!splash.isFinishing() && skip.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppDriver.idle();
            Thread.sleep(20);
        }
        if (skip.getVisibility() == View.VISIBLE) {
            TextView count = splash.findViewById(R.id.mTvCountDown);
            System.out.println("[start] start ad: " + count.getText());
            while (!splash.isFinishing() && System.currentTimeMillis() < end + 20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("[start] start ad: " + count.getText());
                Thread.sleep(20);
            }
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        for (int hops = 0; next != null && hops < 5; hops++) {
            last = AppDriver.start(next).get();
            screen(last);
            next = shadowOf(last).getNextStartedActivity();
        }
        File png = AppDriver.savePng(last, null, "start-last-screen.png");
        System.out.println("[start] requests served: " + server.requests());
        System.out.println("[start] last screen saved to " + png.getAbsolutePath());
    }

    private static void screen(Activity activity) {
        System.out.println("[start] screen: " + activity.getClass().getName());
    }
}
