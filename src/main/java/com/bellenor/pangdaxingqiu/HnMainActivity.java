/*
 * Hosts the five-page main screen and acts as the app-wide hub for events that arrive while it is
 * alive. onCreateNew builds the pager and tab bar. getInitData then starts the voice engine, the
 * startup dialog chain, the red-packet banner, a 30-second heartbeat and the music-room check, in
 * that order. EventBus callbacks turn IM and socket events into notifications, dialogs, tab
 * switches and updates to a minimized room window; the stored "ROOM_FLOAT_SERVICE_BEAN" is what
 * marks that a room is minimized. Results from the music, home and room biz objects come back
 * through requestSuccess, keyed by request name. mRoomBiz must exist before the dialog chain runs,
 * so initRtcEngine has to come first.
 */
package com.bellenor.pangdaxingqiu;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.http.HttpResponseCache;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseParseModel;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.manager.HnAppManager;
import com.hn.library.network.NetBroadcastReceiver;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.statusbar.HnStatusBarCompat;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnNotifyUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnHomeTabLayout;
import com.hn.library.view.viewpager.HnNoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGAParser;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageInfo;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.bean.HnRoomFloatBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnAdvertisingModel;
import com.seldarel.model.HnAppNotificationModel;
import com.seldarel.model.HnConfigModel;
import com.seldarel.model.HnFullNotifyModel;
import com.seldarel.model.HnHomeHaveRedpacketModel;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnLoginTargetModel;
import com.seldarel.model.HnMusicStringModel;
import com.seldarel.model.HnRoomExitModel;
import com.seldarel.model.HnRoomHeartBeatModel;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.umeng.analytics.MobclickAgent;
import com.dalriro.imservice.HnImListenerService;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.floatingview.MagnetViewListener;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.model.HnHomeDialogModel;
import com.bellenor.pangdaxingqiu.model.HnLiveRoomNotifyUserModel;
import com.bellenor.pangdaxingqiu.model.HnUserRegressionRewardsModel;
import com.bellenor.pangdaxingqiu.receiver.NotificationMessageClickReceiver;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomExitCollectActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomInviteDialogActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMessageActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomMessageOperationActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomRecommondDailyActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomRecommendDailyBean;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.music.HnRoomAddMusicActivity;
import com.bellenor.pangdaxingqiu.room.music.HnRoomMusicActivity;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomRecoveryUtil;
import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHearBeatHintEarCallActivity;
import com.bellenor.pangdaxingqiu.ui.home.EarCallUtil;
import com.bellenor.pangdaxingqiu.ui.home.OnEarCallListener;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity;
import com.bellenor.pangdaxingqiu.ui.home.dailog.HnUploadAppDialog;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.main.HnMainDiscoverFragment;
import com.bellenor.pangdaxingqiu.ui.main.HnMainFirstFragment;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMessageFragment;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMineFragment;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderMessageNewActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillHintActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillHintEarCallActivity;
import com.bellenor.pangdaxingqiu.ui.teenagers.activity.HnTeenagersDialogActivity;
import com.bellenor.pangdaxingqiu.ui.teenagers.dialog.HnTeenagersNotOpenDialog;
import com.bellenor.pangdaxingqiu.ui.transparent.HnTransparentHintActivityKt;
import com.bellenor.pangdaxingqiu.ui.transparent.HnTransparentHintSimpleActivityKt;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnSignDialog;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnUserRegressionRewardsDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.utils.MyPhoneCallListener;
import com.bellenor.pangdaxingqiu.widget.HnFullNotifyView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseRequestStateListener so that HnMusicBiz, HnHomeBiz and HnRoomBiz can all report
 * to this one activity. requestSuccess tells their results apart by the request name string.
 */
public class HnMainActivity extends BaseActivity implements BaseRequestStateListener{
    /**
     * The pager page index matches the mFragments index. The tab click handler and Home_Change_Tab
     * events both address pages by the numbers 0 to 4.
     */
    @BindView(R.id.mViewPager)
    HnNoScrollViewPager mViewPager;
    @BindView(R.id.mTabHome)
    HnHomeTabLayout mTabHome;
    @BindView(R.id.mTabLive)
    HnHomeTabLayout mTabLive;
    @BindView(R.id.mTabParty)
    HnHomeTabLayout mTabParty;
    @BindView(R.id.mTabMsg)
    HnHomeTabLayout mTabMsg;
    @BindView(R.id.mTabMine)
    HnHomeTabLayout mTabMine;
    /**
     * Hidden and shown together with mViewLine by setTabVisibility, which also adjusts the pager's
     * bottom margin.
     */
    @BindView(R.id.mLlTab)
    LinearLayout mLlTab;
    /**
     * Red-packet banner. setRedpacketMessage makes it visible. It is hidden when the reward id is
     * empty or "0", when the current reward ends or is clicked, when the request fails, and when
     * the close icon is tapped.
     */
    @BindView(R.id.mRlRedPacketHint)
    RelativeLayout mRlRedPacketHint;
    @BindView(R.id.mIvRedPacketImg)
    FrescoImageView mIvRedPacketImg;
    @BindView(R.id.mTvRedPacketName)
    TextView mTvRedPacketName;
    @BindView(R.id.mTvRedPacketTitle)
    TextView mTvRedPacketTitle;
    @BindView(R.id.mViewLine)
    View mViewLine;
    @BindView(R.id.mIvMainBg)
    FrescoImageView mIvMainBg;
    /**
     * Floating ear-call indicator. startEarCallMoveView shows it and onCallFinish hides it;
     * tapping it opens HnHomeNowCallEarActivity.
     */
    @BindView(R.id.mLlMoveView)
    HnMoveLinerLayout mLlMoveView;
    /**
     * Holds the status text of the ear-call indicator, such as how many people have answered so
     * far.
     */
    @BindView(R.id.tvCallingText)
    TextView tvCallingText;
    /**
     * Holds the countdown text, recomputed on every countdown tick from countTime minus
     * unFinishedTime.
     */
    @BindView(R.id.tvTimeCount)
    TextView tvTimeCount;

    /**
     * Page order is fixed: 0 and 1 are two HnMainFirstFragment variants, 2 is discover, 3 is
     * messages and 4 is mine. getUserInfo relies on messages being second to last and mine being
     * last.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit toast. A second press within 1000 ms of it
     * exits the app.
     */
    private long mLastTimes = 0;
    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private NetBroadcastReceiver netWorkChangReceiver;
    /**
     * setVersion runs on every resume. This flag keeps the update dialog to one showing per
     * activity instance.
     */
    private boolean mUploadAppDialogFirstShow = false;
    private HnMusicBiz mMusicBiz;
    private HnHomeBiz mHomeBiz;
    /**
     * True only until the first onResume. onCreateNew already starts the IM service, so the
     * running-service check is skipped on that first resume.
     */
    private boolean mServiceResumeFirst = true;
    /**
     * Room ids taken from the comma-separated list of the active reward. A banner click enters a
     * random one of them.
     */
    private List<String> mRedPacketRoomIdData = new ArrayList<>();
    /**
     * Id of the reward behind the banner, or "-1" when none is active. rand_reward_end compares
     * against it so that only the matching reward hides the banner.
     */
    private String mRedPacketId = "-1";

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Set by the tourist_first_recommend_room event. The next onResume consumes it once through
     * showGuideDialog.
     */
    private boolean mShowGuideDialog = false;

    /**
     * Read and written only through the isShowGuide and setShowGuide accessor pair below.
     */
    private boolean isShowGuide = false;

    public boolean isShowGuide() {
        return isShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Static flag on the application class, recorded as soon as the main screen is created.
        HnApplication.sNormalLaunchEntered = true;
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        HnSuperRichConfig.getInstance().getSuperRichConfig();
        try {
            // Installs a process-wide HttpResponseCache in the "svgaCache" folder under the app's
            // external files directory. install can throw an IOException; it is caught and only
            // logged, so startup continues without a cache.
            File cache = new File(HnUiUtils.getContext().getExternalFilesDir(null), "svgaCache");
            // 1024 × 1024 × 1024 × 5 = 5,368,709,120 bytes, which is 5 GiB. The L suffixes keep
            // the multiplication in long arithmetic; plain int arithmetic would overflow.
            long maxSize = 1024L * 1024L * 1024L * 5L;//定义SVGA缓存的最大容量
            HttpResponseCache.install(cache, maxSize);//创建缓存路径
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tears down any voice engine left over from earlier. getInitData creates a fresh one
        // through createVoiceAPI.
        TtZegoInit.getInstance().destroyZGEngine();
        setImmersionStatue();
        HnStatusBarCompat.changeToLightStatusBar(this);
        setShowTitleBar(false);
        setSwipeBackEnable(false);
        // Both biz objects report through this activity's requestSuccess and requestFail. Their
        // results are still dropped while mRoomBiz is null.
        mMusicBiz = new HnMusicBiz(this);
        mMusicBiz.setListener(this);
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);

        HnImListenerService.startService(this);
        TtRoomRecoveryUtil.recoverPendingRoomIfNeeded(this);
        // Clearing first guarantees exactly five entries in the order the tab indices assume, even
        // if this method runs again.
        mFragments.clear();
        mFragments.add(HnMainFirstFragment.newInstance(true));
        mFragments.add(HnMainFirstFragment.newInstance(false));
        mFragments.add(new HnMainDiscoverFragment());
        mFragments.add(new HnMainMessageFragment());
        mFragments.add(new HnMainMineFragment());
        // The adapter reads the shared mFragments list by position. The cast is needed because the
        // list is typed by the base fragment class.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

        });
        // With the limit set to the page count (5), every page stays attached once created instead
        // of being destroyed when it is off screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        mTabHome.setTabName(R.string.main_square);
        mTabLive.setTabName(R.string.main_live);
        mTabParty.setTabName(R.string.main_community);
        mTabMsg.setTabName(R.string.main_msg);
        mTabMine.setTabName(R.string.main_mine);

        // The click goes through onClick, but the pager is already on item 0, so onClick returns
        // before updateMenu. The explicit updateMenu call below is therefore what paints the
        // initial selected state.
        mTabHome.performClick();
        // The same config flag picks each tab's icon style here and picks updateActivityTabMenu
        // inside updateMenu, so the two stay consistent.
        mTabHome.changeIcon(HnAppConfigUtil.isActivityTab());
        mTabLive.changeIcon(HnAppConfigUtil.isActivityTab());
        mTabParty.changeIcon(HnAppConfigUtil.isActivityTab());
        mTabMsg.changeIcon(HnAppConfigUtil.isActivityTab());
        mTabMine.changeIcon(HnAppConfigUtil.isActivityTab());
        updateMenu(mTabHome);
        // This view may be absent from the layout, so the floating click listener is only attached
        // when it was bound.
        if (mLlMoveView!=null){
            mLlMoveView.setOnFloatClickListener(new HnMoveLinerLayout.OnClickListener() {
                @Override
                public void onClick() {
                    openActivity(HnHomeNowCallEarActivity.class);
                }
            });
        }
        // onPageSelected fires for every setCurrentItem call, including those from tab clicks, so
        // the background always follows the visible page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setMainBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Colours and backdrop per page. Example with 5 pages: position 0 gets main_color and the
     * default backdrop, position 2 gets white and the default backdrop, and position 4 (the last
     * page) gets main_color and the mine-page backdrop.
     */
    private void setMainBg(int position) {
        //背景色
        if (position == 0 || position == mFragments.size() - 1) {
            setContentLayoutColor(R.color.main_color);
        } else {
            setContentLayoutColor(R.color.white);
        }
        //背景图
        if (position == mFragments.size() - 1) {
            FrescoExtKt.setControllerDefRes(mIvMainBg, R.drawable.tx_icon_bg_mine_zy);
        } else {
            FrescoExtKt.setControllerDefRes(mIvMainBg, R.drawable.icon_activity_bg_main);

        }
    }

    /**
     * Registers the ear-call callbacks on the EarCallUtil singleton. Each callback drives the
     * floating indicator or opens or closes HnHomeNowCallEarActivity. Because the listener is a
     * single global slot, calling this again replaces the previous listener.
     */
    public void initEarCallListener() {
        EarCallUtil.INSTANCE.setEarCallListener(new OnEarCallListener() {
            @Override
            public void onCallingCountDown(long countTime, long unFinishedTime) {
                // The displayed value is countTime − unFinishedTime. For example, 60 and 45 give
                // 15, which secondToTimeCount formats.
                if (tvTimeCount != null)
                    tvTimeCount.setText(DateUtils.secondToTimeCount(countTime - unFinishedTime));
            }

            @Override
            public void onCallingComplete(int size) {
                HnLogUtils.e("", "一键召唤达人：onCallingComplete：" + size);
                // A size of zero or less means nobody was found. The registered listener is told
                // to finish, the call is released, and the call screen is closed. If no listener
                // is set, only the screen is closed.
                if (size <= 0) {
                    if (EarCallUtil.INSTANCE.getListener() != null) {
                        EarCallUtil.INSTANCE.getListener().onCallFinish();
                        EarCallUtil.INSTANCE.releaseEarCall();
                    }
                    HnAppManager.getInstance().finishActivity(HnHomeNowCallEarActivity.class);
                } else
                    startEarCallMoveView("召唤结束\n请选择达人");
            }

            @Override
            public void onCalledCountDown(long countTime, long unFinishedTime) {
                if (tvTimeCount != null)
                    tvTimeCount.setText(DateUtils.secondToTimeCount(countTime - unFinishedTime));
            }

            @Override
            public void onCalledComplete() {
                HnLogUtils.e("", "一键召唤达人：onCalledComplete");
                // The "app_in_background" flag stored in Hawk decides the outcome. In the
                // background the call times out with a toast and full cleanup. In the foreground
                // the call screen opens with type "onCalledComplete" so the user can still choose.
                if (Hawk.get("app_in_background", false)) {
                    HnLogUtils.e("", "一键召唤达人：在后台");
                    HnToastUtils.showBottomToast("超时未选择~");
                    if (EarCallUtil.INSTANCE.getListener() != null) {
                        EarCallUtil.INSTANCE.getListener().onCallFinish();
                    }
                    EarCallUtil.INSTANCE.releaseEarCall();
                    HnAppManager.getInstance().finishActivity(HnHomeNowCallEarActivity.class);
                } else {
                    HnLogUtils.e("", "一键召唤达人：不在后台");
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "onCalledComplete");
                    openActivity(HnHomeNowCallEarActivity.class, bundle);
                }
            }

            @Override
            public void onCallingHaveOrder(int size) {
                // With zero orders the indicator reads as still summoning; otherwise it shows the
                // count, for example "召唤到\n3个达人" when size is 3.
                if (size <= 0)
                    startEarCallMoveView("正在召唤\n达人");
                else
                    startEarCallMoveView("召唤到\n" + size + "个达人");
            }

            @Override
            public void onCallFinish() {
                // The indicator is hidden and both texts are cleared only when all three views are
                // bound. Otherwise the call is a no-op.
                if (mLlMoveView != null) {
                    if (tvCallingText != null && tvTimeCount != null) {
                        HnLogUtils.e("", "一键召唤达人：onCallFinish：小窗消失");
                        mLlMoveView.setVisibility(View.GONE);
                        tvCallingText.setText("");
                        tvTimeCount.setText("");
                    }
                }
            }
        });
    }

    /**
     * Makes the indicator visible if it is not already, then replaces its text. Nothing happens
     * when either view is unbound.
     */
    public void startEarCallMoveView(String message) {
        if (mLlMoveView != null && tvCallingText != null) {
            if (mLlMoveView.getVisibility() != View.VISIBLE)
                mLlMoveView.setVisibility(View.VISIBLE);
            tvCallingText.setText(message);
        }
    }

    /**
     * Returns the current page index, or -1 when the pager is unbound or reports an index outside
     * mFragments.
     */
    public int getCurrentVpPos() {
        if (mViewPager != null && mViewPager.getCurrentItem() < mFragments.size())
            return mViewPager.getCurrentItem();
        return -1;
    }

    @Override
    public void getInitData() {
        initRtcEngine();
        TtZegoInit.getInstance().createVoiceAPI();

        SVGAParser.Companion.shareParser().init(HnMainActivity.this);
        // Removes a room id left in Hawk from an earlier session, so no stale room notice carries
        // over to this launch.
        if (Hawk.contains("room_show_notice_room_id")) {
            Hawk.delete("room_show_notice_room_id");
        }
        //登录引导与签到Dialog
        firstLoginGuideAndSign();
        //获取是否有红包
        getHaveRedPacket();
        initReceiver();
        //开始心跳
        startHeartBeat();
        //判断是否在音乐房
        mMusicBiz.checkInMusicRoom();
        // The answer arrives in requestSuccess as "Home_UserRegressionRewards" and may open a
        // reward dialog.
        mHomeBiz.getUserRegressionRewards();
    }

    /**
     * Returns true when the daily recommendation has not yet been recorded for today. An empty
     * preference always yields true. Otherwise the stored value is compared with today's formatted
     * date, which dateFormat builds from the current time in seconds. Example: a stored value
     * equal to today's string gives false, and the caller moves on to the teenager or sign
     * dialogs.
     */
    private boolean checkDailyRecommendRoom() {
        if (TextUtils.isEmpty(HnPrefUtils.getString("ROOM_RECOMMEND_DAILY_DIALOG", ""))) {
            return true;
        }
        String date = HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + "");
        return !date.equals(HnPrefUtils.getString("ROOM_RECOMMEND_DAILY_DIALOG", ""));
    }

    /**
     * Clears the flag before doing anything else, so a pending guide request is handled at most
     * once even if the activity is finishing.
     */
    private void showGuideDialog() {
        mShowGuideDialog = false;
        if (!isFinishing()) {
            if (mViewPager == null) {
                return;
            }
            showSignAndTeenagersDialog();
        }
    }

    /**
     * Pending push content stored in preferences takes priority and is cleared after use.
     * Otherwise the saved launch-ad click info is acted on: "externally" opens a web page, "room"
     * enters the target room, and any other category does nothing. Both the ad id and the target
     * info must be non-empty.
     */
    private void advertisingClick() {
        if (!TextUtils.isEmpty(HnPrefUtils.getString("notify_push_content", ""))) {
            showPushNotifyData(HnPrefUtils.getString("notify_push_content", ""));
            HnPrefUtils.setString("notify_push_content", "");
        } else {
            //有启动广告点击数据再处理
            if (Hawk.contains("advertisingClickInfo")
                    && Hawk.get("advertisingClickInfo") != null) {
                HnAdvertisingModel.DBean bean = Hawk.get("advertisingClickInfo");
                if (!TextUtils.isEmpty(bean.getStart_ad_id()) && !TextUtils.isEmpty(bean.getStart_ad_target_info())) {
                    if ("externally".equals(bean.getStart_ad_target_category())) {
                        //外链
                        HnWebActivity.luncher(this, bean.getStart_ad_name(), bean.getStart_ad_target_info(), "start_ad",
                            bean.getStart_ad_id(), bean.getShare_flg());
                    } else if ("room".equals(bean.getStart_ad_target_category())) {
                        //房间
                        HnRoomEnterActivity.luncher(this, bean.getStart_ad_target_info(), false, "0", null);
                    }
                }
            }

        }
    }

    /**
     * Registered users (register_flg "Y") first ask the server for a login target. A room target
     * enters the room directly and skips the ad and dialog steps. Every other outcome, including
     * an error or a user who is not registered, falls through to advertisingClick and then the
     * dialog chain.
     */
    private void firstLoginGuideAndSign() {
        if (HnUserControl.getInstance().getUserInfo() != null && "Y".equals(HnUserControl.getInstance().getUserInfo().getRegister_flg())) {
            HnUserControl.getInstance().getLoginTarget(new HnUserControl.OnUserFollowListener() {
                @Override
                public void onSuccess(String action, String message, Object response) {
                    // The reply can arrive after the user has left, so nothing is shown on a
                    // finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    HnLoginTargetModel.DBean bean = (HnLoginTargetModel.DBean) response;
                    if (bean != null && !TextUtils.isEmpty(bean.getTarget_type()) && "room".equals(bean.getTarget_type())) {
                        if (bean.getTarget_info() != null) {
                            // A single room_id wins over room_list. With only a list, the first
                            // room is entered. An empty list falls through to the ad and dialog
                            // steps.
                            if (!TextUtils.isEmpty(bean.getTarget_info().getRoom_id())) {
                                //单个房间，直接进入
                                HnRoomEnterActivity.luncher(HnMainActivity.this, bean.getTarget_info().getRoom_id(), false,
                                    "", "", true);
                                return;
                            } else if (bean.getTarget_info().getRoom_list() != null && bean.getTarget_info().getRoom_list().size() > 0) {
                                //房间列表，进入第一个
                                HnRoomEnterActivity.luncher(HnMainActivity.this, bean.getTarget_info().getRoom_list().get(0).getRoom_id(),
                                    false, "", "", true);
                                return;
                            }
                        }

                    }
                    //未处理登录引导
                    //显示启动页广告点击内容
                    advertisingClick();
                    //显示签到弹窗
                    showSignAndTeenagersDialog();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    //显示启动页广告内容
                    advertisingClick();
                    //显示签到弹窗
                    showSignAndTeenagersDialog();
                }
            });
        } else {
            //显示启动页广告
            advertisingClick();
            //显示签到弹窗
            showSignAndTeenagersDialog();
        }
    }

    /**
     * Listens for Wi-Fi state, network state, connectivity, screen on/off and user-present
     * broadcasts, all delivered to one NetBroadcastReceiver. The registration is released in
     * onDestroy.
     */
    private void initReceiver() {
        netWorkChangReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.registerReceiver(netWorkChangReceiver, filter);
    }

    /**
     * Dismisses the guide overlay on the first page and then continues the dialog chain. It does
     * nothing if page 0 is not an HnMainFirstFragment.
     */
    public void clickKnown(View view) {
        if (mFragments.size() > 0 && mFragments.get(0) instanceof HnMainFirstFragment) {
            ((HnMainFirstFragment) mFragments.get(0)).removeGuide();
            showSignAndTeenagersDialog();
        }
    }

    /**
     * Shows at most one step per call. If today's recommendation is pending, it is requested, and
     * the result is handled in requestSuccess as "RoomRecommendDaily". Otherwise, for users
     * without teenager mode, the teenager notice appears once per day and opens sign-in on
     * dismiss. All remaining cases go straight to sign-in.
     */
    private void showSignAndTeenagersDialog() {
        if (checkDailyRecommendRoom()) {
            mRoomBiz.getDailyRoomRecommend();
        } else if (HnUserControl.getInstance().getUserInfo() == null || "N".equals(HnUserControl.getInstance().getUserInfo().getUser_teenagers_flg())) {
            // The preference holds seconds, written at the next line. Example: if it was written
            // earlier today, IsToday is true and the notice is skipped in favour of sign-in.
            if (!DataTimeUtils.IsToday(HnPrefUtils.getLong("ADOLESCENT_MODEL_NOTOPEN_DIALOG", 0))) {
                // Recorded before showing, so further calls on the same day skip the notice even
                // if it is never dismissed.
                HnPrefUtils.setLong("ADOLESCENT_MODEL_NOTOPEN_DIALOG", System.currentTimeMillis() / 1000);
                HnTeenagersNotOpenDialog.getInstance()
                        .setOnDismissListener(new HnTeenagersNotOpenDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                HnSignDialog.getSignDetail(HnMainActivity.this);
                            }
                        })
                        .show(getSupportFragmentManager(), "teenagersModel");
            } else {
                HnSignDialog.getSignDetail(this);
            }
        } else {
            HnSignDialog.getSignDetail(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest launch intent
        // rather than the one that created the activity.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //获取app配置
    @Override
    protected void onResume() {
        // Each resume refreshes the service check, the background, the profile, the app config and
        // the upload config, and runs any deferred guide.
        super.onResume();
        // Skipped on the first resume, because onCreateNew has just started the IM service itself.
        if (!mServiceResumeFirst) {
            isServiceWork();
        }
        // Reapplies the page background, since setMainBg otherwise runs only when the selected
        // page changes.
        setMainBg(mViewPager.getCurrentItem());
        mServiceResumeFirst = false;
        getUserInfo();
        checkAppCofig();
        // Upload config is fetched only while the Tencent config is still missing, so once it is
        // present resumes do not refetch it.
        if (HnAppConfigUtil.getTencentConfig() == null) {
            HnAppConfigUtil.getUploadConfig();
        }
        if (mShowGuideDialog) {
            showGuideDialog();
        }
        // notifyNewMsg suppresses notifications for the peer stored here. Clearing it on resume
        // means messages from every peer notify again.
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", "");
    }

    @Override
    protected void onDestroy() {
        // If a minimized room is still stored, it is closed first, which also leaves the room and
        // destroys the voice engine. Then the heartbeat stops, the receiver is released, the
        // socket service is asked to stop, and EventBus registration is dropped.
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            if (Hawk.get("ROOM_FLOAT_SERVICE_BEAN") != null && Hawk.get("ROOM_FLOAT_SERVICE_BEAN") instanceof HnRoomFloatBean) {
                closeFloat(((HnRoomFloatBean) Hawk.get("ROOM_FLOAT_SERVICE_BEAN")).getRoomId());
            }
        }
        closeHeartBeatObservable();
        unregisterReceiver(netWorkChangReceiver);
        EventBus.getDefault().post(new EventBusBean(0, "stop_websocket_service", null));
        EventBus.getDefault().unregister(this);

    }

    /**
     * Without cached config, a fetch starts and a one-shot listener removes itself on both success
     * and error, so it never fires twice. With cached config, the version check runs immediately.
     */
    private void checkAppCofig() {
        if (HnAppConfigUtil.getmConfihBean() == null) {
            HnAppConfigUtil.getConfig();
            HnAppConfigUtil.setOnConfigListener(new HnAppConfigUtil.OnConfigListener() {
                @Override
                public void onSuccess() {
                    HnAppConfigUtil.removeOnConfigListener();
                    if (HnAppConfigUtil.getmConfihBean() != null && HnAppConfigUtil.getmConfihBean().getVersion() != null) {
                        setVersion(HnAppConfigUtil.getmConfihBean());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    HnAppConfigUtil.removeOnConfigListener();
                }
            });
        } else if (HnAppConfigUtil.getmConfihBean() != null && HnAppConfigUtil.getmConfihBean().getVersion() != null) {
            setVersion(HnAppConfigUtil.getmConfihBean());
        }
    }

    //获取个人信息
    private void getUserInfo() {
        // Refreshes the profile. On success the message page (second to last) updates its header
        // count, and the mine page (last) redraws only when it is the visible page. Exceptions
        // from either fragment are swallowed.
        HnSuperRichConfig.getInstance().getSuperRichConfig();
        HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
            @Override
            public void onSuccess(String userId, HnLoginModel hnLoginModel, String data) {
                if (isFinishing()) {
                    return;
                }
                try {
                    //个人信息数据显示
                    if (mFragments.get(mFragments.size() - 2) instanceof HnMainMessageFragment) {
                        ((HnMainMessageFragment) mFragments.get(mFragments.size() - 2)).initHeadMsgNum();
                    }
                    if (mFragments.get(mFragments.size() - 1) instanceof HnMainMineFragment) {
                        if (mViewPager.getCurrentItem() == mFragments.size() - 1) {
                            ((HnMainMineFragment) mFragments.get(mFragments.size() - 1)).updateUi();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    //消息栏通知
    private synchronized void notifyNewMsg(final MessageInfo event) {
        if (isFinishing()) {
            return;
        }

        IMMessageImpl msg = event.getImMessage();
        if (msg != null && msg.getFromUser() != null && !"notice".equals(msg.getMsgType()) && !"room_invite".equals(msg.getMsgType())
                && !"team_room_invite".equals(msg.getMsgType())) {
            // The tap is delivered as a broadcast to NotificationMessageClickReceiver, carrying
            // the peer to open a chat with.
            Intent receiverIntent = new Intent(this, NotificationMessageClickReceiver.class);
            receiverIntent.setAction("chatMessageAction");
            receiverIntent.putExtra("type", "privateMsg");
            if ("order".equals(msg.getMsgType())) {
                if (HnUserControl.getInstance().isMe(msg.getFromUser().getUser_id())) {
                    if (msg.getToUser().getUser_id().equals(HnPrefUtils.getString("NOW_PRIVITE_CHAT_ID", ""))) {
                        return;
                    }
                    receiverIntent.putExtra("chatMessageBean", new HnChatFriendMsgBean(
                            msg.getToUser().getUser_id(), msg.getToUser().getUser_avatar(), msg.getToUser().getUser_nickname()));
                } else {
                    if (msg.getFromUser().getUser_id().equals(HnPrefUtils.getString("NOW_PRIVITE_CHAT_ID", ""))) {
                        return;
                    }
                    receiverIntent.putExtra("chatMessageBean", new HnChatFriendMsgBean(
                            msg.getFromUser().getUser_id(), msg.getFromUser().getUser_avatar(), msg.getFromUser().getUser_nickname()));
                }
            } else {
                if (HnUserControl.getInstance().isMe(msg.getFromUser().getUser_id())) {
                    return;
                }
                if (msg.getFromUser().getUser_id().equals(HnPrefUtils.getString("NOW_PRIVITE_CHAT_ID", ""))) {
                    return;
                }
                receiverIntent.putExtra("chatMessageBean", new HnChatFriendMsgBean(
                        msg.getFromUser().getUser_id(), msg.getFromUser().getUser_avatar(), msg.getFromUser().getUser_nickname()));
            }
            // The request code comes from uptimeMillis, so each notification gets its own
            // PendingIntent rather than FLAG_UPDATE_CURRENT rewriting the extras of an earlier
            // one.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, (int) SystemClock.uptimeMillis(), receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String title = msg.getFromUser().getUser_nickname();
            // For orders, the sender sees content and the receiving side sees technician_content.
            // Image, video, voice and gift messages are then replaced by fixed placeholder texts.
            String showContent = "order".equals(msg.getMsgType()) ?
                    (HnUserControl.getInstance().isMe(msg.getFromUser().getUser_id()) ? msg.getContent() : msg.getTechnician_content()) : msg.getContent();
            if ("image".equals(msg.getMsgType())) {
                showContent = "收到一张图片";
            } else if ("video".equals(msg.getMsgType())) {
                showContent = "收到一个视频";
            } else if ("voice".equals(msg.getMsgType())) {
                showContent = "收到一条语音";
            } else if ("gift".equals(msg.getMsgType())) {
                showContent = "收到一个礼物";
            }
            new HnNotifyUtil(this, HnConstants.Setting.MSG_NOTIFY_ID).notify_normail_moreline(mPendingIntent, R.drawable.logo,
                    "您有一条新消息", title, showContent,
                    true, true, false);
        }
    }

    //设置红点
    private void setUnreadNum() {
        // The message tab gets a dot unless page 3, the message page, is already showing. Tapping
        // that tab clears the dot again.
        if (mTabMsg != null && mViewPager != null && mViewPager.getCurrentItem() != 3) {
            mTabMsg.showHaveMsg(true);
        }
    }

    /**
     * Offers an update only when the server's version code is positive and higher than the
     * installed one. Example: installed 120 and server 121 shows the dialog; server 0 or 120 does
     * nothing. The flag limits the dialog to one showing and exceptions are swallowed.
     */
    private void setVersion(HnConfigModel.DBean bean) {
        if (isFinishing()) {
            return;
        }
        if (bean == null || bean.getVersion() == null) {
            return;
        }
        try {
            if (bean.getVersion().getApp_version_code() > 0 &&
                    HnBaseApplication.APP_VERSION_CODE
                            < bean.getVersion().getApp_version_code()) {
                if (isFinishing()) {
                    return;
                }
                if (mUploadAppDialogFirstShow) {
                    return;
                }
                mUploadAppDialogFirstShow = true;
                HnUploadAppDialog.newInstance(
                        bean.getVersion().getApp_version_download_url(),
                        bean.getVersion().getApp_version_name(),
                        bean.getVersion().getApp_version_is_force(),
                        bean.getVersion().getApp_version_content()
                ).show(getFragmentManager(), "HnUploadAppDialog");
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms with mLastTimes 0 is 5000 ms later, which exceeds 1000, so a
        // toast shows and 5000 is stored. A press at 5600 is only 600 ms later, so the app exits.
        if (System.currentTimeMillis() - mLastTimes > 1000) {
            mLastTimes = System.currentTimeMillis();
            HnToastUtils.showToastShort("再按一次退出");
        } else {
            // Before exiting, the socket service is asked to stop and the analytics session is
            // closed. Then this activity finishes and the app manager exits.
            EventBus.getDefault().post(new EventBusBean(0, "stop_websocket_service", null));
            MobclickAgent.onKillProcess(this);
            finish();
            HnAppManager.getInstance().exit();
        }
    }

    // 判断服务是否开启
    public synchronized void isServiceWork() {
        try {
            if (isFinishing()) {
                return;
            }

            // subscribeOn moves the running-services query in map off the main thread; observeOn
            // brings the boolean back to the main thread for the UI-side calls.
            Observable.just("1")
                    //转成boolean
                    .map(o -> {
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(250);
                        boolean running = false;

                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // The match is on the fully qualified class name as a string, so
                                // it must be kept in step if the service class is moved or
                                // renamed.
                                if ("com.dalriro.imservice.HnImListenerService".equals(list.get(i).service.getClassName())) {
                                    running = true;
                                    break;
                                }
                            }
                            return running;
                        } else {
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(isRunning -> {

                        // The query runs asynchronously, so the activity may have started
                        // finishing before the result arrives.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            if (HnUserControl.getInstance().isImNotLogin()) {
                                HnImListenerService.startService(this);
                            } else {
                                if (!isFinishing() && !isRunning) {
                                    HnImListenerService.startService(this);
                                } else {
                                    EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.ScreenON_And_UserPresent, null));
                                }
                            }
                        } catch (Exception e) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Tabs map to pages 0 to 4. Tapping the tab that is already showing returns early without
     * updating the menu. The message tab still clears its dot first, and the mine tab still
     * refreshes the profile first. Both red-packet views enter a random listed room.
     */
    @OnClick({R.id.mTabHome, R.id.mTabLive, R.id.mTabParty, R.id.mTabMsg, R.id.mTabMine, R.id.mRlRedpacketClick, R.id.mIvRedPacketRoomIn, R.id.mIvRedPacketClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTabHome:
                if (mViewPager.getCurrentItem() == 0) {
                    return;
                }
                mViewPager.setCurrentItem(0);
                updateMenu(mTabHome);
                break;
            case R.id.mTabLive:
                if (1 == mViewPager.getCurrentItem()) {
                    return;
                }
                mViewPager.setCurrentItem(1);
                updateMenu(mTabLive);
                break;
            case R.id.mTabParty:
                if (2 == mViewPager.getCurrentItem()) {
                    return;
                }
                mViewPager.setCurrentItem(2);
                updateMenu(mTabParty);
                break;
            case R.id.mTabMsg:
                mTabMsg.showHaveMsg(false);
                if (3 == mViewPager.getCurrentItem()) {
                    return;
                }
                mViewPager.setCurrentItem(3);
                updateMenu(mTabMsg);
                break;
            case R.id.mTabMine:
                getUserInfo();
                if (4 == mViewPager.getCurrentItem()) {
                    return;
                }
                mViewPager.setCurrentItem(4);
                updateMenu(mTabMine);
                break;
            case R.id.mRlRedpacketClick:
            case R.id.mIvRedPacketRoomIn:
                // Created lazily on the first red-packet click and reused afterwards.
                if (mRandom == null) {
                    mRandom = new Random();
                }
                // An empty id list, for example from an empty room_ids string, shows a toast
                // instead of entering a room.
                if (mRedPacketRoomIdData.size() < 1) {
                    HnToastUtils.showToastShort(getString(R.string.fast_to_go_room));
                    return;
                }
                // nextInt(size) returns a value from 0 to size−1. For example, ids "12,34,56" give
                // three entries and any one of them may be entered.
                HnRoomEnterActivity.luncher(HnMainActivity.this, mRedPacketRoomIdData.get(mRandom.nextInt(mRedPacketRoomIdData.size())), false, "0", null);
                break;
            case R.id.mIvRedPacketClose:
                mRlRedPacketHint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The 50 dp bottom margin keeps the pager clear of the tab bar. When the bar is hidden the
     * margin drops to 0 and the pager fills the space. The cast assumes the pager sits in a
     * RelativeLayout.
     */
    public void setTabVisibility(boolean show) {
        if (mViewLine != null && mLlTab != null) {
            if (show) {
                mViewLine.setVisibility(View.VISIBLE);
                mLlTab.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).bottomMargin = HnDimenUtil.dp2px(this, 50);
            } else {
                mViewLine.setVisibility(View.GONE);
                mLlTab.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).bottomMargin = 0;
            }
        }
    }

    /**
     * Selects exactly the tab passed in and deselects the other four, each with its own icon pair.
     * A view that is none of the tabs deselects all five. When isActivityTab is set, the "_1" icon
     * set is used instead.
     */
    public void updateMenu(View btn) {
        if (isFinishing()) return;
        if (HnAppConfigUtil.isActivityTab()) {
            updateActivityTabMenu(btn);
            return;
        }
        if (mTabHome != null && btn != mTabHome)
            mTabHome.selectTab(false, R.drawable.icon_tab_home_notselected);
        else if (mTabHome != null)
            mTabHome.selectTab(true, R.drawable.icon_tab_home_selected);

        if (mTabLive != null && btn != mTabLive)
            mTabLive.selectTab(false, R.drawable.icon_tab_live_unselect);
        else if (mTabLive != null)
            mTabLive.selectTab(true, R.drawable.icon_tab_live_select);

        if (mTabParty != null && btn != mTabParty)
            mTabParty.selectTab(false, R.drawable.icon_tab_video_noselect);
        else if (mTabParty != null)
            mTabParty.selectTab(true, R.drawable.icon_tab_video_selected);

        if (mTabMsg != null && btn != mTabMsg)
            mTabMsg.selectTab(false, R.drawable.icon_tab_msg_noselected);
        else if (mTabMsg != null)
            mTabMsg.selectTab(true, R.drawable.icon_tab_msg_selected);

        if (mTabMine != null && btn != mTabMine)
            mTabMine.selectTab(false, R.drawable.icon_tab_my_notselected);
        else if (mTabMine != null)
            mTabMine.selectTab(true, R.drawable.icon_tab_my_selected);
    }

    /**
     * Same selection rule as updateMenu, but with the "_1" drawable set.
     */
    public void updateActivityTabMenu(View btn) {
        if (isFinishing()) return;
        if (mTabHome != null && btn != mTabHome)
            mTabHome.selectTab(false, R.drawable.icon_tab_home_notselected_1);
        else if (mTabHome != null)
            mTabHome.selectTab(true, R.drawable.icon_tab_home_selected_1);
        if (mTabLive != null && btn != mTabLive)
            mTabLive.selectTab(false, R.drawable.icon_tab_live_unselect_1);
        else if (mTabLive != null)
            mTabLive.selectTab(true, R.drawable.icon_tab_live_select_1);
        if (mTabParty != null && btn != mTabParty)
            mTabParty.selectTab(false, R.drawable.icon_tab_video_noselect_1);
        else if (mTabParty != null)
            mTabParty.selectTab(true, R.drawable.icon_tab_video_selected_1);
        if (mTabMsg != null && btn != mTabMsg)
            mTabMsg.selectTab(false, R.drawable.icon_tab_msg_noselected_1);
        else if (mTabMsg != null)
            mTabMsg.selectTab(true, R.drawable.icon_tab_msg_selected_1);
        if (mTabMine != null && btn != mTabMine)
            mTabMine.selectTab(false, R.drawable.icon_tab_my_notselected_1);
        else if (mTabMine != null)
            mTabMine.selectTab(true, R.drawable.icon_tab_my_selected_1);
    }

    /***************************************************************音视频房间实现*************************************************************************************/
    private HnRoomFloatBean mFloatBean;
    /**
     * Created in initRtcEngine during getInitData. While it is null, requestSuccess and
     * requestFail return immediately, including for music and home results.
     */
    private HnRoomBiz mRoomBiz;
    /**
     * Created lazily. onEventBusCallBack creates it before any branch that parses JSON, which
     * several branches rely on without checking it themselves.
     */
    private Gson mGson;
    /**
     * Created on the first red-packet click.
     */
    private Random mRandom;

    /**
     * Starts from a clean state: the "in voice call" flag is cleared and any leftover floating
     * room window is removed. Then the room biz is created and the floating-window callbacks are
     * attached.
     */
    private void initRtcEngine() {
        HnPrefUtils.setBoolean("is_in_call_voice", false);
        FloatingView.clearFloatData();
        FloatingView.get().remove();
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        setFloatListener();

    }

    /**
     * Connects the floating room window to this activity. Adding and removing the window start and
     * stop its own heartbeat. Closing it leaves the room fully, tapping it re-enters the room
     * after a network check, the mute toggle switches the speaker, and a channel-leave callback
     * only drops the audio channel.
     */
    private void setFloatListener() {
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onAdd(String roomId) {
                FloatingView.get().startHeartBeat();
            }

            @Override
            public void onRemove() {
                FloatingView.get().closeHeartBeatObservable();
            }

            @Override
            public void onClickCloseFloat(String roomId) {
                closeFloat(roomId);
            }

            @Override
            public void onClickFloat(String roomId) {
                if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
                    HnToastUtils.showCenterToast("请检查网络");
                    return;
                }
                enterRoom(roomId);
            }

            @Override
            public void onClickOpenMute(boolean isChecked) {
                TtZegoInit.getInstance().openSpeaker(isChecked);
            }

            @Override
            public void onLeavelRoomChanle(String roomId) {
                leaveRoomChanel(roomId);
            }
        });
    }
    /**
     * Cleared for the duration of the room launch call and restored as soon as that call returns.
     */
    private boolean mFloatClickEnble = true;
    /**
     * Re-enters a minimized room. This requires both a stored float bean and a non-empty room id;
     * otherwise nothing happens.
     */
    private void enterRoom(String roomId) {
        if (!mFloatClickEnble)
            return;

        if (!Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            return;
        }
        mFloatBean = (HnRoomFloatBean) Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
        if (mFloatBean == null || TextUtils.isEmpty(roomId)) {
            return;
        }

        mFloatClickEnble = false;
        HnRoomEnterActivity.luncher(HnMainActivity.this, roomId, false, "0", "");
        mFloatClickEnble = true;

    }

    /**
     * Removes the floating window and finishes every open room, music and live-room activity. If a
     * room is stored, a host who is live ends the live session first, and everyone else leaves
     * directly. Finally the audio channel is left and the engine destroyed.
     */
    private void closeFloat(String roomId) {
        //直播、房间一起的解决方案
        FloatingView.get().remove();
        HnAppManager.getInstance().finishActivity(HnRoomActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomMessageActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomMusicActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomAddMusicActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomMessageOperationActivity.class);

        HnAppManager.getInstance().finishActivity(LiveRoomActivity.class);
        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            mFloatBean = (HnRoomFloatBean) Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
            if (mFloatBean != null) {
                // Ending the live session happens first; leaveRoom runs only from doLiveEnd's
                // success callback. leaveRoom's result may open the exit-collect screen through
                // requestSuccess "RoomLeaveRoom".
                if (mFloatBean.isHostIsLive()) {
                    doLiveEnd(roomId);
                } else {
                    if (mRoomBiz != null) {
                        mRoomBiz.leaveRoom(roomId);
                    }
                }
            }
        }
        leaveRoomChanel(roomId);
    }

    private HnLiveBiz mLiveBiz;

    /**
     * The live biz is created lazily and shared with the music-room dialog. The room is left only
     * after the end-live request succeeds; a failure shows the server message and leaves the room
     * state as it was.
     */
    private void doLiveEnd(final String roomId) {
        if (mLiveBiz == null) {
            mLiveBiz = new HnLiveBiz(this);
        }
        mLiveBiz.endLive(new BaseRequestStateListener() {
            @Override
            public void requesting() {

            }

            @Override
            public void requestSuccess(String requestName, String message, Object data) {
                HnToastUtils.showCenterToast("成功结束直播");
                if (mRoomBiz != null) {
                    mRoomBiz.leaveRoom(roomId);
                }
            }

            @Override
            public void requestFail(String requestName, int errorCode, String errorMessage) {
                HnToastUtils.showCenterToast(errorMessage);
            }
        });
    }

    /**
     * Stops the float heartbeat and removes the window, quits the IM group when a room id is
     * given, and tells the engine the user left. The engine is destroyed only after that, because
     * destroying it first would leave nothing to notify.
     */
    private void leaveRoomChanel(String roomId) {
        FloatingView.get().closeHeartBeatObservable();
        FloatingView.clearFloatData();
        FloatingView.get().remove();

        if (!TextUtils.isEmpty(roomId)) {
            TCChatRoomMgr.getInstance().quitGroup(roomId);
        }
        TtZegoInit.getInstance().setUserLeaveChannel(roomId);
        TtZegoInit.getInstance().destroyZGEngine();

    }

    /**
     * Drops the current user off the mic. Publishing stops, the floating music flag is cleared and
     * the music player is stopped.
     */
    private void setDownMicSeat() {

        TtZegoInit.getInstance().stopPublishingStream();

        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        ZegoMusicPlayer.getInstance().stop();


    }

    //EventBus消息分发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventBusCallBack(EventBusBean model) {
        // Runs on the main thread. Event types are matched in sequence and only the first matching
        // branch runs. A few branches match on the pos code instead of the type.
        if (isFinishing()) {
            return;
        }
        if (model == null) {
            return;
        }
        // Handled before the Gson setup. The call screen is started with FLAG_ACTIVITY_NEW_TASK.
        if ("finish_call".equals(model.getType())) {
            Intent intent = new Intent(this, HnCallVoiceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        // Creating Gson here covers the room-message and notify_fans branches below, which call
        // mGson with no null check of their own.
        if (mGson == null) {
            mGson = new Gson();
        }
        if ("last_month_super_user_online".equals(model.getType())) {
            if (mGson == null) {
                mGson = new Gson();
            }
            // The event object's toString is expected to be JSON. Each parsed entry is queued on
            // the full-screen notice view.
            HnFullNotifyModel bean = mGson.fromJson(model.getObj().toString(), HnFullNotifyModel.class);
            if (bean != null && bean.getData() != null) {
                HnFullNotifyView.get().addQueue(bean.getData());
            }
        }  else if ("app_notification".equals(model.getType())) {
            if (mGson == null) {
                mGson = new Gson();
            }
            HnAppNotificationModel notificationModel = mGson.fromJson(model.getObj().toString(), HnAppNotificationModel.class);
            // A one-button notice dialog is shown only when the payload has a non-empty log_id.
            if (notificationModel!=null&&notificationModel.getData()!=null&&!TextUtils.isEmpty(notificationModel.getData().getLog_id())){
               HnHomeDialogModel dialogModel = new HnHomeDialogModel(5);
               dialogModel.setArg_1(notificationModel.getData().getContent());
               dialogModel.setArg_2(notificationModel.getData().getLog_id());
               CommDialog.newInstance(this)
                       .setTitleShow(false)
                       .setContent(dialogModel.getArg_1())
                       .setClickListen(new CommDialog.OneSelDialog() {
                           @Override
                           public void rightClick() {

                           }
                       }).setRightText(R.string.i_know)
                       .showDialog();
            }
        } else if (10044 == model.getPos()) {
            HnBindPhoneHintActivity.luncher(this, model.getObj().toString());
        } else if ("notify_push_content".equals(model.getType())) {
            showPushNotifyData(model.getObj().toString());
        } else if ("finish_Room".equals(model.getType())) {
            // Drops only the audio channel and floating window for the given room id; it does not
            // call leaveRoom.
            leaveRoomChanel(model.getObj().toString());
        } else if ("tourist_first_recommend_room".equals(model.getType())) {
            // Runs the dialog chain now and also flags it, so the next onResume runs it once more
            // through showGuideDialog.
            mShowGuideDialog = true;
            showSignAndTeenagersDialog();
        } else if ("rand_reward_start".equals(model.getType()) || "rand_reward_show".equals(model.getType())) {
            // Here the object is an HnImMessageBean instance rather than JSON text. An empty or
            // "0" reward id hides the banner. Any other id becomes the current one and the banner
            // is refilled.
            HnImMessageBean bean = (HnImMessageBean) model.getObj();
            if (TextUtils.isEmpty(bean.getData().getRand_reward_id()) || "0".equals(bean.getData().getRand_reward_id())) {
                if (mRlRedPacketHint != null) {
                    mRlRedPacketHint.setVisibility(View.GONE);
                }
            } else {
                mRedPacketId = bean.getData().getRand_reward_id();
                setRedpacketMessage(bean.getData().getRand_reward_cover(), bean.getData().getRand_reward_name(), bean.getData().getRand_reward_title(), bean.getData().getRoom_ids());
            }
        } else if ("rand_reward_click".equals(model.getType())) {
            mRedPacketId = "-1";
            if (mRlRedPacketHint != null) {
                mRlRedPacketHint.setVisibility(View.GONE);
            }
        } else if ("rand_reward_end".equals(model.getType())) {
            HnImMessageBean bean = (HnImMessageBean) model.getObj();
            if (TextUtils.isEmpty(bean.getData().getRand_reward_id()) || "0".equals(bean.getData().getRand_reward_id())) {
                mRedPacketId = "-1";
                if (mRlRedPacketHint != null) {
                    mRlRedPacketHint.setVisibility(View.GONE);
                }
            } else if (mRedPacketId.equals(bean.getData().getRand_reward_id())) {
                mRedPacketId = "-1";
                if (mRlRedPacketHint != null) {
                    mRlRedPacketHint.setVisibility(View.GONE);
                }
            }
        } else if (HnConstants.EventBus.Home_Change_Tab.equals(model.getType())) {
            //直接触发界面切换
            int index = model.getPos();
            // Each switch is posted to the tab view's queue and runs after this handler returns.
            // It goes through onClick, so the already-on-this-page early return still applies.
            // Values other than 0 to 4 are ignored.
            switch (index) {
                case 0:
                    if (mTabHome != null) {
                        mTabHome.post(() -> {
                            mTabHome.performClick();
                        });
                    }
                    break;
                case 1:
                    if (mTabLive != null) {
                        mTabLive.post(() -> {
                            mTabLive.performClick();
                        });
                    }
                    break;
                case 2:
                    if (mTabParty != null) {
                        mTabParty.post(() -> {
                            mTabParty.performClick();
                        });
                    }
                    break;
                case 3:
                    if (mTabMsg != null) {
                        mTabMsg.post(() -> {
                            mTabMsg.performClick();
                        });
                    }
                    break;
                case 4:
                    if (mTabMine != null) {
                        mTabMine.post(() -> {
                            mTabMine.performClick();
                        });
                    }
                    break;
                default:
                    break;
            }
        } else if ("start_websocket_service".equals(model.getType())) {
            isServiceWork();
        } else if ("LoginFailure".equals(model.getType())) {
            // Shows the server text, or a default when there is none. Then it opens login with
            // that text and finishes this screen.
            if (model.getObj() == null) {
                HnToastUtils.showCenterToast("登陆状态失效");
            } else {
                HnToastUtils.showCenterToast(model.getObj().toString());
            }
            HnLoginActivity.luncher(this, true, model.getObj() == null ? "" : model.getObj().toString());
            finish();
        } else if ("Teenagers_Model".equals(model.getType())) {
            // Codes 10057, 10058 and 10094 open the teenager dialog with different arguments. Each
            // returns if an HnTeenagersDialogActivity is already alive, so duplicates never stack.
            if (10057 == model.getPos()) {
                if (HnAppManager.getInstance().getActivity(HnTeenagersDialogActivity.class) != null) {
                    return;
                }
                HnTeenagersDialogActivity.luncher(this, false, model.getObj().toString(), false);
            } else if (10058 == model.getPos()) {
                if (HnAppManager.getInstance().getActivity(HnTeenagersDialogActivity.class) != null) {
                    return;
                }
                HnTeenagersDialogActivity.luncher(this, true, "", false);
            } else if (10094 == model.getPos()) {
                if (HnAppManager.getInstance().getActivity(HnTeenagersDialogActivity.class) != null) {
                    return;
                }
                HnTeenagersDialogActivity.luncher(this, true, "", true);
            }
        } else if ("kick".equals(model.getType())
                || "leave".equals(model.getType())
                || "join".equals(model.getType())
                || "update_room".equals(model.getType())
                || "User_Not_InThisRoom".equals(model.getType())
                || "leave_room_seat".equals(model.getType())
                || "add_room_seat".equals(model.getType())
                || "room_seat_voice_flg".equals(model.getType())
                || "send_room_chat".equals(model.getType())
                || "send_room_chat_expression".equals(model.getType())
                || "red_envelope_coming".equals(model.getType())
                || "red_envelope_change".equals(model.getType())
                || "batch_leave_room_seat".equals(model.getType())
                || "room_pk_step".equals(model.getType())
                || "room_pk_invite".equals(model.getType())
                || "room_pk_voice_change".equals(model.getType())) {
            // Room IM events matter only while a room is minimized into the floating window,
            // meaning the float bean is stored. The payload is parsed as HnRoomImMsgEntity, and
            // most sub-branches then ignore events for any other room.
            if (!Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                return;
            }
            HnRoomImMsgEntity msgEntity = mGson.fromJson(model.getObj().toString(), HnRoomImMsgEntity.class);
            mFloatBean = (HnRoomFloatBean) Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
            if ("room_pk_step".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                HnRoomImPkEntity msg = mGson.fromJson(model.getObj().toString(), HnRoomImPkEntity.class);
                if (msg == null) {
                    return;
                }
                // A finished PK logs out of the opponent's room stream. A PK entering the ready
                // step logs in unless pk_voice_flg is "N".
                if (HnPkNowFragment.PK_STEP_Finish == msg.getData().getRoom_pk_step()) {
                    TtZegoInit.getInstance().setLogoutMultiRoom(msg.getData().getPk_room_id());
                } else if (msg.getData().getRoom_pk_step() == HnPkNowFragment.PK_STEP_Ready && !"N".equals(msg.getData().getPk_voice_flg())) {
                    TtZegoInit.getInstance().setLoginMultiRoom(msg.getData().getPk_room_id());
                }
            } else if ("room_pk_invite".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(HnRoomPublicChatBean.MSG_ROOM_PK_INVITE, msgEntity.getData().getPk_room_name()));
            } else if ("join".equals(model.getType())) {
                //显示公屏消息数据
                HnRoomPublicChatUtils.getInstance().addPublicData(
                        new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM)
                                .setContent(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                                .setEnter_room_day_number(msgEntity.getData().getEnter_room_day_number())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build());
            } else if ("room_pk_voice_change".equals(msgEntity.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                HnRoomImPkEntity msg = mGson.fromJson(model.getObj().toString(), HnRoomImPkEntity.class);
                if (msg == null) {
                    return;
                }
                if (!"N".equals(msg.getData().getPk_voice_flg())) {
                    TtZegoInit.getInstance().setLoginMultiRoom(msg.getData().getPk_room_id());
                } else {
                    TtZegoInit.getInstance().setLogoutMultiRoom(msg.getData().getPk_room_id());
                }
            } else if ("red_envelope_coming".equals(model.getType())) {
                // "all" packets in the current room add a type 15 chat item. "all" packets in
                // another room add a type 16 announcement carrying that room's name. Any other
                // get_type adds a type 13 "openCan" item, but only for the current room.
                if ("all".equals(msgEntity.getData().getGet_type())) {
                    if (msgEntity.getData().getRoom_id().equals(mFloatBean.getRoomId())) {
                         //显示公屏消息数据
                         if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())){
                             HnRoomPublicChatUtils.getInstance().addPublicData(
                                 new HnRoomPublicChatBean(
                                     15,
                                     msgEntity.getData().getContent(),
                                     msgEntity.getData().getFuser().getUser_id(),
                                     msgEntity.getData().getFuser().getUser_nickname(),
                                     msgEntity.getData().getFuser().getUser_avatar(),
                                     msgEntity.getData().getFuser().getUser_gender()
                                     ,msgEntity.getData().getFuser().getUser_rich_level(),
                                     msgEntity.getData().getUser_role_flg(),
                                     msgEntity.getData().getFuser().getUserShowNew(),
                                     msgEntity.getData().getUser_radio_guard_top_flg(),
                                     msgEntity.getData().getFuser().getUser_number(),
                                     msgEntity.getData().getFuser().getUser_charm_level(),
                                     msgEntity.getData().getFuser().getUser_nobility_source(),
                                     msgEntity.getData().getRoom_id(),
                                     msgEntity.getData().getFuser().getUser_agent_category()
                             ));
                        }else {
                            HnRoomPublicChatUtils.getInstance().addPublicData(
                                new HnRoomPublicChatBean(
                                    15,
                                    msgEntity.getData().getContent(),
                                    msgEntity.getData().getFuser().getUser_id(),
                                    msgEntity.getData().getFuser().getUser_nickname(),
                                    msgEntity.getData().getFuser().getUser_avatar(),
                                    msgEntity.getData().getFuser().getUser_gender()
                                    ,msgEntity.getData().getFuser().getUser_rich_level(),
                                    msgEntity.getData().getUser_role_flg(),
                                    msgEntity.getData().getFuser().getUserShowNew(),
                                    msgEntity.getData().getUser_radio_guard_top_flg(),
                                    msgEntity.getData().getFuser().getUser_number(),
                                    msgEntity.getData().getFuser().getUser_charm_level(),
                                    msgEntity.getData().getFuser().getUser_nobility_source(),
                                    msgEntity.getData().getRoom_id(),
                                    msgEntity.getData().getUser_agent_category()));
                        }
                    } else {
                        //显示公屏消息数据
                        HnRoomPublicChatUtils.getInstance().addPublicData(
                                new HnRoomPublicChatBean(
                                        16,
                                        msgEntity.getData().getFuser().getUser_id(),
                                        msgEntity.getData().getFuser().getUser_nickname(),
                                        msgEntity.getData().getFuser().getUser_avatar(),
                                        msgEntity.getData().getRoom_id(),
                                        msgEntity.getData().getRoom_name(),
                                        true
                        ));
                    }
                } else {
                    if (msgEntity.getData().getRoom_id().equals(mFloatBean.getRoomId())) {
                        if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())){
                            //显示公屏消息数据
                            HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(
                                    13,
                                    msgEntity.getData().getContent(),
                                    msgEntity.getData().getT_id(),
                                    "openCan",
                                    msgEntity.getData().getFuser().getUser_id(),
                                    msgEntity.getData().getFuser().getUser_nickname(),
                                    msgEntity.getData().getFuser().getUser_avatar(),
                                    msgEntity.getData().getFuser().getUser_gender(),
                                    msgEntity.getData().getFuser().getUser_rich_level()
                                    ,msgEntity.getData().getUser_role_flg(),
                                    msgEntity.getData().getFuser().getUserShowNew(),
                                    msgEntity.getData().getUser_radio_guard_top_flg(),
                                    msgEntity.getData().getFuser().getUser_number(),
                                    msgEntity.getData().getFuser().getUser_charm_level(),
                                    msgEntity.getData().getFuser().getUser_nobility_source(),
                                    msgEntity.getData().getFuser().getUser_agent_category()));
                        } else {
                            //显示公屏消息数据
                            HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(
                                    13,
                                    msgEntity.getData().getContent(),
                                    msgEntity.getData().getT_id(),
                                    "openCan",
                                    msgEntity.getData().getFuser().getUser_id(),
                                    msgEntity.getData().getFuser().getUser_nickname(),
                                    msgEntity.getData().getFuser().getUser_avatar(),
                                    msgEntity.getData().getFuser().getUser_gender(),
                                    msgEntity.getData().getFuser().getUser_rich_level()
                                    ,msgEntity.getData().getUser_role_flg(),
                                    msgEntity.getData().getFuser().getUserShowNew(),
                                    msgEntity.getData().getUser_radio_guard_top_flg(),
                                    msgEntity.getData().getFuser().getUser_number(),
                                    msgEntity.getData().getFuser().getUser_charm_level(),
                                    msgEntity.getData().getFuser().getUser_nobility_source(),
                                    msgEntity.getData().getUser_agent_category()));
                        }
                    }
                }
            } else if ("red_envelope_change".equals(model.getType())) {
                // Records who took a packet from whom as a type 14 chat item, for the current room
                // only.
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                //显示公屏消息数据
                HnRoomPublicChatUtils.getInstance().addPublicData(
                        new HnRoomPublicChatBean(
                                14,
                                msgEntity.getData().getGet_user_id(),
                                msgEntity.getData().getGet_user_nickname(),
                                msgEntity.getData().getTo_user_id(),
                                msgEntity.getData().getTo_user_nickname(),
                                msgEntity.getData().getTo_user_avatar(),
                                msgEntity.getData().getT_id(),
                                msgEntity.getData().getState(),
                                msgEntity.getData().getContent(),
                                false
                        ));
            } else if ("send_room_chat".equals(msgEntity.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                // Normal chat becomes a type 4 item; apart from the agent-category source, both
                // arms are identical.
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())){
                    //显示公屏消息数据
                    HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(
                        4,
                        msgEntity.getData().getContent(),
                        msgEntity.getData().getFuser().getUser_id(),
                        msgEntity.getData().getFuser().getUser_nickname(),
                        msgEntity.getData().getFuser().getUser_avatar(),
                        msgEntity.getData().getFuser().getUser_title_source(),
                        msgEntity.getData().getFuser().getUser_gender(),
                        msgEntity.getData().getFuser().getUser_rich_level(),
                        msgEntity.getData().getUser_role_flg(),
                        msgEntity.getData().getFuser().getUserShowNew(),
                        msgEntity.getData().getUser_radio_guard_top_flg(),
                        msgEntity.getData().getFuser().getUser_number(),
                        msgEntity.getData().getFuser().getUser_charm_level(),
                        msgEntity.getData().getFuser().getUser_nobility_source(),
                        msgEntity.getData().getFuser().getUser_agent_category()));
                }else {
                    //显示公屏消息数据
                    HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(
                        4,
                        msgEntity.getData().getContent(),
                        msgEntity.getData().getFuser().getUser_id(),
                        msgEntity.getData().getFuser().getUser_nickname(),
                        msgEntity.getData().getFuser().getUser_avatar(),
                        msgEntity.getData().getFuser().getUser_title_source(),
                        msgEntity.getData().getFuser().getUser_gender(),
                        msgEntity.getData().getFuser().getUser_rich_level(),
                        msgEntity.getData().getUser_role_flg(),
                        msgEntity.getData().getFuser().getUserShowNew(),
                        msgEntity.getData().getUser_radio_guard_top_flg(),
                        msgEntity.getData().getFuser().getUser_number(),
                        msgEntity.getData().getFuser().getUser_charm_level(),
                        msgEntity.getData().getFuser().getUser_nobility_source(),
                        msgEntity.getData().getUser_agent_category()));
                }
            } else if ("send_room_chat_expression".equals(msgEntity.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                // Expression messages use item type 24 and are otherwise built exactly like type 4
                // chat.
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(
                        24,
                        msgEntity.getData().getContent(),
                        msgEntity.getData().getFuser().getUser_id(),
                        msgEntity.getData().getFuser().getUser_nickname(),
                        msgEntity.getData().getFuser().getUser_avatar(),
                        msgEntity.getData().getFuser().getUser_title_source(),
                        msgEntity.getData().getFuser().getUser_gender(),
                        msgEntity.getData().getFuser().getUser_rich_level(),
                        msgEntity.getData().getUser_role_flg(),
                        msgEntity.getData().getFuser().getUserShowNew(),
                        msgEntity.getData().getUser_radio_guard_top_flg(),
                        msgEntity.getData().getFuser().getUser_number(),
                        msgEntity.getData().getFuser().getUser_charm_level(),
                        msgEntity.getData().getFuser().getUser_nobility_source(),
                        msgEntity.getData().getFuser().getUser_agent_category()));
                }else {
                    HnRoomPublicChatUtils.getInstance().addPublicData(new HnRoomPublicChatBean(
                        24,
                        msgEntity.getData().getContent(),
                        msgEntity.getData().getFuser().getUser_id(),
                        msgEntity.getData().getFuser().getUser_nickname(),
                        msgEntity.getData().getFuser().getUser_avatar(),
                        msgEntity.getData().getFuser().getUser_title_source(),
                        msgEntity.getData().getFuser().getUser_gender(),
                        msgEntity.getData().getFuser().getUser_rich_level(),
                        msgEntity.getData().getUser_role_flg(),
                        msgEntity.getData().getFuser().getUserShowNew(),
                        msgEntity.getData().getUser_radio_guard_top_flg(),
                        msgEntity.getData().getFuser().getUser_number(),
                        msgEntity.getData().getFuser().getUser_charm_level(),
                        msgEntity.getData().getFuser().getUser_nobility_source(),
                        msgEntity.getData().getUser_agent_category()));
                }
            } else if ("send_super_gift".equals(model.getType())) {
                // Treasure gifts add one type 17 item per recipient in the current room. Plain
                // gifts add one type 8 item per recipient.
                if (!TextUtils.isEmpty(msgEntity.getData().getTreasure_name())) {
                    if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                        return;
                    }
                    //显示公屏消息数据
                    for (HnRoomImMsgEntity.DataBean.UserListBean userListBean :msgEntity.getData().getUser_list()) {
                        HnRoomPublicChatUtils.getInstance().addPublicData(
                                new HnRoomPublicChatBean(
                                        17,
                                        msgEntity.getData().getFuser().getUser_id(),
                                        msgEntity.getData().getFuser().getUser_nickname(),
                                        msgEntity.getData().getFuser().getUser_gender(),
                                        userListBean.getUser_id(),
                                        userListBean.getUser_nickname(),
                                        msgEntity.getData().getGift_number(),
                                        msgEntity.getData().getGift_name(),
                                        msgEntity.getData().getTreasure_icon(),
                                        msgEntity.getData().getTreasure_number(),
                                        msgEntity.getData().getTreasure_name()
                                ));
                    }
                } else {
                    for (HnRoomImMsgEntity.DataBean.UserListBean userListBean :msgEntity.getData().getUser_list()) {
                        HnRoomPublicChatUtils.getInstance().addPublicData(
                                new HnRoomPublicChatBean(
                                        8,
                                        msgEntity.getData().getFuser().getUser_id(),
                                        msgEntity.getData().getFuser().getUser_nickname(),
                                        msgEntity.getData().getFuser().getUser_gender(),
                                        userListBean.getUser_id(),
                                        userListBean.getUser_nickname(),
                                        msgEntity.getData().getGift_number(),
                                        msgEntity.getData().getGift_coin(),
                                        msgEntity.getData().getGift_name()
                                ));
                    }
                }
            } else if ("break_egg_gift".equals(model.getType()) || "break_special_egg_gift".equals(model.getType())) {
                //砸金蛋不显示
                if (!"break_egg_gift".equals(model.getType()) && HnAppConfigUtil.isCanChowPublicSuper()) {
                    for (HnRoomImMsgEntity.DataBean.GiftListBean giftListBean :msgEntity.getData().getGift_list()) {
                        HnRoomPublicChatUtils.getInstance().addPublicData(
                                new HnRoomPublicChatBean(
                                        9,
                                        msgEntity.getData().getFuser().getUser_id(),
                                        msgEntity.getData().getFuser().getUser_nickname(),
                                        msgEntity.getData().getFuser().getUser_avatar(),
                                        msgEntity.getData().getFuser().getUser_gender(),
                                        giftListBean.getGift_name(),
                                        giftListBean.getGift_number(),
                                        giftListBean.getGift_logo(),
                                        giftListBean.getGift_coin(),
                                        msgEntity.getData().getRoom_id(),
                                        true,
                                        msgEntity.getData().getMsg()
                                ));
                    }
                }
            } else if ("batch_leave_room_seat".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                // If any seat in the batch belongs to the current user, they are taken off the
                // mic. This can run once per matching seat.
                if (msgEntity.getData().getLeave_seat_number_list() != null) {
                    for (HnRoomImMsgEntity.DataBean.LeaveSeatNumberListBean leaveSeatNumberListBean : msgEntity.getData().getLeave_seat_number_list()
                    ) {
                        if (HnUserControl.getInstance().isMe(leaveSeatNumberListBean.getRoom_seat_user_id())) {
                            setDownMicSeat();
                        }
                    }
                }
            } else if ("room_seat_voice_flg".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                // Publishing resumes only when the seat voice flag is "Y" and the saved mic
                // preference is on. The stream id is roomId_userId; for example room "123" and
                // user "456" give "123_456". Every other combination stops publishing.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                        if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false)) {
                            TtZegoInit.getInstance().startPublishingStream(msgEntity.getData().getRoom_id() + "_" + HnUserControl.getInstance().getUserId(), msgEntity.getData().getRoom_id());
                        } else {
                            TtZegoInit.getInstance().stopPublishingStream();
                        }
                    } else {
                        TtZegoInit.getInstance().stopPublishingStream();
                    }
                }
            } else if ("add_room_seat".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {

                    // Seat "0" always publishes, whatever the mic preference. Other seats publish
                    // only when the voice flag is "Y" and the saved mic preference is on.
                    if ("0".equals(msgEntity.getData().getSeat_number())) {
                        TtZegoInit.getInstance().startPublishingStream(msgEntity.getData().getRoom_id() + "_" + HnUserControl.getInstance().getUserId(), msgEntity.getData().getRoom_id());
                    } else if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                        if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false)) {
                            TtZegoInit.getInstance().startPublishingStream(msgEntity.getData().getRoom_id() + "_" + HnUserControl.getInstance().getUserId(), msgEntity.getData().getRoom_id());
                        }
                    }
                }
            } else if ("leave_room_seat".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    setDownMicSeat();
                }
            } else if ("User_Not_InThisRoom".equals(model.getType())) {
                // Closes the stored room without comparing room ids.
                closeFloat(mFloatBean.getRoomId());
            } else if ("kick".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                // Only a kick aimed at the current user closes the room; it then shows the server
                // message.
                if (HnUserControl.getInstance().getUserId().equals(msgEntity.getData().getUser_id())) {
                    closeFloat(msgEntity.getData().getRoom_id());
                    HnToastUtils.showToastShort(msgEntity.getMsg());
                }
            } else if ("leave".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                if (HnUserControl.getInstance().getUserId().equals(msgEntity.getData().getFuser().getUser_id())) {
                    closeFloat(msgEntity.getData().getRoom_id());
                }
            } else if ("update_room".equals(model.getType())) {
                if (!mFloatBean.getRoomId().equals(msgEntity.getData().getRoom_id())) {
                    return;
                }
                HnRoomFloatBean roomFloatBean = (HnRoomFloatBean) Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
                // A room category that needs a newer app version forces a close with an update
                // hint. A room closed by the server ("N") is closed too, except for super admins
                // and owners.
                if (TtRoomConstans.isNewRoomTip(msgEntity.getData().getRoom_category())) {
                    //非最新版本
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.new_room_tip_please_updata_app));
                    closeFloat(msgEntity.getData().getRoom_id());
                } else if ("N".equals(msgEntity.getData().getRoom_open_flg())) {
                    //房间被冻结
                    if (roomFloatBean != null && !TtRoomConstans.userIsSuperAdmin(roomFloatBean.getRoomUserType()) && !TtRoomConstans.userIsOwner(roomFloatBean.getRoomUserType())) {
                        closeFloat(msgEntity.getData().getRoom_id());
                    }
                }
            }
        } else if ("notify_fans".equals(model.getType())) {
            HnLiveRoomNotifyUserModel notifyUserModel = mGson.fromJson(model.getObj().toString(), HnLiveRoomNotifyUserModel.class);
            //弹窗
            if (notifyUserModel != null && notifyUserModel.getData() != null && !TextUtils.isEmpty(notifyUserModel.getMsg())) {
                // The invite is valid for 2 × 60 × 60 = 7200 s after send_time. Example: send_time
                // 1000 gives endTime 8200, so it shows at 8200 but not at 8201. It is suppressed
                // while Hawk's "is_on_live" is true; an absent key applies only the time check.
                long nowTime = System.currentTimeMillis() / 1000;
                long endTime = notifyUserModel.getData().getSend_time() + 2 * 60 * 60;
                if (Hawk.contains("is_on_live")) {
                    if (!Hawk.get("is_on_live", Boolean.FALSE) && nowTime <= endTime) {
                        HnRoomInviteDialogActivity.luncher(this, "live_room", notifyUserModel.getMsg(), notifyUserModel.getData().getRoom_id(), notifyUserModel.getData().getUser_id(), notifyUserModel.getData().getUser_nickname());
                    }
                } else {
                    if (nowTime <= endTime) {
                        HnRoomInviteDialogActivity.luncher(this, "live_room", notifyUserModel.getMsg(), notifyUserModel.getData().getRoom_id(), notifyUserModel.getData().getUser_id(), notifyUserModel.getData().getUser_nickname());
                    }
                }
            }
        } else if ("user_release_order".equals(model.getType())) {//一键召唤达人
            // Ignored while the order-message screen is in front. Otherwise the "data" object is
            // parsed into an order and the summon hint opens; malformed JSON is only logged.
            if (HnAppManager.getInstance().currentActivity() instanceof HnOrderMessageNewActivity) {
                return;
            }
            if (mGson == null) {
                mGson = new Gson();
            }
            try {
                JSONObject jsonObject = new JSONObject(model.getObj().toString());
                HnSkillOrderCenterModel.DBean.ListBean o = mGson.fromJson(jsonObject.getJSONObject("data").toString(), HnSkillOrderCenterModel.DBean.ListBean.class);
                if (o != null) {
                    HnSkillHintEarCallActivity.luncher(HnMainActivity.this, o);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("match_technician_voice_calls".equals(model.getType())) {
            if (HnAppManager.getInstance().currentActivity() instanceof HnOrderMessageNewActivity) {
                return;
            }
            // Also ignored while the "is_in_heart_beat_call_voice" preference is set.
            if (HnPrefUtils.getBoolean("is_in_heart_beat_call_voice", false))
                return;
            if (mGson == null) {
                mGson = new Gson();
            }
            try {
                JSONObject jsonObject = new JSONObject(model.getObj().toString());
                HnSkillOrderCenterModel.DBean.ListBean o = mGson.fromJson(jsonObject.getJSONObject("data").toString(), HnSkillOrderCenterModel.DBean.ListBean.class);
                if (o != null) {
                    HnHearBeatHintEarCallActivity.luncher(HnMainActivity.this, o);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("leave_room".equals(model.getType())) {
            // Closes whatever room is stored in the float bean; it does nothing when none is
            // stored.
            mFloatBean = (HnRoomFloatBean) Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
            if (mFloatBean != null) {
                closeFloat(mFloatBean.getRoomId());
            }
        }
    }

    /***************************************************************接收到消息*************************************************************************************/

    //收到私聊消息通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrivateEvent(final MessageInfo event) {
        // Java monitors are reentrant, so the nested block on the same object and the synchronized
        // notifyNewMsg call do not deadlock.
        synchronized (this) {
            if (isFinishing()) {
                return;
            }
            // Only "privateMsg" events are handled. The tab dot and the system notification come
            // first, and then the order-status handling.
            if (event == null || !"privateMsg".equals(event.getType())) {
                return;
            }
            synchronized (this) {
                setUnreadNum();
                notifyNewMsg(event);
                // Order status "1" addressed to the current user opens the order hint. If a hint
                // is already showing, a toast appears, ChatHintDialogShow is posted, and the new
                // hint opens 1100 ms later.
                if ("order".equals(event.getImMessage().getMsgType())
                        && "1".equals(event.getImMessage().getOrder().getOrder_status()) &&
                        HnUserControl.getInstance().isMe(event.getImMessage().getToUser().getUser_id())) {
                    if (HnSkillHintActivity.isShowActivity) {
                        HnToastUtils.showToastShort("您有一笔新的订单");
                        EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatHintDialogShow", null));
                        // The no-argument Handler binds to the current looper, which is the main
                        // one under ThreadMode.MAIN. The delayed run checks isFinishing again
                        // before launching.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                HnSkillHintActivity.luncher(HnMainActivity.this, event.getImMessage(), event.getTimMessage().getMsgID());
                            }
                        }, 1100);

                    } else {
                        HnSkillHintActivity.luncher(HnMainActivity.this, event.getImMessage(), event.getTimMessage().getMsgID());
                    }
                } else if ("order".equals(event.getImMessage().getMsgType())
                        && "7".equals(event.getImMessage().getOrder().getOrder_status()) &&
                        HnUserControl.getInstance().isMe(event.getImMessage().getToUser().getUser_id())) {
                    // A status "7" cancellation reacts only when a hint is showing for that same
                    // order id.
                    if (HnSkillHintActivity.isShowActivity && event.getImMessage().getOrder().getOrder_id().equals(HnSkillHintActivity.mOrderId)) {
                        HnToastUtils.showToastShort(event.getImMessage().getFromUser().getUser_nickname() + "已取消订单");
                        EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatHintDialogShow", null));
                    }
                } else if ("team_room_invite".equals(event.getImMessage().getMsgType())) {
                    //语音房间邀请
                    if (HnUserControl.getInstance().isMe(event.getImMessage().getFromUser().getUser_id()))
                        return;
                    // Room invites sent by the current user are ignored; others open the invite
                    // dialog.
                    HnRoomInviteDialogActivity.luncher(HnMainActivity.this, event.getImMessage().getTeam_room_id(), event.getImMessage().getFromUser().getUser_nickname());
                } else if ("order".equals(event.getImMessage().getMsgType())
                        && "2".equals(event.getImMessage().getOrder().getOrder_status()) &&
                        HnUserControl.getInstance().isMe(event.getImMessage().getToUser().getUser_id())) {
                    // Status "2" addressed to the current user opens the chat with the sender and
                    // posts BaseParseModel type 18.
                    if (event.getImMessage().getFromUser() != null) {
                        HnChatActivity.luncher(HnMainActivity.this, new HnChatFriendMsgBean(event.getImMessage().getFromUser().getUser_id(), event.getImMessage().getFromUser().getUser_avatar(), event.getImMessage().getFromUser().getUser_nickname()), false);
                        EventBus.getDefault().post(new BaseParseModel(18,""));
                    }
                }
            }
        }
    }

    /**
     * 获取红包列表是否有数据
     */
    private void getHaveRedPacket() {
        // Asks the server whether a reward is running and applies the same show or hide rule as
        // the rand_reward events. A failed request hides the banner and resets the id to "-1".
        OkGo.<HnHomeHaveRedpacketModel>post(NetConstant.setHttpUrl("/room/randreward/index"))
                .execute(new JsonCallback<HnHomeHaveRedpacketModel>() {
                    @Override
                    public void onRequestSuccess(HnHomeHaveRedpacketModel model, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(model.getD().getRand_reward_id()) || "0".equals(model.getD().getRand_reward_id())) {
                            mRedPacketId = "-1";
                            if (mRlRedPacketHint != null) {
                                mRlRedPacketHint.setVisibility(View.GONE);
                            }
                        } else {
                            mRedPacketId = model.getD().getRand_reward_id();
                            setRedpacketMessage(model.getD().getRand_reward_cover(), model.getD().getRand_reward_name(), model.getD().getRand_reward_title(), model.getD().getRoom_ids());
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        mRedPacketId = "-1";
                        if (mRlRedPacketHint != null) {
                            mRlRedPacketHint.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Hides the banner if the activity is finishing or the image view is unbound. Otherwise it
     * fills image and text, then rebuilds the room list: "12,34" becomes ["12","34"], and an empty
     * string leaves it empty.
     */
    private void setRedpacketMessage(String img, String tilte, String content, String roomIds) {
        if (isFinishing() || mIvRedPacketImg == null) {
            if (mRlRedPacketHint != null) {
                mRlRedPacketHint.setVisibility(View.GONE);
            }
            return;
        }
        if (mRlRedPacketHint != null) {
            mRlRedPacketHint.setVisibility(View.VISIBLE);
        }
        FrescoExtKt.setControllerDefUrl(mIvRedPacketImg, img);
        mTvRedPacketName.setText(tilte);
        mTvRedPacketTitle.setText(content);
        mRedPacketRoomIdData.clear();
        if (!TextUtils.isEmpty(roomIds)) {
            mRedPacketRoomIdData.addAll(Arrays.asList(roomIds.split(",")));
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String name, String msg, Object data) {
        // Results from all three biz objects are dispatched by request name. Nothing is handled
        // while mRoomBiz is still null.
        if (isFinishing() || mRoomBiz == null) {
            return;
        }
        if ("Home_UserRegressionRewards".equals(name)) {
            HnUserRegressionRewardsModel model = (HnUserRegressionRewardsModel) data;
            // The reward dialog opens only when the returned category is non-empty.
            if (model.getD() != null && !TextUtils.isEmpty(model.getD().getCategory())) {
                HnUserRegressionRewardsDialog.newInstance(model.getD().getName(), model.getD().getIcon(), model.getD().getNumber())
                        .show(getSupportFragmentManager());
            }
        } else if ("RoomLeaveRoom".equals(name)) {
            HnRoomExitModel model = (HnRoomExitModel) data;
            // The exit-collect screen opens only when the response has a room id and is_notify is
            // "Y".
            if (model.getD() == null || TextUtils.isEmpty(model.getD().getRoom_id()) || !"Y".equals(model.getD().getIs_notify())) {
                return;
            }
            HnRoomExitCollectActivity.luncher(this, model.getD().getRoom_id(),
                    model.getD().getRoom_name(), model.getD().getRoom_cover());
        } else if ("MusicCheckInRoom".equals(name)) {
            HnMusicStringModel model = (HnMusicStringModel) data;
            // A missing, empty or "0" room id means the user is not left in any room.
            if (model.getD() == null || TextUtils.isEmpty(model.getD().getRoom_id()) || "0".equals(model.getD().getRoom_id())) {
                return;
            }
            // For a game room, the left button exits the game room and the right button does
            // nothing. For a live room, the left button ends the live session and the right button
            // re-enters as host using the user's own id. Any other room type is exited silently
            // through exitTeamRoom.
            if ("music_game".equals(model.getD().getRoom_type())) {
                //游戏房间
                CommDialog.newInstance(this)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                                mMusicBiz.exitMusicGameRoom(model.getD().getRoom_id());
                            }

                            @Override
                            public void rightClick() {

                            }
                        }).setCanceledOnOutside(false)
                        .setContent("对局未结束，是否尝试重新进入")
                        .showDialog();
            } else if ("live_room".equals(model.getD().getRoom_type())) {
                //主播房间
                CommDialog.newInstance(this)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                                //主播退出
                                if (mLiveBiz == null) {
                                    mLiveBiz = new HnLiveBiz(HnMainActivity.this);
                                }
                                mLiveBiz.endLive(new BaseRequestStateListener() {
                                    @Override
                                    public void requesting() {

                                    }

                                    @Override
                                    public void requestSuccess(String name, String msg, Object data) {
                                        HnToastUtils.showCenterToast("成功结束直播");
                                    }

                                    @Override
                                    public void requestFail(String name, int code, String msg) {
                                        HnToastUtils.showCenterToast(msg);
                                    }
                                });
                            }

                            @Override
                            public void rightClick() {
                                HnRoomEnterActivity.luncher(HnMainActivity.this, model.getD().getRoom_id(), false, "", HnUserControl.getInstance().getUserId());
                            }
                        }).setCanceledOnOutside(false)
                        .setContent("未结束直播，是否重新进入")
                        .setRightText("继续直播")
                        .setLeftText("结束直播")
                        .showDialog();
            } else {
                //语音房间
                mMusicBiz.exitTeamRoom();
            }
        } else if ("RoomRecommendDaily".equals(name)) {
            HnRoomRecommendDailyBean bean = (HnRoomRecommendDailyBean) data;
            // The recommendation screen opens only when the first listed room has a real id,
            // meaning neither empty nor "0".
            if (bean != null && bean.getD() != null && bean.getD().getList() != null && !bean.getD().getList().isEmpty() && !TextUtils.isEmpty(bean.getD().getList().get(0).getRoom_id()) && !"0".equals(bean.getD().getList().get(0).getRoom_id())) {
                HnRoomRecommondDailyActivity.actionStart(this, bean);
            }
        }
    }

    @Override
    public void requestFail(String name, int code, String msg) {
        // No failure is surfaced to the user; the guard mirrors requestSuccess.
        if (isFinishing() || mRoomBiz == null) {
            return;
        }

    }

    /**
     * 房间心跳
     **/
    private boolean mHeartIsSmooth = true;
    //心跳
    private Disposable mChatObservable;

    /**
     * Disposing any previous subscription first keeps only one timer alive. The interval fires
     * immediately and then every 30 × 1000 = 30000 ms. Each tick runs on the main thread and sends
     * a heartbeat unless the activity is finishing.
     */
    public void startHeartBeat() {
        if (mChatObservable != null) {
            mChatObservable.dispose();
        }
        mChatObservable = Observable.interval(0, 1000 * 30, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        heartBeat();
                    }
                });
    }

    /**
     * Called from onDestroy, so the interval stops with the activity.
     */
    public void closeHeartBeatObservable() {
        if (mChatObservable != null) {
            mChatObservable.dispose();;
        }
    }

    /**
     * mHeartIsSmooth stops requests from overlapping. Example: if a request takes 45 s, the tick
     * at 30 s is skipped and the tick at 60 s sends again. Both success and failure reset the
     * flag.
     */
    private void heartBeat() {
        if (!mHeartIsSmooth) {
            return;
        }
        mHeartIsSmooth = false;
        HnHashMap map = new HnHashMap();
        map.put("category", "all");
        OkGo.<HnRoomHeartBeatModel>post(NetConstant.setHttpUrl("/user/profile/pageHeartBeat"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomHeartBeatModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomHeartBeatModel model, String message) {
                        mHeartIsSmooth = true;
                    }

                    @Override
                    public void onRequestFailure(int code, String errorMsg) {
                        mHeartIsSmooth = true;
                    }
                });
    }

    /**
     * 来电监听
     */
    private void startTelephonyListener() {
        //获取电话通讯服务
        TelephonyManager tpm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A call-state listener is registered with the telephony service; its ringing and answered
        // callbacks have empty bodies. Any exception from listen is caught and logged.
        if (tpm != null) {
            try {

                MyPhoneCallListener phoneCallListener = new MyPhoneCallListener();
                phoneCallListener.setCallListener(new MyPhoneCallListener.CallListener() {
                    @Override
                    public void onCallCome() {
                        //手机接听来电
                    }

                    @Override
                    public void onCallRinging() {
                        //手机来电响铃
                    }
                });
                tpm.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转页面
     *
     * @param model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onBaseModelReceive(BaseParseModel model) {
        if (model == null) {
            return;
        }
        // Type 17 opens the real-name prompt, 20 the face-recognition prompt and 21 a simple
        // notice. Any other type, including the 18 posted by receivePrivateEvent, gets no action
        // here.
        switch (model.getType()) {
            //跳转实名认证
            case 17:
                HnTransparentHintActivityKt.startTransparentActivity(this, model.getMessage(), "实名", 1);
                break;
            //跳转到人脸识别
            case 20:
                HnTransparentHintActivityKt.startTransparentActivity(this, model.getMessage(), "开始识别", 2);
                break;
            //显示
            case 21:
                HnTransparentHintSimpleActivityKt.startTransparentSimpleActivity(this, model.getMessage(), "我知道了", 101, true);
                break;
        }


    }

    private void showPushNotifyData(String id) {
    }
}
