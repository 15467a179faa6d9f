/*
 * Lets the user upload a batch of local songs in list order, after the songs arrive as an event.
 * Once audio-read permission is granted, the upload button hashes each file, sends the
 * comma-joined MD5s to the server and stores one verdict per file in md5List. uploadMusic then
 * walks the list recursively: it uploads each item, reuses it from the library or marks it failed.
 * The next item starts only once the current one reaches a final state. When the index runs past
 * the data, all successful items are saved in one request and the activity closes.
 */
package com.bellenor.pangdaxingqiu.ui.music.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnMusicMd5CheckModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalriro.util.HnGetAllVideoBiz
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz
import com.bellenor.pangdaxingqiu.ui.music.HnMusicDataEventModel
import com.bellenor.pangdaxingqiu.ui.music.HnMusicStatus
import com.bellenor.pangdaxingqiu.ui.music.HnMusicUploadManager
import com.bellenor.pangdaxingqiu.ui.music.HnMusicUploadStatus
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicUploadAdapter
import com.bellenor.pangdaxingqiu.utils.ParamUtil
import java.io.File
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HnMusicUploadBothFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    /**
     * Set when a batch starts and cleared only when the MD5 check fails or returns no list; the
     * click handler refuses to start another batch while it is true.
     */
    var uploading = false

    /**
     * Its data list is the index space shared with md5List and md5ResultList: position i in all
     * three refers to the same song.
     */
    val mAdapter: HnMusicUploadAdapter by lazy {
        HnMusicUploadAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                if (position >= 0 && position < data.size) {
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_music_both_upload
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    private lateinit var tvUpload: TextView
    private lateinit var rv: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var mMusicInstance: HnGetAllVideoBiz

    /**
     * The isRegistered guard stops a recreated view from registering twice, and onDestroy
     * unregisters. The views are bound before the permission check because the grant path calls
     * initRv, which uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        tvUpload = view.findViewById(R.id.tvUpload)
        rv = view.findViewById(R.id.rv)
        tvEmpty = view.findViewById(R.id.tvEmpty)
        mMusicInstance = HnGetAllVideoBiz.getInstance(activity)
        checkUserPermission()
    }

    @SuppressLint("CheckResult")
    private fun checkUserPermission() {
        if (null == mActivity || mActivity.isFinishing) return
        val perms: Array<String>
        // Android 13 and later read audio through READ_MEDIA_AUDIO; older versions ask for the
        // storage read and write pair instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            perms = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // requestEachCombined emits one merged result for all requested permissions, so granted is
        // true only when every one of them was granted.
        RxPermissions(this).requestEachCombined(*perms).subscribe {
            if (null == mActivity || mActivity.isFinishing) return@subscribe
            if (it.granted) {
                initRv()
            } else {
                // A rationale that may still be shown means the user simply declined, so the
                // screen closes with a hint. Otherwise the refusal is permanent and only the
                // system settings page can grant it.
                if (it.shouldShowRequestPermissionRationale) {
                    "需要同意权限才能获取您的歌曲哦~".toast()
                    mActivity.finish()
                } else {
                    showGotoSettingDialog()
                }
            }
        }
    }

    /**
     * Both buttons end by finishing the activity, so the screen never stays open without
     * permission. If opening settings throws, the exception is printed and the activity still
     * closes.
     */
    private fun showGotoSettingDialog() {
        val activity = mActivity ?: return
        if (activity.isFinishing) return
        CommDialog.newInstance(activity)
            .setTitleHint("提示")
            .setContent("上传音乐需要访问本地音频文件权限，请到\"设置-应用-权限\"中开启后再试")
            .setLeftText("取消")
            .setRightText("去设置")
            .setClickTwoListener(object : CommDialog.TwoSelDialog {
                override fun leftClick() {
                    activity.finish()
                }

                override fun rightClick() {
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:" + activity.packageName)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.finish()
                }
            }).showDialog()
    }

    /**
     * Reached only after permission is granted, so until then the upload button has no listener
     * and the list has no adapter.
     */
    private fun initRv() {
        rv.layoutManager = HnLinearLayoutManager(mActivity)
        rv.adapter = mAdapter
        tvUpload.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 1秒内的重复点击不处理
            if (currentTimeMillis - tvUpload.lastClickTime <= 1000L && tvUpload !is Checkable) {
                return@setOnClickListener
            }
            tvUpload.lastClickTime = currentTimeMillis
            if (uploading) {
                "正在上传中~".toast()
                return@setOnClickListener
            }
            // Rejecting an empty list here also keeps uploadStart from trimming a comma off an
            // empty string, which it cannot handle.
            if (mAdapter.data.isEmpty()) {
                mActivity.done()
                "请先添加歌曲再上传哦~".toast()
                return@setOnClickListener
            }
            uploadStart()
        }
    }

    /**
     * Server verdicts, one per file. Empty or "0" means upload the file, "-1" means the check
     * failed, and any other value is used as the song's URL.
     */
    private val md5List by lazy { ArrayList<String>() }
    /**
     * Local MD5s in adapter order. Splitting the joined string leaves one extra empty entry at the
     * end, so this list is one longer than the data.
     */
    private val md5ResultList by lazy { ArrayList<String>() }
    /**
     * Built on first use with the fragment as its listener; the fragment's own requestSuccess and
     * requestFail below receive what that listener gets.
     */
    private val mMusicBiz by lazy { HnMusicBiz(mActivity).apply { setListener(this@HnMusicUploadBothFragment) } }

    /**
     * 计算所有歌曲文件的MD5，提交服务器检测后开始上传
     */
    internal fun uploadStart() {
        // showDoing here is balanced by done() in both callbacks of the MD5 check.
        if (mActivity != null && !mActivity.isFinishing) mActivity.showDoing("", null)
        uploading = true

        // Example: two files hashing to a and b give "a,b,". md5ResultList becomes [a, b, ""] and
        // the server receives "a,b".
        val sb = StringBuilder()
        for (data in mAdapter.data) {
            sb.append(ParamUtil.getFileMD5(File(data.model.filePath))).append(",")
        }
        val allMd5 = sb.toString()
        md5ResultList.clear()
        md5ResultList.addAll(allMd5.split(","))
        //去除最后一个逗号
        val lastMd5 = allMd5.substring(0, allMd5.length - 1)
        // This call passes its own listener, so the check result is handled in the object below
        // rather than in the fragment's methods.
        mMusicBiz.checkMusicMd5(0, lastMd5, object : BaseRequestStateListener {
            override fun requesting() {
            }

            override fun requestSuccess(type: String, response: String?, obj: Any?) {
                if (null == mActivity || mActivity.isFinishing) return
                if (obj == null) return
                mActivity.done()
                val md5CheckModel = obj as HnMusicMd5CheckModel
                // Without verdicts no file can be matched, so the batch ends and uploading is
                // cleared to allow another try.
                if (null == md5CheckModel.d || null == md5CheckModel.d.list || md5CheckModel.d.list.isEmpty()) {
                    uploading = false
                    return
                }
                md5List.clear()
                md5List.addAll(md5CheckModel.d.list)
                try {
                    // An exception thrown while starting the chain is printed and swallowed, and
                    // uploading stays set.
                    uploadMusic(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun requestFail(type: String, code: Int, msg: String?) {
                if (null == mActivity || mActivity.isFinishing) return
                mActivity.done()
                uploading = false
            }
        })

    }

    /**
     * Handles one position and then recurses to the next, so files are processed strictly in order
     * and one at a time. The end case fires as soon as position leaves any of the three lists, so
     * a shorter verdict list stops the chain early.
     */
    private fun uploadMusic(position: Int) {
        if (position < 0 || position >= mAdapter.data.size || position >= md5List.size || position >= md5ResultList.size) {
            if (mActivity != null && !mActivity.isFinishing) mActivity.showDoing("", null)

            // Only SUCCESS items are saved, but pos advances for every item so that it stays
            // aligned with md5List and md5ResultList.
            val list = ArrayList<HnMusicSaveParam>()
            var pos = 0
            for (data in mAdapter.data) {
                if (data.uploadStatus == HnMusicStatus.SUCCESS) {
                    // For "", "0" or "-1" the entry is saved with the uploaded URL and the local MD5.
                    // For any other value, md5List holds the URL, so the MD5 is sent empty.
                    if (TextUtils.isEmpty(md5List[pos]) || md5List[pos] == "0" || md5List[pos] == "-1") {
                        list.add(
                            HnMusicSaveParam(
                                music_name = data.model.fileName,
                                music_author = data.model.authorName,
                                music_size = data.model.fileSize.toString(),
                                music_url = data.url,
                                music_md5 = md5ResultList[pos]
                            )
                        )
                    } else {
                        list.add(
                            HnMusicSaveParam(
                                music_name = data.model.fileName,
                                music_author = data.model.authorName,
                                music_size = data.model.fileSize.toString(),
                                music_url = md5List[pos],
                                music_md5 = ""
                            )
                        )
                    }
                }
                pos++
            }
            // Sends the entries as one JSON array with the literal "public". Success and failure
            // both call done() and finish the activity, and a failure also shows the server
            // message when there is one.
            mMusicBiz.saveUploadMusicInfo("public", mGson.toJson(list), object : BaseRequestStateListener {
                override fun requesting() {
                }

                override fun requestSuccess(type: String, response: String?, obj: Any?) {
                    if (mActivity != null && !mActivity.isFinishing) {
                        mActivity.done()
                        "上传成功，请等待审核~".toast()
                        mActivity.finish()
                    }
                }

                override fun requestFail(type: String, code: Int, msg: String?) {
                    if (mActivity != null && !mActivity.isFinishing) {
                        mActivity.done()
                        msg?.toast()
                        mActivity.finish()
                    }
                }

            })
            return
        }
        // Progress resets to 0 and the row redraws before any branch runs, so the row never shows
        // progress left over from an earlier run.
        mAdapter.data[position].uploadProcess = 0
        mAdapter.data[position].uploadStatus = HnMusicStatus.UPLOADING
        mAdapter.notifyItemChanged(position)

        if (TextUtils.isEmpty(md5List[position]) || md5List[position] == "0") {//曲库中没有，上传;根据队列方式
            // Adapter updates go through runOnUiThread, and the size check skips the update when
            // the position no longer exists in the list.
            HnMusicUploadManager.uploadMusic(mAdapter.data[position]) { status, process, url ->
                if (null != mActivity && !mActivity.isFinishing && position < mAdapter.data.size) {
                    mActivity.runOnUiThread(Runnable {
                        // The final states 0 and 2 move on to the next item.
                        when (status) {
                            1 -> {//上传中
                                mAdapter.data[position].uploadStatus = HnMusicStatus.UPLOADING
                                mAdapter.data[position].uploadProcess = process
                            }

                            0 -> {//上传成功，传url为文件网络url
                                mAdapter.data[position].uploadStatus = HnMusicStatus.SUCCESS
                                mAdapter.data[position].url = url
                            }

                            2 -> {//上传失败
                                mAdapter.data[position].uploadStatus = HnMusicStatus.ERROR
                            }
                        }
                        mAdapter.notifyItemChanged(position)
                        if (status != 1) uploadMusic(position + 1)
                    })
                }
            }
        } else if (md5List[position] != "-1") {//曲库中有，使用曲库的
            mAdapter.data[position].uploadStatus = HnMusicStatus.SUCCESS
            mAdapter.notifyItemChanged(position)
            // Library hits and failed checks recurse at once without waiting, so a run of them is
            // handled within one call stack.
            uploadMusic(position + 1)
        } else {//md5检测服务器出错，直接报错
            mAdapter.data[position].uploadStatus = HnMusicStatus.ERROR
            mAdapter.notifyItemChanged(position)
            uploadMusic(position + 1)
        }
    }

    /**
     * Replaces the list only when the event carries files; a null or empty event keeps the current
     * rows and still refreshes the empty hint. Each new row starts as NORMAL with progress 0 and
     * an empty URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doOnSubscribe(result: HnMusicDataEventModel?) {
        if (null != result) {
            if (null != result.list && result.list.isNotEmpty()) {
                val list = ArrayList<HnMusicUploadStatus>()
                for (file in result.list) {
                    list.add(HnMusicUploadStatus(file, HnMusicStatus.NORMAL, 0, ""))
                }
                mAdapter.setList(list)
            }
        }
        showEmptyView()
    }

    private fun showEmptyView() {
        tvEmpty.visible(mAdapter.data.isEmpty())
    }

    /**
     * Matches the registration in onViewCreated; it runs when the fragment is destroyed, which
     * comes after its view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun fetchData() {

    }

    override fun requesting() {

    }

    /**
     * Receives results reported to the listener set on mMusicBiz; for the MD5 check type it only
     * calls done().
     */
    override fun requestSuccess(type: String, response: String?, obj: Any?) {
        if (null == mActivity || mActivity.isFinishing) return
        if (mMusicBiz.MusicMd5Check == type) {
            mActivity.done()
        }
    }

    /**
     * A failed MD5 check only calls done(); a failure of any other type shows its message when one
     * is given.
     */
    override fun requestFail(type: String, code: Int, msg: String?) {
        if (null == mActivity || mActivity.isFinishing) return
        if (mMusicBiz.MusicMd5Check == type) {
            mActivity.done()
        } else {
            msg?.toast()
        }
    }

    /**
     * Gson turns a list of these into the save request, using the property names as the JSON keys.
     * music_md5 is empty for library matches.
     */
    data class HnMusicSaveParam(
        val music_name: String,
        val music_author: String,
        val music_size: String,
        val music_url: String,
        val music_md5: String,
    )

    /**
     * Created once, on the first save; LazyThreadSafetyMode.NONE skips synchronization on that
     * first access.
     */
    private val mGson: Gson by lazy(LazyThreadSafetyMode.NONE) { Gson() }

}
