/*
 * Shows a bottom dialog with a reward list, a scrolling record feed and the user's energy count,
 * and lets the user open a buy dialog or a record dialog. onCreateView binds views, sets up the
 * adapter, wires clicks and then starts two requests through HnTurntableBiz. Results come back
 * through requestSuccess, which picks its branch by the type string. The list response fills the
 * adapter, the energy label and myCoin, and the record response feeds the marquee. myCoin is
 * shared state: set by the list response and later passed to the buy dialog, whose callback
 * rewrites the energy label.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.duobao

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.sunfusheng.marqueeview.MarqueeView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.adapter.DuoBaoRvAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoBean
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoJiLuBean
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableBuyResultModel

class DuoBaoFragment : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()
    constructor(dialogBuilder: com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder) : super(dialogBuilder)

    /**
     * Creating the biz registers this fragment as its listener, so every response reaches
     * requestSuccess or requestFail. The first access happens in initData.
     */
    private val mBiz by lazy { HnTurntableBiz().apply { setListener(this@DuoBaoFragment) } }

    private lateinit var mRv: RecyclerView

    private lateinit var doubao_top_qhd_tv: TextView
    private lateinit var doubao_bottom_tx: TextView
    private var myImg1: ImageView? = null
    private var mytx1: TextView? = null
    private lateinit var doubao_bottom_btn: TextView
    private lateinit var duobao_marquee: MarqueeView
    var dbAdapter: DuoBaoRvAdapter? = null

    /**
     * Per-coupon coin cost from the last list response. It stays 0 until that response arrives, so
     * a tap on the buy button before then passes 0 to the buy dialog.
     */
    var myCoin: Int = 0

    companion object {
        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"

        /**
         * Height 620, bottom placement and the layout go to the builder. The room id goes into the
         * arguments, where mRoomId reads it lazily.
         */
        fun getInstance(roomId: String): DuoBaoFragment {
            val dialogBuilder = DialogBuilder().setHeight(620).setShowBottomEnable(true).setResId(R.layout.duobao_fragment)
            val duoBaoFragment = DuoBaoFragment(dialogBuilder)
            duoBaoFragment.arguments = Bundle().apply {
                putString(PARAM_ROOM_ID, roomId)
            }
            return duoBaoFragment
        }
    }

    /**
     * Falls back to an empty string when there are no arguments or the key is absent.
     */
    private val mRoomId by lazy { arguments?.getString(PARAM_ROOM_ID, "") ?: "" }


    /**
     * Order matters here: the views must be bound before initRv and initListener use these
     * lateinit fields, or Kotlin throws UninitializedPropertyAccessException. The requests start
     * last, once the adapter and views exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.duobao_fragment, container)
        initViewId(rootView)
        initRv()
        initListener()
        initData()
        return rootView
    }


    fun initViewId(view: View) {
        mRv = view.findViewById(R.id.doubao_rv)
        doubao_bottom_btn = view.findViewById(R.id.doubao_bottom_btn)
        doubao_top_qhd_tv = view.findViewById(R.id.doubao_top_qhd_tv)
        doubao_bottom_tx = view.findViewById(R.id.doubao_bottom_tx)
        duobao_marquee = view.findViewById(R.id.duobao_marquee)

    }

    fun initRv() {
        dbAdapter = DuoBaoRvAdapter()
        mRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mRv.adapter = dbAdapter
    }

    fun initListener() {

        dbAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
            }
        }

        val bottomBtn: View = this.doubao_bottom_btn
        bottomBtn.setOnClickListener {
            // ignore repeated taps within one second
            val currentTimeMillis = System.currentTimeMillis()
            // For example, with a last accepted tap at 5000 ms, a tap at 5800 ms gives 800, which
            // is not above 1000, so it is dropped. A tap at 6100 ms passes and becomes the new
            // reference time.
            if (currentTimeMillis - bottomBtn.getLastClickTime() > 1000L || bottomBtn is Checkable) {
                bottomBtn.setLastClickTime(currentTimeMillis)
                showShop(myCoin)
            }
        }

        val recordBtn: View = this.doubao_top_qhd_tv
        recordBtn.setOnClickListener {
            // ignore repeated taps within one second
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - recordBtn.getLastClickTime() > 1000L || recordBtn is Checkable) {
                recordBtn.setLastClickTime(currentTimeMillis)
                Log.d("数据请求", "夺宝获奖记录")

                // Shown through childFragmentManager, so this dialog's fragment manager owns the
                // record dialog.
                DuoBaoTurntableRecordLogDialog.getInstance().show(childFragmentManager)
            }
        }

    }


    fun initData() {
        mBiz.getDuoBaoList()
        mBiz.duoBaoTurntableRewardRecord()
    }

    /**
     * The room id and the cost go to the buy dialog. Its result callback updates only the energy
     * label, not myCoin.
     */
    fun showShop(singleCouponCoin: Int) {
        val dialog = DuoBaoBuyToolDialog.getInstance(mRoomId, singleCouponCoin)
        dialog.setListener {
            updateUserCouponNum(it)
        }
        dialog.show(childFragmentManager)

    }

    private fun updateUserCouponNum(dBean: HnTurntableBuyResultModel.DBean) {
        doubao_bottom_tx?.text = "能量:" + dBean.fishpond_coupon_number
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Responses that arrive after the host activity is gone or finishing are dropped before
        // any view is touched.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        done()
        // The type string is compared against the biz constants to pick the branch. The info type
        // deliberately does nothing.
        if (mBiz.DuoBaoTurntableInfo == type) {
            // nothing to do for the info response
        } else if (mBiz.DuoBaoTurntableList == type) {
            val data = obj as DuoBaoBean
            val fishpondInfo = data.d
            if (fishpondInfo != null) {
                val rewardList = fishpondInfo.rewardList
                if (rewardList != null) {
                    dbAdapter?.setList(rewardList)
                }
                // Converted with toInt and kept for the next buy-button tap.
                myCoin = fishpondInfo.singleCouponCoin.toInt()
                // Same label format that updateUserCouponNum uses, here filled from the user's
                // stat profile.
                doubao_bottom_tx?.text = "能量:" + fishpondInfo.oUserStatProfile.userFishpondCouponNumber
            }

        } else if (mBiz.DuoBaoTurntableRewardRecord == type) {
            val data = obj as DuoBaoJiLuBean
            val duoBaoJiLuBeanData = data.d
            if (duoBaoJiLuBeanData != null) {

                val list = duoBaoJiLuBeanData.list

                if (list != null) {
                    val mRecord = ArrayList<String>()
                    for (item in list) {
                        // Prepending an empty string turns each showValue into text for the
                        // marquee.
                        mRecord.add("" + item.showValue)
                    }
                    duobao_marquee.startWithList(mRecord)
                }
            }

        }
    }

    /**
     * Failures are ignored, so the list, label, marquee and myCoin keep whatever they last held.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {

    }


}
