/*
 * Shows a bottom dialog for the turntable exchange shop, with a gift page and a decoration page
 * switched by a segment tab bar and a pager that follow each other. onCreateView builds both page
 * fragments, binds the views and sends one shop request through the biz object, which reports back
 * to this dialog as its listener. A successful shop response is stored in model, its two patch
 * counts go into the header, and both pages are refreshed.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.tab.SegmentTabLayout
import com.hn.library.tab.listener.OnTabSelectListener
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.fragment.HnTurntableExchangeShopFragment
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeShopModel
import com.bellenor.pangdaxingqiu.widget.NoScrollViewPager

class HnTurntableExchangeShopDialog : BaseDialogFragment, BaseRequestStateListener {

    /**
     * Created on first use in getData. Registering this dialog as the listener is what routes
     * requestSuccess and requestFail back here.
     */
    private val mBiz: HnTurntableBiz by lazy {
        val mBiz = HnTurntableBiz()
        mBiz.setListener(this)
        mBiz
    }

    /**
     * Shop data from the last successful response; it stays null until then.
     */
    var model: HnTurntableExchangeShopModel.DBean? = null

    /**
     * Counts shown in tvGiftNum and tvWearNum. Both start at 0 and change only when a response
     * carries oUserStatProfile.
     */
    var mGiftPatch = 0
    var mOrnamentPatch = 0

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)


    companion object {
        // The builder sets a height of 591, bottom placement and the shop layout resource.
        fun getInstance(): HnTurntableExchangeShopDialog {
            val builder = DialogBuilder()
                .setHeight(591)
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_turntable_exchange_shop)
            return HnTurntableExchangeShopDialog(builder)
        }
    }

    //错误回调 type：具体请求的是啥 code：服务器返回的code msg：就是错误信息
    override fun requestFail(
        type: String?,
        code: Int,
        msg: String?
    ) {
        // Callbacks that arrive after the host activity is gone or finishing are dropped.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        msg?.toast()
    }
    //请求回调 type：具体请求的是啥 response：服务器返回的数据 json格式的 obj：需要转换成的实体类
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Only the shop request is handled here; any other type is ignored.
        if (mBiz.TurntableShop == type) {
            val bean = obj as HnTurntableExchangeShopModel?
            if (bean != null && bean.d != null) {
                model = bean.d
                // Without a profile the counts and header keep their old values, but the pages
                // below are still refreshed.
                if (bean.d!!.oUserStatProfile != null) {
                    mGiftPatch = bean.d!!.oUserStatProfile!!.user_gift_patch.toInt()
                    mOrnamentPatch = bean.d!!.oUserStatProfile!!.user_ornament_patch.toInt()
                    updateResultNum()
                }
                // Index 0 holds the fragment created with true and index 1 the one created with
                // false, in the same order as mTitles. A null entry at either index is skipped.
                if (mFragments != null && mFragments.isNotEmpty()) {
                    val giftFragment = mFragments[0] as HnTurntableExchangeShopFragment?
                    if (giftFragment != null) giftFragment.updateData()
                    val decorateFragment = mFragments[1] as HnTurntableExchangeShopFragment?
                    if (decorateFragment != null) decorateFragment.updateData()
                }
            }
        }
    }

    override fun requesting() {

    }

    fun dismissMyself() {
        // Allowing state loss lets the dialog close even after the host state has been saved,
        // where a plain dismiss would throw.
        this.dismissAllowingStateLoss()
    }

    private val mFragments = ArrayList<HnViewPagerBaseFragment>()

    private val mTitles = arrayOf("礼物兑换", "装饰兑换")

    private lateinit var stl: SegmentTabLayout
    private lateinit var viewPager: NoScrollViewPager

    private lateinit var tvGiftNum: TextView
    private lateinit var tvWearNum: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragments are added before initViewPager, so the adapter counts both pages from the
        // start.
        mFragments.add(HnTurntableExchangeShopFragment.getInstance(true))
        mFragments.add(HnTurntableExchangeShopFragment.getInstance(false))
        val dialog = inflater.inflate(R.layout.dialog_turntable_exchange_shop, container)
        stl = dialog.findViewById(R.id.stl)
        viewPager = dialog.findViewById(R.id.viewPager)
        tvGiftNum = dialog.findViewById(R.id.tvGiftNum)
        tvWearNum = dialog.findViewById(R.id.tvWearNum)
        val ivBack = dialog.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
        // Ignore repeated clicks within one second
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: after an accepted click at 5000 ms, a click at 5600 gives 600, which is not
            // over 1000, so it is ignored and lastClickTime stays 5000. A click at 6100 gives 1100
            // and dismisses the dialog.
            if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                ivBack.lastClickTime = currentTimeMillis
                dismissMyself()
            }
        }
        initViewPager()
        // The request goes out only after the TextViews are bound, so updateResultNum can write to
        // them when the response arrives.
        getData()
        return dialog
    }

    private fun getData() {
        mBiz.turntableExchangeShop()
    }

    fun updateResultNum() {
        tvGiftNum.text = mGiftPatch.toString()
        tvWearNum.text = mOrnamentPatch.toString()
    }

    private fun initViewPager() {
        viewPager.setAdapter(
            MyPagerAdapter(
                childFragmentManager
            )
        )
        stl.setTabData(mTitles)
        // Tab clicks move the pager, and page changes move the tab, so the two controls stay in
        // step. Reselecting a tab does nothing.
        stl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {}
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                stl.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private inner class MyPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }


}
