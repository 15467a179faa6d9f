/*
 * Tracks whether the app is in the foreground or background through activity lifecycle callbacks,
 * registered once on the Application through a lazily created static singleton. A resume marks the
 * app foreground at once and cancels any pending check. A pause posts a check that runs
 * CHECK_DELAY later and flips the app to background only if no resume arrived in between, so
 * moving from one activity to another never counts as leaving. On each flip, startService records
 * the state in Hawk and, behind a preference flag, posts an EventBus event. Along the way the
 * callbacks attach or detach a floating view, report the current activity to
 * ForegroundActivityManager, and count started activities so onActivityStopped can show a toast
 * when the app leaves view.
 */
package com.bellenor.pangdaxingqiu.foreground;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.HnSplashActivity;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.gamecenter.juliet.JulietActivity;
import com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract.StarAbyssContractActivity;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomExitCollectActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomInviteDialogActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomPkSearchActivity;
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalResultActivity;
import com.bellenor.pangdaxingqiu.room.music.HnRoomAddMusicActivity;
import com.bellenor.pangdaxingqiu.room.music.HnRoomMusicActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnFirstEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnGuideActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnSelectSexActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnCancelAccountSuccessActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillHintActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillHintEarCallActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnGetUserHeadActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听App当前是前台还是后台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Delay in milliseconds before a pause is treated as leaving the app. For example, if A pauses
     * at 0 ms and B resumes at 100 ms, the check is removed before it runs and foreground stays
     * true.
     */
    public static final long CHECK_DELAY = 300;

    /**
     * Only the first call creates and registers the instance. Later calls return that same
     * instance and ignore the Application they are given.
     */
    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Returns null if no instance exists yet and the application context is not an Application.
     */
    public static ForegroundCallbacks get(Context ctx) {
        if (instance == null) {
            Context context = ctx.getApplicationContext();
            if (context instanceof Application) {
                init((Application) context);
            }
        }
        return instance;
    }

    /**
     * Does not create anything, so it returns null until init or one of the other get overloads
     * has run.
     */
    public static ForegroundCallbacks get() {
        return instance;
    }

    private static ForegroundCallbacks instance;

    /**
     * Because foreground starts false and paused starts true, the first resume counts as a
     * background-to-foreground flip and calls startService(activity, false).
     */
    private boolean foreground = false;
    private boolean paused = true;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the singleton, and
     * check runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recently posted background check so a later resume or pause can remove it.
     */
    private Runnable check;

    /**
     * 已启动（未停止）的Activity数量
     */
    private long counts = 0;

    /**
     * 前台还是后台
     */
    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Attaches the floating view for every activity except the listed ones. onActivityPaused
        // excludes the same set, so each attach is paired with a detach; change both lists
        // together.
        if (!(activity instanceof HnSplashActivity)  && !(activity instanceof HnLoginActivity)  && !(activity instanceof HnGuideActivity)
                && !(activity instanceof HnFirstEditMessageActivity)  && !(activity instanceof HnSelectSexActivity)
                && !(activity instanceof HnSkillHintActivity)  && !(activity instanceof HnSkillHintEarCallActivity)
                && !(activity instanceof HnGetUserHeadActivity)  && !(activity instanceof HnRoomEnterActivity)
                && !(activity instanceof HnRoomInviteDialogActivity)  && !(activity instanceof HnRoomActivity)
                && !(activity instanceof HnRoomAddMusicActivity)  && !(activity instanceof HnRoomMusicActivity)
                && !(activity instanceof HnBindPhoneHintActivity)  && !(activity instanceof HnCancelAccountSuccessActivity)
                && !(activity instanceof HnRoomExitCollectActivity)  && !(activity instanceof LiveRoomActivity)
                && !(activity instanceof HnCallVoiceActivity)  && !(activity instanceof HnRoomPkSearchActivity)
                && !(activity instanceof HnRoomAlchemicalResultActivity)  && !(activity instanceof StarAbyssContractActivity)
                && !(activity instanceof JulietActivity)){
            FloatingView.get().attach(activity);
        }
        // Resuming any activity other than HnWebActivity clears the Web_Activity_Show flag, which
        // onActivityStopped reads to decide whether to suppress its toast.
        if (!(activity instanceof HnWebActivity)){
            HnPrefUtils.setBoolean("Web_Activity_Show",false);
        }
        ForegroundActivityManager.getInstance().setCurrentActivity(activity);
        ForegroundActivityManager.getInstance().setActive(true);

        // Clearing paused makes any queued check a no-op even if it is not removed. The
        // removeCallbacks call then drops it outright.
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        if (check != null)
            handler.removeCallbacks(check);
        // Only a real background-to-foreground flip notifies; a resume while already in the
        // foreground does nothing more.
        if (wasBackground) {
            startService(activity,false);
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        if (!(activity instanceof HnSplashActivity) && !(activity instanceof HnLoginActivity)
                && !(activity instanceof HnGuideActivity) && !(activity instanceof HnFirstEditMessageActivity)
                && !(activity instanceof HnSelectSexActivity) && !(activity instanceof HnRoomEnterActivity)
                && !(activity instanceof HnRoomActivity) && !(activity instanceof HnRoomInviteDialogActivity)
                && !(activity instanceof HnRoomAddMusicActivity) && !(activity instanceof HnRoomMusicActivity)
                && !(activity instanceof HnSkillHintActivity) && !(activity instanceof HnSkillHintEarCallActivity)
                && !(activity instanceof HnGetUserHeadActivity)
                && !(activity instanceof HnBindPhoneHintActivity) && !(activity instanceof HnCancelAccountSuccessActivity)
                && !(activity instanceof HnRoomExitCollectActivity)
                && !(activity instanceof LiveRoomActivity) && !(activity instanceof HnCallVoiceActivity)
                && !(activity instanceof HnRoomPkSearchActivity) && !(activity instanceof HnRoomAlchemicalResultActivity)
                && !(activity instanceof StarAbyssContractActivity) && !(activity instanceof JulietActivity)){
            FloatingView.get().detach(activity);
        }
        // The activity is marked inactive right away, while the foreground flag waits for the
        // delayed check.
        ForegroundActivityManager.getInstance().setActive(false);
        paused = true;
        // Removes the previous check first, so at most one check is ever pending.
        if (check != null)
            handler.removeCallbacks(check);
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags must hold: foreground means the background flip has not been reported
                // yet, and paused means no resume has happened since. For example, a pause at 0 ms
                // with no resume flips the state at 300 ms and calls startService with the
                // activity that paused.
                if (foreground && paused) {
                    foreground = false;
                    startService(activity,true);
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Records the activity as current at creation, before it resumes.
        ForegroundActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // counts rises on start and falls on stop, so it reaches 0 only when no activity is
        // started.
        counts++;
    }

    /**
     * Looked up lazily on the first stop that needs it, then reused.
     */
    private ActivityManager manager;

    @Override
    public void onActivityStopped(Activity activity) {

        try {
            counts--;

            // When this flag is set, compares the app's package with the package of the top
            // activity of the running task, and shows the toast only when they differ. If the task
            // list is empty, the get(0) call throws, and the catch below absorbs it.
            if (HnPrefUtils.getBoolean("first_agree_urle", false)) {
                if (manager == null) {
                    manager = (ActivityManager) HnUiUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                }
                if (manager==null){
                    return;
                }
                String currentClassName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
                String currentPackageName = manager.getRunningTasks(1).get(0).topActivity.getPackageName();
                String packageName = activity.getPackageName();
                HnLogUtils.e("onActivityStopped", "packageName：" + packageName+"，currentClassName："+currentClassName+"，currentPackageName："+currentPackageName);
                if (!TextUtils.isEmpty(packageName) && !packageName.equals(currentPackageName)) {
                    HnToastUtils.showBottomToast("白日梦派对正在后台运行~");
                }
            } else {
                // Without the flag, the stop count decides instead: the toast shows only once the
                // last started activity stops, and not when that activity is HnWebActivity or the
                // web flag is set.
                if (counts <= 0) {
                    if (!(activity instanceof HnWebActivity) && !HnPrefUtils.getBoolean("Web_Activity_Show", false)) {
                        HnToastUtils.showBottomToast("白日梦派对正在后台运行~");
                    }
                }
            }
        }catch (Exception e){
            // Any failure is printed and swallowed, so the lifecycle callback itself never throws.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Synchronized and does nothing for a null activity. The Hawk value is written before the
     * screen check, so the splash, login and guide screens still record the state but post no
     * event.
     */
    private synchronized void startService(Activity activity, boolean isBackground) {
        if(activity==null){
            return;
        }
        if (HnPrefUtils.getBoolean("first_agree_urle",false)){
            Hawk.put("app_in_background",isBackground);
            try {
                if (activity instanceof HnSplashActivity || activity instanceof HnLoginActivity || activity instanceof HnGuideActivity) {
                    return;
                }
                // Posts the event on the default bus; any exception from posting is ignored.
                EventBus.getDefault().post(new EventBusBean(0, "start_websocket_service", null));
            }catch (Exception e){

            }
        }
    }
}
