/*
 * Shows an avatar frame either as a PNG/GIF image through Fresco or as an SVGA animation, keeping
 * one of the two child views visible at a time. loadUrl picks the path: an SVGA address ending in
 * ".svga" goes to loadSVGAUrl, and the image address is remembered in mFallbackFrameSource. If the
 * SVGA loader calls its no-argument callback, that image is loaded through Fresco. The clear
 * methods and onDetachedFromWindow stop and release the SVGA player. startAnim, stopAnim and
 * stopAndClearAnim act only while the SVGA child is visible.
 */
package com.hn.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hn.library.R;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 头像佩戴
 */
public class HnHeadWearContainerView extends FrameLayout {

    private FrescoImageView mIvHeadWear;
    private SVGAImageView mSVGAHeadWear;
    /**
     * Image address for the SVGA fallback callback. Only loadUrl sets it, and it is null after
     * loadUrl takes the Fresco path, so a direct loadSVGAUrl call reuses whatever the last loadUrl
     * stored.
     */
    private String mFallbackFrameSource;

    public HnHeadWearContainerView(Context context) {
        super(context);
        init();
    }

    public HnHeadWearContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HnHeadWearContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children join this FrameLayout directly and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_wear_container, this, true);
        mIvHeadWear = findViewById(R.id.mIvWear);
        mSVGAHeadWear = findViewById(R.id.mSVGAWear);
    }

    /**
     * SVGA地址以.svga结尾时用SVGA加载（失败时回退到图片边框），否则用Fresco加载图片边框
     */
    public void loadUrl(String user_frame_source,String user_avatar_frame_svga){
        HnLogUtils.d("user_frame_source："+user_frame_source+"，user_avatar_frame_svga："+user_avatar_frame_svga);
        if (TextUtils.isEmpty(user_frame_source) && TextUtils.isEmpty(user_avatar_frame_svga)){
            // INVISIBLE rather than GONE, so the frame keeps its layout space while empty.
            setVisibility(INVISIBLE);
        }else {
            setVisibility(VISIBLE);
            // The check is exact and case-sensitive: "a.svga" takes the SVGA path, while "a.SVGA"
            // or "a.svga?v=1" falls to Fresco with user_frame_source, and the SVGA address is
            // ignored.
            if ((!TextUtils.isEmpty(user_avatar_frame_svga)) && (user_avatar_frame_svga.endsWith(".svga"))){ // 只处理svga格式
                mFallbackFrameSource = user_frame_source;
                loadSVGAUrl(user_avatar_frame_svga);
            }else {
                // Cleared so that a callback from an earlier SVGA request, which reads this field
                // when it fires, does not load an old image over this one.
                mFallbackFrameSource = null;
                loadFrescoUrl(user_frame_source);
            }
        }
    }

    /**
     * GIF和PNG格式,使用Fresco加载
     */
    public void loadFrescoUrl(String url){
        mSVGAHeadWear.setVisibility(GONE);
        mIvHeadWear.setVisibility(VISIBLE);
        HnLogUtils.d("加载（PNG/GIF）头像边框："+url);
        FrescoExtKt.setControllerHeadWear(mIvHeadWear,url);
    }

    /**
     * 本地资源
     */
    public void loadFrescoRes(int res){
        mSVGAHeadWear.setVisibility(GONE);
        mIvHeadWear.setVisibility(VISIBLE);
        HnLogUtils.d("加载（本地资源）头像边框："+res);
        // A resource id of 0 clears the image directly instead of handing 0 to Fresco.
        if (res == 0){
            mIvHeadWear.setImageResource(0);
        }else {
            FrescoExtKt.setControllerDefRes(mIvHeadWear, res);
        }
    }

    /**
     * 获取边框图片控件
     */
    public FrescoImageView getIvHeadWear(){
        return mIvHeadWear;
    }

    /**
     * 清除Fresco缓存
     */
    public void clearFrescoCacheUrl(){
        // Differs from clearFrescoUrl only by also clearing the Fresco cache entry and passing
        // true to stopAnimation.
        FrescoExtKt.clearCacheUrl(mIvHeadWear);
        FrescoExtKt.setControllerNull(mIvHeadWear);
        if (mSVGAHeadWear != null) {
            mSVGAHeadWear.stopAnimation(true);
            mSVGAHeadWear.clear();
            mSVGAHeadWear.clearAnimation();
        }
    }

    public void clearFrescoUrl(){
        FrescoExtKt.setControllerNull(mIvHeadWear);
        if (mSVGAHeadWear != null) {
            mSVGAHeadWear.stopAnimation(false);
            mSVGAHeadWear.clear();
            mSVGAHeadWear.clearAnimation();
        }
    }

    /**
     * SVGA格式,使用SVGA加载
     */
    public void loadSVGAUrl(String url){
        mIvHeadWear.setVisibility(GONE);
        mSVGAHeadWear.setVisibility(VISIBLE);
        // The requested address becomes this view's tag, even when it is empty.
        setTag(url);
        HnLogUtils.d("加载（SVGA）格式头像边框："+url);
        // With an empty address the SVGA child stays visible but empty, and no fallback is tried.
        if (!TextUtils.isEmpty(url)) {
            SVGAUtilKt.loadSVGAUrlFormGlide(mSVGAHeadWear, url, new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    // The loaded entity is ignored here.
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Read when the callback fires, so it uses the value stored by the latest
                    // loadUrl.
                    if (!TextUtils.isEmpty(mFallbackFrameSource)) {
                        loadFrescoUrl(mFallbackFrameSource);
                    }
                    return null;
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSVGAHeadWear != null) {
            mSVGAHeadWear.clear();
            mSVGAHeadWear.stopAnimation(true);
            mSVGAHeadWear.clearAnimation();
        }
    }

    /**
     * 开始播放SVGA动画
     */
    public void startAnim(){
        // After loadFrescoUrl or stopAndClearAnim hide the SVGA child, this and the next two
        // methods do nothing.
        if (mSVGAHeadWear != null && mSVGAHeadWear.getVisibility() == VISIBLE) {
            mSVGAHeadWear.startAnimation();
        }
    }

    /**
     * 停止播放SVGA动画
     */
    public void stopAnim() {
        if (mSVGAHeadWear != null && mSVGAHeadWear.getVisibility() == VISIBLE) {
            mSVGAHeadWear.stopAnimation();
        }
    }

    /**
     * 停止并清空SVGA动画
     */
    public void stopAndClearAnim(){
        if (mSVGAHeadWear != null && mSVGAHeadWear.getVisibility() == VISIBLE) {
            mSVGAHeadWear.stopAnimation(true);
            mSVGAHeadWear.clear();
            mSVGAHeadWear.clearAnimation();
            // Hiding the child keeps startAnim and stopAnim inactive until loadSVGAUrl shows it
            // again.
            mSVGAHeadWear.setVisibility(GONE);
        }
    }
}
