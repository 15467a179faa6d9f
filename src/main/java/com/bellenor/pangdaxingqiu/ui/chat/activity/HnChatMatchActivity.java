/*
 * Runs a quick-match screen with three states (searching, failed, matched), kept in mType. On
 * start it posts the device location to the quickMatch endpoint and reads the minimum and maximum
 * wait from the reply. It then shows the searching view and starts a one-second ticker. A matched
 * user, if one comes at all, arrives separately as an EventBus event and is stored in
 * mSuccessBean. Once the ticker passes the minimum and a user is stored, the screen shows the
 * match and confirms it a second later, which opens the chat. If the ticker passes the maximum
 * first, the failed state appears with a retry button.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.location.HnLocationBiz;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.HnChatMatchSuccessEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnChatMatchStartModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMessageListModel;
import com.bellenor.pangdaxingqiu.widget.fastmatch.TtFastMatchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnChatMatchActivity extends BaseActivity {

    /**
     * State codes stored in mType; the click handler and setSVGAAnimAndState branch on them.
     */
    private final int Match_Start = 0;
    private final int Match_Fail = 1;
    private final int Match_Success = 2;

    /**
     * Created lazily when searching starts. It is removed and set to null on fail or success, so
     * each new search builds a fresh one.
     */
    private TtFastMatchView ttFastView;
    /**
     * Handle of the one-second ticker; it is disposed before a new ticker starts and in onDestroy.
     */
    private Disposable mObservable;
    private Random mRandom;

    @BindView(R.id.mSVGAAnim)
    SVGAImageView mSVGAAnim;
    @BindView(R.id.mIvMatchHead)
    FrescoImageView mIvMatchHead;
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    @BindView(R.id.mTvState)
    TextView mTvState;
    @BindView(R.id.mTvCancel)
    SuperTextView mTvCancel;
    @BindView(R.id.ivGifP)
    FrescoImageView ivGifP;
    @BindView(R.id.ivFastMatchFail)
    ImageView ivFastMatchFail;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    /**
     * 0匹配中，1失败，2成功
     */
    private int mType = Match_Start;
    /**
     * Default wait bounds in ticker ticks, replaced by the server's values when the start request
     * succeeds. With 3 and 10, a stored match can be shown on ticks 3 through 10, and tick 11
     * (about 11 s in) fails the search.
     */
    private long mMinWaitSeconds = 3;
    private long mMaxWaitSeconds = 10;
    /**
     * Matched user from the success event. It is cleared at each startMatch and in onDestroy, so a
     * match from an earlier round is never reused.
     */
    private HnChatMatchSuccessEvent.DataBean mSuccessBean;
    private String mStartAnim = "svga_chat_match_anim.svga";
    private String mFailAnim = "svga_chat_match_fail.svga";
    private String mSuccessAnim = "svga_chat_match_success.svga";
    /**
     * Twenty bundled avatar drawables, drawn at random into the searching animation.
     */
    private int[] mHeaderRes = {
            R.drawable.touxiang_1, R.drawable.touxiang_2, R.drawable.touxiang_3, R.drawable.touxiang_4,
            R.drawable.touxiang_5, R.drawable.touxiang_6, R.drawable.touxiang_7, R.drawable.touxiang_8,
            R.drawable.touxiang_9, R.drawable.touxiang_10, R.drawable.touxiang_11, R.drawable.touxiang_12,
            R.drawable.touxiang_13, R.drawable.touxiang_14, R.drawable.touxiang_15, R.drawable.touxiang_16,
            R.drawable.touxiang_17, R.drawable.touxiang_18, R.drawable.touxiang_19, R.drawable.touxiang_20

    };

    @Override
    public void onCreateNew(Bundle saveInstanceState) {
        // The guard keeps the activity from being registered twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setImmersionStatue();
        setShowTitleBar(false);
        setSwipeBackEnable(false);
    }

    @Override
    public void getInitData() {
        // The first search starts as soon as initial data is requested.
        startMatch();
    }

    private void addFastViewToParent() {
        ttFastView = new TtFastMatchView(this);
        // The view starts 60dp below the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) HnUtils.dp2px(getResources(), 60);
        ttFastView.setLayoutParams(layoutParams);
        if (null != rlRoot) {
            // Inserting at index 0 puts the view below the other children. The fail and success
            // branches rely on it being child 0 when they look for it and remove it.
            rlRoot.addView(ttFastView, 0);
        }
    }

    /**
     * Sets mType before touching any views, then shows the views for that state. animName is used
     * only when searching, and title only on success.
     */
    private void setSVGAAnimAndState(String animName, int type, String title) {
        mType = type;
        switch (type) {
            case Match_Start:
                if (ttFastView == null) addFastViewToParent();
                ttFastView.setVisibility(View.VISIBLE);
                ttFastView.startAnim();
                mSVGAAnim.setVisibility(View.GONE);
                mTvHint.setText(R.string.chat_match_now_hint);
                mTvState.setText(R.string.chat_match_ing);
                mTvCancel.setText(R.string.cancel);
                mTvCancel.setVisibility(View.GONE);
                mIvMatchHead.setVisibility(View.GONE);
                ivGifP.setVisibility(View.VISIBLE);
                ivFastMatchFail.setVisibility(View.GONE);
                FrescoExtKt.setControllerDefRes(ivGifP, R.drawable.icon_gif_fast_match_p);
                // Loads the named animation from assets. The first callback swaps avatar images
                // into it; the second callback, run on failure, does nothing.
                SVGAUtilKt.loadSVGAFromAssets(animName, (player) -> {
                    try {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        if (mRandom == null) mRandom = new Random();
                        // fill the five avatar slots of the animation with random default heads
                        for (int i = 0; i < 5; i++) {
                            // The index is in 0..19 and is drawn again for each of the five slots,
                            // so the same avatar can appear in more than one slot.
                            int index = mRandom.nextInt(mHeaderRes.length);
                            if (index < 0) index = 0;
                            if (index >= mHeaderRes.length) index = mHeaderRes.length - 1;
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mHeaderRes[index]);
                            // Each loop pass fills a different named image key of the animation.
                            switch (i) {
                                case 0:
                                    dynamicEntity.setDynamicImage(bitmap, "psd_17");
                                    break;
                                case 1:
                                    dynamicEntity.setDynamicImage(bitmap, "psd_19");
                                    break;
                                case 2:
                                    dynamicEntity.setDynamicImage(bitmap, "psd_21");
                                    break;
                                case 3:
                                    dynamicEntity.setDynamicImage(bitmap, "psd_23");
                                    break;
                                case 4:
                                    dynamicEntity.setDynamicImage(bitmap, "psd_25");
                                    break;
                            }
                        }
                        if (mSVGAAnim != null) {
                            SVGADrawable drawable = new SVGADrawable(player, dynamicEntity);
                            mSVGAAnim.setImageDrawable(drawable);
                            // Shows frame 0 and starts playing (second argument true).
                            mSVGAAnim.stepToFrame(0, true);
                        }
                    } catch (Exception e) {
                        // If building the custom images throws, the animation plays unchanged
                        // instead.
                        if (mSVGAAnim != null) {
                            mSVGAAnim.setVideoItem(player);
                            mSVGAAnim.startAnimation();
                        }
                    }
                    return null;
                }, () -> null);
                break;
            case Match_Fail:
                mSVGAAnim.setVisibility(View.GONE);
                // The view is removed only if child 0 is still a TtFastMatchView, so a second
                // failure or success call does not remove some other child.
                if (null != rlRoot && rlRoot.getChildAt(0) instanceof TtFastMatchView) {
                    rlRoot.removeViewAt(0);
                    ttFastView = null;
                }
                mTvState.setText(R.string.chat_match_fail);
                mTvHint.setText(R.string.chat_match_fail_hint);
                mTvCancel.setText(R.string.again_try);
                mIvMatchHead.setVisibility(View.GONE);
                ivGifP.setVisibility(View.GONE);
                ivFastMatchFail.setVisibility(View.VISIBLE);

                // The failure image and the retry button fade in over 800 ms.
                startAlphaAnim(ivFastMatchFail, 0f, 1f);
                ivGifP.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.VISIBLE);
                startAlphaAnim(mTvCancel, 0f, 1f);
                break;
            case Match_Success:
                mSVGAAnim.setVisibility(View.GONE);
                if (null != rlRoot && rlRoot.getChildAt(0) instanceof TtFastMatchView) {
                    rlRoot.removeViewAt(0);
                    ttFastView = null;
                }
                mTvState.setText(title);
                mTvHint.setText(R.string.chat_match_success_hint);
                mTvCancel.setVisibility(View.GONE);
                // Needs mSuccessBean to be non-null. The ticker enters this state only after
                // checking that it is set and has a user.
                FrescoExtKt.setControllerDefStatic(mIvMatchHead, mSuccessBean.getSuccess_user_avatar());
                mIvMatchHead.setVisibility(View.VISIBLE);
                startScaleAnim();
                ivFastMatchFail.setVisibility(View.GONE);
                ivGifP.setVisibility(View.VISIBLE);

                FrescoExtKt.setControllerDefRes(ivGifP, R.drawable.icon_fast_match_success_p);
                break;
        }
    }

    private void startScaleAnim() {
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale_to_visible);
        mIvMatchHead.startAnimation(scaleAnimation);
    }

    /**
     * fillAfter keeps the view at the final alpha once the 0.8 s fade ends, instead of snapping
     * back.
     */
    private synchronized void startAlphaAnim(View view, float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(800L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatCount(0);
        view.startAnimation(alphaAnimation);
    }

    @OnClick({R.id.mIvFinish, R.id.mTvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvFinish:
                // Closing is ignored while matched, so the pending confirmation and chat launch
                // can finish.
                if (Match_Success == mType) {
                    return;
                }
                finish();
                break;
            case R.id.mTvCancel:
                // The cancel button means "cancel" while searching and "try again" after a
                // failure. In the matched state it is hidden and does nothing.
                switch (mType) {
                    case Match_Start:
                        finish();
                        break;
                    case Match_Fail:
                        startMatch();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the animation player before the screen goes away.
        if (mSVGAAnim != null) {
            mSVGAAnim.stopAnimation();
            mSVGAAnim.clearAnimation();
            mSVGAAnim.clear();
        }
        mSuccessBean = null;
        // Disposing the ticker keeps later ticks from changing the views of a destroyed activity.
        closeHeartBeatObservable();
        // Matches the register call in onCreateNew.
        EventBus.getDefault().unregister(this);
    }

    private void startMatch() {
        // Clears the fade and scale animations left from a previous round, so a retry starts from
        // plain views.
        if (null != ivGifP) {
            ivGifP.clearAnimation();
            mTvCancel.clearAnimation();
            ivFastMatchFail.clearAnimation();
            mIvMatchHead.clearAnimation();
        }
        HnHashMap<String, String> hashMap = new HnHashMap<>();
        //添加位置信息
        if (null != HnLocationBiz.getInsrance().getLocation()) {
            hashMap.put("province", HnLocationBiz.getInsrance().getLocation().getProvince());
            hashMap.put("city", HnLocationBiz.getInsrance().getLocation().getCity());
            hashMap.put("zone", HnLocationBiz.getInsrance().getLocation().getAddress());
        }
        // Cleared before the request, so only a success event from this round can finish the
        // match.
        mSuccessBean = null;
        ((PostRequest) ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/user/user/quickMatch"))
                .params(hashMap)).isMultipart(true))
                .execute(new JsonCallback<HnChatMatchStartModel>() {

                    @Override
                    public void onRequestSuccess(HnChatMatchStartModel hnChatMatchStartModel, String msg) {
                        // Without data in the reply, the wait bounds from the previous round or
                        // the defaults stay in use.
                        if (hnChatMatchStartModel.getD() != null) {
                            mMinWaitSeconds = hnChatMatchStartModel.getD().getMin_wait_seconds();
                            mMaxWaitSeconds = hnChatMatchStartModel.getD().getMax_wait_seconds();
                        }
                        // The finishing check comes after the bounds are stored, but before any
                        // view is touched.
                        if (HnChatMatchActivity.this.isFinishing()) return;
                        setSVGAAnimAndState(mStartAnim, Match_Start, null);
                        startHeartBeat();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (HnChatMatchActivity.this.isFinishing()) return;
                        HnToastUtils.showCenterToast(msg);
                        // A failed start request goes straight to the failed state, where the
                        // button offers a retry.
                        setSVGAAnimAndState(mFailAnim, Match_Fail, null);
                    }
                });
    }


    private void sureMatch() {
        // Confirming needs the match id of the stored user.
        if (mSuccessBean == null) return;
        ((PostRequest) ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/user/user/confirmQuickMatch"))
                .params("match_id", mSuccessBean.getQuick_match_id())).isMultipart(true))
                .execute(new JsonCallback<BaseResponseModel>() {

                    @Override
                    public void onRequestSuccess(BaseResponseModel hnChatMatchStartModel, String msg) {
                        // Checked again because onDestroy may have cleared the bean while the
                        // request was running.
                        if (mSuccessBean == null) return;
                        HnChatActivity.luncher(HnChatMatchActivity.this, new HnChatFriendMsgBean(mSuccessBean.getSuccess_user_id(),
                                mSuccessBean.getSuccess_user_avatar(), mSuccessBean.getSuccess_user_nickname()), false);
                        // Tells message-list subscribers to refresh before this screen closes.
                        EventBus.getDefault().post(new HnMessageListModel());
                        finish();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (HnChatMatchActivity.this.isFinishing()) return;
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccessData(HnChatMatchSuccessEvent event) {
        // Events with null data are ignored, and a later event replaces an earlier one. An event
        // that arrives before the minimum wait is simply kept until the ticker checks it.
        if (event.getData() != null) mSuccessBean = event.getData();
    }

    //===============================心跳检测===================================
    public void startHeartBeat() {
        // Disposing the old ticker first keeps retries from running several tickers at once.
        if (mObservable != null) mObservable.dispose();
        // Emits 0, 1, 2, … on the main thread, with the first tick right away. Each value is
        // compared with the wait bounds.
        mObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    if (isFinishing()) return;
                    // Compared with > rather than >=, so tick max itself is still allowed to show
                    // a match.
                    if (aLong > mMaxWaitSeconds) {
                        closeHeartBeatObservable();
                        setSVGAAnimAndState(mFailAnim, Match_Fail, null);
                    } else if (aLong >= mMinWaitSeconds) {
                        // With no usable match yet, the ticker keeps running until the maximum is
                        // passed.
                        if (mSuccessBean == null || !mSuccessBean.haveUser()) {
                            return;
                        }
                        setSVGAAnimAndState(mSuccessAnim, Match_Success, mSuccessBean.getSuccess_user_nickname());
                        // Stopped right after the switch so no later tick can fail or repeat the
                        // match.
                        closeHeartBeatObservable();
                        if (mTvState != null) {
                            // The one-second delay leaves the success view on screen before the
                            // confirmation and chat launch.
                            mTvState.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (HnChatMatchActivity.this.isFinishing()) return;
                                    sureMatch();
                                }
                            }, 1000L);

                        }
                    }
                });

    }

    public void closeHeartBeatObservable() {
        if (mObservable != null) mObservable.dispose();
    }

    //埋点
    @Override
    protected void onResume() {
        super.onResume();
        // A new token on each resume ties this page-start record to the page-end record in
        // onPause.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_SPEED_MATCHING(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same token as the last onResume, closing that tracking session.
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_SPEED_MATCHING(), random);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_match;
    }
}
