/*
 * Wraps song uploads and downloads for the music screens. Uploads go through HnUpLoadPhotoControl
 * and report on one callback whose first argument gives the state. Downloads build an OkDownload
 * task on an IO thread and post listener events to the UI thread. A finished download is renamed
 * after the song title through updateFileName. Each stop method acts on every task of its kind,
 * not on one song.
 */
package com.bellenor.pangdaxingqiu.ui.music

import android.text.TextUtils
import com.hn.library.control.HnUpLoadPhotoControl
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okgo.utils.HttpUtils
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.seldarel.model.HnMusicListUserModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

object HnMusicUploadManager {

    //上传单条歌曲信息
    fun uploadMusic(model: HnMusicUploadStatus, upload: (ui: Int, result: Int, url: String) -> Unit) {
        // The callback's first argument is 0 on success (result 100 plus the URL), 1 on progress
        // (result is the percent) or 2 on error (result 0). The url is empty except on success.
        HnUpLoadPhotoControl.getTenSign(model.model.filePath, 5, object : HnUpLoadPhotoControl.UpStutaListener{
            override fun uploadSuccess(url: String?, sign: Any?, sequence: Int) {
                // Throws if the control reports success with a null URL.
                upload(0, 100, url!!)
            }

            override fun uploadProgress(progress: Int) {
                upload(1, progress, "")
            }

            override fun uploadError(code: Int, message: String?) {
                upload(2, 0, "")
            }

        })
    }

    //停止所有的上传任务
    fun stopUpload() {
        // Stops every upload in the control, so one song cannot be cancelled alone.
        HnUpLoadPhotoControl.stop()
    }


    //下载单首歌曲
    fun downloadMusic(item: HnMusicListUserModel.DBean.ListBean, start: () -> Unit, error: (error: String) -> Unit,
                      finish: (filePath: String) -> Unit) {
        // A missing or non-http URL returns at once, without calling start, error or finish.
        if (TextUtils.isEmpty(item.music_source_url) || !item.music_source_url.startsWith("http")) {
            return
        }
        try {
            var disposable = Observable.just(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        // The task and its listener share music_source_id as their tag, and save()
                        // stores the task before start() runs it.
                        var task = OkDownload.request(item.music_source_id, OkGo.get(item.music_source_url))
                                .priority(1)
                                .save()
                        task.register(object : DownloadListener(item.music_source_id) {
                            override fun onStart(progress: Progress?) {
                                // Listener events may arrive off the main thread, so each caller
                                // callback is posted with runOnUiThread.
                                HttpUtils.runOnUiThread {
                                    start()
                                }
                            }

                            override fun onProgress(progress: Progress?) {
                            }

                            override fun onFinish(t: File?, progress: Progress?) {
                                t?.let {
                                    // The rename runs on the listener's thread. finish fires only
                                    // for a non-null path, so a failed rename gives no callback at
                                    // all.
                                    var filePath = updateFileName(it.absolutePath, item.music_source_title)

                                    HttpUtils.runOnUiThread {
                                        filePath?.let {
                                            finish(it)
                                        }
                                    }
                                }
                            }

                            override fun onRemove(progress: Progress?) {
                            }

                            override fun onError(progress: Progress?) {
                                HttpUtils.runOnUiThread {
                                    error("下载出错啦，请稍后再试~")
                                }
                            }

                        })
                                .start()
                    }
                    .subscribe {

                    }
        } catch (e: Exception) {
            // Only exceptions thrown while building the Rx chain land here. The download itself
            // runs later on the IO scheduler.
            error("下载出错啦~")
        }
    }

    //下载完成重命名
    internal fun updateFileName(filePath: String, newFileName: String): String? {
        val file = File(filePath)
        //检查原文件是否存在
        if (!file.exists()) {
            return null
        }
        //新文件名不能为空
        if (TextUtils.isEmpty(newFileName)) {
            return null
        }
        val newFilePath: String
        // The old extension is kept: /music/123.mp3 with the title Song becomes /music/Song.mp3,
        // while a directory gets the bare title.
        newFilePath = if (file.isDirectory) { //文件为目录
            val start = filePath.substring(0, filePath.lastIndexOf("/"))
            start + "/" + newFileName
        } else { //文件为文件
            val start = filePath.substring(0, filePath.lastIndexOf("/"))
            val dot = filePath.lastIndexOf(".")
            // A dot counts only after the last slash, so /a.b/file with the title Song gives
            // /a.b/Song.
            val end = if (dot > filePath.lastIndexOf("/")) filePath.substring(dot) else ""
            start + "/" + newFileName + end
        }
        val newFile = File(newFilePath)
        try {
            val parentDir = File(filePath.substring(0, filePath.lastIndexOf("/"))).canonicalFile
            // A title holding a slash or .. resolves outside the original folder, so such names
            // return null and nothing is renamed.
            if (newFile.canonicalFile.parentFile != parentDir) {
                return null
            }
            file.renameTo(newFile)
            return newFilePath
        } catch (e: Exception) {
        }
        // Reached when resolving a canonical path throws.
        return null
    }

    //移除所有的下载任务
    fun stopDownload() {
        // Removes every task held by the OkDownload instance, whichever code started it.
        OkDownload.getInstance().removeAll()
    }


}
