/*
 * Lists the crash files found in a folder under the app's external files directory and shows them
 * in a RecyclerView. Each file becomes a TestCrashModel in TestCrashAdapter. Tapping a row opens
 * TestCrashDialog with that model. The button deletes every listed file from disk and empties the
 * list. initData fills the adapter once, in onCreateNew, so files written later appear only when
 * the screen is opened again.
 */
package com.bellenor.pangdaxingqiu.ui.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseActivity
import com.hn.library.ext.onClick
import com.hn.library.ext.viewId
import com.hn.library.utils.HnUiUtils
import com.bellenor.pangdaxingqiu.R
import java.io.File
import java.util.Collections

class TestActivity : BaseActivity() {

    companion object {
        /**
         * No extras are passed; the screen rebuilds its list from disk each time it is created.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, TestActivity::class.java))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_test
    override fun getInitData() {}
    private var mPos = 0

    private val btn: Button by viewId(R.id.btn)
    private val rv: RecyclerView by viewId(R.id.rv)

    private val mArrays by lazy(LazyThreadSafetyMode.NONE) { IntArray(1024) }
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TestCrashAdapter().apply {
            // The range check makes a click index that no longer matches the current data do
            // nothing, for example after the list was cleared.
            setOnItemClickListener { adapter, view, position ->
                if (position in (0 until data.size)) {
                    TestCrashDialog.getInstance(data[position]).show(supportFragmentManager)
                }
            }
        }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setTitle("崩溃记录")
        setShowBack(true)
        initRv()
        initData()
        // When the list is empty, nothing happens. Otherwise only entries with a non-empty path
        // that exists are deleted, and the list is emptied whether or not each delete succeeded.
        btn.onClick {
            val model = mAdapter.data
            if (model.isNotEmpty()) {
                model.forEach {
                    if (it.crash_url.isNotEmpty() && File(it.crash_url).exists()) {
                        File(it.crash_url).delete()
                    }
                }
                mAdapter.setList(arrayListOf())
            }
        }
    }

    private fun initData() {
        val path = "${HnUiUtils.getContext()?.getExternalFilesDir(null)}/tianTongCrash"
        val fileList = GetFilesUtil.getInstance().getSonNode(path)
        // The list is sorted only when both the list and the comparator are non-null; otherwise
        // the order returned by getSonNode is kept.
        if (fileList != null && GetFilesUtil.getInstance().defaultOrder() != null) {
            Collections.sort(fileList, GetFilesUtil.getInstance().defaultOrder())
        }

        // The index after sorting becomes crash_id, so the third row gets id 2. The size text is
        // built from the string form of the fPath value.
        fileList?.forEachIndexed { index, item ->
            val file = item["fPath"] as File
            val name = item["fName"] as String
            mAdapter.addData(
                TestCrashModel(
                    index,
                    file.absolutePath,
                    name,
                    "文件大小：${GetFilesUtil.getInstance().getFileSize(item["fPath"].toString())}"
                )
            )
        }

    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
    }


}
