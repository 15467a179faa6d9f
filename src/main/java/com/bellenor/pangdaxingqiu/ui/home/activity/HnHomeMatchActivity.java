/*
 * Shows recommended voice posts as a stack of swipeable cards and sends a like or dislike for each
 * card swiped out. The cards live in mData, which the adapter and the card touch callback share.
 * HnVoiceBiz fetches batches and sends verdicts, and its answers come back through requestSuccess
 * and requestFail, keyed by a type string. A right swipe also plays a like animation, and swiping
 * stays off until it ends. When the stack empties, the next batch request is held until every
 * pending verdict has been answered. While the screen is resumed, a timer floats hearts. A failure
 * with code 10059 locks the cards behind a dialog that can lead to voice publishing.
 */
package com.bellenor.pangdaxingqiu.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.swipecards.CardLayoutManager;
import com.hn.library.view.swipecards.CardSetting;
import com.hn.library.view.swipecards.CardTouchHelperCallback;
import com.hn.library.view.swipecards.OnSwipeCardListener;
import com.hn.library.view.swipecards.utils.ReItemTouchHelper;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnHomeVoiceRecommendModel;
import com.seldarel.model.HnRecomdVoiceLikeModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnVoiceBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnVoicePublishActivty;
import com.bellenor.pangdaxingqiu.ui.home.dailog.HnMatchSelectPop;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnMatchAdapter;
import com.bellenor.pangdaxingqiu.widget.startAnim.HnStartAnimEntity;
import com.bellenor.pangdaxingqiu.widget.startAnim.HnStartAnimLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Swipe-card voice matching screen.
 */
public class HnHomeMatchActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Filled with the current user's avatar in onCreateNew.
     */
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mEmpty)
    LinearLayout mEmpty;
    /**
     * Created in onCreateNew with this activity as its listener, so every answer arrives in
     * requestSuccess or requestFail. Both of those return early while it is null.
     */
    private HnVoiceBiz mVoiceBiz;
    /**
     * The card list. The same instance is handed to CardTouchHelperCallback and HnMatchAdapter, so
     * any change here must be followed by notifyDataSetChanged. showEmptyView and
     * setWaveVisibility read its size to choose what is visible.
     */
    private List<HnHomeVoiceRecommendModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Its setSwitchListener(false) is called when a like animation starts and
     * setSwitchListener(true) when it ends or cannot play.
     */
    private CardTouchHelperCallback mHelperCallback;
    private ReItemTouchHelper mReItemTouchHelper;
    private HnMatchAdapter mAdapter;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mRlBottom)
    RelativeLayout mRlBottom;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mLlSvga)
    RelativeLayout mLlSvga;
    @BindView(R.id.mStartAnim)
    HnStartAnimLayout mStartAnim;
    /**
     * Heart start entries, built once in startHeartBeat and kept across resumes. Each timer tick
     * picks one at random.
     */
    private List<HnStartAnimEntity> mPointData = new ArrayList<>();
    private Random mRandom = new Random();
    /**
     * The heart timer subscription. It is disposed before being replaced in startHeartBeat, and
     * again in onPause.
     */
    private Disposable mChatObservable;
    @BindView(R.id.mRlWave)
    RelativeLayout mRlWave;
    /**
     * Carries the swipe listener into the touch callback and layout manager. The error dialog
     * toggles its swipe-out permission.
     */
    private CardSetting mCardSetting;
    /**
     * One debounce timestamp shared by the like, dislike and empty-view clicks. For example, a
     * like tapped at t=0 makes a dislike tap at t=800 ms return, because 800 < 1000.
     */
    private long mClickTime = 0;
    /**
     * The default dialog text. It is replaced by the message of a code 10059 failure and used
     * whenever showErrDialog gets an empty message.
     */
    private String mErrMsg = "想进一步了解Ta，快去录制声音吧!";
    /**
     * While true, drags and the like, dislike and empty-view taps reopen the error dialog instead
     * of acting. Only the dialog's right button clears it.
     */
    private boolean isShowErrDialog = false;
    private HnMatchSelectPop mPopWindow;
    private Gson mGson;
    /**
     * The filter sent with each batch request. onCreateNew overwrites this initial value before
     * any request is made.
     */
    private String mSelectSex = "all";
    /**
     * When true, requestSuccess clears the old cards before adding the new batch instead of
     * appending.
     */
    private boolean isChangeSelect = false;
    /**
     * Keeps a second error dialog from opening while one is on screen. Either dialog button resets
     * it.
     */
    private boolean showDialog = false;
    // Like and dislike requests not yet answered, and whether a new batch waits for them: asked at
    // once, the batch could be served before the last card's verdict and hand that card back.
    private int mVerdictsPending = 0;
    private boolean mRefillWaiting = false;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_match;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        addRelateStatusBar(mViewTop);
        setImmersionStatue();
        setShowTitleBar(false);

        // Picks the opposite filter: "female" only for a "male" user, and "male" for every other
        // gender value, including an empty one.
        if ("male".equals(HnUserControl.getInstance().getUserGender())) {
            mSelectSex = "female";
        } else {
            mSelectSex = "male";
        }

        mVoiceBiz = new HnVoiceBiz(this);
        mVoiceBiz.setListener(this);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // The loading layout's reload action simply repeats the batch request with the current
        // filter.
        mLoadLayout.setOnReloadListener(v -> getData());

        FrescoExtKt.setControllerDefStatic(mIvImg, HnUserControl.getInstance().getUserAvatar());

        // Swallow touches while the like animation overlay is shown
        mLlSvga.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Ends the like animation's swipe lock, together with the failure lambda in startLikeAnim.
        // Without it the cards would stay unswipeable after the animation.
        mSVGAImage.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                mHelperCallback.setSwitchListener(true);
                if (mLlSvga != null) {
                    mLlSvga.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });

        // Built before the touch callback and layout manager, because both are constructed with
        // it.
        mCardSetting = new CardSetting();
        mCardSetting.setSwipeListener(new OnSwipeCardListener<HnHomeVoiceRecommendModel.DBean.ListBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float degree, int direction) {
                // 4 and 8 match ItemTouchHelper.LEFT and RIGHT. While locked, a drag in either
                // direction reopens the dialog. onSwiping fires repeatedly during a drag, and the
                // showDialog flag in showErrDialog keeps the dialogs from stacking.
                if (direction == 4 || direction == 8) {
                    if (isShowErrDialog) {
                        showErrDialog(null);
                    }
                }
            }

            @Override
            public void onSwipedOut(RecyclerView.ViewHolder viewHolder, HnHomeVoiceRecommendModel.DBean.ListBean o, int direction) {
                // A card finishing its swipe while the activity closes sends no verdict and
                // touches no views.
                if (isFinishing()) {
                    return;
                }

                switch (direction) {
                    case 4://左
                        if (mVoiceBiz != null) {
                            // The counter rises before the request goes out, so that
                            // verdictAnswered can pair each answer with a send.
                            mVerdictsPending++;
                            mVoiceBiz.disLikeVoice(o.getShort_posts_id());
                        }
                        break;
                    case 8://右
                        // Swiping stays off until the like animation finishes or cannot play,
                        // which turns it back on.
                        mHelperCallback.setSwitchListener(false);
                        startLikeAnim();
                        if (mVoiceBiz != null) {
                            mVerdictsPending++;
                            // Passes the whole card along with its id.
                            mVoiceBiz.likeVoice(o.getShort_posts_id(), o);
                        }
                        break;
                }
                // Runs for both directions, so audio playing for the swiped card stops once it
                // leaves the stack.
                stopVoicePlay();
            }

            // The last card is gone. A new batch is requested while the empty view shows, and the
            // data view returns once requestSuccess adds items. The request waits until every
            // verdict sent is answered (verdictAnswered).
            @Override
            public void onSwipedClear() {
                // Example: the last two cards are swiped right quickly, so the counter is 2 and
                // the refill is held. The first answer drops the counter to 1. The second drops it
                // to 0, and that answer sends getData.
                if (mVerdictsPending > 0) {
                    mRefillWaiting = true;
                } else {
                    getData();
                }
                // Clears any loading state, then lets showEmptyView show the empty view while the
                // list holds no items.
                showSuccess();
                showEmptyView();
            }
        });
        // The callback and the adapter get the same mData instance. The layout manager gets the
        // touch helper and the shared settings.
        mHelperCallback = new CardTouchHelperCallback(mRecycler, mData, mCardSetting);
        mReItemTouchHelper = new ReItemTouchHelper(mHelperCallback);
        CardLayoutManager cardLayoutManager = new CardLayoutManager(mReItemTouchHelper, mCardSetting);
        mRecycler.setLayoutManager(cardLayoutManager);
        mAdapter = new HnMatchAdapter(mData);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        // The first batch load, with a loading indicator that done() in the request callbacks
        // dismisses.
        showDoing("", null);
        getData();
    }

    /**
     * Creates the filter pop-up once and reuses it. Choosing the filter already in use does
     * nothing. A different choice stores it, marks the list for replacement and refetches.
     */
    private void initPop() {
        if (mPopWindow == null) {
            mPopWindow = new HnMatchSelectPop(this);
            mPopWindow.setOnItemClickListener(new HnMatchSelectPop.OnItemClickListener() {
                @Override
                public void itemClick(String key) {
                    if (!mSelectSex.equals(key)) {
                        isChangeSelect = true;
                        mSelectSex = key;
                        showDoing("", null);
                        getData();
                    }
                }

                @Override
                public void dismissLis() {

                }
            });
        }
    }

    /**
     * Builds the four entries from screen width and height only on the first call; later resumes
     * reuse them. Any exception while building or subscribing is swallowed, and in that case no
     * timer starts.
     */
    public void startHeartBeat() {

        try {
            if (mPointData.size() == 0) {
                mPointData.add(new HnStartAnimEntity(0, 0, HnDimenUtil.getScreenWidth(HnUiUtils.getContext()), HnDimenUtil.getScreenWidth(HnUiUtils.getContext())));
                mPointData.add(new HnStartAnimEntity(HnDimenUtil.getScreenWidth(HnUiUtils.getContext()) / 2, 0, HnDimenUtil.getScreenWidth(HnUiUtils.getContext()), HnDimenUtil.getScreenWidth(HnUiUtils.getContext()) / 2));
                mPointData.add(new HnStartAnimEntity(0, HnDimenUtil.getScreenWidth(HnUiUtils.getContext()), HnDimenUtil.getScreenWidth(HnUiUtils.getContext()), HnDimenUtil.getScreenWidth(HnUiUtils.getContext()) * 2));
                mPointData.add(new HnStartAnimEntity(0, HnDimenUtil.getScreenHeight(HnUiUtils.getContext()) / 4, HnDimenUtil.getScreenWidth(HnUiUtils.getContext()), HnDimenUtil.getScreenWidth(HnUiUtils.getContext()) + HnDimenUtil.getScreenHeight(HnUiUtils.getContext()) / 4));
            }

            if (mChatObservable != null) {
                mChatObservable.dispose();
            }
            // The first tick comes after 1 ms, then one every 2000 ms. The timer runs on the io
            // scheduler and delivers on the main thread so it can touch views.
            mChatObservable = Observable.interval(1, 2 * 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Ticks arriving while the activity is finishing or not resumed add
                        // nothing.
                        if (isFinishing() || !mActivityOnResume) {
                            return;
                        }

                        if (mStartAnim != null) {
                            // nextInt(size) returns 0 to size-1, so with four entries each tick
                            // picks index 0 to 3.
                            mStartAnim.addHeart(mPointData.get(mRandom.nextInt(mPointData.size())));
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Called from onPause. The next onResume starts a new subscription through startHeartBeat.
     */
    public void closeHeartBeatObservable() {
        if (mChatObservable != null) {
            HnWriteLogSDCard.writeLog("房间定时器--Activity", "关闭", null);
            mChatObservable.dispose();
        }
    }

    private void startLikeAnim() {
        // With no overlay or a paused screen, no animation plays. Swiping is turned straight back
        // on so the lock set in onSwipedOut does not stay.
        if (mLlSvga == null || !mActivityOnResume) {
            mHelperCallback.setSwitchListener(true);
            return;
        }

        mLlSvga.setVisibility(View.VISIBLE);
        String fileName = "svga_match_like.svga";
        // The first callback loads the animation into the view and plays it from frame 0. The
        // second callback, for when it cannot play, re-enables swiping and hides the overlay just
        // as onFinished does.
        SVGAUtilKt.loadSVGAFromAssets(fileName, new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                if (mSVGAImage != null) {
                    mSVGAImage.setVideoItem(svgaVideoEntity);
                    //开始播放
                    mSVGAImage.stepToFrame(0, true);
                }
                return null;
            }
        }, () -> {
            mHelperCallback.setSwitchListener(true);
            if (mLlSvga != null) {
                mLlSvga.setVisibility(View.GONE);
            }
            return null;
        });
    }

    /**
     * 获取语音信息
     */
    private void getData() {
        // The answer comes back with type "VoiceRecommend". Its handling depends on
        // isChangeSelect.
        mVoiceBiz.getRecommendUserVoice(mSelectSex);
    }

    /** A like or dislike was answered; the last one answered sends a waiting batch request. */
    private void verdictAnswered(String type) {
        // requestSuccess and requestFail call this for every answer type. Only like and dislike
        // answers, whether they succeed or fail, count down the pending verdicts.
        if (!"VoiceRecommendLike".equals(type) && !"VoiceRecommendDisLike".equals(type)) {
            return;
        }
        // A refill waits only while verdicts are outstanding. Once the count reaches 0, the
        // waiting batch is requested and the flag cleared, so it is sent once.
        if (--mVerdictsPending == 0 && mRefillWaiting) {
            mRefillWaiting = false;
            getData();
        }
    }

    /**
     * Resets the adapter's playing state first, then pauses and releases the shared MediaManager
     * player.
     */
    private void stopVoicePlay() {
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the hearts, restores the wave for a non-empty list and opens a tracking page
        // session.
        startHeartBeat();
        setWaveVisibility(true);
        // This same value is passed to onPageEnd in onPause, pairing the start and end of the
        // page.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_DISCOVERY_FRIEND(),random);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: audio stops, the heart timer is disposed, the wave is hidden and the
        // tracking session closes.
        stopVoicePlay();
        closeHeartBeatObservable();
        setWaveVisibility(false);
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_DISCOVERY_FRIEND(),random);
    }

    @OnClick({R.id.mLlPublish, R.id.mIvLove, R.id.mIvUnLove, R.id.mIvSelect, R.id.mTvGo, R.id.mEmpty, R.id.mTvBack, R.id.mIvChatVoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlPublish:
                getCommunityPublishPermission();
                break;
            case R.id.mIvLove:
                // While locked, the like button only reopens the dialog.
                if (isShowErrDialog) {
                    showErrDialog(null);
                    return;
                }

                if (System.currentTimeMillis() - mClickTime < 1000) {
                    return;
                }
                mClickTime = System.currentTimeMillis();
                // A manual swipe reaches onSwipedOut just as a drag does, so the verdict, the
                // animation and the counter all follow the same path.
                mReItemTouchHelper.swipeManually(ItemTouchHelper.RIGHT);
                break;
            case R.id.mIvUnLove:
                if (isShowErrDialog) {
                    showErrDialog(null);
                    return;
                }

                if (System.currentTimeMillis() - mClickTime < 1000) {
                    return;
                }
                mClickTime = System.currentTimeMillis();
                mReItemTouchHelper.swipeManually(ItemTouchHelper.LEFT);
                break;
            case R.id.mIvSelect:
                initPop();
                // The current filter is passed so the pop-up can mark it.
                mPopWindow.showUp(view, mSelectSex);
                break;
            case R.id.mTvGo:
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mEmpty:
                if (isShowErrDialog) {
                    showErrDialog(null);
                    return;
                }

                // The empty view retries with a longer 1500 ms debounce.
                if (System.currentTimeMillis() - mClickTime < 1500) {
                    return;
                }
                mClickTime = System.currentTimeMillis();
                showDoing("", null);
                getData();
                break;
            case R.id.mIvChatVoice:
                // No cards means no chat target.
                if(mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0){
                    return;
                }
                // Opens a chat with the user of the adapter's first item.
                HnChatActivity.luncher(this, new HnChatFriendMsgBean(mAdapter.getData().get(0).getUser_id(), mAdapter.getData().get(0).getUser_avatar(), mAdapter.getData().get(0).getUser_nickname(), mAdapter.getData().get(0).getUser_frame_source(), mAdapter.getData().get(0).getUser_bubble_info()), true);
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String message, Object result) {
        if (isFinishing() || mVoiceBiz == null) {
            return;
        }

        // Dismisses the loading indicator, then settles the verdict count before the type is
        // handled. A like or dislike answer may therefore send the held refill.
        done();
        verdictAnswered(type);
        if ("VoiceRecommend".equals(type)) {
            HnHomeVoiceRecommendModel model = (HnHomeVoiceRecommendModel) result;
            showSuccess();
            // After a filter change, the old cards are cleared and the view is notified before the
            // new batch is added.
            if (isChangeSelect) {
                mData.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A null list leaves mData as it was. showEmptyView then decides between the cards and
            // the empty view.
            if (model.getD().getList() != null) {
                mData.addAll(model.getD().getList());
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            showEmptyView();

        } else if ("VoiceRecommendLike".equals(type)) {
            HnRecomdVoiceLikeModel model = (HnRecomdVoiceLikeModel) result;
            // A greeting is sent only when the like answer carries non-empty text and a target
            // item.
            if (!TextUtils.isEmpty(model.getD().getSay_hi_content()) && model.getD().getItem() != null) {

                // No greeting goes to the current user.
                if (HnUserControl.getInstance().isMe(model.getD().getItem().getUser_id())) {
                    return;
                }

                // Builds a one-to-one greeting for the item's user, fills in both users, then
                // sends it.
                IMMessageImpl message1 = MessageBuilder.createTextSayHiMessage(model.getD().getItem().getUser_id(), "p2p", model.getD().getSay_hi_content());
                setMessageUserAndDestory(message1, model.getD().getItem());
                sendMessage(new MessageInfo(message1), model.getD().getItem().getUser_id());
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String message) {
        if (isFinishing() || mVoiceBiz == null) {
            return;
        }
        done();
        verdictAnswered(type);
        if ("VoiceRecommend".equals(type)) {
            // A failed batch shows the empty view, whose tap retries.
            HnToastUtils.showToastShort(message);
            showSuccess();
            showEmptyView();

        } else {
            HnToastUtils.showToastShort(message);
        }
        // Code 10059 locks the cards, whatever the request type, and keeps its message as the
        // dialog text for later reopenings.
        if (10059 == code) {
            mErrMsg = message;
            isShowErrDialog = true;
            showErrDialog(message);
        }
    }

    /**
     * An empty message falls back to mErrMsg. When the screen is not resumed it returns without
     * showing anything, but isShowErrDialog stays set, so the next drag or tap tries again.
     * Exceptions are swallowed.
     */
    private synchronized void showErrDialog(String msg) {

        try {
            if (TextUtils.isEmpty(msg)) {
                msg = mErrMsg;
            }

            if (isFinishing() || !mActivityOnResume) {
                return;
            }

            if (showDialog) {
                return;
            }

            showDialog = true;
            CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                @Override
                public void leftClick() {
                    // The left button keeps the lock and turns off card swipe-out.
                    isShowErrDialog = true;
                    showDialog = false;
                    if (mCardSetting != null) {
                        mCardSetting.setIsCanSwipeOutDirection(false);
                    }
                }

                @Override
                public void rightClick() {
                    // The right button lifts the lock, turns swipe-out back on and starts the
                    // publish-permission check.
                    isShowErrDialog = false;
                    showDialog = false;
                    if (mCardSetting != null) {
                        mCardSetting.setIsCanSwipeOutDirection(true);
                    }
                    getCommunityPublishPermission();
                }
            }).setContent(msg).setCanceledOnOutside(false).showDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Marks the message as normal read type. It sets the card's user as recipient and the current
     * user as sender.
     */
    private void setMessageUserAndDestory(IMMessageImpl message, HnHomeVoiceRecommendModel.DBean.ListBean targetUserInfo) {
        message.setReadType("normal");
        message.setToUser(new IMMessageImpl.UserBean(targetUserInfo.getUser_avatar(), targetUserInfo.getUser_id(), targetUserInfo.getUser_nickname()));
        message.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(), HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));
    }

    private void sendMessage(MessageInfo messageInfo, String chatUserId) {
        if (isFinishing()) {
            return;
        }
        // On success, the local message is stamped with the sent message and its server timestamp,
        // and a list-update event is posted. Failures are ignored.
        ChatSendMessageUtil.getInstence().sendP2PMessage(chatUserId, messageInfo, true, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo sendMsg, V2TIMMessage v2TIMMessage, String isStranger) {
                sendMsg.setTimMessage(v2TIMMessage);
                sendMsg.getImMessage().setStatus("sendSuccsess");//修改本地状态
                sendMsg.getImMessage().setTime(v2TIMMessage.getTimestamp());
                // The event starts with the message content. Video, image, voice and gift messages
                // then replace it with a fixed summary, while text keeps its content.
                HnSendMsgUpdataMsgListEvent hnChatRefreshEvent = new HnSendMsgUpdataMsgListEvent(sendMsg.getImMessage().getToUser().getUser_avatar(), sendMsg.getImMessage().getToUser().getUser_nickname(), sendMsg.getImMessage().getTime(), sendMsg.getContent(), chatUserId);
                if ("video".equals(sendMsg.getImMessage().getMsgType())) {
                    //视频
                    hnChatRefreshEvent.setContent("发送一个视频");
                } else if ("image".equals(sendMsg.getImMessage().getMsgType())) {
                    //图片
                    hnChatRefreshEvent.setContent("发送一张图片");


                } else if ("voice".equals(sendMsg.getImMessage().getMsgType())) {
                    //音频
                    hnChatRefreshEvent.setContent("发送一段语音");

                } else if ("gift".equals(sendMsg.getImMessage().getMsgType())) {
                    //礼物
                    hnChatRefreshEvent.setContent("送了" + sendMsg.getImMessage().getGift().getGiftNum() + "个" + sendMsg.getImMessage().getGift().getGiftName());
                }
                // Posted so any list subscribed to the event can show the latest message.
                EventBus.getDefault().post(hnChatRefreshEvent);
                HnToastUtils.showToastShort("招呼已发送");
            }

            @Override
            public void onFailure(int code, String desc, V2TIMMessage v2TIMMessage, MessageInfo sendMsg, boolean isFilter) {

            }
        });
    }

    /**
     * Switches the loading layout to its success state unless the activity is finishing.
     */
    private void showSuccess() {
        if (isFinishing()) {
            return;
        }

        if (mLoadLayout != null) {
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        }
    }

    /**
     * An empty list hides the cards and bottom bar and shows the empty view, and a non-empty list
     * does the reverse. The wave is then refreshed to match.
     */
    public synchronized void showEmptyView() {
        if (mData == null || mData.size() < 1) {
            mRecycler.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
        setWaveVisibility(true);
    }

    /**
     * With no cards the wave is hidden, whatever isShow says. Otherwise isShow decides.
     */
    private void setWaveVisibility(boolean isShow) {
        if (mRlWave == null) {
            return;
        }

        if (mData == null || mData.size() < 1) {
            mRlWave.setVisibility(View.GONE);
        } else {
            if (isShow) {
                mRlWave.setVisibility(View.VISIBLE);
            } else {
                mRlWave.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开起帖子发布权限
     */
    public synchronized void getCommunityPublishPermission() {
        // Checks the short-post rule on the server. Success opens the voice publish screen.
        // Failure code 10010 opens the bind-phone hint, and any other code shows a centered toast.
        // Both paths dismiss the loading indicator first.
        showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        openActivity(HnVoicePublishActivty.class);

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        if (10010 == code) {
                            HnBindPhoneHintActivity.luncher(HnHomeMatchActivity.this);
                        } else {
                            HnToastUtils.showCenterToast(message);
                        }
                    }
                });
    }
}
