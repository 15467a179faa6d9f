/*
 * Shows a list of alchemy compose items, lets the user pick one, confirms the stone cost and sends
 * a compose request through HnAlchemicalBiz, relaying results to the parent
 * HnRoomAlchemicalDialog. onViewCreated seeds two placeholder items, sets up the RecyclerView and
 * requests the list; both list and compose responses come back through requestSuccess or
 * requestFail and are dispatched on the request type. The adapter's checkPos is the shared
 * selection used by the click handler, composeGift and the list refresh. currentList must be
 * filled before the compose request is sent, because the compose result handler passes it on to
 * the result screen.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnAlchemicalBiz
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalConfirmDialog
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalDialog
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalResultActivity
import com.bellenor.pangdaxingqiu.room.game.alchemical.adapter.HnAlchemicalComposeAdapter
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalResultModel

class HnAlchemicalComposeFragment : BaseScollFragment(), BaseRequestStateListener {

    /**
     * Created lazily with this fragment as listener, so every response from its requests arrives
     * in requestSuccess or requestFail below.
     */
    private val mBiz by lazy {
        HnAlchemicalBiz().apply {
            setListener(this@HnAlchemicalComposeFragment)
        }
    }
    /**
     * Falls back to an empty string when there are no arguments or no "id" entry.
     */
    private val mRoomId by lazy {
        arguments?.getString("id", "")?:""
    }
    /**
     * Only updated by a list response that has consumables data and arrives while a parent
     * fragment exists.
     */
    var mRuleContent = ""
    private val mAdapter by lazy {
        HnAlchemicalComposeAdapter().apply {
            // Clicks are ignored when the position is outside the data or the view is not
            // viewClick. Otherwise the index is saved as checkPos and every row is rebound so the
            // old and new selection both redraw. The parent dialog then gets the item's
            // qualification flag.
            setOnItemChildClickListener { adapter, view, position ->
                if(position >= 0 && position < adapter.data.size){
                    if(view.id == R.id.viewClick){
                        checkPos = position
                        notifyItemRangeChanged(0,adapter.data.size)

                        val models: HnRoomAlchemicalModel.DBean.AlchemyItemsBean? = adapter.data[position] as HnRoomAlchemicalModel.DBean.AlchemyItemsBean?
                        if (models != null) {
                            val fragment: Fragment? = parentFragment
                            if (fragment != null) {
                                (fragment as HnRoomAlchemicalDialog).updateBtn(models.isHave_qualification)
                            }
                        }
                    }
                }

            }
        }
    }

    companion object{
        fun getInstance() : HnAlchemicalComposeFragment{
            return HnAlchemicalComposeFragment()
        }
    }
    /**
     * Copy of the selected item's content list, taken just before the compose request and read
     * when its result arrives.
     */
    private val  currentList = ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean>()

    private lateinit var rvAlchemicalCompose : RecyclerView
    private lateinit var loadingLayout : HnLoadingLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvAlchemicalCompose = view.findViewById(R.id.rvAlchemicalCompose)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        // Starts in Success so the placeholder rows are visible while the real list loads.
        loadingLayout.setStatus(HnLoadingLayout.Success)
        loadingLayout.setTopMargin(36)
        // Two placeholder items with id "-1" fill the list until the server responds; composeGift
        // refuses to act on such items.
        mAdapter.setList(arrayListOf<HnRoomAlchemicalModel.DBean.AlchemyItemsBean>(HnRoomAlchemicalModel.DBean.AlchemyItemsBean("-1"),HnRoomAlchemicalModel.DBean.AlchemyItemsBean("-1")))

        initComposeRv()
        getListData()
    }

    override fun getScrollableView(): View = rvAlchemicalCompose

    /**
     * Returns the adapter's own data list, so changes made by callers affect what the adapter
     * shows.
     */
    fun getGiftList() = mAdapter.data as ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean>

    fun getListData() {
        mBiz.getAlchemicalList(mRoomId,"1")
    }

    /**
     * Null when the activity is gone or checkPos does not index the data, e.g. checkPos 3 with 2
     * items.
     */
    fun getCurrentUpgradeModel(): HnRoomAlchemicalModel.DBean.AlchemyItemsBean? {
        if(mActivity == null || mActivity.isFinishing)
            return null
        if(mAdapter.checkPos >= 0 && mAdapter.checkPos < mAdapter.data.size)
            return mAdapter?.data?.get(mAdapter.checkPos)
        return null
    }

    /**
     * With no selection it shows a toast. A placeholder selection, or one without qualification,
     * returns silently. Only a qualified item opens the confirm dialog, which shows the
     * consumables count, and the request is sent only after the user confirms.
     */
    fun composeGift() {
        if(mActivity == null || mActivity.isFinishing)
            return
        val upgradeModel = getCurrentUpgradeModel()
        if(upgradeModel != null){
            if(upgradeModel.alchemy_gift_setting_id == "-1")
                return
            if(upgradeModel.isHave_qualification){
                HnRoomAlchemicalConfirmDialog.getInstance(mRoomId,""
                ,"此次合成礼物需消耗 点金石*${upgradeModel.alchemy_gift_setting_consumables_numbers}")
                    .setListener(object : HnRoomAlchemicalConfirmDialog.OnSureClickListener{
                        override fun onSureClick() {
                            (parentFragment as HnRoomAlchemicalDialog?)?.showDoingAlchemical("", null)
                            // The snapshot is taken at confirm time, so a list reload before the
                            // result arrives does not change what the result screen receives.
                            currentList.clear()
                            currentList.addAll(upgradeModel.alchemy_gift_setting_content)
                            mBiz.composeGift(mRoomId,upgradeModel.alchemy_gift_setting_id)
                        }
                    })
                    .show(childFragmentManager)
            }
        }else{
            "请选择要合成的礼物~".toast()
        }
    }

    private fun initComposeRv() {
        rvAlchemicalCompose.layoutManager = HnLinearLayoutManager(mActivity)
        val itemAnimator = rvAlchemicalCompose.itemAnimator
        // The code's comment says this stops flicker when checkPos changes and every row is
        // rebound.
        itemAnimator?.changeDuration = 0 //不要闪烁
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false //取消动画
        }
        rvAlchemicalCompose.adapter = mAdapter
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
    }

    override fun fetchData() {
    }

    override fun pullToRefresh() {
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_alchemical_compose
    }

    /**
     * done() is called on the parent before dispatch for both request types, so it runs even when
     * the payload is null.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if(mActivity == null || mActivity.isFinishing)
            return
        (parentFragment as HnRoomAlchemicalDialog?)?.done()
        when (type) {
            mBiz.AlchemicalList -> {
                val models: HnRoomAlchemicalModel? = obj as HnRoomAlchemicalModel?
                if (models?.d != null) {
                    // With an empty item list the adapter keeps its previous rows, such as the
                    // placeholders, while the layout switches to Empty.
                    if (models.d!!.alchemyItems != null && models.d!!.alchemyItems.isNotEmpty()) {
                        mAdapter.setList(models.d!!.alchemyItems)
                    }else
                        loadingLayout.setStatus(HnLoadingLayout.Empty)
                    // The stone count and mRuleContent are set only when consumables data is
                    // present and a parent fragment exists.
                    models.d!!.alchemyGiftConsumables?.let {
                        val fragment: Fragment? = parentFragment
                        if (fragment != null) {
                            (fragment as HnRoomAlchemicalDialog).setStoneNum(it.own_material)
                            mRuleContent = models.d!!.rule
                        }
                    }
                    // checkPos survives the reload, so the compose button is re-synced with
                    // whichever item now sits at that index.
                    if(mAdapter.checkPos >= 0 && mAdapter.checkPos < mAdapter.data.size){
                        mAdapter.data[mAdapter.checkPos]?.let {
                            (parentFragment as HnRoomAlchemicalDialog?)?.updateComposeBtn(it.isHave_qualification)
                        }
                    }
                } else {
                    loadingLayout.setStatus(HnLoadingLayout.Empty)
                }
            }

            mBiz.AlchemicalCompose -> {
                val models: HnRoomAlchemicalResultModel? = obj as HnRoomAlchemicalResultModel?
                if(models?.d != null){
                    mActivity?.let {
                        (parentFragment as HnRoomAlchemicalDialog?)?.updateOtherPageData(true)
                        // After the result screen opens, the list is requested again, refreshing
                        // qualifications and the stone count through the list branch above.
                        HnRoomAlchemicalResultActivity.actionStart(it as Activity,true,models.d,currentList)
                        getListData()
                    }
                }
            }
        }
    }

    /**
     * A failed list request switches the layout to Empty. A failed compose request only clears the
     * parent's progress state. Both show the server message when there is one.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if(mActivity == null || mActivity.isFinishing)
            return
        (parentFragment as HnRoomAlchemicalDialog?)?.done()
        when (type) {
            mBiz.AlchemicalList -> {
                loadingLayout.setStatus(HnLoadingLayout.Empty)
            }

            mBiz.AlchemicalCompose -> {

            }
        }
        msg?.toast()
    }

    override fun refreshComplete() {
    }

    override fun requesting() {
    }
}
