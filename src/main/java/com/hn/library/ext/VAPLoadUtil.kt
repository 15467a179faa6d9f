/*
 * Provides gift video helpers: copying asset files to storage, finding a cached gift video, and
 * downloading one. getVideoCache builds file names from the URL and deletes a plain copy if one is
 * present. If an "_v" file exists, it decrypts that file through TxGiftSVGACacheControl; otherwise
 * it calls downloadVideoFile. That function downloads with OkDownload into getVideoFolder,
 * encrypts the finished mp4 on an io thread, and then reports the downloaded file on the main
 * thread.
 */
package com.hn.library.ext

import android.content.Context
import android.text.TextUtils
import com.hn.library.svga.TxGiftSVGACacheControl
import com.hn.library.utils.HnLogUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.utils.IOUtils
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.seldarel.bean.HnGiftDownBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Log tag shared by getVideoCache and downloadVideoFile.
 */
const val TAG = "VAPLoadUtil"

/**
 * 将assets里的文件复制到指定的文件夹中
 * @param context Context上下文
 * @param dir String 目标文件所在目录
 * @param files Array<String> 需要复制的文件名
 * @param loadSuccess Function1<File, Unit> 复制完成后的回调，参数为存储的文件
 */
fun copyAssetsToStorage(
    context: Context,
    dir: String,
    files: Array<String>,
    loadSuccess: (File) -> Unit
) {
    // The copy runs on a new plain thread, so loadSuccess is invoked on that thread, not on the
    // main thread.
    Thread(Runnable {
        val buffer = ByteArray(1024 * 4)
        // Reassigned for each name in the loop, so only the last file of the array reaches
        // loadSuccess.
        var file: File?=null
        for (filename in files) {
            var input: InputStream? = null
            var out: FileOutputStream? = null

            try {
                HnLogUtils.e("lixd","copy")
                // An existing file is reused as is, with no check of its size or content.
                if (File("$dir/$filename").exists()) { // 如果文件存在,则直接使用已有的文件
                    file = File("$dir/$filename")
                    HnLogUtils.e("lixd",File("$dir/$filename").absolutePath+",exists")
                } else {      // 如果文件不存在，则从本地读取asset资源文件
                    file = File("$dir/$filename")
                    input = context.assets.open(filename)
                    out = FileOutputStream("$dir/$filename")
                    // read returns -1 at end of stream, and the loop also stops on 0.
                    var len: Int=input.read(buffer)
                    while (len > 0) {
                        out.write(buffer,0,len)
                        len=input.read(buffer)
                    }
                    out.close()
                    input.close()
                    HnLogUtils.e("lixd",File("$dir/$filename").absolutePath)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                HnLogUtils.e("lixd","error")
                // An IOException ends the whole thread: later files are not copied and loadSuccess
                // is not called.
                return@Runnable
            }
        }
       // With an empty files array, file stays null and no callback happens.
       file?.let { loadSuccess(it) }
    }).start()

}

/**
 * 根据礼物链接解密视频
 * @param giftSourceUrl String
 * @param complete Function1<VideoInfo, Unit>
 * @param error Function0<Unit>
 */
fun getVideoCache(
    giftSourceUrl: String,
    complete: ((VideoInfo) -> Unit),
    error: (() -> Unit)
) {
    //创建视频文件夹
    val videoFolder = getVideoFolder()
    // The folder is created before any lookup so that the download and the File objects below
    // share one existing directory.
    IOUtils.createFolder(videoFolder)
    //服务器地址获取原始文件名和解密后的文件名
    val fileName = giftSourceUrl.substring(
        giftSourceUrl.lastIndexOf(File.separator),
        giftSourceUrl.length
    )
    // For "…/gifts/b.mp4", fileName is "/b.mp4" because lastIndexOf keeps the separator, and
    // enFileName becomes "/b_v". A name without a dot makes lastIndexOf return -1, and substring
    // then throws.
    var enFileName = fileName.substring(0, fileName.lastIndexOf("."))
    enFileName += "_v"
    //文件地址
    var file = File(videoFolder, fileName)
    var enFile = File(videoFolder, enFileName)
    // A plain mp4 left in the folder does not count as cache and is removed. Only the "_v" file is
    // used.
    if (file.exists()) {
        //原始文件存在，不合法
        HnLogUtils.i(TAG, "礼物id:" + giftSourceUrl + "原始礼物地址：" + file.absoluteFile)
        try {

            file.delete()
            HnLogUtils.i(TAG, "礼物id:" + giftSourceUrl + "删除原始礼物" + file.absoluteFile)
        } catch (_: Exception) {

        }
    }
    if (enFile.exists()) {
        //解密文件存在，开始加载
        HnLogUtils.i(TAG, "礼物id:" + giftSourceUrl + "解密礼物开始：" + enFile.absoluteFile)
        // The callback yields a path string. A null or empty value means decryption failed;
        // otherwise that path is wrapped in VideoInfo with an empty second argument.
        TxGiftSVGACacheControl.getInstance().decryptVideo(enFile.absolutePath) {
            if (it.isNullOrEmpty()) {
                HnLogUtils.i(TAG, "礼物id:" + giftSourceUrl + "解密礼物失败：")
                //解密文件存在，但是解密失败
                error.invoke()
            } else {
                //解密文件存在，解密后加载
                HnLogUtils.i(TAG, "礼物id:" + giftSourceUrl + "解密礼物成功：" + it)
                complete.invoke(VideoInfo(File(it), ""))
            }
        }
    } else {
        HnLogUtils.i(TAG, "礼物id:" + giftSourceUrl + "没有缓存")
        // The URL serves as both gift id and source, so repeated calls for one URL use the same
        // OkDownload tag.
        downloadVideoFile(
            HnGiftDownBean(giftSourceUrl, giftSourceUrl),
            complete,
            error
        )
    }
}

/**
 * 下载mp4视频文件
 * @param bean HnGiftDownBean
 * @param complete Function1<VideoInfo, Unit>
 * @param error Function0<Unit>
 */
fun downloadVideoFile(
    bean: HnGiftDownBean?,
    complete: (VideoInfo) -> Unit,
    error: () -> Unit
) {
    //下载参数不合法
    if (bean == null || TextUtils.isEmpty(bean.giftSourceUrl)) {
        // A null bean or empty URL reports the error at once, and no request is made.
        error.invoke()
        return
    }
    try {
        val request: GetRequest<File> = OkGo.get(bean.giftSourceUrl)
        // The task is keyed by giftId and saved before the listener is registered and the download
        // started.
        OkDownload.request<File>(bean.giftId, request)
            .folder(getVideoFolder())
            .priority(1)
            .extra1(bean)
            .save()
            .register(object : DownloadListener(bean.giftId) {
                override fun onStart(progress: Progress) {

                }

                override fun onProgress(progress: Progress) {

                }

                // Logs the message of progress.exception, then reports failure.
                override fun onError(progress: Progress) {
                    HnLogUtils.i(
                        TAG,
                        "礼物id:" + bean.giftId + " 下载失败:" + progress.exception.message
                    )
                    error.invoke()
                }

                override fun onFinish(file: File, progress: Progress) {
                    try {
                        // Files not ending in ".mp4" or ".MP4" finish silently: neither complete
                        // nor error is invoked.
                        if (!file.absolutePath.endsWith(".mp4") &&
                            !file.absolutePath.endsWith(".MP4")
                        ) {
                            return
                        }
                        HnLogUtils.i(
                            TAG,
                            "礼物id:" + bean.giftId + ",mp4文件加载完成：" + file.absolutePath
                        )
                        // Encryption runs on the io scheduler and the callbacks on the main
                        // thread. An empty result from secretVideo is only logged, and complete
                        // still runs.
                        Observable.just(file)
                            .map {
                                //mp4文件加载完成的时候加密，下次的时候就直接使用加密后的文件
                                val encryptVideo =
                                    TxGiftSVGACacheControl.getInstance()
                                        .secretVideo(file.absolutePath)
                                if (!TextUtils.isEmpty(encryptVideo)) {
                                    HnLogUtils.i(
                                        TAG,
                                        "礼物id:" + bean.giftId + ",mp4文件加密完成：" + encryptVideo
                                    )
                                } else {
                                    HnLogUtils.i(
                                        TAG,
                                        "礼物id:" + bean.giftId + ",mp4文件加密失败：" + encryptVideo
                                    )
                                }
                                // The map passes on the downloaded plain file, not the encrypted
                                // path, so complete plays the unencrypted mp4. On the next
                                // getVideoCache call that file is deleted and the "_v" file is
                                // looked up.
                                return@map file
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    complete.invoke(VideoInfo(file, ""))
                                },
                                {
                                    it.printStackTrace()
                                    error.invoke()
                                }
                            )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        error.invoke()
                    }
                }

                override fun onRemove(progress: Progress) {

                }
            }).start()
    } catch (e: Exception) {

        // Exceptions while building or starting the request are reported through error.
        HnLogUtils.i(TAG, "下载出现异常：${e.message}")
        error.invoke()
    }
}

/**
 * 获取视频存储文件夹
 */
fun getVideoFolder(): String {
    // The "video" subfolder of OkDownload's folder serves as both the download target and the
    // cache lookup location, so the names built in getVideoCache match the downloaded files.
    return OkDownload.getInstance().folder + File.separator + "video"
}
