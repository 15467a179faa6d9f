/*
 * Shows a list of rooms for a PK invite. It fills the list with past PK partners on open and
 * replaces it with search results when the keyboard's search action fires. onCreate reads the room
 * id and the header height from the launching intent, builds the UI, wires listeners and then
 * starts the history request. Both requests fill the shared mData list, and the adapter redraws
 * it. Tapping a row's invite button sends an invite for that room and marks the row as invited
 * when the request succeeds.
 */
package com.bellenor.pangdaxingqiu.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.statusbar.StatusBarCompat
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.edit.HnEditText
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz
import com.bellenor.pangdaxingqiu.live.adapter.pk.HnLiveRoomPkSearchAdapter
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel

class HnLiveRoomPkSearchActivity : AppCompatActivity() {

    /**
     * Time of the last click accepted by showCanClickTouch, in milliseconds; zero lets the first
     * click through.
     */
    private var mClickTime:Long = 0
    private var mEmptyLayout: View? = null
    /**
     * Backing list handed to the adapter; it is changed in place and followed by notify calls, so
     * the adapter always shows this same instance.
     */
    private val mData = ArrayList<HnRoomPkModel.DBean.ListBean>()
    /**
     * Created on first access, in initRv, with mData as its data source.
     */
    private val mAdapter: HnLiveRoomPkSearchAdapter by lazy {
        HnLiveRoomPkSearchAdapter(mData)
    }
    private val mPkBiz = HnRoomPkBiz()
    /**
     * Starts empty and is replaced by the "mRoomId" extra, which may be null if the extra is
     * absent; sent with every request.
     */
    private var mRoomId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hn_room_pk_search)
        intent?.let {
            mRoomId = it.getStringExtra("mRoomId")
        }
        StatusBarCompat.translucentStatusBar(this, true)
        initUI()
        initListener()
        // Runs after initUI so the loading and refresh views already exist when the response
        // arrives.
        loadHistoryData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 搜索之前查询历史pk用户
     */
    private fun loadHistoryData(){
        mPkBiz.getHistoryPkList(
            mRoomId,
            object : BaseRequestStateListener {
                override fun requestSuccess(type: String, response: String?, obj: Any) {
                    if (isFinishing){
                        return
                    }
                    refreshFinish()
                    findViewById<HnLoadingLayout>(R.id.loading)?.setStatus(HnLoadingLayout.Success)
                    val model = obj as HnRoomPkModel
                    // Rows are replaced only when the list is non-empty; an empty or missing
                    // history keeps the current rows, which are empty on first load, so the empty
                    // view stays.
                    if (model.d?.list!=null && model.d?.list!!.size>0){
                        mData.clear()
                        model.d?.list?.let { mData.addAll(it) }
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun requestFail(type: String, code: Int, msg: String) {
                    if (isFinishing){
                        return
                    }
                    // A failure only shows the server message, and only when it is non-empty.
                    if (!TextUtils.isEmpty(msg)) {
                        HnToastUtils.showCenterToast(msg)
                    }
                }

                override fun requesting() {
                }
            })
    }

    /**
     * 1秒内只能点击一次
     * @return Boolean
     */
    private fun showCanClickTouch():Boolean{
        var canTouch = false
        // With a click accepted at t=5000, a call at 5600 gives 600 < 1000 and returns false,
        // while one at 6000 gives exactly 1000 and is accepted and recorded.
        if (System.currentTimeMillis() - mClickTime < 1000){
            canTouch = false
        }else{
            mClickTime = System.currentTimeMillis()
            canTouch = true
        }
        return canTouch
    }

    /**
     * 监听
     */
    private fun initListener() {
        // Tapping the top header area, the part above the list, closes the screen.
        findViewById<RelativeLayout>(R.id.rlPkDialogTop)?.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivBack)?.let { back ->
            // 防止1秒内重复点击
            back.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Accepts a tap only if more than 1000 ms have passed since the last recorded one
                // (at 2000 after 1000 it is ignored, at 2001 it finishes), or whenever the view is
                // Checkable.
                if (currentTimeMillis - back.lastClickTime > 1000 || back is Checkable) {
                    back.lastClickTime = currentTimeMillis
                    finish()
                }
            }
        }
        findViewById<HnEditText>(R.id.mEtSearch)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(findViewById<HnEditText>(R.id.mEtSearch))
                // The trim removes leading and trailing characters up to and including space, so
                // an all-whitespace query is sent as an empty string.
                searchPkRoomList(findViewById<HnEditText>(R.id.mEtSearch).text.toString().trim { it <= ' ' })
                // Returning true consumes the search action; any other action falls through to the
                // default handling.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /***
     * 搜索主播房间号或者名字
     * @param search String
     */
    private fun searchPkRoomList(search: String){
        mPkBiz.getSearchPkList(mRoomId, search, object : BaseRequestStateListener{
            override fun requestSuccess(type: String, response: String?, obj: Any) {
                if (isFinishing){
                    return
                }
                refreshFinish()
                findViewById<HnLoadingLayout>(R.id.loading)?.setStatus(HnLoadingLayout.Success)
                val model = obj as HnRoomPkModel
                // Unlike the history load, a search with no hits clears the previous rows so the
                // empty view shows.
                if (model.d?.list!=null && model.d?.list!!.size>0){
                    mData.clear()
                    model.d?.list?.let { mData.addAll(it) }
                    mAdapter.notifyDataSetChanged()
                } else {
                    mData.clear()
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun requestFail(type: String, code: Int, msg: String) {
                if (isFinishing){
                    return
                }
                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showCenterToast(msg)
                }
            }

            override fun requesting() {
            }

        })
    }
    /**
     * 初始化ui
     */
    private fun initUI() {
        findViewById<RelativeLayout>(R.id.rlPkDialogTop)?.let {
            // The header height is set in code; the list takes up the rest of the window.
            var mLp = it.layoutParams as RelativeLayout.LayoutParams
            mLp.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (intent != null){
                // Uses the "topHeight" extra, or 38% of the display height by default; on a 2000
                // px display that is 760 px.
                mLp.height = intent.getIntExtra("topHeight", (windowManager.defaultDisplay.height * 0.38).toInt())
            }else{
                mLp.height = (windowManager.defaultDisplay.height * 0.38).toInt()
            }
            it.layoutParams = mLp
        }
        // initRefresh must run before initRv, because it creates mEmptyLayout, which initRv
        // attaches to the adapter.
        initRefresh()
        initRv()
    }

    private fun initRefresh() {
        // Mode NONE turns off pull-to-refresh, so refreshComplete in the callbacks only resets the
        // frame.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).mode = PtrFrameLayout.Mode.NONE
        // Stays in the loading state until a request succeeds and sets Success.
        findViewById<HnLoadingLayout>(R.id.loading)?.setStatus(HnLoadingLayout.Loading)

        //空状态
        val inflater = LayoutInflater.from(this)
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it when mData is empty.
        val view = inflater.inflate(
            R.layout.empty_data_layout,
            findViewById<RecyclerView>(R.id.recyclerview).parent as ViewGroup,
            false
        )
        val mLoadingEmpty = view.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading)
        val str = HnUiUtils.getString(R.string.now_no_data)
        mLoadingEmpty.setEmptyText(str)
        mLoadingEmpty.setStatus(HnLoadingLayout.Empty)
        mEmptyLayout = view
    }

    /**
     * 发送Pk邀请
     * @param position Int
     * @param listBean ListBean?
     */
    private fun sendPkInvite(position:Int, listBean:HnRoomPkModel.DBean.ListBean?){
        if (listBean == null){
            return
        }
        mPkBiz.sendPkInvite(
            mRoomId, listBean.room_id,
            "select",
            object : BaseRequestStateListener {
                override fun requestSuccess(type: String, response: String?, obj: Any) {
                    if (isFinishing) return
                    try {
                        // Marks the row as invited in the shared data and redraws just that
                        // position; a thrown exception is only printed.
                        listBean.in_invite_flg = "Y"
                        mAdapter.notifyItemChanged(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun requestFail(type: String, code: Int, msg: String) {
                    if (isFinishing) return
                    if (!TextUtils.isEmpty(msg)) {
                        HnToastUtils.showCenterToast(msg)
                    }
                }

                override fun requesting() {}

            })
    }

    /**
     * 初始化rv
     */
    private fun initRv() {
        findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.setHasFixedSize(true)
            mAdapter.let { adapter ->
                adapter.setOnItemChildClickListener { _, view, position ->
                    when(view.id){
                        R.id.tvInvite -> {
                            // The row is read from the adapter's data at the tapped position,
                            // which is the same mData list.
                            sendPkInvite(position, mAdapter.data[position])
                        }
                    }
                }
                // Six rows before the end of the list is where the load-more module would start
                // loading.
                adapter.loadMoreModule.preLoadNumber = 6
                mEmptyLayout?.let { adapter.setEmptyView(it) }
                it.adapter = adapter
            }
        }
    }

    /**
     * Called from both list-request successes; failures do not call it.
     */
    private fun refreshFinish() {
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)?.refreshComplete()
    }
    companion object {
        /**
         * The extra keys must match the names read in onCreate and initUI, or the room id and the
         * header height fall back to their defaults.
         */
        fun actionStart(activity: Activity,  mRoomId: String, topHeight: Int) {
            activity.startActivity(
                Intent(activity, HnLiveRoomPkSearchActivity::class.java).putExtras(
                "mRoomId" to mRoomId,
                "topHeight" to topHeight
                )
            )
        }
    }
}
