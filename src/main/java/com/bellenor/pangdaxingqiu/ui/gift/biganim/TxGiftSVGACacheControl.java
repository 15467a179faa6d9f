/*
 * Caches gift animation files on external storage and hands back local paths for playback. A
 * lookup call reads a Hawk record keyed by gift id; when the record or its file is missing, it
 * starts a background download through OkDownload and returns null, so the caller goes without the
 * file until a later lookup finds it. Finished SVGA downloads are rewritten with every byte raised
 * by one, and the downloaded file is deleted. The decrypt methods undo that shift into a new file
 * on an io thread and report the new path on the main thread.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

import android.os.Environment;
import android.text.TextUtils;

import com.hn.library.utils.HnLogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnGiftDownBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * One shared instance holds the single listener field that the one-argument decrypt reports to, so
 * every caller of that method shares it.
 */
public class TxGiftSVGACacheControl {

    /**
     * Created lazily by getInstance on first use.
     */
    private static TxGiftSVGACacheControl instance = null;
    private String TAG = "HnGiftDownManager";
    /**
     * Read only by decrypt(String), at the moment a result is delivered, not when that call is
     * made.
     */
    private OnDecryptFinishListener onDecryptFinishListener;


    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static TxGiftSVGACacheControl getInstance() {
        if (instance == null) {
            synchronized (TxGiftSVGACacheControl.class) {
                if (instance == null) {
                    instance = new TxGiftSVGACacheControl();
                }

            }
        }
        return instance;
    }

    //下载
    public void downloadGift(HnGiftDownBean giftDownBean) {
        if (giftDownBean != null && !TextUtils.isEmpty(giftDownBean.getGiftSourceUrl())) {
            //判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // With storage unmounted nothing is queued and no Hawk record is written, so the next
            // lookup for this gift tries again.
            if (!sdCardExist) return;

            // Runs downLoadBigLift on an io thread. Its Boolean result is dropped by the empty
            // consumer, and the transfer itself runs inside OkDownload, so this chain ends once
            // the task is queued.
            Observable.just(giftDownBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<HnGiftDownBean, Boolean>() {
                        @Override
                        public Boolean apply(HnGiftDownBean downBean) throws Exception {
                            return downLoadBigLift(downBean);
                        }
                    }).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                }
            });

        }
    }

    //下载
    public void downloadGiftWithoutSecret(HnGiftDownBean giftDownBean) {
        if (giftDownBean != null && !TextUtils.isEmpty(giftDownBean.getGiftSourceUrl())) {
            //判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (!sdCardExist) return;

            // Same chain as downloadGift, but it calls downLoadBigLiftWithoutSecret, so the
            // finished file is recorded without the byte shift.
            Observable.just(giftDownBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<HnGiftDownBean, Boolean>() {
                        @Override
                        public Boolean apply(HnGiftDownBean downBean) throws Exception {
                            return downLoadBigLiftWithoutSecret(downBean);
                        }
                    }).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                }
            });

        }
    }

    //下载
    public boolean downLoadBigLift(HnGiftDownBean giftDownBean) {
        // Returns true whenever this guard passes, even if queuing the task throws and the
        // exception is only logged. False means only a null bean or an empty URL, so true says the
        // download was attempted, not that it finished.
        if (giftDownBean != null && !TextUtils.isEmpty(giftDownBean.getGiftSourceUrl())) {
            try {
                final GetRequest<File> request = OkGo.<File>get(giftDownBean.getGiftSourceUrl());
                // The gift id serves as both the task tag and the listener tag, which ties this
                // listener to this gift's task.
                OkDownload.request(giftDownBean.getGiftId(), request)//指定下载的tag，任务的唯一标识
                        .priority(1)//设置下载的优先级
                        .extra1(giftDownBean)//额外保存一个下载信息
                        .save()//强制添加任务
                        .register(new DownloadListener(giftDownBean.getGiftId()) {
                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onError(Progress progress) {
                                // A failure is only logged and no Hawk record is written, so the
                                // next isNeedDownloadBigGift call for this gift starts a new
                                // download.
                                HnLogUtils.i(TAG, "礼物id:" + giftDownBean.getGiftId() + " 下载失败:" + progress.exception.getMessage());
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                try {
                                    // The branch is picked from the extension of the saved file's
                                    // path, not from the URL.
                                    if (file.getAbsolutePath().endsWith(".svga")) {
                                        HnLogUtils.i(TAG, "礼物id:" + giftDownBean.getGiftId() + ",svga文件下载完成：" + file.getAbsolutePath());
                                        // For a download saved as /x/gift.svga, the shifted copy
                                        // is written to /x/gift and that path is returned.
                                        String newFileString = secret(file.getAbsolutePath());
                                        if (!TextUtils.isEmpty(newFileString)) {
                                            HnLogUtils.i(TAG, "礼物id:" + giftDownBean.getGiftId() + ",svga文件加密完成：" + newFileString);
                                            // The record is saved only when the shift succeeded,
                                            // so this branch never stores a path to a shifted copy
                                            // that was not written.
                                            giftDownBean.setGiftSourcePath(newFileString);
                                            Hawk.put("gift_id_new_" + giftDownBean.getGiftId(), giftDownBean);
                                        }
                                        //删除掉未加密文件
                                        if (file.exists()) {
                                            // The downloaded file is deleted even when secret
                                            // returned null. A failed shift therefore leaves
                                            // neither a file nor a record, and the next lookup
                                            // downloads again.
                                            file.delete();
                                        }
                                    } else if (file.getAbsolutePath().endsWith(".png")
                                            || file.getAbsolutePath().endsWith(".jpg")
                                            || file.getAbsolutePath().endsWith(".jpeg")) {
                                        HnLogUtils.i(TAG, "礼物id:" + giftDownBean.getGiftId() + ",图片文件下载完成：" + file.getAbsolutePath());
                                        // Images are recorded with their bytes unchanged, so they
                                        // are read directly without decrypt. Files with any other
                                        // extension get no record and are downloaded again on each
                                        // lookup.
                                        giftDownBean.setGiftSourcePath(file.getAbsolutePath());
                                        Hawk.put("gift_id_new_" + giftDownBean.getGiftId(), giftDownBean);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }
                        }).start();
            } catch (Exception e) {
                HnLogUtils.i(TAG, "下载出现异常：" + e.getMessage());
            }
            // Reached after the task is queued or after a caught exception, which both look the
            // same to the caller.
            return true;
        }
        return false;

    }

    //下载
    public boolean downLoadBigLiftWithoutSecret(HnGiftDownBean giftDownBean) {
        if (giftDownBean != null && !TextUtils.isEmpty(giftDownBean.getGiftSourceUrl())) {
            try {
                final GetRequest<File> request = OkGo.<File>get(giftDownBean.getGiftSourceUrl());
                OkDownload.request(giftDownBean.getGiftId(), request)//指定下载的tag，任务的唯一标识
                        .priority(1)//设置下载的优先级
                        .extra1(giftDownBean)//额外保存一个下载信息
                        .save()//强制添加任务
                        .register(new DownloadListener(giftDownBean.getGiftId()) {
                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onError(Progress progress) {
                                HnLogUtils.i(TAG, "礼物id:" + giftDownBean.getGiftId() + " 下载失败:" + progress.exception.getMessage());
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                try {
                                    HnLogUtils.i(TAG, "礼物id:" + giftDownBean.getGiftId() + ",未加密文件下载完成：" + file.getAbsolutePath());
                                    // Any file type is recorded here unchanged, with no extension
                                    // check and no shift, under the same key the shifted path
                                    // uses.
                                    giftDownBean.setGiftSourcePath(file.getAbsolutePath());
                                    Hawk.put("gift_id_new_" + giftDownBean.getGiftId(), giftDownBean);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }
                        }).start();
            } catch (Exception e) {
                HnLogUtils.i(TAG, "下载出现异常：" + e.getMessage());
            }
            return true;
        }
        return false;

    }

    //判断是否需要下载大礼物,返回null要进行下载，返回非null则直接使用
    //1.返回null，通过hawk存储在本地查找,看是否有记录,
    //2.没有记录下载大礼物并记录
    //3.有记录且确定文件存在,则直接返回路径
    //4.有记录但未找到文件，则重新下载该礼物，并返回null
    public String isNeedDownloadBigGift(String giftId, String url) {
        // An empty URL returns null without reading Hawk or starting a download.
        if (!TextUtils.isEmpty(url)) {
            // A URL that does not start with http, such as a local path, returns null and starts
            // no download.
            if (!url.startsWith("http")) {
                //无网络文件，直接返回
                return null;
            }
            //判断是否已经下载过
            HnGiftDownBean giftDownBean = Hawk.get("gift_id_new_" + giftId);
            // A stored bean with an empty gift id counts as no record.
            if (giftDownBean == null || TextUtils.isEmpty(giftDownBean.getGiftId())) {//未下载过
                //未下载过
                downloadGift(new HnGiftDownBean(giftId, url));
                return null;
            } else {
                //下载过
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) {//sd卡可用
                    // A record without a path is treated as missing. This is checked before new
                    // File so that File is never built from an empty or null path.
                    if (TextUtils.isEmpty(giftDownBean.getGiftSourcePath())) {
                        downloadGift(new HnGiftDownBean(giftId, url));
                        return null;
                    }
                    File giftFile = new File(giftDownBean.getGiftSourcePath());
                    if (!giftFile.exists()) {//文件已经不存在
                        //文件uri已删除，则需要再次下载
                        downloadGift(new HnGiftDownBean(giftId, url));
                        return null;
                    } else {//文件存在
                        //返回uri,直接展示
                        return giftDownBean.getGiftSourcePath();
                    }

                } else {//sd卡不可用,有缓存则返回uri
                    // With storage unmounted, the stored path is returned without checking that
                    // the file exists, and it may be null or empty.
                    return giftDownBean.getGiftSourcePath();
                }
            }
        }
        return null;
    }

    //判断是否需要下载大礼物,返回null要进行下载，返回非null则直接使用
    //1.返回null，通过hawk存储在本地查找,看是否有记录,
    //2.没有记录下载大礼物并记录
    //3.有记录且确定文件存在,则直接返回路径
    //4.有记录但未找到文件，则重新下载该礼物，并返回null
    public String isNeedDownloadBigGiftWithoutSecret(String giftId, String url) {
        // Follows the same steps as isNeedDownloadBigGift but queues the unshifted download. Both
        // read the same key, so a record written by either flavour is returned here.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                //无网络文件，直接返回
                return null;
            }
            //判断是否已经下载过
            HnGiftDownBean giftDownBean = Hawk.get("gift_id_new_" + giftId);
            if (giftDownBean == null || TextUtils.isEmpty(giftDownBean.getGiftId())) {//未下载过
                //未下载过
                downloadGiftWithoutSecret(new HnGiftDownBean(giftId, url));
                return null;
            } else {
                //下载过
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) {//sd卡可用
                    if (TextUtils.isEmpty(giftDownBean.getGiftSourcePath())) {
                        downloadGiftWithoutSecret(new HnGiftDownBean(giftId, url));
                        return null;
                    }
                    File giftFile = new File(giftDownBean.getGiftSourcePath());
                    if (!giftFile.exists()) {//文件已经不存在
                        //文件uri已删除，则需要再次下载
                        downloadGiftWithoutSecret(new HnGiftDownBean(giftId, url));
                        return null;
                    } else {//文件存在
                        //返回uri,直接展示
                        return giftDownBean.getGiftSourcePath();
                    }

                } else {//sd卡不可用,有缓存则返回uri
                    return giftDownBean.getGiftSourcePath();
                }
            }
        }
        return null;
    }

    //对文件进行加密之后保存到本地,likecc.svga
    public String secret(String oldfilepath) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Drops the text from the last dot on, e.g. /x/gift.svga gives /x/gift. A path without
            // any dot makes lastIndexOf return -1, substring throws, and the catch returns null.
            String newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf("."));
            bis = new BufferedInputStream(new FileInputStream(oldfilepath));
            bos = new BufferedOutputStream(new FileOutputStream(newfilepath));
            int s;
            while ((s = bis.read()) != -1) {
                // OutputStream.write(int) keeps only the low 8 bits, so byte 65 is written as 66
                // and byte 255 wraps to 0.
                bos.write(s + 1);
            }
            // The finally block still runs before the caller gets this path, and closing the
            // buffered stream flushes the last bytes to the file.
            return newfilepath;
        } catch (Exception e) {
            HnLogUtils.i(TAG, "svga文件加密失败");
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
        // Reached only after a caught failure, such as a path without a dot or an unreadable
        // source.
        return null;
    }

    public String secretVideo(String oldfilepath) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Same shift as secret, but the output name gets a _v suffix: /x/clip.mp4 becomes
            // /x/clip_v.
            String newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf(".")) + "_v";
            bis = new BufferedInputStream(new FileInputStream(oldfilepath));
            bos = new BufferedOutputStream(new FileOutputStream(newfilepath));
            int s;
            while ((s = bis.read()) != -1) {
                bos.write(s + 1);
            }
            return newfilepath;
        } catch (Exception e) {
            HnLogUtils.i(TAG, "video文件加密失败");
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Undoes the +1 shift from secret and reports through the shared listener field, so the
     * callback goes to whichever listener is set when the result arrives.
     */
    public void decrypt(final String filePath) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(filePath));
                    // The decoded copy goes next to the source with .1 appended, e.g. /x/gift
                    // becomes /x/gift.1, and the source file is kept.
                    String newFilePath = filePath + ".1";
                    bos = new BufferedOutputStream(new FileOutputStream(newFilePath));
                    //将之前的数据向前挪动1位
                    int s;
                    while ((s = bis.read()) != -1) {
                        // Inverse of secret: 66 becomes 65, and a stored 0 gives -1, whose low 8
                        // bits write 255, restoring the wrapped byte.
                        bos.write(s - 1);
                    }
                    bos.flush();
                    emitter.onNext(newFilePath);
                } catch (Exception e) {
                    // Failures emit an empty string instead of an error, so the listener is called
                    // exactly once either way and must check for empty.
                    emitter.onNext("");
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (Exception e) {
                    }
                }
                emitter.onComplete();
            }
        });
        // subscribeOn moves the file work to an io thread, and observeOn delivers the path on the
        // main thread, so the listener can touch views.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (onDecryptFinishListener != null) {
                            onDecryptFinishListener.onDecryptFinish(s);
                        }
                    }
                });
    }

    /**
     * Same decoding as decrypt(String) but reports to the listener passed in, leaving the shared
     * field unused and untouched.
     */
    public void decrypt(final String filePath, OnDecryptFinishListener listener) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(filePath));
                    String newFilePath = filePath + ".1";
                    bos = new BufferedOutputStream(new FileOutputStream(newFilePath));
                    //将之前的数据向前挪动1位
                    int s;
                    while ((s = bis.read()) != -1) {
                        bos.write(s - 1);
                    }
                    bos.flush();
                    emitter.onNext(newFilePath);
                } catch (Exception e) {
                    emitter.onNext("");
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (Exception e) {
                    }
                }
                emitter.onComplete();
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (listener != null) {
                    listener.onDecryptFinish(s);
                }
            }
        });
    }

    /**
     * Decodes files written by secretVideo into a copy named with .temp appended, e.g. /x/clip_v
     * becomes /x/clip_v.temp. It reports an empty string on failure.
     */
    public void decryptVideo(final String filePath, OnDecryptFinishListener listener) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(filePath));
                    String newFilePath = filePath + ".temp";
                    bos = new BufferedOutputStream(new FileOutputStream(newFilePath));
                    //将之前的数据向前挪动1位
                    int s;
                    while ((s = bis.read()) != -1) {
                        bos.write(s - 1);
                    }
                    bos.flush();
                    emitter.onNext(newFilePath);
                } catch (Exception e) {
                    emitter.onNext("");
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (Exception e) {
                    }
                }
                emitter.onComplete();
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (listener != null) {
                    listener.onDecryptFinish(s);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. A null value silences decrypt(String), because delivery
     * checks for null.
     */
    public void setOnDecryptFinishListener(OnDecryptFinishListener onDecryptFinishListener) {
        this.onDecryptFinishListener = onDecryptFinishListener;
    }

    public interface OnDecryptFinishListener {

        /**
         * Receives the decoded file's path, or an empty string when reading or writing failed.
         */
        void onDecryptFinish(String decryptfilePath);
    }
}
