/*
 * Shows a top-aligned filter popup with three single-choice grids (sex, sort order and coin price
 * range) and passes the chosen values to a callback. Each grid's adapter is created lazily and
 * bound to its RecyclerView on first use. A matching lastXPosition field records which row is
 * checked, so a click or setData can uncheck the old row and check the new one. Call init first to
 * fill the lists and wire the reset and confirm buttons. It ends by calling setData with the
 * positions kept from the previous setData call, so reopening the popup restores the last
 * selection.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.visible
import com.seldarel.model.HnSkillFilterModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnSkillFilterCoinPriceAdapter
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnSkillFilterPriceAdapter
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnSkillFilterSexAdapter
import com.bellenor.pangdaxingqiu.ui.skill.model.HnPriceFilterModel
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel
import razerdp.basepopup.BasePopupWindow

class HnSkillFilterPop(context: Context) : BasePopupWindow(context) {
    /**
     * sexPos, sortPos and pricePos hold the positions last passed to setData, and init replays
     * them. Reset does not change them, so they keep their values through a reset.
     */
    private var sexPos = 0
    private var sortPos = 0
    /**
     * -1 fails the range check in setData, so no coin price row is preselected until a real
     * position is given.
     */
    private var pricePos = -1//金币筛选

    /**
     * Each field points at the row currently checked in its grid. init sets the first two to 0 to
     * match the rows it creates checked, but it leaves the coin price one unchanged.
     */
    internal var lastSexPosition = 0
    internal var lastPricePosition = 0
    internal var lastCoinPricePosition = 0

    /**
     * The first access happens in init. The RecyclerView lookup binds the adapter only if
     * contentView already exists at that moment.
     */
    val mSexAdapter by lazy {
        val adapter = HnSkillFilterSexAdapter(arrayListOf())
        // A click moves the single check mark: the old row is unchecked, the clicked row is
        // checked, and both are redrawn. For example, with lastSexPosition 0 and a tap on row 2,
        // row 0 is cleared, row 2 is set and lastSexPosition becomes 2.
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            try {
                val dataList = baseQuickAdapter.data as ArrayList<HnSexFilterModel>
                // A stored position past the end of the list makes the click do nothing, so it
                // never indexes out of range.
                if (lastSexPosition >= adapter.data.size) return@setOnItemClickListener
                if (lastSexPosition >= baseQuickAdapter.data.size) return@setOnItemClickListener
                //1、先将之前保存的数据设为未选状态
                dataList[lastSexPosition].isCheck = false
                adapter.notifyItemChanged(lastSexPosition)
                //2、将当前选中的点击设为已选状态并且将当前的position保存
                dataList[position].isCheck = true
                adapter.notifyItemChanged(position)
                lastSexPosition = position
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        contentView?.findViewById<RecyclerView>(R.id.rvFilterSex)?.run {
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            this.adapter = adapter
        }
        adapter
    }

    /**
     * Uses the same single-choice handling as the sex grid, bound to rvFilterPrice. This list
     * holds the sort order and is tracked by lastPricePosition.
     */
    val mPriceAdapter by lazy {
        val adapter = HnSkillFilterPriceAdapter(arrayListOf())
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            try {
                val dataList = baseQuickAdapter.data as ArrayList<HnPriceFilterModel>
                if (lastPricePosition >= adapter.data.size) return@setOnItemClickListener
                if (lastPricePosition >= baseQuickAdapter.data.size) return@setOnItemClickListener
                //1、先将之前保存的数据设为未选状态
                dataList[lastPricePosition].isCheck = false
                adapter.notifyItemChanged(lastPricePosition)
                //2、将当前选中的点击设为已选状态并且将当前的position保存
                dataList[position].isCheck = true
                adapter.notifyItemChanged(position)
                lastPricePosition = position
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        contentView?.findViewById<RecyclerView>(R.id.rvFilterPrice)?.run {
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            this.adapter = adapter
        }
        adapter
    }


    /**
     * Uses the same handling for the coin price ranges. Its rows come from the list passed to
     * init, and each row carries the min and max read on confirm.
     */
    val mCoinPriceAdapter by lazy {
        val adapter = HnSkillFilterCoinPriceAdapter(arrayListOf())
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            try {
                val dataList = baseQuickAdapter.data as ArrayList<HnSkillFilterModel.DBean.PriceBean>
                if (lastCoinPricePosition >= adapter.data.size) return@setOnItemClickListener
                if (lastCoinPricePosition >= baseQuickAdapter.data.size) return@setOnItemClickListener
                //1、先将之前保存的数据设为未选状态
                dataList[lastCoinPricePosition].isCheck = false
                adapter.notifyItemChanged(lastCoinPricePosition)
                //2、将当前选中的点击设为已选状态并且将当前的position保存
                dataList[position].isCheck = true
                adapter.notifyItemChanged(position)
                lastCoinPricePosition = position
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        contentView?.findViewById<RecyclerView>(R.id.rvFilterCoinPrice)?.run {
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            this.adapter = adapter
        }
        adapter
    }


    /**
     * Inflates the popup from page_skill_filter, which holds the three grids and the reset and
     * confirm views.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.page_skill_filter)
    }


    /**
     * Stores the positions for the next init, then moves each grid's check mark to the given index
     * if it lies inside that list. Example: setData(2, 1, -1) checks sex row 2 and sort row 1, and
     * leaves coin price alone because -1 is out of range.
     */
    fun setData(sex: Int, sort: Int, price: Int) {
        sexPos = sex
        sortPos = sort
        pricePos = price
        if (sex >= 0 && sex < mSexAdapter.data.size) {
            // This returns from the whole method, so a stale lastSexPosition also skips the sort
            // and coin price updates below.
            if (lastSexPosition >= mSexAdapter.data.size) return
            //先将之前保存的数据设为未选状态
            mSexAdapter.data[lastSexPosition].isCheck = false
            mSexAdapter.notifyItemChanged(lastSexPosition)
            //将当前选中的点击设为已选状态并且将当前的position保存
            mSexAdapter.data[sex].isCheck = true
            mSexAdapter.notifyItemChanged(sex)
            lastSexPosition = sex
        }

        if (sort >= 0 && sort < mPriceAdapter.data.size) {
            if (lastPricePosition >= mPriceAdapter.data.size) return
            //先将之前保存的数据设为未选状态
            mPriceAdapter.data[lastPricePosition].isCheck = false
            mPriceAdapter.notifyItemChanged(lastPricePosition)
            //将当前选中的点击设为已选状态并且将当前的position保存
            mPriceAdapter.data[sort].isCheck = true
            mPriceAdapter.notifyItemChanged(sort)
            lastPricePosition = sort
        }

        if (price >= 0 && price < mCoinPriceAdapter.data.size) {
            if (lastCoinPricePosition >= mCoinPriceAdapter.data.size) return
            //先将之前保存的数据设为未选状态
            mCoinPriceAdapter.data[lastCoinPricePosition].isCheck = false
            mCoinPriceAdapter.notifyItemChanged(lastCoinPricePosition)
            //将当前选中的点击设为已选状态并且将当前的position保存
            mCoinPriceAdapter.data[price].isCheck = true
            mCoinPriceAdapter.notifyItemChanged(price)
            lastCoinPricePosition = price
        }
    }


    /**
     * The callback receives the ids of the checked sex and sort rows, the min and max of the
     * checked coin range (-1 when none), and the three positions.
     */
    fun init(mCoinPriceData: ArrayList<HnSkillFilterModel.DBean.PriceBean>, callback: (sex: String, price: String, coinPriceMin: Int, coinPriceMax: Int, sexPos: Int, sortPos: Int, coinPricePos: Int) -> Unit) {
        setAlignBackground(true)
        //设置背景对齐方向
        setAlignBackgroundGravity(Gravity.TOP)
        //设置点到外边能关闭
        setOutSideDismiss(true)
        //---------------------性别筛选-----------------------------
        mSexAdapter.run {
            // Rebuilding the list puts the check on the first row, and lastSexPosition is set to 0
            // to match before setData below moves it.
            data.clear()
            val sexList = ArrayList<HnSexFilterModel>()
            sexList.add(HnSexFilterModel("all", "不限", true))
            sexList.add(HnSexFilterModel("male", "只看男生", false))
            sexList.add(HnSexFilterModel("female", "只看女生", false))
            addData(sexList)
            lastSexPosition = 0
            notifyDataSetChanged()
        }

        //---------------------价格筛选-----------------------------
        mPriceAdapter.run {
            data.clear()
            val priceList = ArrayList<HnPriceFilterModel>()
            // The first sort row has an empty id, so choosing "不限" reports an empty string to the
            // callback.
            priceList.add(HnPriceFilterModel("", "不限", true))
            priceList.add(HnPriceFilterModel("high_price", "高至低", false))
            priceList.add(HnPriceFilterModel("low_price", "低至高", false))
            addData(priceList)
            lastPricePosition = 0
            notifyDataSetChanged()
        }
        //---------------------金币手法筛选-----------------------------
        if (mCoinPriceData.size > 0) {
            mCoinPriceAdapter.run {
                data.clear()
                addData(mCoinPriceData)
                notifyDataSetChanged()
            }
        } else {
            mCoinPriceAdapter.data.clear()
            mCoinPriceAdapter.notifyDataSetChanged()
        }
        contentView?.run {
            findViewById<View>(R.id.rvFilterCoinPrice).visible(mCoinPriceData.size > 0)
            findViewById<View>(R.id.tvCoinPriceTitle).visible(mCoinPriceData.size > 0)
            findViewById<View>(R.id.mTvReset).run {
                setOnClickListener {
                    // A click within 1000 ms of the last recorded one is ignored unless the view
                    // is Checkable. Example: a click at 5400 ms after one at 5000 ms gives 400,
                    // which is not over 1000, so nothing happens.
                    if (System.currentTimeMillis() - getLastClickTime() > 1000L || this is Checkable) {
                        setLastClickTime(System.currentTimeMillis())
                        // Reset returns every grid to its first row and clears the coin price
                        // choice, then reports these defaults without dismissing the popup.
                        lastSexPosition = 0
                        lastPricePosition = 0
                        lastCoinPricePosition = 0
                        //性别
                        var retSortSex = ""
                        mSexAdapter.data.forEachIndexed { index, model ->
                            model.isCheck = index == 0
                            if (model.isCheck) retSortSex = model.id
                        }
                        mSexAdapter.notifyDataSetChanged()

                        //价格排序
                        var retPrice = ""
                        mPriceAdapter.data.forEachIndexed { index, model ->
                            model.isCheck = index == 0
                            if (model.isCheck) retPrice = model.id
                        }
                        mPriceAdapter.notifyDataSetChanged()


                        //金币价格
                        var retCoinPriceMin = -1
                        var retCoinPriceMax = -1
                        var retCoinPricePos = -1
                        if (mCoinPriceAdapter.data.size > 0) {
                            mCoinPriceAdapter.data.forEach {
                                it.isCheck = false
                            }
                            mCoinPriceAdapter.notifyDataSetChanged()
                        }

                        // The positions 0, 0 and -1 match the defaults just set. The sexPos,
                        // sortPos and pricePos fields are left untouched, so the next init replays
                        // the positions from before the reset.
                        callback(retSortSex, retPrice, retCoinPriceMin, retCoinPriceMax, 0, 0, retCoinPricePos)
                    }
                }
            }
            findViewById<View>(R.id.mTvSure).run {
                setOnClickListener {
                    if (System.currentTimeMillis() - getLastClickTime() > 1000L || this is Checkable) {
                        setLastClickTime(System.currentTimeMillis())
                        //性别
                        var retSex = ""
                        // If no row is checked, the id stays empty and the position stays 0. If
                        // several rows are checked, the last one in list order wins.
                        var sexPos = 0
                        mSexAdapter.data.filter { it.isCheck }.forEach {
                            retSex = it.id
                            sexPos = mSexAdapter.data.indexOf(it)
                        }

                        //价格排序
                        var retPrice = ""
                        var pricePos = 0
                        mPriceAdapter.data.filter { it.isCheck }.forEach {
                            retPrice = it.id
                            pricePos = mPriceAdapter.data.indexOf(it)
                        }

                        //金币价格
                        var retCoinPriceMin = -1
                        var retCoinPriceMax = -1
                        var coinPricePos = -1
                        if (mCoinPriceAdapter.data.size > 0) {
                            // The filter's result is discarded; it only walks the rows and records
                            // the last checked range, leaving -1 values when none is checked.
                            mCoinPriceAdapter.data.filter { check ->
                                val flag = check.isCheck
                                if (flag) {
                                    retCoinPriceMin = check.min
                                    retCoinPriceMax = check.max
                                    coinPricePos = mCoinPriceAdapter.data.indexOf(check)
                                }

                                flag
                            }
                        }

                        callback(retSex, retPrice, retCoinPriceMin, retCoinPriceMax, sexPos, pricePos, coinPricePos)
                        // The callback runs before the popup is dismissed.
                        dismiss()
                    }
                }
            }
        }
        // Replays the positions from the previous setData call. On the first init these are 0, 0
        // and -1, which match the rows checked above and leave coin price unselected.
        setData(sexPos, sortPos, pricePos)
    }

}
