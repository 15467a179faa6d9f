/*
 * Lets the user upload local audio files as private music: files arrive through an EventBus event,
 * their MD5s are checked with the server, files the server lacks are uploaded one at a time, and
 * the finished batch is saved before the host activity closes. onViewCreated registers for events
 * and asks for audio read permission. Only a granted permission wires up the list and the upload
 * button. A click runs uploadStart, which hashes every file and sends the MD5s. The server's reply
 * goes into md5List, and uploadMusic then walks the positions recursively, each finished file
 * starting the next, until an out-of-range position triggers the save. The adapter data, md5List
 * and md5ResultList are all read by the same position index, and the uploading flag blocks a
 * second run while it is set.
 */
package com.bellenor.pangdaxingqiu.ui.music.fragment

import android.Manifest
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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HnMusicUploadMySecretFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    //---------------------------------数据------------------------------------------
    val mAdapter by lazy {
        HnMusicUploadAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (position >= 0 && position < data.size) {
                }
            }
        }
    }

    /**
     * Built on first use with this fragment passed to setListener; the fragment's own
     * requestSuccess and requestFail below compare the reported type against MusicMd5Check.
     */
    private val mMusicBiz by lazy {
        HnMusicBiz(mActivity).apply {
            setListener(this@HnMusicUploadMySecretFragment)
        }
    }
    //上传的md5 列表
    private val md5List = arrayListOf<String>()

    /**
     * The local MD5s split from the joined string; because that string ends with a comma, e.g.
     * "a,b," becomes ["a","b",""], this list holds one more entry than there are files.
     */
    private val md5ResultList = arrayListOf<String>()

    /**
     * Set by uploadStart and cleared only when the MD5 check fails or returns an empty list; while
     * it is true the upload button only shows a toast.
     */
    var uploading = false

    /**
     * Created without synchronization on first use, which happens only in the save step.
     */
    private val mGson by lazy(mode = LazyThreadSafetyMode.NONE) {
        Gson()
    }

    private lateinit var mMusicInstance: HnGetAllVideoBiz

    //------------------------------------view---------------------------------------
    private lateinit var tvUpload: TextView
    private lateinit var rv: RecyclerView
    private lateinit var tvEmpty: TextView

    override fun getContentViewId(): Int {
        return R.layout.fragment_music_both_upload
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, so the check keeps a second
        // onViewCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        tvUpload = view.findViewById(R.id.tvUpload)
        rv = view.findViewById(R.id.rv)
        tvEmpty = view.findViewById(R.id.tvEmpty)

        mMusicInstance = HnGetAllVideoBiz.getInstance(activity)
        //去检查是否有权限
        checkUserPermission()
    }

    override fun fetchData() {

    }

    private fun checkUserPermission() {
        if (mActivity == null) return
        if (mActivity.isFinishing) return
        // From Android 13 reading audio needs READ_MEDIA_AUDIO; older versions use the storage
        // permissions.
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            else
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        // requestEachCombined emits one combined result: granted only if every permission is
        // granted, and shouldShowRequestPermissionRationale if any was denied without "don't ask
        // again".
        RxPermissions(this).requestEachCombined(
            *permissions
        ).subscribe {
            // The result can arrive after the activity has started finishing, so nothing is
            // touched then.
            if (mActivity == null) return@subscribe
            if (mActivity.isFinishing) return@subscribe
            if (it.granted) {
                //获取歌曲列表
                initRv()
            } else if (it.shouldShowRequestPermissionRationale) {
                "需要同意权限才能获取您的歌曲哦~".toast()
                // A plain denial closes the host activity after the toast.
                mActivity.finish()
            } else {
                // The remaining case is a permanent denial, where the system dialog will not show
                // again, so the user is sent to the settings page instead.
                showGotoSettingDialog()
            }
        }
    }

    /**
     * 提示去设置页开启权限
     */
    private fun showGotoSettingDialog() {
        if (mActivity == null) return
        if (mActivity.isFinishing) return
        CommDialog.newInstance(mActivity).setTitleHint("提示")
            .setContent("上传音乐需要访问本地音频文件权限，请到\"设置-应用-权限\"中开启后再试")
            .setLeftText("取消")
            .setRightText("去设置")
            .setClickTwoListener(object : CommDialog.TwoSelDialog {
                override fun leftClick() {
                    mActivity.finish()
                }

                // A failure to open the app details screen is only logged; the activity is
                // finished in both cases.
                override fun rightClick() {
                    try {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri: Uri =
                            Uri.parse("package:" + mActivity.packageName)
                        intent.data = uri
                        mActivity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mActivity.finish()
                }
            }).showDialog()
    }

    /**
     * Runs only after the permission is granted, so until then the upload button has no listener.
     */
    private fun initRv() {
        rv.layoutManager =
            HnLinearLayoutManager(mActivity)
        rv.adapter = mAdapter
        tvUpload.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks on the same view within 1000 ms of the last accepted one are dropped, except
            // for Checkable views.
            if (currentTimeMillis - it.lastClickTime > 1000 || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                if (uploading) {
                    "正在上传中~".toast()
                    return@setOnClickListener
                }
                //判断是否有数据
                if (mAdapter.data.isEmpty()) {
                    mActivity.done()
                    "请先添加歌曲再上传哦~".toast()
                    return@setOnClickListener
                }
                //开始上传
                uploadStart()
            }
        }
    }

    /**
     * 开始上传
     */
    fun uploadStart() {
        //开始收集数据md5
        uploading = true
        // Joins each file's MD5 followed by a comma, in adapter order, e.g. "a,b," for two files.
        val sbParams = StringBuilder()
        for (item in mAdapter.data) {
            sbParams.append(ParamUtil.getFileMD5(File(item.model.filePath)))
            sbParams.append(",")
        }
        val params = sbParams.toString()
        //添加 md5 list
        md5ResultList.clear()
        md5ResultList.addAll(params.split(","))
        // Drops the trailing comma, "a,b,"→"a,b"; this needs a non-empty list, since "" would give
        // substring(0, -1), which the click handler's empty check prevents.
        val sendParams = params.substring(0, params.length - 1)
        //到服务器校验md5有无重复  校验完成获取md5 列表
        mMusicBiz.checkMusicMd5(0, sendParams, object : BaseRequestStateListener {
            override fun requesting() {

            }

            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                if (mActivity == null) return
                if (mActivity.isFinishing) return
                if (obj == null) {
                    return
                }
                val md5Check = obj as HnMusicMd5CheckModel
                //开始上传
                if (md5Check.d == null || md5Check.d.list == null || md5Check.d.list.isEmpty()) {
                    uploading = false
                    return
                }
                //赋值md5校验列表
                md5List.clear()
                md5List.addAll(md5Check.d.list)
                //上传开始
                try {
                    // Starts the chain at position 0; only exceptions thrown before an upload
                    // callback is handed off are caught here.
                    uploadMusic(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun requestFail(type: String?, code: Int, msg: String?) {
                if (mActivity == null) return
                if (mActivity.isFinishing) return
                uploading = false
            }
        })
    }

    /**
     * 递归上传音乐
     */
    private fun uploadMusic(pos: Int) {
        // Once pos passes the end of any of the three lists, every reachable position has been
        // handled, e.g. 3 files with 3 answers reach pos 3, and the branch turns into the save
        // step.
        val item = if (pos < 0 || pos >= mAdapter.data.size || pos >= md5List.size || pos >= md5ResultList.size) {
            /*显示加载框 拼接数据进行保存*/
            if (mActivity != null && !mActivity.isFinishing) {
                // The loading dialog shown here is closed by done() in both save callbacks.
                mActivity.showDoing("", null)
            }
            //准备保存参数
            val saveList = ArrayList<HnMusicSaveParam>()
            // Only rows that ended as SUCCESS are saved; rows marked ERROR are left out of the
            // saved list.
            mAdapter.data.forEachIndexed { index, data ->
                if (data.uploadStatus == HnMusicStatus.SUCCESS) {
                    // Empty, "0" or "-1" means the file was uploaded here, so the returned url and
                    // the local MD5 are saved. Any other value is taken as the server's existing
                    // copy and is sent in the url slot with an empty MD5.
                    if (TextUtils.isEmpty(md5List[index]) || md5List[index] == "0" || md5List[index] == "-1") {
                        //md5唯一  服务器未有 证明上传成功
                        saveList.add(
                            HnMusicSaveParam(
                                data.model.fileName,
                                data.model.authorName,
                                data.model.fileSize.toString(),
                                data.url,
                                md5ResultList[index]
                            )
                        )
                    } else {
                        //服务器存在相同md5
                        saveList.add(
                            HnMusicSaveParam(
                                data.model.fileName,
                                data.model.authorName,
                                data.model.fileSize.toString(),
                                md5List[index],
                                ""
                            )
                        )
                    }
                }
            }
            // Sends the list as JSON with the HnMusicSaveParam property names as keys, under the
            // "private" scope; success and failure both close the activity.
            mMusicBiz.saveUploadMusicInfo(
                "private",
                mGson.toJson(saveList),
                object : BaseRequestStateListener {
                    override fun requesting() {

                    }

                    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                        if (mActivity == null) return
                        if (mActivity.isFinishing) return
                        mActivity.done()
                        "上传成功，请等待审核~".toast()
                        mActivity.finish()
                    }

                    override fun requestFail(type: String?, code: Int, msg: String?) {
                        if (mActivity == null) return
                        if (mActivity.isFinishing) return
                        mActivity.done()
                        if (msg != null) {
                            msg.toast()
                        }
                        mActivity.finish()
                    }
                })
            // Stops here so the upload code below never runs with an out-of-range position.
            return
        } else {
            //有数据 准备上传
            val item = mAdapter.data[pos]
            //先将状态改变为正在上传
            item.uploadProcess = 0
            // The row is set to UPLOADING with progress 0 before any upload or skip decision, so
            // it redraws straight away.
            item.uploadStatus = HnMusicStatus.UPLOADING
            mAdapter.notifyItemChanged(pos)
            item
        }

        // Captured by the progress callback and moved forward once, when that file's upload
        // finishes, before the next position is started.
        var currentPos = pos
        // An empty or "0" answer means the server lacks the file, so it is uploaded; "-1" marks
        // the row as failed; any other value means the server already has it, so the row counts as
        // done without uploading.
        if (TextUtils.isEmpty(md5List[pos]) || md5List[pos] == "0") {
            //未上传到服务器  上传该音乐
            HnMusicUploadManager.uploadMusic(item) { status, process, url ->
                if (mActivity == null) return@uploadMusic
                if (mActivity.isFinishing) return@uploadMusic
                // Guards against the list having shrunk while the upload ran.
                if (currentPos >= mAdapter.data.size) return@uploadMusic
                //上传状态  0-成功  1-上传中  2-失败
                mActivity.runOnUiThread {
                    when (status) {
                        0 -> {
                            mAdapter.data[currentPos].uploadStatus = HnMusicStatus.SUCCESS
                            mAdapter.data[currentPos].url = url
                        }
                        1 -> {
                            mAdapter.data[currentPos].uploadStatus = HnMusicStatus.UPLOADING
                            mAdapter.data[currentPos].uploadProcess = process
                        }
                        2 -> {
                            mAdapter.data[currentPos].uploadStatus = HnMusicStatus.ERROR
                        }
                    }
                    mAdapter.notifyItemChanged(currentPos)
                    // Status 1 only reports progress; any other status ends this file and starts
                    // the next position.
                    if (status == 1) {
                        //上传状态没结束
                        return@runOnUiThread
                    } else {
                        //上传完成,继续下一个
                        currentPos++
                        uploadMusic(currentPos)
                    }
                }
            }
        } else if ("-1" == md5List[pos]) {
            item.uploadStatus = HnMusicStatus.ERROR
            mAdapter.notifyItemChanged(pos)
            // Skipped rows recurse at once on the same stack, so a run of skipped files nests
            // calls until one starts a real upload or the save step.
            uploadMusic(pos + 1)
        } else {
            item.uploadStatus = HnMusicStatus.SUCCESS
            mAdapter.notifyItemChanged(pos)
            uploadMusic(pos + 1)
        }
    }

    //回来数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doOnSubscribe(result: HnMusicDataEventModel?) {
        // A null or empty event leaves the current list unchanged; the empty view is refreshed in
        // every case.
        if (result != null) {
            val list = result.list
            if (list != null && list.isNotEmpty()) {
                val need = arrayListOf<HnMusicUploadStatus>()
                for (item in list) {
                    need.add(
                        HnMusicUploadStatus(item, HnMusicStatus.NORMAL, 0, "")
                    )
                }
                mAdapter.setList(need)
            }
        }

        //显示空图
        showEmptyView()
    }

    /**
     * 显示空图
     */
    private fun showEmptyView() {
        tvEmpty.visible(mAdapter.data.isEmpty())
    }

    override fun requesting() {

    }

    /**
     * 请求成功
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null) return
        if (mActivity.isFinishing) return
        // For the MD5 check only the loading dialog is closed; other request types show the
        // failure message in requestFail.
        if (mMusicBiz.MusicMd5Check == type) {
            /*隐藏加载框*/
            mActivity.done()
        }
    }

    /**
     * 请求失败
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null) return
        if (mActivity.isFinishing) return
        if (mMusicBiz.MusicMd5Check == type) {
            /*隐藏加载框*/
            mActivity.done()
            return
        }
        if (msg != null) {
            msg.toast()
        }
    }

    /**
     * 上传回传参数
     */
    data class HnMusicSaveParam(
        val music_name: String,
        val music_author: String,
        val music_size: String,
        val music_url: String,
        val music_md5: String
    )

    override fun onDestroy() {
        super.onDestroy()
        //取消订阅
        EventBus.getDefault().unregister(this)
    }
}
