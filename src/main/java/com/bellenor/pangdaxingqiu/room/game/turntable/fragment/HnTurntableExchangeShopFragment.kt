/*
 * Shows one tab of a turntable exchange shop, listing either gift-patch or ornament-patch items
 * depending on the boolean stored by getInstance. The list data and the user's remaining patch
 * counts live on the parent HnTurntableExchangeShopDialog, and updateData copies the matching list
 * from that parent's model into the adapter. Tapping an item opens an HnTurntableExchangeDialog as
 * a child dialog. After an exchange, its callback writes the new counts back into the parent and
 * asks it to refresh. Its ornament callback closes the parent.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.toast
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableExchangeDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableExchangeShopDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableExchangeShopAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeShopModel

class HnTurntableExchangeShopFragment : HnViewPagerBaseFragment() {

    override fun getContentViewId(): Int {
        return R.layout.fragment_turntable_exchange_shop
    }

    // 数据
    private val mIsGift: Boolean by lazy {
        // Read once, on first access. A missing bundle or key gives false, which selects the
        // ornament list.
        arguments?.getBoolean(PARAM_IS_GIFT, false) ?: false
    }

    // 初始化组件
    private val mAdapter: HnTurntableExchangeShopAdapter by lazy {
        HnTurntableExchangeShopAdapter(mIsGift).apply {
            setOnItemClickListener { adapter, _, position ->
                if (position in 0 until adapter.data.size) {
                    mActivity?.apply {
                        if (!isFinishing) {
                            val data = adapter.data[position] as HnTurntableExchangeShopModel.DBean.GiftPatchDataBean
                            // Takes the user's remaining count from whichever parent field matches
                            // this tab's mode. If there is no parent, the nullable cast yields
                            // null and the count falls back to 0.
                            val remaining: Int = (this@HnTurntableExchangeShopFragment.parentFragment as HnTurntableExchangeShopDialog?)?.let { parent ->
                                if (mIsGift) parent.mGiftPatch else parent.mOrnamentPatch
                            } ?: 0
                            // patch_number is held as a string and parsed with toInt, so a
                            // non-numeric value throws here.
                            HnTurntableExchangeDialog.getInstance("", data.patch_number.toInt(), mIsGift, data, remaining).apply {
                                setAfterExchangeListener { after ->
                                    // The shop fragment's parent, not the exchange dialog's
                                    (this@HnTurntableExchangeShopFragment.parentFragment as HnTurntableExchangeShopDialog?)?.let { parent ->
                                        parent.mGiftPatch = after.user_gift_patch.toInt()
                                        parent.mOrnamentPatch = after.user_ornament_patch.toInt()
                                        // Both counts are assigned first, so the refresh reads the
                                        // values returned by the exchange.
                                        parent.updateResultNum()
                                        "\u5151\u6362\u6210\u529f!".toast()
                                    }
                                }
                                // This closes the whole shop dialog, not only the exchange dialog.
                                setToOrnamentListener {
                                    (this@HnTurntableExchangeShopFragment.parentFragment as HnTurntableExchangeShopDialog?)?.dismissMyself()
                                }
                            }.show(childFragmentManager)
                        }
                    }
                }
            }
        }
    }

    // 视图
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化列表
        view.findViewById<RecyclerView>(R.id.rvShop).apply {
            layoutManager = HnLinearLayoutManager(mActivity)
            adapter = this@HnTurntableExchangeShopFragment.mAdapter
        }
    }

    override fun fetchData() {
    }

    // 更新数据
    fun updateData() {
        // Skips the update unless the fragment is attached, because parentFragment is only
        // meaningful while it is added.
        if (isAdded && !isDetached) {
            (parentFragment as HnTurntableExchangeShopDialog?)?.let {
                it.model?.let { model ->
                    if (mIsGift) {
                        // Passes only the list for this tab's mode to the adapter. If the parent
                        // has no model or list yet, nothing changes.
                        model.giftPatchData?.let { data ->
                            mAdapter.addData(data)
                        }
                    } else {
                        model.ornamentPatchData?.let { data ->
                            mAdapter.addData(data)
                        }
                    }
                }
            }
        }
    }

    companion object {

        private const val PARAM_IS_GIFT = "PARAM_IS_GIFT"

        /**
         * Puts the mode in the arguments bundle, so a fragment recreated by the fragment manager
         * keeps the same tab type.
         */
        fun getInstance(isGift: Boolean): HnTurntableExchangeShopFragment {
            return HnTurntableExchangeShopFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(PARAM_IS_GIFT, isGift)
                }
            }
        }

    }

}
