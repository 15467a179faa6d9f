/*
 * Shows a room's coin statistics, two totals and a list of per-day rows, filled from one request
 * made when the view is created. onViewCreated binds the views, puts the loading layout into its
 * loading state, sets the font, prepares the list and calls getData, which asks mBiz for the
 * stats. mBiz reports back through this fragment's BaseRequestStateListener methods:
 * requestSuccess fills the totals and rows, and requestFail switches to the empty state.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnGuildRoomModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import kotlin.LazyThreadSafetyMode

class HnGuildRoomChildFragment : BaseFragment(), BaseRequestStateListener {

    /**
     * Created on first use with this fragment registered as its listener, so the results of
     * getStatInfo arrive in requestSuccess or requestFail.
     */
    private val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnGuildBiz().apply { setListener(this@HnGuildRoomChildFragment) } }
    /**
     * Falls back to an empty string when the arguments or the roomId entry are missing; it is read
     * once and then kept.
     */
    private val ROOMiD by lazy { arguments?.getString("roomId") ?: "" }
    private val mRoomAdapter by lazy(LazyThreadSafetyMode.NONE) { HnGuildRoomRewardAdapter() }
    private lateinit var rvRoom: RecyclerView
    private lateinit var tvTihsiDollar: TextView
    private lateinit var tvLastDollar: TextView
    private lateinit var loadingLayout: HnLoadingLayout
    override fun getContentViewId(): Int {
        return R.layout.fragment_guild_room_content
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvRoom = view.findViewById<RecyclerView>(R.id.rvRoom)
        tvTihsiDollar = view.findViewById<TextView>(R.id.tvTihsiDollar)
        tvLastDollar = view.findViewById<TextView>(R.id.tvLastDollar)
        loadingLayout = view.findViewById<HnLoadingLayout>(R.id.loadingLayout)
        // Stays in the loading state until a callback sets Empty or Success.
        loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout);


        // The font is loaded from the app's assets each time the view is created, and both totals
        // share it.
        val typeface = Typeface.createFromAsset(mActivity.assets, "fonts/DIN_Alternate_Bold.ttf");
        tvTihsiDollar.setTypeface(typeface);
        tvLastDollar.setTypeface(typeface);

        initRvRoom()
        getData()
    }

    private fun getData() {
        mBiz.getStatInfo(ROOMiD)

    }

    /**
     * The layout manager refuses scrolling in both directions and nested scrolling is off, so the
     * list never scrolls by itself; auto-measure lets it take the height of its rows.
     */
    private fun initRvRoom() {
        rvRoom.isNestedScrollingEnabled = false
        rvRoom.setHasFixedSize(true)
        var layoutManager = object : HnLinearLayoutManager(mActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true

        rvRoom.layoutManager = layoutManager
        rvRoom.adapter = mRoomAdapter

    }

    override fun initData() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            // Responses of other request types are ignored here.
            if (mBiz.GuildREWARD == type) {

                // A null or differently typed obj becomes null, and without d nothing is updated,
                // so the loading state stays as it was.
                val model: HnGuildRoomModel? = obj as? HnGuildRoomModel
                val dBean = model?.d
                if (dBean != null) {
                    tvTihsiDollar.text = dBean.room_week_coin.toString()
                    tvLastDollar.text = dBean.room_last_week_coin.toString()

                    val room_days_coin_list = dBean.room_days_coin_list
                    mRoomAdapter.data.clear()
                    mRoomAdapter.notifyDataSetChanged()
                    if (room_days_coin_list != null && room_days_coin_list.isNotEmpty()) {
                        // The rows held before were cleared above, so a repeated request replaces
                        // them.
                        mRoomAdapter.addData(room_days_coin_list)
                    }
                    // The adapter holds only the rows of this response, so an empty response
                    // shows the empty state.
                    if (mRoomAdapter.data.isEmpty()) {
                        loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout);
                    } else {
                        loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout);
                    }

                }
            }
        }
    }

    /**
     * Any failure, of whatever type, shows the empty state; the message is toasted only when it is
     * not null.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {

        if (mActivity != null && !mActivity.isFinishing) {
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout);
            msg?.toast()
        }
    }

    override fun requesting() {
    }
}
