/*
 * Sets up the process at start. Storage, image loading, routing, foreground tracking and the game
 * center's double turntable service are always set up. IM, OpenInstall and the inherited OkGo
 * setup wait for the stored agreement flag. After that, four Init tasks run in a fixed order and
 * each decides for itself whether to proceed. Other code reaches the application object through
 * getAppContext.
 */
package com.bellenor.pangdaxingqiu;

import android.content.Context;

import com.alibaba.android.arouter.core.RouteRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.fm.openinstall.OpenInstall;
import com.hn.library.HnBaseApplication;
import com.hn.library.im.HnImInit;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.foreground.ForegroundCallbacks;
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter;
import com.bellenor.pangdaxingqiu.gamecenter.api.OkGoDoubleTurntableService;
import com.bellenor.pangdaxingqiu.task.InitBuglyTask;
import com.bellenor.pangdaxingqiu.task.InitMiitTask;
import com.bellenor.pangdaxingqiu.task.InitPushTask;
import com.bellenor.pangdaxingqiu.task.InitUMTask;

/**
 * 应用入口：本地存储、图片、路由和前后台监听随进程初始化；网络、IM、统计等 SDK 只在用户同意隐私政策
 * （"first_agree_urle"）之后初始化，首次启动时由 HnSplashActivity 在同意后调用。
 */
public class HnApplication extends HnBaseApplication {

    /** 本进程是否从启动页（或首页）正常进入；为 false 时说明页面是被系统回收后恢复的 */
    public static boolean sNormalLaunchEntered = false;

    /** 阿里云人脸识别是否已初始化 */
    public static boolean aliFaceInitStatus = false;

    /**
     * Set in onCreate; getAppContext returns null until then.
     */
    private static HnApplication sInstance;

    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before any SDK setup, so code run below can
        // already call getAppContext.
        sInstance = this;
        Hawk.init(this).build();
        // 不用原生库：Java 堆外缓冲的内存块、Java 转码，没有 libimagepipeline 的宿主上也能解码
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        RouteRegister.registerAll();
        ARouter.init(this);
        ForegroundCallbacks.init(this);
        // 游戏中心（星渊契约）走应用自己的后端
        GameCenter.setDoubleTurntableService(new OkGoDoubleTurntableService());
        // Defaults to false, so a fresh install with no stored consent skips both calls here.
        if (HnPrefUtils.getBoolean("first_agree_urle", false)) {
            initImAndOpenInstall();
            initOkGo();
        }
        // 各任务自己检查是否已同意
        new InitMiitTask().run();
        new InitUMTask().run();
        new InitBuglyTask().run();
        new InitPushTask().run();
    }

    /**
     * 腾讯 IM 与 OpenInstall，同意隐私政策之后才可调用
     */
    public void initImAndOpenInstall() {
        HnImInit.start(this);
        OpenInstall.init(this);
    }
}
