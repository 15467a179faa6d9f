/*
 * Opens a PictureSelector media picker with preset engines, animations and crop settings, and
 * passes the picked media back to the caller's listener. Each public entry point builds a new
 * selector chain from the given Context, switches the crop and compress engines on or off with
 * boolean flags, and registers a result adapter. The single-item variants reduce the returned list
 * to its first element and report an empty list as a cancel. Private helpers create folders under
 * the app's external files directory when they are missing and return their paths, and
 * buildOptions assembles the UCrop settings used by the crop and edit engines. The only state is
 * the shared instance, so calls can come in any order.
 */
package com.control;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.control.engine.GlideEngine;
import com.control.engine.ImageCompressEngine;
import com.control.engine.ImageCropEngine;
import com.control.engine.MeBitmapWatermarkEventListener;
import com.control.engine.MeOnCameraInterceptListener;
import com.control.engine.MeOnMediaEditInterceptListener;
import com.control.engine.MeOnPreviewInterceptListener;
import com.control.engine.MeOnRecordAudioInterceptListener;
import com.control.engine.MeOnSelectLimitTipsListener;
import com.control.engine.MeOnVideoThumbnailEventListener;
import com.control.engine.MeSandboxFileEngine;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds no per-call state. Helpers such as buildOptions and getSandboxPath are reached through
 * getInstance() even from inside instance methods, so they always run on the shared instance.
 */
public class TxPictureSelectControl {

    /**
     * 单例
     */
    private static TxPictureSelectControl mControl = null;

    /**
     * Creates the shared instance on first use. The outer null check skips the lock once the
     * instance exists. The inner check, made while holding the class lock, stops two threads that
     * both saw null from each building an instance.
     */
    public static TxPictureSelectControl getInstance(){
        // Fast path: once the instance is set, every later call returns here without
        // synchronizing.
        if (mControl == null) {
            synchronized (TxPictureSelectControl.class) {
                // Rechecked under the lock, because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (mControl == null) {
                    mControl = new TxPictureSelectControl();
                }
            }
        }
        return mControl;
    }

    /**
     * Media-type codes read from SelectMimeType and passed to openGallery. They are instance
     * fields, so outside code reads them through getInstance(); selectPictureAll compares against
     * SelectMimeType.ofAudio() directly instead.
     */
    public final int SelectModel_All   = SelectMimeType.ofAll();
    public final int SelectModel_Image = SelectMimeType.ofImage();
    public final int SelectModel_Audio = SelectMimeType.ofAudio();
    public final int SelectModel_Video = SelectMimeType.ofVideo();

    /**
     * 选图
     */
    private void selectPictureAll(Context context, int selectModel, int maxSelectNum, int maxVideoNum,
                                 boolean enableCrop, boolean enableCompress, boolean selectorModel, boolean displayCamera,
                                 boolean gif, boolean cameraIntercept, boolean editIntercept,
                                 boolean addBitmapWatermark, boolean isVideoThumbnail,
                                 boolean isWithVideoImage, boolean isAutoVideo, boolean isLoopVideo,
                                 boolean isSandboxFileEngine, ArrayList<LocalMedia> selectList) {

        // This builds and launches a fresh selector on every call. Cropping is fixed at 1:1. A
        // true selectorModel means single selection and false means multiple. editIntercept switches
        // on the edit intercept listener. The camera, audio and query
        // directories use the Sound folder for audio mode and the Sandbox folder otherwise. All
        // three become empty strings when isSandboxFileEngine is false. The result callbacks below
        // do nothing with what is picked.
        PictureSelector.create(context)
                .openGallery(selectModel) // 加载模式
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片引擎

                // 裁剪引擎
                .setCropEngine(enableCrop ? new ImageCropEngine(getInstance().buildOptions(1,1, context)) : null)

                // 压缩引擎
                .setCompressEngine(enableCompress ? new ImageCompressEngine() : null)

                // 沙盒文件处理引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())

                // 相机拦截逻辑
                .setCameraInterceptListener(cameraIntercept ? new MeOnCameraInterceptListener() : null)

                // 录音拦截逻辑
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())

                // 已选限制提示
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())

                // 编辑图片拦截逻辑
                .setEditMediaInterceptListener(editIntercept ? new MeOnMediaEditInterceptListener(getSandboxPath(context), getInstance().buildOptions(1,1, context)) : null)

                // 预览拦截逻辑
                .setPreviewInterceptListener(new MeOnPreviewInterceptListener())

                // 水印逻辑
                .setAddBitmapWatermarkListener(addBitmapWatermark ? new MeBitmapWatermarkEventListener(getSandboxMarkDir(context)) : null)

                // 视频缩略图事件
                .setVideoThumbnailListener(isVideoThumbnail ? new MeOnVideoThumbnailEventListener(getVideoThumbnailDir(context)) : null)

                // 是否自动播放视频
                .isAutoVideoPlay(isAutoVideo)

                // 是否循环播放视频
                .isLoopAutoVideoPlay(isLoopVideo)

                // 切换列表是否计算当前列表相册下的所选数量
                .isPageSyncAlbumCount(true)

                // 查询过滤（不过滤任何媒体）
                .setQueryFilterListener(new OnQueryFilterListener() {
                    // Called for each queried media item.
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        // A false result keeps the item, so no local media is hidden from the
                        // grid.
                        return false;
                    }
                })
                .setSelectionMode(selectorModel ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE) // 选择模式
                .setLanguage(-1) // UI语言
                .setOutputCameraDir(selectModel == SelectMimeType.ofAudio() ? getSandboxAudioOutputPath(isSandboxFileEngine,context) : getSandboxCameraOutputPath(isSandboxFileEngine,context)) // 相机输出目录
                .setOutputAudioDir(selectModel == SelectMimeType.ofAudio() ? getSandboxAudioOutputPath(isSandboxFileEngine,context) : getSandboxCameraOutputPath(isSandboxFileEngine,context)) // 录音输出目录
                .setQuerySandboxDir(selectModel == SelectMimeType.ofAudio() ? getSandboxAudioOutputPath(isSandboxFileEngine,context) : getSandboxCameraOutputPath(isSandboxFileEngine,context)) // 查询指定目录下文件

                // 是否显示时间轴
                .isDisplayTimeAxis(true)

                // 是否只查询沙盒目录
                .isOnlyObtainSandboxDir(false)

                // 分页模式
                .isPageStrategy(false)

                // 原图模式控制
                .isOriginalControl(false)

                // 设置相机是否可见
                .isDisplayCamera(displayCamera)

                // 拍照&录视频提示音是否开启
                .isOpenClickSound(false)

                // 不需要裁剪的类型
                .setSkipCropMimeType(getNotSupportCrop())

                // 滑动选择
                .isFastSlidingSelect(true)

                // 图片和视频是否可同选
                .isWithSelectVideoImage(isWithVideoImage)

                // 图片预览是否是全屏模式
                .isPreviewFullScreenMode(true)

                // 视频是否支持暂停与播放
                .isVideoPauseResumePlay(true)

                // 设置预览时是否有过渡效果
                .isPreviewZoomEffect(false)

                // 模式区分
                .isPreviewImage(true) // 图片预览
                .isPreviewVideo(true) // 视频
                .isPreviewAudio(true) // 音频

                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        // Scales both axes together so the tile grows evenly instead of
                        // stretching.
                        AnimatorSet set = new AnimatorSet();
                        // Selecting animates the scale from 1 to 1.12, making the tile about 12%
                        // larger. Deselecting runs 1.12 back to 1, so an unselected tile always
                        // settles at its normal size.
                        set.playTogether(
                                ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                        // Both scale animators share this 350 ms duration because the set plays
                        // them together.
                        set.setDuration(350);
                        set.start();
                    }
                }) // 设置GridView选择添加动画
                .setSelectAnimListener(new OnSelectAnimListener() {
                    @Override
                    public long onSelectAnim(View selectorView) {
                        // The returned value is the length of the modal-in animation in
                        // milliseconds, so the selector can wait for it before continuing.
                        Animation modalAnimation = AnimationUtils.loadAnimation(context, R.anim.ps_anim_modal_in);
                        // The animation is started on the view passed in by the selector, and the
                        // loaded Animation object is then asked for its length.
                        selectorView.startAnimation(modalAnimation);
                        return modalAnimation.getDuration();
                    }
                }) // 选择动画

                .isMaxSelectEnabledMask(true) // 已达最大选择数遮罩层
                .isDirectReturnSingle(false) // 直接返回单选
                .setMaxSelectNum(maxSelectNum) // 最大选择数量
                .setMaxVideoSelectNum(maxVideoNum) // 最大视频可选择数
                .setRecyclerAnimationMode(-1) // 列表动画效果
                .isGif(gif) // 是否选择gif

                .setSelectedData(selectList) // 当前已选中的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                    }

                    // Left empty, like onResult, so closing the picker has no effect either.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 只选图片的
    public void selectPictureImage(Context context, int maxSelectNum,
                                   boolean enableCrop, boolean enableCompress,
                                   boolean displayCamera,boolean gif, ArrayList<LocalMedia> selectList, OnResultCallbackListener listener) {

        // Multi-image picker whose listener receives the whole selected list unchanged. Selection
        // mode comes from maxSelectNum: a value of 1 or less, including 0 or a negative number,
        // gives SINGLE, while 9 gives MULTIPLE with at most 9 picks. selectList pre-marks items
        // that are already chosen. Unlike the other variants, this one sets no sandbox file engine
        // and no query filter.
        PictureSelector.create(context)
                .openGallery(SelectModel_Image) // 加载模式
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片引擎

                // 裁剪引擎
                .setCropEngine(enableCrop ? new ImageCropEngine(getInstance().buildOptions(1,1, context)) : null)

                // 压缩引擎
                .setCompressEngine(enableCompress ? new ImageCompressEngine() : null)

                // 已选限制提示
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())

                // 切换列表是否计算当前列表相册下的所选数量
                .isPageSyncAlbumCount(true)

                .setSelectionMode(maxSelectNum <= 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE) // 选择模式

                .setLanguage(-1) // UI语言

                // 分页模式
                .isPageStrategy(false)

                // 设置相机是否可见
                .isDisplayCamera(displayCamera)

                // 不需要裁剪的类型
                .setSkipCropMimeType(getNotSupportCrop())

                // 设置预览时是否有过渡效果
                .isPreviewZoomEffect(true)

                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(
                                ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                        set.setDuration(350);
                        set.start();
                    }
                }) // 设置GridView选择添加动画
                .setSelectAnimListener(new OnSelectAnimListener() {
                    @Override
                    public long onSelectAnim(View selectorView) {
                        Animation modalAnimation = AnimationUtils.loadAnimation(context, R.anim.ps_anim_modal_in);
                        selectorView.startAnimation(modalAnimation);
                        return modalAnimation.getDuration();
                    }
                }) // 选择动画

                .isMaxSelectEnabledMask(true) // 已达最大选择数遮罩层
                .isDirectReturnSingle(false) // 直接返回单选
                .setMaxSelectNum(maxSelectNum) // 最大选择数量
                .setRecyclerAnimationMode(-1) // 列表动画效果
                .isGif(gif) // 是否选择gif

                .setSelectedData(selectList) // 当前已选中的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The raw-typed listener gets the library's list as is. When the listener
                        // is null, both the result and the cancel are dropped.
                        if (listener != null) listener.onResult(result);
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) listener.onCancel();
                    }
                });
    }

    /**
     * Single-image picker with a fixed 1:1 crop when enableCrop is true. It reports one
     * LocalMedia, not a list, through OnResultCallbackSingleListener.
     */
    public void selectPictureImage(Context context,boolean enableCrop, boolean enableCompress,
                                   boolean displayCamera,boolean gif, OnResultCallbackSingleListener listener) {

        // No selected data is passed in, so the grid always opens with nothing pre-marked.
        PictureSelector.create(context)
                .openGallery(SelectModel_Image) // 加载模式
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片引擎

                // 裁剪引擎
                .setCropEngine(enableCrop ? new ImageCropEngine(getInstance().buildOptions(1,1, context)) : null)

                // 压缩引擎
                .setCompressEngine(enableCompress ? new ImageCompressEngine() : null)

                // 沙盒文件处理引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())

                // 已选限制提示
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())

                // 切换列表是否计算当前列表相册下的所选数量
                .isPageSyncAlbumCount(true)

                // 查询过滤（不过滤任何媒体）
                .setQueryFilterListener(new OnQueryFilterListener() {
                    // Returning false from this filter keeps every image in the query, the same as
                    // in the other variants.
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .setSelectionMode(SelectModeConfig.SINGLE) // 选择模式

                .setLanguage(-1) // UI语言

                // 分页模式
                .isPageStrategy(false)

                // 设置相机是否可见
                .isDisplayCamera(displayCamera)

                // 不需要裁剪的类型
                .setSkipCropMimeType(getNotSupportCrop())

                // 设置预览时是否有过渡效果
                .isPreviewZoomEffect(true)

                .setGridItemSelectAnimListener((contentView, isSelected) -> {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(
                            ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                            ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                    set.setDuration(350);
                    set.start();
                }) // 设置GridView选择添加动画
                .setSelectAnimListener(selectorView -> {
                    Animation modalAnimation = AnimationUtils.loadAnimation(context, R.anim.ps_anim_modal_in);
                    selectorView.startAnimation(modalAnimation);
                    return modalAnimation.getDuration();
                }) // 选择动画

                .isMaxSelectEnabledMask(true) // 已达最大选择数遮罩层
                .isDirectReturnSingle(false) // 直接返回单选
                .setRecyclerAnimationMode(-1) // 列表动画效果
                .isGif(gif) // 是否选择gif

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The library returns a list even in SINGLE mode, so this adapter turns it
                        // into a single item. With a null listener the result is discarded.
                        if (listener != null) {
                            // An empty list is forwarded as onCancel, so the listener sees either
                            // onResult with exactly one item or onCancel. For example, [] gives
                            // onCancel and [a, b] gives onResult(a).
                            if (result.isEmpty()) {
                                listener.onCancel();
                            } else {
                                listener.onResult(result.get(0));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A real cancel takes the same path as an empty result, so callers cannot
                        // tell the two apart.
                        if (listener != null) listener.onCancel();
                    }
                });
    }

    /**
     * Same as the 1:1 single-image picker, but the crop ratio is crop_width:crop_height. For
     * example, 16 and 9 give a 16:9 frame. Despite their names, these values only set the aspect
     * ratio: the three-argument buildOptions passes -1, -1 for the size, so no maximum output size
     * is set.
     */
    public void selectPictureImage(Context context, boolean enableCrop, int crop_width, int crop_height,
                                   boolean enableCompress, boolean displayCamera, boolean gif, OnResultCallbackSingleListener listener) {

        // The crop engine is built only when enableCrop is true. With enableCrop false, crop_width
        // and crop_height are never read.
        PictureSelector.create(context)
                .openGallery(SelectModel_Image) // 加载模式
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片引擎

                // 裁剪引擎
                .setCropEngine(enableCrop ? new ImageCropEngine(getInstance().buildOptions(crop_width,crop_height, context)) : null)

                // 压缩引擎
                .setCompressEngine(enableCompress ? new ImageCompressEngine() : null)

                // 沙盒文件处理引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())

                // 已选限制提示
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())

                // 切换列表是否计算当前列表相册下的所选数量
                .isPageSyncAlbumCount(true)

                // 查询过滤（不过滤任何媒体）
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .setSelectionMode(SelectModeConfig.SINGLE) // 选择模式

                .setLanguage(-1) // UI语言

                // 分页模式
                .isPageStrategy(false)

                // 设置相机是否可见
                .isDisplayCamera(displayCamera)

                // 不需要裁剪的类型
                .setSkipCropMimeType(getNotSupportCrop())

                // 设置预览时是否有过渡效果
                .isPreviewZoomEffect(true)

                .setGridItemSelectAnimListener((contentView, isSelected) -> {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(
                            ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                            ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                    set.setDuration(350);
                    set.start();
                }) // 设置GridView选择添加动画
                .setSelectAnimListener(selectorView -> {
                    Animation modalAnimation = AnimationUtils.loadAnimation(context, R.anim.ps_anim_modal_in);
                    selectorView.startAnimation(modalAnimation);
                    return modalAnimation.getDuration();
                }) // 选择动画

                .isMaxSelectEnabledMask(true) // 已达最大选择数遮罩层
                .isDirectReturnSingle(false) // 直接返回单选
                .setRecyclerAnimationMode(-1) // 列表动画效果
                .isGif(gif) // 是否选择gif

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Same list-to-single conversion as the 1:1 variant: an empty result
                        // becomes onCancel, and otherwise only the first item is delivered.
                        if (listener != null) {
                            if (result.isEmpty()) {
                                listener.onCancel();
                            } else {
                                listener.onResult(result.get(0));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) listener.onCancel();
                    }
                });
    }

    /**
     * The arguments are mapped one level down. crop_width and crop_height become the crop aspect
     * ratio, compress_width and compress_height become the crop's maximum result size, and quality
     * goes to ImageCompressEngine. For example, (1, 1, 800, 800, 60) gives a square crop capped at
     * 800x800, then compression at quality 60. Because the size cap lives in the crop options, it
     * applies only when enableCrop is true, and it is skipped when both compress values are -1.
     */
    public void selectPictureImage(Context context, boolean enableCrop, int crop_width, int crop_height,
                                   int compress_width, int compress_height, int quality,
                                   boolean enableCompress, boolean displayCamera, boolean gif, OnResultCallbackSingleListener listener) {

        // Unlike the other single-image variants, this chain sets isDirectReturnSingle(true)
        // further down. The result still goes through the same first-item adapter.
        PictureSelector.create(context)
                .openGallery(SelectModel_Image) // 加载模式
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片引擎

                // 裁剪引擎
                .setCropEngine(enableCrop ? new ImageCropEngine(getInstance().buildOptions(crop_width,crop_height, compress_width,compress_height, context)) : null)

                // 压缩引擎
                .setCompressEngine(enableCompress ? new ImageCompressEngine(quality) : null)

                // 沙盒文件处理引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())

                // 已选限制提示
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())

                // 切换列表是否计算当前列表相册下的所选数量
                .isPageSyncAlbumCount(true)

                // 查询过滤（不过滤任何媒体）
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .setSelectionMode(SelectModeConfig.SINGLE) // 选择模式

                .setLanguage(-1) // UI语言

                // 分页模式
                .isPageStrategy(false)

                // 设置相机是否可见
                .isDisplayCamera(displayCamera)

                // 不需要裁剪的类型
                .setSkipCropMimeType(getNotSupportCrop())

                // 设置预览时是否有过渡效果
                .isPreviewZoomEffect(true)

                .setGridItemSelectAnimListener((contentView, isSelected) -> {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(
                            ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                            ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                    set.setDuration(350);
                    set.start();
                }) // 设置GridView选择添加动画
                .setSelectAnimListener(selectorView -> {
                    Animation modalAnimation = AnimationUtils.loadAnimation(context, R.anim.ps_anim_modal_in);
                    selectorView.startAnimation(modalAnimation);
                    return modalAnimation.getDuration();
                }) // 选择动画

                .isMaxSelectEnabledMask(true) // 已达最大选择数遮罩层
                .isDirectReturnSingle(true) // 直接返回单选
                .setRecyclerAnimationMode(-1) // 列表动画效果
                .isGif(gif) // 是否选择gif

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Converts the list to one item in the same way: an empty list is reported
                        // as a cancel, and otherwise result.get(0) is delivered.
                        if (listener != null) {
                            if (result.isEmpty()) {
                                listener.onCancel();
                            } else {
                                listener.onResult(result.get(0));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) listener.onCancel();
                    }
                });
    }

    // 只选择视频的
    public void selectPictureVideo(Context context, boolean displayCamera, OnResultCallbackSingleListener listener) {
        // Single-video picker with no crop or compress engine and no preset selection.
        // getVideoThumbnailDir runs while the chain is built, so the Thumbnail folder is created
        // as soon as this method is called, even if the user cancels. Autoplay, looping and
        // sliding selection are all off.
        PictureSelector.create(context)
                .openGallery(SelectModel_Video) // 加载模式
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片引擎

                // 沙盒文件处理引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())

                // 录音拦截逻辑
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())

                // 已选限制提示
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())

                // 预览拦截逻辑
                .setPreviewInterceptListener(new MeOnPreviewInterceptListener())

                // 视频缩略图事件
                .setVideoThumbnailListener(new MeOnVideoThumbnailEventListener(getVideoThumbnailDir(context)))

                // 是否自动播放视频
                .isAutoVideoPlay(false)

                // 是否循环播放视频
                .isLoopAutoVideoPlay(false)

                // 切换列表是否计算当前列表相册下的所选数量
                .isPageSyncAlbumCount(true)

                // 查询过滤（不过滤任何媒体）
                .setQueryFilterListener(new OnQueryFilterListener() {
                    // Keeps every queried video, since onFilter returns false for each item.
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .setSelectionMode(SelectModeConfig.SINGLE) // 选择模式
                .setLanguage(-1) // UI语言

                // 是否显示时间轴
                .isDisplayTimeAxis(true)

                // 是否只查询沙盒目录
                .isOnlyObtainSandboxDir(false)

                // 分页模式
                .isPageStrategy(false)

                // 原图模式控制
                .isOriginalControl(false)

                // 设置相机是否可见
                .isDisplayCamera(displayCamera)

                // 不需要裁剪的类型
                .setSkipCropMimeType(getNotSupportCrop())

                // 滑动选择
                .isFastSlidingSelect(false)

                // 视频是否支持暂停与播放
                .isVideoPauseResumePlay(true)

                // 设置预览时是否有过渡效果
                .isPreviewZoomEffect(false)

                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    // Uses the same 1 to 1.12 scale animation on selection as the image pickers,
                    // so video tiles react the same way.
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(
                                ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                        set.setDuration(350);
                        set.start();
                    }
                }) // 设置GridView选择添加动画
                .setSelectAnimListener(new OnSelectAnimListener() {
                    @Override
                    public long onSelectAnim(View selectorView) {
                        Animation modalAnimation = AnimationUtils.loadAnimation(context, R.anim.ps_anim_modal_in);
                        selectorView.startAnimation(modalAnimation);
                        return modalAnimation.getDuration();
                    }
                }) // 选择动画

                .isMaxSelectEnabledMask(true) // 已达最大选择数遮罩层
                .isDirectReturnSingle(false) // 直接返回单选
                .setRecyclerAnimationMode(-1) // 列表动画效果

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Delivers only the first picked video. An empty list is reported as
                        // onCancel, as in the image variants.
                        if (listener != null) {
                            if (result.isEmpty()) {
                                listener.onCancel();
                            } else {
                                listener.onResult(result.get(0));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) listener.onCancel();
                    }
                });
    }

    /**
     * 判断Context是否有效
     */
    public boolean assertValidRequest(Context context) {
        // An Activity context is valid only while it is neither finishing nor destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            // A ContextWrapper is unwrapped one level only. If its base context is itself a
            // wrapper around an Activity, that Activity is not checked and the method falls
            // through to return true.
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        // Any other context, such as an application context, counts as valid. So does null, since
        // instanceof is false for null.
        return true;
    }

    /**
     * Treats null, finishing and destroyed activities alike. A finishing activity therefore fails
     * assertValidRequest even before onDestroy has run.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else {
            return activity.isDestroyed();
        }
    }

    /**
     * 获取沙盒目录
     */
    private String getSandboxPath(Context context) {
        // getExternalFilesDir("") gives the app's external files root. A "Sandbox" folder under it
        // is created with mkdirs when absent. The returned path ends with a separator so callers
        // can append a file name directly. This is the same folder that getSandboxCameraOutputPath
        // returns when its flag is true.
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) customFile.mkdirs();
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Same pattern with a "Mark" folder, which is handed to the watermark listener.
     */
    private String getSandboxMarkDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) customFile.mkdirs();
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Same pattern with a "Thumbnail" folder, which is handed to the video thumbnail listener.
     */
    private String getVideoThumbnailDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Thumbnail");
        if (!customFile.exists()) customFile.mkdirs();
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * The flag decides whether any path is produced. selectPictureAll passes isSandboxFileEngine
     * here, not a crop setting. True returns the Sandbox folder, creating it if needed, while
     * false returns an empty string without touching storage. This helper is public and static, so
     * it can be called without the shared instance.
     */
    public static String getSandboxCameraOutputPath(boolean enableCrop, Context context) {
        if (enableCrop) {
            File externalFilesDir = context.getExternalFilesDir("");
            File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
            if (!customFile.exists()) customFile.mkdirs();
            return customFile.getAbsolutePath() + File.separator;
        } else {
            return "";
        }
    }

    /**
     * Mirrors getSandboxCameraOutputPath but uses a "Sound" folder. In selectPictureAll it is
     * chosen only when the gallery mode equals SelectMimeType.ofAudio().
     */
    private String getSandboxAudioOutputPath(boolean enableCrop, Context context) {
        if (enableCrop) {
            File externalFilesDir = context.getExternalFilesDir("");
            File customFile = new File(externalFilesDir.getAbsolutePath(), "Sound");
            if (!customFile.exists()) customFile.mkdirs();
            return customFile.getAbsolutePath() + File.separator;
        } else {
            return "";
        }
    }

    /**
     * 配置UCrop
     */
    private UCrop.Options buildOptions(float scale_x, float scale_y, Context context) {
        // Passes -1, -1 as the size, which the overload below treats as "no maximum result size".
        // For example, buildOptions(1, 1, ctx) gives a square crop with no output cap.
        return buildOptions(scale_x, scale_y, -1, -1, context);
    }

    /**
     * Builds a fresh UCrop.Options on every call. scale_x:scale_y fixes the ratio, and freestyle
     * cropping is off, so the frame keeps that ratio. Cropped files go to the Sandbox folder,
     * which is created if missing.
     */
    private UCrop.Options buildOptions(float scale_x, float scale_y, int crop_width, int crop_height, Context context) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true); // 是否隐藏底部容器
        options.setFreeStyleCropEnabled(false); // 裁剪框是否可拖拽
        options.setShowCropFrame(true); // 是否显示裁剪边框
        options.setShowCropGrid(true); // 是否显示裁剪网格
        options.setCircleDimmedLayer(false); // 是否开启圆形裁剪
        options.withAspectRatio(scale_x, scale_y); // x:y 比例
        options.setCropOutputPathDir(getInstance().getSandboxPath(context)); // 自定义输出路径
        options.isCropDragSmoothToCenter(false); // 拖动时更改宽高比时，是否会平滑调整对中位置
        options.setSkipCropMimeType(getNotSupportCrop()); // 不需要裁剪的类型
        // This works alongside setSkipCropMimeType above, which lists the same GIF and WEBP types
        // from getNotSupportCrop.
        options.isForbidCropGifWebp(true); // 不裁剪gif、webp
        options.isForbidSkipMultipleCrop(false); // 禁止多选跳过裁剪
        options.setMaxScaleMultiplier(100);
        // Quality runs from 0 to 100; 80 is passed to UCrop together with the output format set
        // below.
        options.setCompressionQuality(80); // 图片压缩(0 ~ 100)

        // The cap is skipped only when both values are -1. Any other pair is passed through
        // unchanged: (800, 800) caps the output at 800x800, and (800, -1) is forwarded as given.
        if (!(crop_width == -1 && crop_height == -1)) {
            options.withMaxResultSize(crop_width,crop_height); // 裁剪输出图片最大尺寸
        }

        // 输出图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        // These colors come from the picker library's resources and are resolved against the given
        // context, so the crop screen's status bar, toolbar and toolbar icons use the library's
        // grey and white.
        options.setStatusBarColor(ContextCompat.getColor(context,R.color.ps_color_grey));
        options.setToolbarColor(ContextCompat.getColor(context,R.color.ps_color_grey));
        options.setToolbarWidgetColor(ContextCompat.getColor(context,R.color.ps_color_white));
        return options;
    }

    /**
     * Returns a new array on each call with the GIF and WEBP mime types. It is used both by the
     * selector chains and by the UCrop options, so both layers skip cropping the same formats.
     */
    private String[] getNotSupportCrop(){
        return new String[]{PictureMimeType.ofGIF(),PictureMimeType.ofWEBP()};
    }
}
