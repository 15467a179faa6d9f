/*
 * Shows the list of alchemy upgrade items for a room, lets the user pick one row, and sends the
 * upgrade request for it. onViewCreated shows two placeholder rows and the parent's progress
 * dialog, then asks mBiz for the list. Both results come back through requestSuccess or
 * requestFail, which branch on the request type. A loaded list fills the adapter and updates the
 * parent's stone count and upgrade button. A finished upgrade reloads the list and opens the
 * result screen. The parent fragment is expected to be HnRoomAlchemicalDialog, and the selection
 * lives in the adapter's checkPos.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnAlchemicalBiz
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalDialog
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalResultActivity
import com.bellenor.pangdaxingqiu.room.game.alchemical.adapter.HnAlchemicalUpgradeAdapter
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalResultModel

class HnAlchemicalUpgradeFragment : BaseScollFragment(), BaseRequestStateListener {

    private lateinit var rvAlchemicalUpgrade: RecyclerView
    private lateinit var loadingLayout: HnLoadingLayout

    /**
     * Room id from the "id" argument, falling back to an empty string when arguments or the key
     * are missing.
     */
    private val mRoomId by lazy {
        arguments?.getString("id", "") ?: ""
    }

    /**
     * Registers this fragment as listener, so list and upgrade responses arrive in requestSuccess
     * and requestFail.
     */
    private val mBiz: HnAlchemicalBiz by lazy {
        HnAlchemicalBiz().apply {
            setListener(this@HnAlchemicalUpgradeFragment)
        }
    }

    private val mAdapter by lazy {
        HnAlchemicalUpgradeAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                this.takeIf { position in 0..adapter.data.size - 1 }?.apply {
                    when (view.id) {
                        R.id.viewClick -> {
                            checkPos = position
                            // Rebinds every row, not just the tapped one, so the previously
                            // selected row also redraws as unselected.
                            notifyItemRangeChanged(0, adapter.data.size)

                            (adapter.data[position] as HnRoomAlchemicalModel.DBean.AlchemyItemsBean?)?.let { item ->
                                (parentFragment as HnRoomAlchemicalDialog?)?.updateBtn(item.isHave_qualification)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copy of the selected item's content, taken just before the upgrade request; the list reload
     * after success replaces adapter data, so the result screen gets this copy instead.
     */
    private val currentList = arrayListOf<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean>()

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvAlchemicalUpgrade = view.findViewById(R.id.rvAlchemicalUpgrade)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        // Starts in Success so the placeholder rows are visible while the request runs.
        loadingLayout.setStatus(HnLoadingLayout.Success)
        loadingLayout.setTopMargin(36)

        (parentFragment as HnRoomAlchemicalDialog?)?.apply {
            // The callback closes the parent dialog; requestSuccess and requestFail each call
            // done() on the parent.
            showDoingDialog {
                dismissAllowingStateLoss()
            }
        }

        // Two placeholder items shown until the real list is loaded
        mAdapter.setList(arrayListOf(HnRoomAlchemicalModel.DBean.AlchemyItemsBean("-1"),
                HnRoomAlchemicalModel.DBean.AlchemyItemsBean("-1")))
        initAlchemicalRv()

        getListData()
    }

    fun getGiftList(): ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean> {
        // Exposes the adapter's data, which is the two placeholder rows until a non-empty list has
        // loaded.
        return  mAdapter.data as ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean>
    }

    fun getListData() {
        mBiz.getAlchemicalList(mRoomId, "2")
    }

    private fun initAlchemicalRv() {
        rvAlchemicalUpgrade.layoutManager = HnLinearLayoutManager(mActivity)
        rvAlchemicalUpgrade.itemAnimator?.apply {
            // With the whole list rebound on each selection, zero change duration and no change
            // animations stop rows from cross-fading.
            changeDuration = 0
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        rvAlchemicalUpgrade.adapter = mAdapter
    }

    fun getCurrentUpgradeModel(): HnRoomAlchemicalModel.DBean.AlchemyItemsBean? {
        // Null when the activity is gone or checkPos is out of range, e.g. checkPos 2 with two
        // rows.
        return mAdapter.takeIf { mActivity != null && !mActivity.isFinishing && it.checkPos in 0..(it.data.size -1) }
                ?.let { it.data[it.checkPos] }
    }

    fun upgradeGift() {
        this.takeIf { mActivity != null && !mActivity.isFinishing }?.apply {
            // When no row is selected this yields null and the prompt is toasted; the early return
            // below leaves the method before reaching that toast.
            getCurrentUpgradeModel()?.apply {
                // Placeholder rows carry id "-1" and never trigger a request.
                if ("-1" == this.alchemy_gift_setting_id) return

                // Without qualification nothing happens, not even a toast.
                if (this.isHave_qualification) {
                    val parent = parentFragment
                    (parent as HnRoomAlchemicalDialog?)?.showDoingAlchemical("", null)
                    currentList.clear()
                    currentList.addAll(alchemy_gift_setting_content)
                    mBiz.upgradeGift(mRoomId,
                            alchemy_gift_setting_id)
                }
            } ?: "请选择要升级的礼物~".toast()
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        this.takeIf { mActivity != null && !mActivity.isFinishing }?.apply {
            val parent = parentFragment
            (parent as HnRoomAlchemicalDialog?)?.done()

            when(type) {
                // A null model or null d also falls through to the Empty state.
                mBiz.AlchemicalList -> {
                    (obj as HnRoomAlchemicalModel?)?.d?.apply {
                        // A null or empty list sets Empty but leaves the current rows, such as the
                        // placeholders, in the adapter.
                        if (alchemyItems?.isNotEmpty() == true) {
                            mAdapter.setList(alchemyItems)
                        } else {
                            loadingLayout.setStatus(HnLoadingLayout.Empty)
                        }

                        alchemyGiftConsumables?.let { consumables ->
                            parentFragment?.let { parentDialog ->
                                (parentDialog as HnRoomAlchemicalDialog?)?.setStoneNum(consumables.own_material)
                                // Rule text is stored only when consumables and the parent are
                                // both present.
                                mRuleContent = rule
                            }
                        }

                        // checkPos is kept across setList, so the parent's button is re-synced
                        // with whichever row now sits at that index.
                        mAdapter.takeIf { it.checkPos in 0..(it.data.size -1) }?.let {
                            it.data[it.checkPos]?.let { item ->
                                (parentFragment as HnRoomAlchemicalDialog?)?.updateUpgradeBtn(item.isHave_qualification)
                            }
                        }
                    } ?: loadingLayout.setStatus(HnLoadingLayout.Empty)
                }

                mBiz.AlchemicalUpgrade -> {
                    (obj as HnRoomAlchemicalResultModel?)?.d?.let { result ->
                        mActivity?.let { activity ->
                            (parentFragment as HnRoomAlchemicalDialog?)?.updateOtherPageData(false)
                            // Reloads the list so qualification and stone counts reflect the
                            // upgrade.
                            getListData()
                            HnRoomAlchemicalResultActivity.actionStart(activity, false, result, currentList)
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed list load shows Empty; for both request types the server message, if any, is
     * toasted.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        this.takeIf { mActivity != null && !mActivity.isFinishing }?.apply {
            val parent = parentFragment
            (parent as HnRoomAlchemicalDialog?)?.done()

            when(type) {
                mBiz.AlchemicalList -> {
                    loadingLayout.setStatus(HnLoadingLayout.Empty)
                }

                mBiz.AlchemicalUpgrade -> {

                }
            }

            msg?.toast()
        }
    }

    override fun requesting() {

    }

    override fun fetchData() {

    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_alchemical_upgrade
    }

    override fun getScrollableView(): View {
        return rvAlchemicalUpgrade
    }

    override fun pullToRefresh() {
    }

    override fun refreshComplete() {

    }

    /**
     * Rule text from the last list response; empty until one with consumables arrives.
     */
    var mRuleContent: String = ""


    companion object{
        /**
         * Sets no arguments, so mRoomId stays empty unless the caller supplies an "id" argument.
         */
        fun getInstance(): HnAlchemicalUpgradeFragment {
            return HnAlchemicalUpgradeFragment()
        }
    }
}
