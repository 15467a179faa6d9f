/*
 * Static helpers that drive the app under Robolectric for tests and for a launch command. Screens
 * start from intents through an ActivityController, and the main looper is drained after each
 * start or click so that posted work runs before assertions. waitUntil polls by idling the looper
 * again and again, which is how replies from background network threads become visible. started
 * and dialog read back what a screen opened, savePng renders the window and any dialog to a file,
 * and pickPicture feeds a generated image to the picture selector's registered callback.
 */
package com.bellenor.pangdaxingqiu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * 测试和启动命令共用：像宿主一样从清单的启动入口打开程序，推进主线程，找对话框，存截图。
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** 清单里 MAIN/LAUNCHER 的入口 */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity, the package manager gives null and the
        // test fails at once.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("manifest has no launcher activity", intent);
        return intent;
    }

    /** 按启动入口创建并显示启动页 */
    public static ActivityController<? extends Activity> launch() {
        return start(launcherIntent());
    }

    /** 创建并显示 intent 指向的页面 */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The class is loaded from the intent component's name, so the intent must carry an
            // explicit component. A name that does not resolve is rethrown as an AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible;
            // the idle that follows runs messages posted by those callbacks.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 执行主线程上已到期的消息 */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 推进主线程，直到条件成立（网络回调在后台线程，结果投递到主线程），最多 30 秒（CI 机器忙时回复会慢） */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time because the replies come from real background threads,
        // not from the paused looper's clock.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            idle();
            // The condition is checked after each idle, so a result posted to the main thread is
            // seen in the same round.
            if (condition.getAsBoolean()) return;
            try {
                // The 20 ms sleep lets background threads progress between rounds; a 30 000 ms
                // limit allows at most about 1500 rounds, and fewer when idling takes time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop ends, which then reports a timeout.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * 取出到现在为止打开过的全部页面，返回其中最后一个 type 类的（没有时为 null）：首页等会同时异步打开别的页面
     * （每日推荐房间），按顺序取会和它们的回复赛跑
     */
    public static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        // The loop drains every queued start, so a later call sees only starts made after this
        // one.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Only the first start whose component is type is kept; later matches are drained and
            // dropped.
            if (found == null && type.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** 页面上正在显示的、tag 为 tag 的对话框，没有时为 null */
    public static DialogFragment dialog(Activity activity, String tag) {
        // The cast requires a FragmentActivity, and the lookup uses its support fragment manager.
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that exists but has no dialog, or whose dialog is hidden, counts as absent.
        if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing()) {
            return (DialogFragment) f;
        }
        return null;
    }

    /** 点对话框里的一个控件 */
    public static void click(DialogFragment dialog, int id) {
        // The id is looked up in the dialog's own window, not the activity's. A missing view fails
        // with the id in the message.
        View v = dialog.getDialog().findViewById(id);
        assertNotNull("no view " + id + " in " + dialog, v);
        v.performClick();
        idle();
    }

    /** 页面（及其上面的对话框）画成 PNG，存到 target/ 下 */
    public static File savePng(Activity activity, DialogFragment dialogOnTop, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the activity must already be laid
        // out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogOnTop != null && dialogOnTop.getDialog() != null) {
            View d = dialogOnTop.getDialog().getWindow().getDecorView();
            // The dialog is drawn over a half-transparent black layer and centred. For example, a
            // 1080×1920 window with a 900×600 dialog gives an offset of (90, 660).
            canvas.drawColor(0x80000000);
            // save and restore keep the translation from outliving the dialog draw.
            canvas.save();
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // The path is relative, so the file is written under target in the process's working
        // directory; mkdirs does nothing if the directory exists.
        File dir = new File("target");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** 相册选择器已打开（它登记了结果回调）时，像用户选中一张那样交回一张 4×4 的 PNG（缓存目录里的 name） */
    public static File pickPicture(String name) throws IOException {
        // A null listener means nothing could receive the pick, so this polls up to the 30 s limit
        // and then fails.
        waitUntil("picture selector", () -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A new 4×4 ARGB bitmap is fully transparent; writing it as PNG gives the file real
            // image content.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = LocalMedia.create();
        picked.setPath(png.getAbsolutePath());
        picked.setMimeType("image/png");
        // The path and the compressed path point at the same file, so code reading either one
        // finds the image.
        picked.setCompressPath(png.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // The listener is called directly on the test thread with a one-item list, and idle then
        // runs what it posted.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        idle();
        return png;
    }
}
