/*
 * Lists the audio files found on the device so the user can tick some and hand them back to the
 * screen that opened this one. onCreateNew shows a loading state and asks for audio-read
 * permission. Once it is granted, scanMusic reads the media list on an IO thread and passes it to
 * initRv on the main thread, which pre-ticks entries whose fileId arrived in the "list" extra.
 * Tapping a row toggles its isSelected flag in place. The add button collects the ticked rows,
 * posts them on the default EventBus as HnMusicDataEventModel and closes the screen. A refused
 * permission either ends the screen or offers the app's system settings page.
 */
package com.bellenor.pangdaxingqiu.ui.music

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseActivity
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.getValue
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.bean.HnMediaFileInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalriro.util.HnGetAllVideoBiz
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicChooseNewAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 本地音乐
 */
class HnMusicLocalListActivity: BaseActivity() {

    private val loadingLayout: HnLoadingLayout by viewId(R.id.loadingLayout)
    private val rv: RecyclerView by viewId(R.id.rv)
    private val tvAdd: TextView by viewId(R.id.tvAdd)

    private val mMusicInstance by lazy {
        HnGetAllVideoBiz.getInstance(this@HnMusicLocalListActivity)
    }

    /**
     * Ids of songs already chosen elsewhere. If the extra is missing or of another type, the list
     * is empty, so nothing is pre-ticked.
     */
    private val mIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) {
        (intent?.extras?.get("list") as? ArrayList<Int>)?: arrayListOf()
    }

    private val mAdapter by lazy {
        HnMusicChooseNewAdapter().apply {
            // The toggle changes the item inside the adapter's own list, so the add button later
            // reads the selection straight from mAdapter.data. The bounds check skips a stale
            // position.
            setOnItemClickListener { adapter, view, pos ->
                if(pos in 0 until data.size) {
                    val item = data[pos]
                    item.isSelected = !item.isSelected
                    notifyItemChanged(pos)
                }
            }
        }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setTitle("添加歌曲")
        setShowBack(true)
        setSwipeBackEnable(false)

        // The button has no click listener until initRv runs, so a tap before the scan finishes
        // does nothing.
        tvAdd.isEnabled = true
        loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
        loadingLayout.setEmptyText("沒有查找到本地音乐哦~")

        checkUserPermission()
    }

    private fun checkUserPermission() {
        if(isFinishing) {
            return
        }
        // Android 13 (TIRAMISU) and newer read audio through READ_MEDIA_AUDIO; older versions need
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            Manifest.permission.READ_MEDIA_AUDIO

        } else {

            Manifest.permission.READ_EXTERNAL_STORAGE

        }
        RxPermissions(this).requestEachCombined(permission).subscribe{
            // The result can arrive after the screen started closing, so it is ignored then.
            if (this.isFinishing) { return@subscribe }
            if(it.granted) {
                scanMusic()
            } else if (it.shouldShowRequestPermissionRationale) {
                "需要同意权限才能获取您的歌曲哦~".toast()
                finish()
            } else {
                // Refused with no rationale to show means the system dialog will not appear again,
                // so the user is pointed to the settings page instead.
                showGotoSettingDialog()
            }
        }
    }

    private fun showGotoSettingDialog() {
        if(isFinishing) {
            return
        }
        CommDialog.newInstance(this).setTitleHint("提示")
                .setContent("添加歌曲需要访问本地音频文件权限，请到\"设置-应用-权限\"中开启后再试")
                .setLeftText("取消").setRightText("去设置")
                .setClickTwoListener(object: CommDialog.TwoSelDialog {
                    override fun leftClick() {
                        finish()
                    }

                    override fun rightClick() {
                        try {
                            val intent  = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:$packageName")
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The screen closes whether or not the settings page opened, so permission
                        // is only checked again when this screen is opened anew.
                        finish()
                    }

                }).showDialog()
    }

    private fun scanMusic() {
        Observable.create<ArrayList<HnMediaFileInfo>> {
            // subscribeOn moves this media query off the main thread. It emits one list and
            // completes.
            it.onNext(mMusicInstance.allMusic)
            it.onComplete()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe {
            // A null or empty list shows the empty text set in onCreateNew.
            if(it != null && !it.isNullOrEmpty()) {
                initRv(it)
            } else {
                loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
            }
        }
    }

    private fun initRv(result: ArrayList<HnMediaFileInfo>) {
        rv.layoutManager = HnLinearLayoutManager(this)
        rv.adapter = mAdapter
        if(result.isNotEmpty()) {
            if(mIds.isNotEmpty()) {
                result.forEach {
                    // Example: with mIds [3, 7], files with fileId 3 or 7 are ticked and all
                    // others are cleared. When mIds is empty, items keep the flag they came with.
                    it.isSelected = mIds.contains(it.fileId)
                }
            }
            mAdapter.setList(result)
            loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
        } else {
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
        }

        tvAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curClickTime = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if (curClickTime - tvAdd.lastClickTime > 1000L || tvAdd is Checkable) {
                    // The timestamp is kept on the view. A click at 1000 ms followed by one at
                    // 1800 ms drops the second, since 800 is not above 1000.
                    tvAdd.lastClickTime = curClickTime
                    if(!mAdapter.data.isNullOrEmpty()) {
                        // Disabled so a second tap cannot post again before finish. It is
                        // re-enabled only when nothing was ticked.
                        tvAdd.isEnabled = false
                        val sels = ArrayList<HnMediaFileInfo>()
                        mAdapter.data.forEach {
                            if(it.isSelected) {
                                sels.add(it)
                            }
                        }
                        if(sels.isNullOrEmpty()) {
                            tvAdd.isEnabled = true
                            "请先勾选要上传的歌曲~".toast()
                            return
                        }
                        // Subscribers on the default EventBus receive the ticked items in list
                        // order.
                        EventBus.getDefault().post(HnMusicDataEventModel(sels))
                        finish()
                    }
                }
            }

        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_music_local_list
    }

    override fun getInitData() {
    }
}
