/*
 * Plays a two-stage match animation. startBigGiftAnimation stores the HnBlindAnimBean, notifies
 * the listener, and sends two hearts between the sender and receiver positions. The first heart
 * end after a start loads the success SVGA from assets, filled with both users' avatars and
 * nicknames. When it finishes, the success bean's animation flag either ends the sequence or plays
 * one follow-up SVGA, whose own finish ends it. mEntity's svga name, mFistAnimFinish and
 * playAnimName are the shared state that moves playback between these stages.
 */
package com.bellenor.pangdaxingqiu.room.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.hn.library.svga.SVGAUtilKt;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnBlindAnimBean;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftActionInter;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftPlayListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RoomBlindAnimLayout extends RelativeLayout {

    

    private SVGAImageView mSVGAImage;
    private RelativeLayout mRlParent;
    private RoomBlindHeartAnimLayout mRoomBlindSmallAnim;
    /**
     * Current bean. Its svga name is overwritten to record which SVGA is playing, and onFinished
     * reads it back.
     */
    public HnBlindAnimBean mEntity;
    private BigGiftPlayListener listener;
    /**
     * Set true on each start; this class never clears it, so callers reset it through
     * setIsRunning.
     */
    public boolean isRunning = false;
    public void setIsRunning(boolean isRunning){
        this.isRunning = isRunning;
    }
    public boolean getIsRunning(){
        return isRunning;
    }
    private BigGiftActionInter danAction;
    public BigGiftActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(BigGiftActionInter danAction) {
        this.danAction = danAction;
    }

    public RoomBlindAnimLayout(Context context) {
        this(context, null);
    }



    private Context context;

    public RoomBlindAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBlindAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public RoomBlindAnimLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.layout_room_blind_anim, null);
        mRlParent = view.findViewById(R.id.mRlParent);
        //上升动画
        mRoomBlindSmallAnim = view.findViewById(R.id.mRoomBlindSmallAnim);
        mSVGAImage = view.findViewById(R.id.mSVGAImage);
        // onFinished decides the next stage from the name stored on mEntity.
        mSVGAImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

                if (BLIND_SUCCESS_SVGA.equals(mEntity.getSvgaName())) {
                    // An empty or "0" flag ends the sequence after the success SVGA. For example,
                    // "2" plays blind_two.svga, and its finish takes the else branch and ends.
                    if (TextUtils.isEmpty(mEntity.getSuccessBean().getAnimation_flg())|| "0".equals(mEntity.getSuccessBean().getAnimation_flg())){
                        playAnimFinish();
                    }else {
                        playSuccessAnim(false);
                    }
                } else {
                    playAnimFinish();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        mRoomBlindSmallAnim.setOnAnimationListener(new RoomBlindHeartAnimLayout.OnAnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                // Hides the heart layer once its animation ends.
                if (null != mRoomBlindSmallAnim) {
                    mRoomBlindSmallAnim.setVisibility(GONE);
                }

                if (null == mSVGAImage || mEntity == null) {
                    return;
                }

                // Only the first end callback after each start may begin the result animation.
                if (mFistAnimFinish){
                    return;
                }
                mFistAnimFinish = true;



                // Also skipped when an SVGA is already playing or a name was already chosen since
                // the start.
                if (mSVGAImage.isAnimating() || !TextUtils.isEmpty(playAnimName)) {
                    return;
                }

                //上升的动画完成时才开始播放结果动画
                playSuccessAnim(true);
            }
        });

        // The inflated tree is attached to this layout here.
        addView(view);
    }

    public void setDanmakuEntity(HnBlindAnimBean entity) {
        this.mEntity = entity;
    }

    //上升的动画完成
    public boolean mFistAnimFinish = false;
    //当前播放的动画名
    private String playAnimName;

    public void startBigGiftAnimation(HnBlindAnimBean entity, BigGiftPlayListener listener) {

        isRunning = true;

        setDanmakuEntity(entity);
        // Only the first listener ever passed is kept; later ones are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
        if (this.listener != null) {
            this.listener.onPlayBegin();
        }
        if (null != mRlParent) {
            mRlParent.setVisibility(VISIBLE);
        }

        if (null != mRoomBlindSmallAnim) {
            mRoomBlindSmallAnim.setVisibility(VISIBLE);
        }

        // Resets both guards so the next heart end can start the result stage.
        playAnimName = null;
        //第一个动画未播放完成
        mFistAnimFinish = false;
        //从送出位置到接收位置
        mRoomBlindSmallAnim.addHeart(mEntity.getSendLoc().getX(), mEntity.getSendLoc().getY() ,mEntity.getToLoc().getX(), mEntity.getToLoc().getY());
        //从接收位置回到送出位置
        mRoomBlindSmallAnim.addHeart(mEntity.getToLoc().getX(), mEntity.getToLoc().getY(), mEntity.getSendLoc().getX(), mEntity.getSendLoc().getY());

    }

    public final static String BLIND_ONE_SVGA = "blind_one.svga";
    public final static String BLIND_TWO_SVGA = "blind_two.svga";
    public final static String BLIND_THREE_SVGA = "blind_three.svga";
    public final static String BLIND_SUCCESS_SVGA = "blind_success.svga";

    /**
     * With checkResult true it plays the success SVGA. Otherwise flag "2" maps to two, "3" to
     * three, and anything else to one.
     */
    private synchronized void playSuccessAnim(boolean checkResult) {
        try {
            if (mSVGAImage.getVisibility() != View.VISIBLE) {
                mSVGAImage.setVisibility(VISIBLE);
            }
            if (checkResult) {
                mEntity.setSvgaName(BLIND_SUCCESS_SVGA);
            } else {
                if ("2".equals(mEntity.getSuccessBean().getAnimation_flg())){
                    mEntity.setSvgaName(BLIND_TWO_SVGA);
                }else if ("3".equals(mEntity.getSuccessBean().getAnimation_flg())){
                    mEntity.setSvgaName(BLIND_THREE_SVGA);
                }else {
                    mEntity.setSvgaName(BLIND_ONE_SVGA);
                }
            }
            // From here until the next start, playAnimName is non-null, which keeps the heart
            // callback from starting another result.
            playAnimName = mEntity.getSvgaName();
            SVGAUtilKt.loadSVGAFromAssets(playAnimName, new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    // The quoted strings are keys that must match image and text slots inside the
                    // success SVGA asset.
                    if (BLIND_SUCCESS_SVGA.equals(mEntity.getSvgaName())){
                        //配置svg头像，名字
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setDynamicImage(mEntity.getSuccessBean().getFirst_user_avatar(),"hong-tou-xiang");
                        dynamicEntity.setDynamicImage(mEntity.getSuccessBean().getSecond_user_avatar(),"lan-tou-xiang");
                        TextPaint paint = new TextPaint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(24);
                        paint.setShadowLayer(3F, 2F, 2F, Color.BLACK);
                        dynamicEntity.setDynamicText(mEntity.getSuccessBean().getFirst_user_nickname(),paint,"xiao-wen-zi");
                        dynamicEntity.setDynamicText(mEntity.getSuccessBean().getSecond_user_nickname(),paint,"xiao-li-zi");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity,dynamicEntity);
                        mSVGAImage.setImageDrawable(drawable);
                    }else{
                        //普通svg
                        mSVGAImage.setVideoItem(svgaVideoEntity);
                    }
                    // Starts playback from the first frame, and onFinished fires at its end.
                    mSVGAImage.stepToFrame(0, true);
                    return null;
                }
            }, () -> {
                //加载失败
                playAnimFinish();
                return null;
            });
        } catch (Exception e) {
            // Any exception, such as a missing success bean, also ends the sequence instead of
            // leaving it hanging.
            playAnimFinish();
        }
    }

    /**
     * Hides the container, notifies the listener, then stops and releases the SVGA content.
     */
    private void playAnimFinish() {
        if (null != mRlParent) {
            mRlParent.setVisibility(GONE);
        }
        if (listener != null){
            listener.onPlayFInish();
        }
        if (mSVGAImage != null) {
            mSVGAImage.stopAnimation(true);
            mSVGAImage.clearAnimation();
            mSVGAImage.clear();
        }
    }

    /**
     * Same view teardown as playAnimFinish, but the listener is not notified.
     */
    public void clearChildView(){
        if (null != mRlParent) {
            mRlParent.setVisibility(GONE);
        }

        if (mSVGAImage != null) {
            mSVGAImage.stopAnimation(true);
            mSVGAImage.clearAnimation();
            mSVGAImage.clear();
        }
    }
}
