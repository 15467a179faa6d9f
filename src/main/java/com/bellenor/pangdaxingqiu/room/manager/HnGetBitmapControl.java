/*
 * Loads each gift's icon as a 36dp square bitmap, one request at a time in list order, and returns
 * a map of bitmaps keyed by icon address. Each list entry becomes a small Observable that starts a
 * Glide load on the main thread. It emits the entry's index once the bitmap is stored or the load
 * is skipped. concatMap subscribes to the next entry only after the previous one completes. The
 * subscriber reports success when the last index arrives, and the first failed load ends the chain
 * with an error.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.config.NetConstant;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.bean.HnGiftScrawlSendBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class HnGetBitmapControl {

    public interface UploadCallback{

        /**
         * Keys are the raw gift_logo strings, not the mid-size URIs that are actually loaded.
         */
        void onSuccess(HashMap<String, Bitmap> mapData);

        void onError(String msg);
    }

    /**
     * With an empty list nothing is emitted and neither callback is invoked.
     */
    public static void putImgs(Context context, List<HnGiftScrawlSendBean> images, final UploadCallback qiNiuCallback){
        // Written only in Glide's main-thread callback and handed out whole once the final index
        // is emitted.
        final HashMap<String , Bitmap> mBitmapData = new HashMap<>();
        try {
            Observable.fromIterable(images)
                    .concatMap(new Function<HnGiftScrawlSendBean, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(final HnGiftScrawlSendBean bean) {
                            return Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(final ObservableEmitter<Integer> emitter) {
                                    // Without a context no load can start, so the entry is counted
                                    // as done and the chain moves on; its icon is missing from the
                                    // map.
                                    if(context == null){
                                        emitter.onNext(images.indexOf(bean));
                                        emitter.onComplete();
                                        return;
                                    }
                                    //与上一个礼物图标相同时不再重复加载，图片按图标地址缓存到map集合
                                    if (images.indexOf(bean) != 0
                                            && bean.getModel().getGift_logo().equals(images.get(images.indexOf(bean) - 1).getModel().getGift_logo())) {
                                        // Only the entry just before is compared: for logos A, A,
                                        // B the second A is skipped because the first already
                                        // stored it, while for A, B, A the logo A is loaded twice.
                                        emitter.onNext(images.indexOf(bean));
                                        emitter.onComplete();
                                        return ;
                                    }
                                    // The requested size and the target size are both 36dp, so the
                                    // bitmap is centre-cropped to fill that square.
                                    Glide.with(context).asBitmap()
                                            .load(NetConstant.setImageUriMid(bean.getModel().getGift_logo()))
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .centerCrop()
                                            .override(HnDimenUtil.dp2px(HnUiUtils.getContext(),36) , HnDimenUtil.dp2px(HnUiUtils.getContext(),36))
                                            .into(new SimpleTarget<Bitmap>(HnDimenUtil.dp2px(HnUiUtils.getContext(),36) ,HnDimenUtil.dp2px(HnUiUtils.getContext(),36)) {
                                                @Override
                                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                    // The first bitmap stored for an address wins; a
                                                    // later load of the same logo leaves the stored one
                                                    // in place.
                                                    if(!mBitmapData.containsKey(bean.getModel().getGift_logo())) {
                                                        mBitmapData.put(bean.getModel().getGift_logo(), bitmap);
                                                    }

                                                    // Completing here is what lets concatMap start the
                                                    // next entry's load.
                                                    emitter.onNext(images.indexOf(bean));
                                                    emitter.onComplete();
                                                }

                                                @Override
                                                public void onLoadFailed(Drawable errorDrawable) {
                                                    // An error stops the whole chain; later entries are
                                                    // not loaded and onSuccess never fires.
                                                    emitter.onError(new Exception("Gift icon failed to load"));
                                                }
                                            });

                                }
                            }).subscribeOn(AndroidSchedulers.mainThread());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) {
                            // Loads run strictly in order, so seeing the last index means every
                            // earlier entry has finished; for three images, success fires on index
                            // 2.
                            if(integer == images.size()-1) {
                                qiNiuCallback.onSuccess(mBitmapData);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            qiNiuCallback.onError(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while building and subscribing the chain; load
            // failures arrive through the error consumer instead.
            qiNiuCallback.onError(e.getMessage());
        }
    }
}
