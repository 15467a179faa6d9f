/*
 * Hosts one music upload fragment, picked from the type extra that actionStart puts on the intent.
 * The title bar's subtitle button opens the local music list and passes the file ids the fragment
 * already holds, but it refuses while the fragment's uploading flag is set. While uploading is
 * set, the back key and back press show a confirm dialog instead of leaving. Confirming that
 * dialog stops HnMusicUploadManager and finishes the page. mFragment is assigned in onCreateNew,
 * and every later handler reads it.
 */
package com.bellenor.pangdaxingqiu.ui.music

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Checkable
import androidx.fragment.app.Fragment
import com.hn.library.base.BaseActivity
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.makeParams
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicUploadBothFragment
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicUploadMySecretFragment

/**
 * 音乐容器页面
 */
class HnMusicContainerActivity : BaseActivity()
{
    override fun getContentViewId(): Int
    {
        return R.layout.activity_hn_container
    }

    companion object
    {
        //标题
        private const val PARAM_TITLE = "PARAM_TITLE"

        //类型
        private const val PARAM_TYPE = "PARAM_TYPE"


        //上传音乐
        const val TYPE_MUSIC_UPLOAD = "TYPE_MUSIC_UPLOAD"

        //我的音乐
        const val TYPE_MUSIC_MY = "TYPE_MUSIC_MY"

        // Callers are expected to pass TYPE_MUSIC_UPLOAD or TYPE_MUSIC_MY as type. Any other value
        // makes onCreateNew finish the page right away.
        fun actionStart(activity: Activity, title: String, type: String)
        {
            val intentInstance = Intent(activity, HnMusicContainerActivity::class.java).apply {
                this.makeParams(PARAM_TITLE to title)
                this.makeParams(PARAM_TYPE to type)
            }
            activity.startActivity(intentInstance)
        }
    }

    //标题
    private val mTitleHint: String by lazy(LazyThreadSafetyMode.NONE) {
        // Gives "" when the intent, its extras or the key is missing, or when the extra is not a
        // String. LazyThreadSafetyMode.NONE skips locking, so this must only be read from one
        // thread, here the main thread during onCreateNew.
        intent?.extras?.get(PARAM_TITLE) as? String ?: ""
    }

    //类型
    private val mType: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get(PARAM_TYPE) as? String ?: ""
    }

    override fun onCreateNew(savedInstanceState: Bundle?)
    {
        setMainColorTitleBar()
        setShowBack(true)
        setShowSubTitle(true)
        setSwipeBackEnable(false)
        mSubtitle?.run {
            this.text = "添加音乐"
            this.setOnClickListener {
                //1秒内防重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks within 1000 ms of the last one saved on the subtitle view are ignored,
                // unless the subtitle view is Checkable.
                if (currentTimeMillis - this.getLastClickTime() > 1000L || this is Checkable)
                {
                    this.setLastClickTime(currentTimeMillis)
                    // Collects the fileId of every item already in the fragment's adapter and
                    // sends them as "list" to HnMusicLocalListActivity. For example, if the
                    // adapter holds items with fileIds 3 and 7, the list is [3, 7]. If the adapter
                    // is empty, an empty list is sent.
                    val list = arrayListOf<Int>()
                    if (mFragment is HnMusicUploadBothFragment)
                    {
                        //上传
                        val fragmentUpload = mFragment as HnMusicUploadBothFragment
                        if (fragmentUpload.uploading)
                        {
                            toast("您当前正在上传中~")
                            return@setOnClickListener
                        }
                        fragmentUpload.mAdapter.data.mapTo(list) { it.model.fileId }
                        val intentList = Intent(this@HnMusicContainerActivity, HnMusicLocalListActivity::class.java)
                        intentList.makeParams("list" to list)
                        this@HnMusicContainerActivity.startActivity(intentList)
                    } else if (mFragment is HnMusicUploadMySecretFragment)
                    {
                        //我的
                        val fragmentMy = mFragment as HnMusicUploadMySecretFragment
                        if (fragmentMy.uploading)
                        {
                            toast("您当前正在上传中~")
                            return@setOnClickListener
                        }
                        fragmentMy.mAdapter.data.mapTo(list) { it.model.fileId }
                        val intentList = Intent(this@HnMusicContainerActivity, HnMusicLocalListActivity::class.java)
                        intentList.makeParams("list" to list)
                        this@HnMusicContainerActivity.startActivity(intentList)
                    }
                }
            }
        }
        setTitle(mTitleHint)

        // mFragment is lateinit, so it must be set here before the click, key or back handlers
        // run. Any type other than the two constants falls to the else branch.
        mFragment = when
        {
            mType == TYPE_MUSIC_UPLOAD ->
                //上传音乐
                HnMusicUploadBothFragment()
            mType == TYPE_MUSIC_MY ->
                //我的音乐
                HnMusicUploadMySecretFragment()
            else ->
            {
                // finish() only schedules the page to close. HnEmptyFragment is still returned so
                // that mFragment is assigned and the transaction below has a fragment to place.
                finish()
                HnEmptyFragment()
            }
        }
        // commitAllowingStateLoss commits even if the activity's state has already been saved, at
        // the cost that the change may not be restored.
        supportFragmentManager.beginTransaction().replace(R.id.mContainer, mFragment).commitAllowingStateLoss()
    }

    //显示的Fragment
    lateinit var mFragment: Fragment

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    {
        return when
        {
            // For the back key during an upload, super is not called, false is returned and the
            // exit prompt is shown here. Otherwise super handles the key.
            event?.keyCode == KeyEvent.KEYCODE_BACK ->
            {
                // This when has no else branch. Any other fragment, such as HnEmptyFragment, and
                // any fragment that is not uploading all reach super.onKeyDown below.
                when
                {
                    mFragment is HnMusicUploadBothFragment ->
                    {
                        val fragmentBoth = mFragment as HnMusicUploadBothFragment
                        if (fragmentBoth.uploading)
                        {
                            //提示是否退出
                            showCommDialog()
                            return false
                        }
                    }
                    mFragment is HnMusicUploadMySecretFragment ->
                    {
                        val fragmentMy = mFragment as HnMusicUploadMySecretFragment
                        if (fragmentMy.uploading)
                        {
                            //提示是否退出
                            showCommDialog()
                            return false
                        }
                    }
                }
                return super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun getInitData()
    {
    }

    override fun onBackPressed()
    {
        // This repeats the uploading check from onKeyDown for back presses that arrive here. If no
        // upload is running, the press goes to super.onBackPressed.
        when
        {
            mFragment is HnMusicUploadBothFragment ->
            {
                val fragmentBoth = mFragment as HnMusicUploadBothFragment
                if (fragmentBoth.uploading)
                {
                    //提示是否退出
                    showCommDialog()
                    return
                }
            }
            mFragment is HnMusicUploadMySecretFragment ->
            {
                val fragmentMy = mFragment as HnMusicUploadMySecretFragment
                if (fragmentMy.uploading)
                {
                    //提示是否退出
                    showCommDialog()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    //显示提示框
    private fun showCommDialog()
    {
        // The left button's handler is empty. Only the right button acts, by stopping the upload
        // and then finishing the page.
        CommDialog.newInstance(this@HnMusicContainerActivity).setTitleHint("温馨提示").setContent("退出会终止上传，确认退出？").setLeftText("取消").setRightText("确认")
            .setClickTwoListener(object : CommDialog.TwoSelDialog
            {
                override fun leftClick()
                {
                }

                override fun rightClick()
                {
                    // The upload is stopped before finish(), so leaving through this dialog always
                    // ends the upload in HnMusicUploadManager.
                    HnMusicUploadManager.stopUpload()
                    finish()
                }
            }).showDialog()
    }

}
